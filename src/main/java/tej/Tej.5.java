package tej;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.lang.reflect.Array;

public class Tej extends Panel implements MouseListener,KeyListener,FocusListener,
	MouseMotionListener,MouseWheelListener,DropTargetListener,
	DragGestureListener,ClipboardOwner
	{	
	CDraw draw = null;
	CMisc misc = null;
	CPos pos = null;
	CCtl ctl = null;
	CMnu mnu = null;
	CTc.ClsLinePtr[] text;
	Graphics2D TerGr;
	CTc.RECT TerWinRect;
	int TerWinOrgX;
	int TerWinOrgY;
	int MessageId;
	int MessageWParam;
	int MessageLParam;
	boolean InEvent;
	boolean UseWin = true;
	/**
	 * Capacity of 300 speed keys. TotalSpeedKeys must stay at or below this, or ProcessCmdKey
	 * reads past the arrays.
	 */
	boolean[] SpeedKeyEnabled = new boolean[300];
	int[] SpeedKey = new int[300];
	int[] SpeedKeyMod = new int[300];
	int[] SpeedKeyCmd = new int[300];
	int TotalSpeedKeys;
	int TerFlags;
	
	/**
	 * Tab stop table: pos, type and flags are parallel arrays, and count gives how many entries
	 * are in use.
	 */
	public class ClsTab implements Cloneable
		{
		public int count;
		public int[] pos;
		public int[] type;
		public int[] flags;
		
		/**
		 * Sets count, but always allocates three fresh 20-slot arrays whatever count is, and
		 * discards the previous arrays.
		 */
		public void SetSize(int count)
			{
			this.count = count;
			pos = new int[20];
			type = new int[20];
			flags = new int[20];
			}
		
		@Override
		public ClsTab clone() throws CloneNotSupportedException
			{
			return (ClsTab)super.clone();
			}
		
		/**
		 * clone is shallow, so the copy would share pos, type and flags with this tab. SetSize
		 * gives the copy its own arrays before the values are copied in. If clone fails, the fresh
		 * tab made above is used instead.
		 */
		public ClsTab copy()
			{
			ClsTab tab = new ClsTab();
			int length;
			int i;
			
			try
				{
				tab = clone();
				}
			catch(Exception e){}
			
			tab.SetSize(count);
			
			// The copy's arrays hold 20 entries, so this relies on the source arrays being no
			// longer than that. Null or empty arrays leave the copy's zero-filled slots as they
			// are.
			if (pos != null && (length=pos.length) > 0)
				{
				for (i = 0; i < length; i++)
					tab.pos[i] = pos[i];
				}
			if (type != null && (length=type.length) > 0)
				{
				for (i = 0; i < length; i++)
					tab.type[i] = type[i];
				}
			if (flags != null && (length=flags.length) > 0)
				{
				for (i = 0; i < length; i++)
					tab.flags[i] = flags[i];
				}
			return tab;
			}
		}
	
	/**
	 * Post-processing runs before the action message is sent. InEvent stays true during both calls
	 * and is cleared only once both return.
	 */
	void PostProcess()
		{
		misc.TerPostProcessing(MessageId,MessageWParam,MessageLParam);
		misc.SendActionMessage(MessageId,MessageWParam,MessageLParam);
		InEvent = false;
		}
	
	boolean ProcessCmdKey(KeyEvent event)
		{
		int i;
		int cmd;
		int j;
		int length;
		boolean ok;
		int key;
		int mod;
		
		key = event.getKeyCode();
		mod = event.getModifiers();
		
		// Parallel arrays indexed 0..TotalSpeedKeys-1. The first entry whose key code and modifier
		// mask both match exactly, and which is enabled and allowed, wins. A disabled or refused
		// entry does not end the search, so a later binding for the same keys can still run.
		for (i = 0; i < TotalSpeedKeys; i++)
			{
			if (SpeedKey[i] == key && SpeedKeyMod[i] == mod)
				{
				if (SpeedKeyEnabled[i])
					{
					ok = true;
					// with flag 0x20 set, only the listed commands may be run by a speed key
					if ((TerFlags & 0x20) != 0)
						{
						cmd = SpeedKeyCmd[i];
						int[] nocmd = {600,601,602,603,604,605,606,607,608,609,610,611,612,613,621,620,763};
						
						length = Array.getLength(nocmd);
						for (j = 0; j < length && nocmd[j] != cmd; j++)
							;
						if (j == length)
							ok = false;
						}
					if (ok)
						break;
					}
				}
			}
		
		// The loop ran to the end without a break, so no usable binding exists. Returning false
		// leaves the key to normal handling.
		if (i == TotalSpeedKeys)
			{
			return false;
			}
		mnu.ProcessCommand(SpeedKeyCmd[i]);
		return true;
		}
	
	/**
	 * XOR fill with black against white swaps those two colours, so calling it twice on the same
	 * rectangle restores the pixels. Width and height come from right-left and bottom-top; an
	 * inverted rectangle gives negative sizes, which fill draws as nothing.
	 */
	void InvertRectangle(CTc.RECT rect)
		{
		TerGr.setPaint(Color.black);
		TerGr.setXORMode(Color.white);
		TerGr.fill(new Rectangle(rect.left,rect.top,(rect.right-rect.left),(rect.bottom-rect.top)));
		ResetTerGr();
		}
	
	/**
	 * Plain holder of editor state fields; it has no behaviour of its own.
	 */
	public class ClsTerField
		{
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
		}
	
	/**
	 * XOR-draws a line with the pen's stroke. Drawing the same line again erases it, as with
	 * InvertRectangle.
	 */
	void InvertLine(int L1,int t,int L2,int b,CTc.Pen pen)
		{
		TerGr.setPaint(Color.black);
		TerGr.setXORMode(Color.white);
		TerGr.setStroke(ctl.ToStroke(pen));
		TerGr.drawLine(L1,t,L2,b);
		ResetTerGr();
		}
	
	/**
	 * Swaps TerGr for a fresh Graphics from the panel. This drops the XOR mode, paint and stroke
	 * left by the invert helpers. The new context is handed to draw before the old one is
	 * disposed. If getGraphics returns null, the current TerGr stays in place unchanged.
	 */
	void ResetTerGr()
		{
		Graphics2D gr;
		
		gr = (Graphics2D)getGraphics();
		
		if (gr != null)
			{
			draw.ApplyNewGr(gr);
			TerGr.dispose();
			TerGr = gr;
			if (UseWin)
				{
				// The identity transform discards any default transform the new Graphics carries,
				// so only the window offset applies. Document point (TerWinOrgX, TerWinOrgY) lands
				// at (TerWinRect.left, TerWinRect.top); e.g. origin 100, left 10 maps x=100 to
				// x=10 and x=150 to x=60.
				TerGr.setTransform(new AffineTransform());
				TerGr.translate((double)(-TerWinOrgX+TerWinRect.left),(double)(-TerWinOrgY+TerWinRect.top));
				}
			}
		}
	
	public class ClsHyperlink
		{
		public String code;
		public String text;
		public boolean DoubleClick;
		public boolean used;
		}
	
	void PrePublicMth()
		{
		
		}
	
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
		}
	
	void PostPublicMth()
		{
		}
	
	/**
	 * Creation arguments for the editor. copy() gives an independent DocX buffer.
	 */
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
		 * The clone shares every field. DocX alone gets its own array, so changing its bytes in
		 * the copy leaves this list untouched. Strings are immutable and may be shared. A null
		 * DocX stays null, and an empty one stays shared.
		 */
		public arg_list copy()
			{
			arg_list args=new arg_list();
			int length;
			
			try
				{
				args=(arg_list)clone();
				}
			catch(Exception e){}
			
			if (DocX != null && (length=DocX.length) > 0)
				{
				args.DocX=new byte[length];
				System.arraycopy(DocX,0,args.DocX,0,length);
				}
			return args;
			}
		}
	
	public static final Color FONTINFO_ERROR = new Color(12,34,56);
	public static final int PARAINFO_TEXT_FLOW = 1;
	public static final int PARAINFO_BORDER_COLOR = 2;
	public static final int PARAINFO_BK_COLOR = 3;
	public static final int PARAINFO_SPC_BEF = 4;
	public static final int PARAINFO_SPC_AFT = 5;
	public static final int PARAINFO_SPC_BET = 6;
	public static final int PARAINFO_LINE_SPACE = 7;
	public static final int PARAINFO_FLAGS = 8;
	public static final int PARAINFO_HEADING_LEVEL = 9;
	/**
	 * Out-of-band value returned in place of a paragraph property; -999999 lies outside the normal
	 * range.
	 */
	public static final int PARAINFO_ERROR = -999999;
	public static final int SSINFO_NAME = 1;
	public static final int SSINFO_CHAR_SPACE = 2;
	public static final int SSINFO_CHAR_OFFSET = 3;
	public static final int SSINFO_NEXT = 4;
	public static final int SSINFO_OUTLINE_LEVEL = 5;
	public static final int SSINFO_BASED_ON = 6;
	public static final int SWRAP_NO_WRAP = 1;
	public static final int SWRAP_AROUND = 2;
	public static final int SWRAP_IGNORE = 3;
	public static final int SWRAP_TIGHT = 4;
	public static final int SWRAP_THRU = 5;
	public static final int SHPTYPE_NONE = -1;
	public static final int SHPTYPE_ROUND_RECT = 2;
	public static final int SHPTYPE_ELLIPSE = 3;
	public static final int SHPTYPE_DIAMOND = 4;
	public static final int SHPTYPE_ARROW = 13;
	public static final int SHPTYPE_LINE = 20;
	public static final int SHPTYPE_RECT = 1;
	public static final int SHPTYPE_PICT_FRAME = 75;
	public static final int SHPTYPE_LBRACKET = 85;
	public static final int SHPTYPE_RBRACKET = 86;
	public static final int SHPTYPE_CHART_DECISION = 110;
	public static final int SHPTYPE_RR_CALLOUT = 62;
	public static final int SHPTYPE_CHART_ALT_PROCESS = 176;
	public static final int SHPTYPE_CHART_ONLINE_STORAGE = 130;
	public static final int SHPTYPE_CHART_MAG_DRUM = 133;
	public static final int SHPTYPE_CHART_PUNCHED_CARD = 121;
	public static final int SHPTYPE_OCX = 201;
	public static final int SHPTYPE_TEXT_BOX = 202;
	public static final int ANSI_CHARSET = 0;
	public static final int DEFAULT_CHARSET = 1;
	public static final int SYMBOL_CHARSET = 2;
	public static final int INFO_TITLE = 0;
	public static final int INFO_SUBJECT = 1;
	public static final int INFO_AUTHOR = 2;
	public static final int INFO_MANAGER = 3;
	public static final int INFO_COMPANY = 4;
	public static final int INFO_OPERATOR = 5;
	public static final int INFO_CATEGORY = 6;
	public static final int INFO_KEYWORDS = 7;
	public static final int INFO_COMMENT = 8;
	public static final int INFO_PWHASH = 9;
	public static final int INFO_HLINKBASE = 10;
	public static final int INFO_SSUSER = 11;
	/**
	 * One past the last INFO_ index (11), so it serves as the count of info entries.
	 */
	public static final int INFO_MAX = 12;
	public static final int TEXT_HORZ = 0;
	public static final int TEXT_TOP_TO_BOT = 1;
	public static final int TEXT_BOT_TO_TOP = 2;
	public static final int TP_TOTAL_LINES = 1;
	public static final int TP_TOTAL_PFMTS = 2;
	public static final int TP_TOTAL_FONTS = 3;
	public static final int TP_TOTAL_STYLES = 4;
	public static final int TP_TOTAL_PAGES = 5;
	public static final int TP_TOTAL_PARA_FRAMES = 6;
	public static final int TP_TOTAL_CHAR_TAGS = 7;
	public static final int TP_TOTAL_IMAGE_MAPS = 8;
	public static final int TP_TOTAL_BLTS = 9;
	public static final int TP_TOTAL_LISTS = 10;
	public static final int TP_TOTAL_LIST_OR = 11;
	public static final int TP_TOTAL_TABS = 12;
	public static final int TP_TOTAL_TABLE_ROWS = 13;
	public static final int TP_TOTAL_CELLS = 14;
	public static final int TP_TOTAL_SECTS = 15;
	public static final int TP_CUR_LINE = 16;
	public static final int TP_CUR_COL = 17;
	public static final int TP_CUR_SECT = 18;
	public static final int TP_SELECTION_TYPE = 19;
	public static final int TP_SELECTION_START_LINE = 20;
	public static final int TP_SELECTION_START_COL = 21;
	public static final int TP_SELECTION_END_LINE = 22;
	public static final int TP_SELECTION_END_COL = 23;
	public static final int TP_WATERMARK_WASH = 24;
	public static final int TP_WATERMARK_PICT = 25;
	public static final int TP_PAGE_BK_COLOR = 26;
	public static final int TP_TOTAL_REVIEWERS = 27;
	public static final int TP_MOUSE_ON_TEXT_LINE = 28;
	public static final int TP_IS_ASIAN_SYS = 29;
	public static final int TP_WIN_ORG_Y = 30;
	/**
	 * TP_MOUSE_FIRST..TP_MOUSE_LAST (31..39) bound the mouse-related ids, so a new mouse id must
	 * sit inside this range or move the bounds. TP_MOUSE_X shares 31 with TP_MOUSE_FIRST.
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
	public static final int TP_TOTAL_CHARS = 61;
	public static final int TP_PREVIEW_ZOOM_PCT = 62;
	public static final int TP_TABLE_COLS_SELECTED = 63;
	public static final int TP_TABLE_ROWS_SELECTED = 64;
	public static final int TP_HAS_TRACK_CHANGES = 65;
	public static final int TP_CUR_REV_ID = 66;
	public static final int TP_INIT_LIST_INDENT = 67;
	public static final int TP_FIXED_BULLET_SIZE = 68;
	public static final int TP_DRAGGING_TEXT = 69;
	public static final int TP_SHOW_HIDDEN_TEXT = 70;
	public static final int TP_JUST_LINE_BREAK_LINE = 72;
	public static final int TP_UNDO_REF = 73;
	public static final int TP_USE_W2016_FEATURES = 76;
	public static final int TPS_INIT_LIST_INDENT = 1;
	public static final int TPS_FIXED_BULLET_SIZE = 2;
	public static final int TPS_JUST_LINE_BREAK_LINE = 3;
	public static final int TPS_PAGE_NUM_FORMAT = 4;
	public static final int TPS_TABLE_GRID_COLOR = 5;
	public static final int TPS_USE_W2016_FEATURES = 8;
	public static final int CP_FIX_WIDTH = 0;
	public static final int CP_PARENT_CELL = 1;
	public static final int CP_LEVEL = 2;
	public static final int CP_TEXT_ROTATION = 3;
	public static final int CP_WIDTH = 4;
	public static final int CP_ROW = 5;
	public static final int CP_ID = 6;
	public static final int CP_NEXT = 7;
	public static final int CP_PREV = 8;
	public static final int CP_ROW_WIDTH = 9;
	public static final int CP_PAD_LEFT = 10;
	public static final int CP_PAD_RIGHT = 11;
	public static final int CP_PAD_TOP = 12;
	public static final int CP_PAD_BOT = 13;
	public static final int CP_TABLE_PICT = 14;
	public static final int CP_CELL_PICT = 15;
	public static final int CP_TEXT_ANGLE = 16;
	public static final int CP_FLAGS = 17;
	public static final int CP_MARGIN = 18;
	public static final int CP_ROW_SPAN = 19;
	public static final int CP_COL_SPAN = 20;
	public static final int CP_ERROR = -999999;
	public static final int RP_FIRST_CELL = 0;
	public static final int RP_LAST_CELL = 1;
	public static final int RP_TOP_ROW_HT = 2;
	public static final int RP_BOT_ROW_HT = 3;
	public static final int RP_FLAGS = 4;
	public static final int RP_ROW_ID = 5;
	public static final int RP_INDENT = 6;
	public static final int RP_CELL_MARGIN = 7;
	public static final int RP_MIN_HEIGHT = 8;
	public static final int RP_FLOW = 9;
	public static final int RP_LEFT_PAD = 10;
	public static final int RP_RIGHT_PAD = 11;
	public static final int RP_TOP_PAD = 12;
	public static final int RP_BOT_PAD = 13;
	public static final int RP_PREV_ROW = 14;
	public static final int RP_NEXT_ROW = 15;
	public static final int FP_TEXT_ROTATION = 1;
	public static final int FP_WRAP_STYLE = 2;
	public static final int FP_YBASE = 3;
	public static final int FP_FILL_PATTERN = 4;
	public static final int FP_TEXT_DIST = 5;
	public static final int FP_ARROW_TYPE = 6;
	public static final int FP_X = 7;
	public static final int FP_Y = 8;
	public static final int FP_ZORDER = 9;
	public static final int FP_PICT = 10;
	public static final int FP_SHAPE_TYPE = 11;
	public static final int FP_FLAGS = 12;
	public static final int FP_FLAGS2 = 13;
	public static final int FP_PAGE_NO = 14;
	public static final int FP_LINE_THICKNESS = 15;
	public static final int FP_LINE_COLOR = 16;
	public static final int FP_FILL_COLOR = 17;
	public static final int FP_WIDTH = 18;
	public static final int FP_HEIGHT = 19;
	public static final int FP_LINE_TYPE = 20;
	public static final int FP_CANVAS = 21;
	public static final int FP_SIDE_MARGIN = 22;
	public static final int FP_TOP_MARGIN = 23;
	public static final int FP_BOT_MARGIN = 24;
	public static final int FP_ERROR = 9999;
	public static final int LP_LINE_FLAGS = 1;
	public static final int LP_LINE_FLAGS2 = 2;
	public static final int LP_LINE_LEN = 3;
	public static final int LP_LIST_NBR = 4;
	public static final int LP_LIST_FONT = 5;
	public static final int LP_CELL_ID = 6;
	public static final int LP_PARA_FRAME_ID = 7;
	public static final int LP_LIST_ID = 8;
	public static final int LP_LIST_OR_ID = 9;
	public static final int LP_LIST_LEVEL = 10;
	public static final int LP_LINE_NUM = 11;
	public static final int LP_PARA_MARK = 12;
	public static final int LP_LIST_TEXT_WIDTH = 13;
	public static final int LP_HEIGHT = 14;
	public static final int LP_LIST_BULLET_SYM = 15;
	public static final int LP_LIST_TEXT = 16;
	public static final int LP_PARA_FIRST_LINE = 17;
	public static final int LP_PARA_LAST_LINE = 18;
	public static final int LP_SECT_ID = 19;
	public static final int LP_LIST_TEXT_WIDTH_NO_SPACES = 20;
	public static final int LP_ERROR = 9999;
	public static final int STP_AUTHOR = 1;
	public static final int STP_AUTH_INIT = 2;
	public static final int STP_TEXT = 3;
	public static final int STP_DATE = 4;
	public static final int STP_RTF_ID = 5;
	public static final int WRAP_OFF = 0;
	public static final int WRAP_MIN = 1;
	public static final int WRAP_PARA = 2;
	public static final int WRAP_WIN = 3;
	public static final int WRAP_PAGE = 4;
	public static final int APPLY_IGNORE = 0;
	public static final int APPLY_MOD_CUR_LINE = 1;
	public static final int APPLY_BEF_CUR_LINE = 2;
	public static final int APPLY_AFT_CUR_LINE = 3;
	public static final int SAVE_TEXT = 0;
	public static final int SAVE_TEXT_LINES = 1;
	public static final int SAVE_RTF = 2;
	public static final int SAVE_DEFAULT = 3;
	public static final int SAVE_HTML = 4;
	public static final int SAVE_UTEXT = 5;
	public static final int SAVE_UTF7TEXT = 6;
	public static final int SAVE_UTF8TEXT = 7;
	public static final int SAVE_DOCX = 8;
	public static final int SAVE_DOC = 9;
	public static final int MENU_FILE = 0;
	public static final int MENU_EDIT = 1;
	public static final int MENU_VIEW = 2;
	public static final int MENU_INSERT = 3;
	public static final int MENU_FONT = 4;
	public static final int MENU_PARAGRAPH = 5;
	public static final int MENU_TABLE = 6;
	public static final int MENU_OTHER = 7;
	public static final int MENU_HELP = 8;
	/**
	 * Each style is a distinct bit, so styles combine with | and are tested with &. A new style
	 * needs an unused bit.
	 */
	public static final int ULINE = 0x00000001;
	public static final int BOLD = 0x00000002;
	public static final int ITALIC = 0x00000004;
	public static final int STRIKE = 0x00000008;
	public static final int SUPSCR = 0x00000010;
	public static final int SUBSCR = 0x00000020;
	public static final int HIDDEN = 0x00000040;
	public static final int PICT = 0x00000080;
	public static final int ULINED = 0x00000100;
	public static final int PROTECT = 0x00000200;
	public static final int FNOTE = 0x00000400;
	public static final int FNOTETEXT = 0x00000800;
	public static final int FNOTEREST = 0x00001000;
	public static final int CHAR_BOX = 0x00002000;
	public static final int HLINK = 0x00004000;
	public static final int ENOTETEXT = 0x00008000;
	public static final int CAPS = 0x00010000;
	public static final int SCAPS = 0x00020000;
	public static final int LEFT_LINE = 0x00040000;
	public static final int DOUBLE_STRIKE = 0x00080000;
	}
