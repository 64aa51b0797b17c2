package tej;

import com.sun.jna.Platform;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.swing.JApplet;

public class Tejw extends JApplet 
{
	CPos pos = null;

	String FireEvents     = "";
	/**
	 * This is searched instead of FireEvents so that lookups ignore case. It must hold the same
	 * text as FireEvents, lower-cased, position for position.
	 */
	String FireEventsLwr  = "";
	/**
	 * Empty unless TransferNativeFiles copied both libraries; after that, it holds the temp folder
	 * they were written to.
	 */
	String NativeFileFolder = "";
    //-----------------------------------------------------------------------------
	// Returns event handler or an empty string if not found
	String GetEventHandler ( String EventName )
	{	int pos, beg, end;
		String name = EventName.toLowerCase();
		// Entries are matched whole, between commas, so the list needs a leading and a trailing
		// comma; "click" does not match ",dblclick,". Matching ignores case because both sides are
		// lower-cased.
		String name2 = "," + name + ",";

		// First Check For Special Syntax like 'change,'
		if ( (pos = FireEventsLwr.indexOf(name2)) >= 0 )
			return EventName;
		
		// Then Check For Special Syntax like 'change=CheckSpelling,'
		name2 = "," + name + "=";		
		if ( (pos = FireEventsLwr.indexOf(name2)) >= 0 ) {
			beg = (pos + name2.length());
			// The handler text must be followed by a comma, and that includes the last entry in
			// the list.
			end = FireEventsLwr.indexOf(",",beg);
			// Offsets found in FireEventsLwr are applied to FireEvents, so the two strings must
			// match position for position. The handler keeps the case it has in FireEvents.
			// Example: with FireEvents ",Change=CheckSpelling,Click,", a lookup of "CHANGE" finds
			// ",change=" at 0, so beg is 8, end is 21 and the result is "CheckSpelling".
			return FireEvents.substring(beg,end);
		}
			
		return "";
		
	} // GetEventHandler
	
	//-----------------------------------------------------------------------------
	// Copy the native libraries (i.e. DLLs for Windows) into the temp folder
	boolean TransferNativeFiles ( ) 
	{	boolean res = true;
		// On Windows this value is always replaced by java.io.tmpdir before use; on other
		// platforms the method returns first.
		String folder = "c:\\temp";

		// Native libraries are only available on Windows
		if ( !Platform.isWindows() )
			return false;
			
		// Get standard temp folder
		folder = System.getProperty( "java.io.tmpdir" );

		// Both files are attempted even if the first fails. NativeFileFolder is set only when both
		// copies succeed.
		if ( !TransferFile( "ssm32.dll", folder ) ) 
			res = false;
		if ( !TransferFile( "ssmw.dll",  folder ) ) 
			res = false;
			
		if ( res ) 
			NativeFileFolder = folder;
		else
			NativeFileFolder = "";
		return res;	
	
	} //TransferNativeFiles
	//-----------------------------------------------------------------------------
	// Transfer a native file out of the JAR and into a temporary file
	boolean TransferFile ( String FileName, String FolderName )
	{	String path = FileName;
		if ( FolderName != null && FolderName.length() > 0 ) {
			// A backslash separator is used, which matches the Windows-only check in
			// TransferNativeFiles. With no folder, the bare name resolves against the working
			// directory.
			path = FolderName + "\\" + FileName;
		}	
		try {
			// Copy the JAR file to memory and then move to a real directory
			// (i.e. the JAR files cannot be run as native libraries but rather need to be hard files accessible to the OS)
			InputStream inpStream = getClass().getClassLoader().getResourceAsStream("tej/" + FileName);
			int size = inpStream.available();
			byte[] byteArray = new byte[size];
			for ( int i=0; i<size; i++) {
				inpStream.read( byteArray, i, 1 );
			}	
			inpStream.close();
			if ( MemToFileBytes( path, byteArray ) ) {
				return true;
			} else {
				System.out.println("Unable to write to file: " + path);
				return false;
			}
		} catch ( Exception ex ) {
			System.out.println("Unable to access file: " + FileName);
			return false;
		}
	}
    //-----------------------------------------------------------------------------
	// Create and write to a file from a byte array in memory
	public boolean MemToFileBytes ( String path, byte buf[] ) 
	{	File fh;
     	FileOutputStream os   = null;  
		
		// Refuse to overwrite a read-only file
		fh = new File(path);
		// An existing read-only file is reported as a failure instead of letting the open throw.
		if ( fh.exists() ) {
			if ( !fh.canWrite() )
				return false;
		}
			
		// Create an output stream to the file
		try {
			// Opening truncates any existing file. FileNotFoundException is an IOException, so a
			// missing folder also returns false here.
			os = new FileOutputStream(path);  
		} catch ( IOException e ) {
			return false;
		}
		try {
			os.write( buf );
		} catch ( IOException e ) {
			return false;
		}
	            
		// Close the file
		try {
			os.close();
			// Success is reported only after close has flushed and released the file. An empty
			// buffer still creates or truncates the file and returns true.
			return true;
		} catch ( IOException e ) {
			return false;
		}
		
    } // MemToFileBytes
	
    //-----------------------------------------------------------------------------
	// Outputs to the IDE console
	public boolean LocalPrintf ( String format, Object... args )
	{	String s = "";
	
		// A format that does not match its arguments throws an unchecked IllegalFormatException,
		// which is not caught here. Otherwise the result is always true.
		s = String.format( format, args );
		
		System.out.println( s );
	
		return true;
		
	} // LocalPrintf

	
	/**
	 * This is an inner, non-static class, so each instance needs an enclosing Tejw; the same holds
	 * for the other nested classes here.
	 */
	public class ClsTab implements Cloneable
	{
		public int count;
		public int[] pos;
		public int[] type;
		public int[] flags;
		
		/**
		 * The arrays are always 20 long, whatever count is; count is stored as given and is not a
		 * capacity.
		 */
		public void SetSize(int count) {
			this.count = count;
			pos   = new int[20];
			type  = new int[20];
			flags = new int[20];
		}
	
		@Override
		public ClsTab clone() throws CloneNotSupportedException
		{
			return (ClsTab) super.clone();
		}
		
		public ClsTab copy ( ) 
		{	ClsTab dest = new ClsTab();
			// The local count hides the field of the same name; inside the method, this.count is
			// the table size.
			int i, count;
		
			// Create a bitwise copy
			try { 
				// ClsTab implements Cloneable, so clone() succeeds and the new ClsTab made above
				// is discarded.
				dest = this.clone(); 
			} catch (Exception e ) {}
			
			// Set the size
			dest.SetSize( this.count );
			
			// Deep copy the arrays if present
			if ( this.pos != null && (count=this.pos.length) > 0 ) {
				// If a source array is null, the matching array in dest stays zero-filled rather
				// than null.
				for ( i=0; i<count; i++ ) 
					dest.pos[i] = this.pos[i];
			}
			if ( this.type != null && (count=this.type.length) > 0 ) {
				for ( i=0; i<count; i++ ) 
					dest.type[i] = this.type[i];
			}
			if ( this.flags != null && (count=this.flags.length) > 0 ) {
				for ( i=0; i<count; i++ ) 
					dest.flags[i] = this.flags[i];
			}
			
			return dest;
		}
	}

	public class arg_list implements Cloneable
	{
		public int x;
		public int y;
		public int width;
		public int height;
		
		public int LineLimit;
		public boolean WordWrap;
		public boolean PrintView;
		public boolean PageMode;
		public boolean FittedView;
		public boolean ShowStatus;
		public boolean ShowMenu;
		public boolean ShowHorBar;
		public boolean ShowVerBar;
		public boolean ruler;
		public boolean ToolBar;
		public boolean UserCanClose;
		public boolean BorderMargin;
		public boolean ReadOnly;
		
		public int InitLine;
		
		public char InputType;
		public String file;
		public String hBuffer;
		public int BufferLen;
		public char delim;
		
		public byte[] DocX;
			
		public int SaveFormat;
		
		public int style;
		public String FontTypeFace;
		public int PointSize;
		
		public boolean open;
		public int modified;
		
		/**
		 * dest stays a blank instance only if cloning fails. Because arg_list implements
		 * Cloneable, cloning succeeds and every field is carried over.
		 */
		public arg_list copy() 
		{	arg_list dest = new arg_list();
		
			// Bit-wise copy of struct
			try {
				dest = (arg_list) clone();
			} catch (Exception e ) {}
		
			// Take a deep copy of the DocX if present
			int len;
			// Only DocX needs a fresh copy. The String fields are immutable and the rest are
			// primitives, so the shallow clone already separates them. A zero-length DocX stays
			// shared with the source.
			if ( this.DocX != null && (len = this.DocX.length) > 0 ) {
				dest.DocX = new byte[len];
				System.arraycopy(this.DocX, 0, dest.DocX, 0, len );
			}
				
			return dest;
		}
} // arg_list
	
	
	/**
	 * This is a plain field holder with no behaviour. A new instance has zero, false and null in
	 * every field.
	 */
	public class ClsTerField {
		public int CurCol;
		public int WrapFlag;
		public boolean PaintEnabled;
		public int CurRow;
		public int BeginLine;
		public int CurLine;
		public Color TextBkColor;
		public Color StatusBkColor;
		public Color StatusColor;
		public int HilightType;
		public int HilightBegCol;
		public int HilightEndCol;
		public int HilightBegRow;
		public int HilightEndRow;
		public boolean StretchHilight;
		public char[] text;	
		public short[] font;	
		public int pfmt;		
		public int LineLen;
		public int TextApply;
		public boolean ReclaimResources;
		public boolean ModifyProtectColor;	
		
		public boolean LinkDblClick;
		public boolean ShowProtectCaret;
		public int LinkStyle;
		public Color LinkColor;
		
		public boolean SnapToGrid;
		public boolean HtmlMode;
		public boolean ShowTableGridLines;
		
		public int hTerWnd;
		public Graphics2D TerGr;
		public Rectangle TerRect;
		public Rectangle TerWinRect;
		
		public int TotalLines;
		public int MouseLine;
		public int MaxColBlock;
		public int TotalPfmts;
		public int TotalFonts;
		public int TotalStyles;
		public int WinWidth;
		public int WinHeight;
		public int TerWinOrgX;
		public int MouseCol;
		public boolean modified;		
		
		public boolean WordWrap;			
		public int ParaLeftIndent;		
		public int ParaRightIndent;		
		public int ParaFirstIndent;
		public int ParaFlags;			
		public int ParaTabId;				
		public int ParaCellId;				
		public int ParaShading;				
		public int ParaFrameId;					
		public int ParaSpaceBefore;
		public int ParaSpaceAfter;		
		public int ParaSpaceBetween;	
		public int ParaStyleId;
		public int ParaAuxId;
		public int pflags;
		public int CurSect;	
		public int LeftMargin;
		public int RightMargin;
		public int TopMargin;
		public int BotMargin;
		public int columns;						
		
		public int CurPage;		
		public int TotalPages;
		public int MouseX;
		public int MouseY;
		
		public boolean PrintView;
		public boolean PageMode;
		public boolean FittedView;
		public boolean ShowParaMark;
		public boolean ShowHiddenText;
		
		public int CurCtlId;
		public int ParaFrameFlags;	
		
	} //ClsTerField
	
	public class ClsHyperlink {
		public String code;
		public String text;
		public boolean DoubleClick;
		
		public boolean used;
		
	} //ClsHyperlink	
		
	public class ClsPrint
	{
		public char InputType;
		public String file;
		public String buffer;
		
		public Graphics2D gr;
		public boolean IsPrinter;
		public Rectangle rect;
		public boolean FullPage;
		public int StartPos;
		public boolean OnePage;
		public int NextPos;
		public String MergeFields;
		public String MergeData;
		public boolean PrintHiddenText;
		public boolean PrintMarginArea;
		public Container parent;
		
		public int NextY;
		
	} // ClsPrint

	// Font character attributes
	public static final Color FONTINFO_ERROR      = new Color(12,34,56);
	public static final int FONTINFO_FRAME_TYPE    = 8;
	public static final int FONTINFO_FRAME_ID      = 9;
	public static final int FONTINFO_OFFSET        = 10;
	public static final int FONTINFO_IS_PICT       = 11;
	public static final int FONTINFO_IS_CTL        = 12;
	public static final int FONTINFO_FIELD_ID      = 14;
	public static final int FONTINFO_INS_REV_ID    = 15;
	public static final int FONTINFO_DEL_REV_ID    = 16;
	public static final int FONTINFO_CHAR_SCALEX   = 17;
	public static final int FONTINFO_CHAR_SPACE    = 18;
	public static final int FONTINFO_IS_RTL        = 19;
	public static final int FONTINFO_SIZE          = 20;
	public static final int FONTINFO_STYLE         = 21;
	public static final int FONTINFO_COLOR         = 22;
	public static final int FONTINFO_BK_COLOR      = 23;
	public static final int FONTINFO_WLINE_COLOR   = 24;
	public static final int FONTINFO_FLOW          = 25;
	public static final int FONTINFO_HAS_COMMENTS  = 26;
	public static final int FONTINFO_HILIGHT_COLOR = 27;
	public static final int FONTINFO_FMT_REV_ID    = 28;
	
	// Paragraph attributes
	public static final int PARAINFO_TEXT_FLOW     = 1;
	public static final int PARAINFO_BORDER_COLOR  = 2;
	public static final int PARAINFO_BK_COLOR      = 3;
	public static final int PARAINFO_SPC_BEF       = 4;
	public static final int PARAINFO_SPC_AFT       = 5;
	public static final int PARAINFO_SPC_BET       = 6;
	public static final int PARAINFO_LINE_SPACE    = 7;
	public static final int PARAINFO_FLAGS         = 8;
	public static final int PARAINFO_HEADING_LEVEL = 9;
	public static final int PARAINFO_ERROR         = -999999;
		
	// Styles
	public static final int SSINFO_NAME         = 1;
	public static final int SSINFO_CHAR_SPACE   = 2;
	public static final int SSINFO_CHAR_OFFSET  = 3;
	public static final int SSINFO_NEXT         = 4;
	public static final int SSINFO_OUTLINE_LEVEL= 5;
	public static final int SSINFO_BASED_ON     = 6;	

	// Frame text wrap styles
	public static final int SWRAP_NO_WRAP  = 1;
	public static final int SWRAP_AROUND   = 2;
	public static final int SWRAP_IGNORE   = 3;
	public static final int SWRAP_TIGHT    = 4;
	public static final int SWRAP_THRU     = 5;

	//--------------------------------------------------------------------------------
	// AutoShape Definitions
	//--------------------------------------------------------------------------------

	// General autoshape types
	public static final int SHPTYPE_NONE         = -1;
	public static final int SHPTYPE_ROUND_RECT   = 2;
	public static final int SHPTYPE_ELLIPSE     = 3;
	public static final int SHPTYPE_DIAMOND      = 4;
	public static final int SHPTYPE_ARROW        = 13;
	public static final int SHPTYPE_LINE         = 20;
	public static final int SHPTYPE_RECT         = 1;
	public static final int SHPTYPE_PICT_FRAME   = 75;
	public static final int SHPTYPE_LBRACKET     = 85;
	public static final int SHPTYPE_RBRACKET     = 86;
	public static final int SHPTYPE_CHART_DECISION=110;
	public static final int SHPTYPE_RR_CALLOUT   = 62;
	public static final int SHPTYPE_CHART_ALT_PROCESS=176;
	public static final int SHPTYPE_CHART_ONLINE_STORAGE=130;
	public static final int SHPTYPE_CHART_MAG_DRUM=133;
	public static final int SHPTYPE_CHART_PUNCHED_CARD=121;
	public static final int SHPTYPE_OCX = 201;
	public static final int SHPTYPE_TEXT_BOX = 202;
	

	// Char sets
	public static final int ANSI_CHARSET    = 0;
	public static final int DEFAULT_CHARSET = 1;
	public static final int SYMBOL_CHARSET  = 2;
	
	// Document Information Indices
	public static final int INFO_TITLE    = 0;
	public static final int INFO_SUBJECT  = 1;
	public static final int INFO_AUTHOR   = 2;
	public static final int INFO_MANAGER  = 3;
	public static final int INFO_COMPANY  = 4;
	public static final int INFO_OPERATOR = 5;
	public static final int INFO_CATEGORY = 6;
	public static final int INFO_KEYWORDS = 7;
	public static final int INFO_COMMENT  = 8;	
	public static final int INFO_PWHASH   = 9;
	public static final int INFO_HLINKBASE= 10;
	public static final int INFO_SSUSER   = 11;
	/**
	 * This is one past the last index, so it equals the number of document information entries, 0
	 * through 11.
	 */
	public static final int INFO_MAX      = 12;	

	// Text Direction
	public static final int TEXT_HORZ         = 0;
	public static final int TEXT_TOP_TO_BOT   = 1;
	public static final int TEXT_BOT_TO_TOP   = 2;	
	
	// Text property ids
	public static final int TP_TOTAL_LINES              = 1;
	public static final int TP_TOTAL_PFMTS              = 2;
	public static final int TP_TOTAL_FONTS              = 3;
	public static final int TP_TOTAL_STYLES             = 4;
	public static final int TP_TOTAL_PAGES              = 5;
	public static final int TP_TOTAL_PARA_FRAMES        = 6;
	public static final int TP_TOTAL_CHAR_TAGS          = 7;
	public static final int TP_TOTAL_IMAGE_MAPS         = 8;
	public static final int TP_TOTAL_BLTS               = 9;
	public static final int TP_TOTAL_LISTS              = 10;
	public static final int TP_TOTAL_LIST_OR            = 11;
	public static final int TP_TOTAL_TABS               = 12;
	public static final int TP_TOTAL_TABLE_ROWS         = 13;
	public static final int TP_TOTAL_CELLS              = 14;
	public static final int TP_TOTAL_SECTS              = 15;
	public static final int TP_CUR_LINE                 = 16;
	public static final int TP_CUR_COL                  = 17;
	public static final int TP_CUR_SECT                 = 18;
	public static final int TP_SELECTION_TYPE           = 19;
	public static final int TP_SELECTION_START_LINE     = 20;
	public static final int TP_SELECTION_START_COL      = 21;
	public static final int TP_SELECTION_END_LINE       = 22;
	public static final int TP_SELECTION_END_COL        = 23;
	public static final int TP_WATERMARK_WASH           = 24;
	public static final int TP_WATERMARK_PICT           = 25;
	public static final int TP_PAGE_BK_COLOR            = 26;
	public static final int TP_TOTAL_REVIEWERS          = 27;
	public static final int TP_MOUSE_ON_TEXT_LINE       = 28;
	public static final int TP_IS_ASIAN_SYS             = 29;
	public static final int TP_WIN_ORG_Y                = 30;

	/**
	 * TP_MOUSE_FIRST and TP_MOUSE_LAST bound the mouse ids, 31 through 39 inclusive. A new mouse
	 * id needs TP_MOUSE_LAST moved with it.
	 */
	public static final int TP_MOUSE_FIRST = 31;
	public static final int TP_MOUSE_X = 31;		
	public static final int TP_MOUSE_Y = 32;
	public static final int TP_MOUSE_LINE = 33;
	public static final int TP_MOUSE_COL = 34;
	public static final int TP_MOUSE_FONT_ID = 35;
	public static final int TP_MOUSE_PICT_ID = 36;
	public static final int TP_MOUSE_FIELD_ID = 37;
	public static final int TP_MOUSE_FRAME_ID = 38;
	public static final int TP_MOUSE_COMMENT_ID = 39;
	public static final int TP_MOUSE_LAST = 39;


	public static final int TP_TOTAL_CHARS              = 61;
	public static final int TP_PREVIEW_ZOOM_PCT         = 62; // print preview zoom percentage
	public static final int TP_TABLE_COLS_SELECTED      = 63; // Number of table columns intersecting a selection
	public static final int TP_TABLE_ROWS_SELECTED      = 64; // Number of table rows intersecting a selection
	public static final int TP_HAS_TRACK_CHANGES        = 65; // Whether the doc has any tracked changes
	public static final int TP_CUR_REV_ID               = 66; // Current revision identifier
	public static final int TP_INIT_LIST_INDENT         = 67;
	public static final int TP_FIXED_BULLET_SIZE        = 68; // 1 if fixed size bullets should be used, 0 for font-sized
	public static final int TP_DRAGGING_TEXT            = 69; // Whether text is being dragged
	public static final int TP_SHOW_HIDDEN_TEXT         = 70;
	public static final int TP_JUST_LINE_BREAK_LINE     = 72;
	public static final int TP_UNDO_REF                 = 73; // Reference number for last undo item
	public static final int TP_USE_W2016_FEATURES       = 76; // 1 if we should use MS Word 2016 features when writing to the DOCX file

	/**
	 * These use a separate numbering from the TP ids: TPS_USE_W2016_FEATURES is 8 while
	 * TP_USE_W2016_FEATURES is 76.
	 */
	public static final int TPS_INIT_LIST_INDENT         = 1;
	public static final int TPS_FIXED_BULLET_SIZE        = 2; // 1 if fixed size bullets should be used, 0 for font-sized
	public static final int TPS_JUST_LINE_BREAK_LINE     = 3;
	public static final int TPS_PAGE_NUM_FORMAT          = 4;
	public static final int TPS_TABLE_GRID_COLOR         = 5;
	public static final int TPS_USE_W2016_FEATURES       = 8; // 1 if we should use MS Word 2016 features when writing to the DOCX file

	// Table cell object properties
	public static final int CP_FIX_WIDTH   = 0;
	public static final int CP_PARENT_CELL = 1;
	public static final int CP_LEVEL       = 2;
	public static final int CP_TEXT_ROTATION= 3;
	public static final int CP_WIDTH       = 4;
	public static final int CP_ROW         = 5;
	public static final int CP_ID          = 6;
	public static final int CP_NEXT        = 7;
	public static final int CP_PREV        = 8;
	public static final int CP_ROW_WIDTH   = 9;
	public static final int CP_PAD_LEFT    = 10;	
	public static final int CP_PAD_RIGHT   = 11;
	public static final int CP_PAD_TOP     = 12;
	public static final int CP_PAD_BOT     = 13;	
	public static final int CP_TABLE_PICT  = 14;	
	public static final int CP_CELL_PICT   = 15;	
	public static final int CP_TEXT_ANGLE  = 16;	
	public static final int CP_FLAGS       = 17;	
	public static final int CP_MARGIN      = 18;
	public static final int CP_ROW_SPAN    = 19;	
	public static final int CP_COL_SPAN    = 20;	
	public static final int CP_ERROR       = -999999;	
	
	// Table row properties
	public static final int RP_FIRST_CELL    = 0;
	public static final int RP_LAST_CELL     = 1;
	public static final int RP_TOP_ROW_HT    = 2;	
	public static final int RP_BOT_ROW_HT    = 3;	
	public static final int RP_FLAGS         = 4;	
	public static final int RP_ROW_ID        = 5;	
	public static final int RP_INDENT        = 6;
	public static final int RP_CELL_MARGIN   = 7;
	public static final int RP_MIN_HEIGHT    = 8;	
	public static final int RP_FLOW          = 9;	

	public static final int RP_LEFT_PAD      = 10;	
	public static final int RP_RIGHT_PAD     = 11;
	public static final int RP_TOP_PAD       = 12;
	public static final int RP_BOT_PAD       = 13;
	
	public static final int RP_PREV_ROW      = 14;	
	public static final int RP_NEXT_ROW      = 15;

	// Frame characteristics
	public static final int FP_TEXT_ROTATION = 1;
	public static final int FP_WRAP_STYLE    = 2;
	public static final int FP_YBASE         = 3;
	public static final int FP_FILL_PATTERN  = 4;
	public static final int FP_TEXT_DIST     = 5;
	public static final int FP_ARROW_TYPE    = 6;	
	public static final int FP_X             = 7;	
	public static final int FP_Y             = 8;	
	public static final int FP_ZORDER        = 9;	
	public static final int FP_PICT          = 10;
	public static final int FP_SHAPE_TYPE    = 11;	
	public static final int FP_FLAGS         = 12;	
	public static final int FP_FLAGS2        = 13;
	public static final int FP_PAGE_NO       = 14;
	public static final int FP_LINE_THICKNESS= 15;
	public static final int FP_LINE_COLOR    = 16;
	public static final int FP_FILL_COLOR    = 17;
	public static final int FP_WIDTH         = 18;	
	public static final int FP_HEIGHT        = 19;
	public static final int FP_LINE_TYPE     = 20;
	public static final int FP_CANVAS        = 21;
	public static final int FP_SIDE_MARGIN   = 22;
	public static final int FP_TOP_MARGIN    = 23;	
	public static final int FP_BOT_MARGIN    = 24;
	/**
	 * This is positive, as is LP_ERROR, while PARAINFO_ERROR and CP_ERROR are -999999. Each result
	 * must be checked against its own group's error value.
	 */
	public static final int FP_ERROR         = 9999;
	
	// Line properties
	public static final int LP_LINE_FLAGS   = 1;	
	public static final int LP_LINE_FLAGS2   = 2;
	public static final int LP_LINE_LEN      = 3;	
	public static final int LP_LIST_NBR      = 4;	
	public static final int LP_LIST_FONT     = 5;	
	public static final int LP_CELL_ID       = 6;	
	public static final int LP_PARA_FRAME_ID = 7;	
	public static final int LP_LIST_ID       = 8;	
	public static final int LP_LIST_OR_ID    = 9;	
	public static final int LP_LIST_LEVEL    = 10;	
	public static final int LP_LINE_NUM      = 11;	
	public static final int LP_PARA_MARK     = 12;
	public static final int LP_LIST_TEXT_WIDTH=13;
	public static final int LP_HEIGHT        = 14;
	public static final int LP_LIST_BULLET_SYM=15;
	public static final int LP_LIST_TEXT     = 16;
	public static final int LP_PARA_FIRST_LINE=17;
	public static final int LP_PARA_LAST_LINE= 18; 	
	public static final int LP_SECT_ID       = 19;

	public static final int LP_LIST_TEXT_WIDTH_NO_SPACES = 20;

	public static final int LP_ERROR         = 9999;

	public static final int STP_AUTHOR       = 1;
	public static final int STP_AUTH_INIT    = 2;
	public static final int STP_TEXT         = 3;
	public static final int STP_DATE         = 4;
	public static final int STP_RTF_ID       = 5;

	// Wrap types
	public static final int WRAP_OFF  = 0;
	public static final int WRAP_MIN  = 1;
	public static final int WRAP_PARA = 2;
	public static final int WRAP_WIN  = 3;
	public static final int WRAP_PAGE = 4;

	// Apply flags
	public static final int APPLY_IGNORE  = 0;
	public static final int APPLY_MOD_CUR_LINE   = 1;
	public static final int APPLY_BEF_CUR_LINE = 2;	
	public static final int APPLY_AFT_CUR_LINE  = 3;	

	// Save formats
	public static final int SAVE_TEXT  = 0; // Plain text
	public static final int SAVE_TEXT_LINES  = 1; // Text lines
	public static final int SAVE_RTF   = 2; // RTF format
	public static final int SAVE_DEFAULT=3;
	public static final int SAVE_HTML  = 4; // HTML format
	public static final int SAVE_UTEXT = 5; // UTF-16 text
	public static final int SAVE_UTF7TEXT = 6; // UTF-7 text
	public static final int SAVE_UTF8TEXT = 7; // UTF-8 text
	public static final int SAVE_DOCX = 8; // DOCX format
	public static final int SAVE_DOC  = 9; // MS Word DOC format		

	// Menu indices
	public static final int MENU_FILE      = 0;
	public static final int MENU_EDIT      = 1;
	public static final int MENU_VIEW      = 2;
	public static final int MENU_INSERT    = 3;
	public static final int MENU_FONT      = 4;
	public static final int MENU_PARAGRAPH = 5;
	public static final int MENU_TABLE     = 6;
	public static final int MENU_OTHER     = 7;
	public static final int MENU_HELP      = 8;

	// Font Styles
	public static final int ULINE   = 1;
	/**
	 * Each style, ULINE included, is a distinct bit, so styles combine with OR: BOLD | ITALIC is
	 * 6.
	 */
	public static final int BOLD    = 2;	
	public static final int ITALIC  = 4;		
	public static final int STRIKE  = 8;	
	public static final int SUPSCR  = 16;
	public static final int SUBSCR  = 32;	
	
} // Tejw
