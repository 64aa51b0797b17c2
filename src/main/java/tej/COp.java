/*
 * Draws text, lines, rectangles, ellipses, polygons and shapes onto a Graphics2D, converts between
 * java.awt.Color and colors packed into an int, reads a printer's unprintable margins, and checks
 * the system clipboard for data flavors. The ExtTextOut overloads all funnel into one method. That
 * method turns a char or code-point run into a GlyphVector, applies rotation, right-to-left layout
 * and per-character advances, and then paints it. Each drawing helper sets the paint from its
 * argument and puts the previous color back afterwards; DrawLine, DrawRectangle and DrawEllipse
 * also swap the pen's stroke in and out. Behavior is steered by fields read through e, and
 * GetPrinterHiddenArea writes e.HiddenX and e.HiddenY.
 */
package tej;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Array;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.print.attribute.standard.MediaPrintableArea;

/**
 * The e field and the helpers True, False, SwapInts, IsRtlChar, GetStringFont, ToRectangle,
 * CLR_AUTO and CLR_BLACK are not declared in this class, so they are inherited from CFct or above.
 */
class COp extends CFct {

	public COp(Tej tej) {
		super(tej);
	}

	/**
	 * ExtTextOut tests ETO_OPAQUE, ETO_CLIPPED and ETO_RTLREADING against its flags argument; each
	 * is a single bit, so they combine with | and are checked with &.
	 */
	final int ETO_OPAQUE = 0x0002;
	final int ETO_CLIPPED = 0x0004;
	final int ETO_GLYPH_INDEX = 0x0010;
	final int ETO_RTLREADING = 0x0080;
	final int MF_ENABLED = 0x0000;
	final int MF_GRAYED = 0x0001;
	final int MF_DISABLED = 0x0002;
	final int MF_UNCHECKED = 0x0000;
	final int MF_CHECKED = 0x0008;
	final int DT_TOP = 0x00000000;
	final int DT_LEFT = 0x00000000;
	final int DT_CENTER = 0x00000001;
	final int DT_RIGHT = 0x00000002;
	final int DT_VCENTER = 0x00000004;
	final int DT_BOTTOM = 0x00000008;
	final int DT_WORDBREAK = 0x00000010;
	final int DT_SINGLELINE = 0x00000020;
	final int DT_EXPANDTABS = 0x00000040;
	final int DT_TABSTOP = 0x00000080;
	final int DT_NOCLIP = 0x00000100;
	final int DT_EXTERNALLEADING = 0x00000200;
	final int DT_CALCRECT = 0x00000400;
	final int DT_NOPREFIX = 0x00000800;
	final int DT_INTERNAL = 0x00001000;
	final int DT_EDITCONTROL = 0x00002000;
	final int DT_PATH_ELLIPSIS = 0x00004000;
	final int DT_END_ELLIPSIS = 0x00008000;
	final int DT_MODIFYSTRING = 0x00010000;
	final int DT_RTLREADING = 0x00020000;
	final int DT_WORD_ELLIPSIS = 0x00040000;
	final int MM_TWIPS = 6;

	final int MM_ISOTROPIC = 7;
	final int MM_ANISOTROPIC = 8;
	final int GETPRINTINGOFFSET = 13;

	/**
	 * Family values sit in the upper four bits of the byte: n << 4 gives 0x10 through 0x50, all of
	 * which fit in a signed byte.
	 */
	final byte FF_DONTCARE = 0x00;
	final byte FF_ROMAN = 0x00 + (1 << 4);
	final byte FF_SWISS = 0x00 + (2 << 4);
	final byte FF_MODERN = 0x00 + (3 << 4);
	final byte FF_SCRIPT = 0x00 + (4 << 4);
	final byte FF_DECORATIVE = 0x00 + (5 << 4);

	final int MAC_CHARSET = 77;
	final int BALTIC_CHARSET = 186;
	final int JOHAB_CHARSET = 130;
	final int CHINESEBIG5_CHARSET = 136;
	final int EASTEUROPE_CHARSET = 238;
	final int GB2312_CHARSET = 134;
	final int GREEK_CHARSET = 161;
	final int HANGUL_CHARSET = 129;
	final int OEM_CHARSET = 255;
	final int RUSSIAN_CHARSET = 204;
	final int SHIFTJIS_CHARSET = 128;
	final int TURKISH_CHARSET = 162;
	final int VIETNAMESE_CHARSET = 163;
	final int HEBREW_CHARSET = 177;
	final int ARABIC_CHARSET = 178;
	final int THAI_CHARSET = 222;
	final int LANG_ENG = 1033;
	final int LANG_es_ES = 2058;
	final int LANG_ru_RU = 1049;
	final int LANG_ar_SA = 1025;
	final int WS_OVERLAPPED = 0x00000000;
	/**
	 * As a Java int literal, 0x80000000 is Integer.MIN_VALUE (negative), but bitwise & and | tests
	 * still treat it as the top bit.
	 */
	final int WS_POPUP = 0x80000000;
	final int WS_CHILD = 0x40000000;
	final int WS_MINIMIZE = 0x20000000;
	final int WS_VISIBLE = 0x10000000;
	final int WS_DISABLED = 0x08000000;
	final int WS_CLIPSIBLINGS = 0x04000000;
	final int WS_CLIPCHILDREN = 0x02000000;
	final int WS_MAXIMIZE = 0x01000000;
	/**
	 * WS_CAPTION is WS_BORDER | WS_DLGFRAME: 0x00800000 | 0x00400000 = 0x00c00000, so testing it
	 * needs (style & WS_CAPTION) == WS_CAPTION, not just a nonzero result.
	 */
	final int WS_CAPTION = 0x00c00000;
	final int WS_BORDER = 0x00800000;
	final int WS_DLGFRAME = 0x00400000;
	final int WS_VSCROLL = 0x00200000;
	final int WS_HSCROLL = 0x00100000;
	final int WS_SYSMENU = 0x00080000;
	final int WS_THICKFRAME = 0x00040000;
	final int WS_GROUP = 0x00020000;
	final int WS_TABSTOP = 0x00010000;
	/**
	 * WS_MINIMIZEBOX shares 0x00020000 with WS_GROUP, and WS_MAXIMIZEBOX shares 0x00010000 with
	 * WS_TABSTOP, so a mask test cannot tell these pairs apart.
	 */
	final int WS_MINIMIZEBOX = 0x00020000;
	final int WS_MAXIMIZEBOX = 0x00010000;
	final int WS_EX_CLIENTEDGE = 0x00000200;
	final int SWP_NOSIZE = 1;
	final int SWP_NOMOVE = 2;
	final int SWP_NOZORDER = 4;
	final int SWP_NOREDRAW = 8;
	final int SWP_NOACTIVATE = 16;
	final int SWP_FRAMECHANGED = 32;
	final int SWP_SHOWWINDOW = 64;
	final int SWP_HIDEWINDOW = 128;
	final int SWP_NOCOPYBITS = 256;
	final int SWP_NOOWNERZORDER = 512;
	final int SWP_NOSENDCHANGING = 1024;
	/**
	 * SWP_DRAWFRAME has the same value, 32, as SWP_FRAMECHANGED.
	 */
	final int SWP_DRAWFRAME = 32;
	final int GWL_STYLE = -16;
	final int GWL_EXSTYLE = -20;
	final int GWL_USERDATA = -21;
	final int GWL_ID = -12;
	final int MAX_DEFAULTCHAR = 2;
	final int MAX_LEADBYTES = 12;
	final int MB_PRECOMPOSED = 0x00000001;
	final int MB_COMPOSITE = 0x00000002;
	final int MB_USEGLYPHCHARS = 0x00000004;
	final int PS_SOLID = 0;
	final int PS_DASH = 1;
	final int PS_DOT = 2;
	final int PS_DASHDOT = 3;
	final int PS_DASHDOTDOT = 4;
	/**
	 * Because the ROUND end cap and ROUND join are 0, a zero result from (style & PS_ENDCAP_MASK)
	 * or (style & PS_JOIN_MASK) means ROUND, not "unset".
	 */
	final int PS_ENDCAP_ROUND = 0x00000000;
	final int PS_ENDCAP_SQUARE = 0x00000100;
	final int PS_ENDCAP_FLAT = 0x00000200;
	final int PS_ENDCAP_MASK = 0x00000F00;
	final int PS_JOIN_ROUND = 0x00000000;
	final int PS_JOIN_BEVEL = 0x00001000;
	final int PS_JOIN_MITER = 0x00002000;
	final int PS_JOIN_MASK = 0x0000F000;
	final int PS_COSMETIC = 0x00000000;
	final int PS_GEOMETRIC = 0x00010000;
	final int PS_TYPE_MASK = 0x000F0000;
	final int BS_SOLID = 0;
	final int BS_NULL = 1;
	/**
	 * BS_HOLLOW is an alias of BS_NULL, so both names compare equal.
	 */
	final int BS_HOLLOW = BS_NULL;
	final int BS_HATCHED = 2;
	final int BS_PATTERN = 3;
	final int BS_INDEXED = 4;
	final int BS_DIBPATTERN = 5;
	final int BS_DIBPATTERNPT = 6;
	final int BS_PATTERN8X8 = 7;
	final int BS_DIBPATTERN8X8 = 8;
	final int BS_MONOPATTERN = 9;
	final int HS_HORIZONTAL = 0;
	final int HS_VERTICAL = 1;
	final int HS_FDIAGONAL = 2;
	final int HS_BDIAGONAL = 3;
	final int HS_CROSS = 4;
	final int HS_DIAGCROSS = 5;
	final int NULL_BRUSH = 5;
	final int NULL_PEN = 8;
	final int SYSTEM_FONT = 13;
	final int TRANSPARENT = 1;
	final int OPAQUE = 2;


	final int DT_RASDISPLAY = 1;

	final int DT_RASPRINTER = 2;

	final int DT_METAFILE = 5;

	final int TECHNOLOGY = 2;

	final int VERTSIZE = 6;


	final int HORZRES = 8;

	final int VERTRES = 10;



	final int BITSPIXEL = 12;

	final int ASPECTX = 40;

	final int ASPECTY = 42;

	final int ASPECTXY = 44;

	final int LOGPIXELSX = 88;

	final int LOGPIXELSY = 90;

	final int DMPAPER_LETTER = 1;

	final int DMPAPER_LETTERSMALL = 2;

	final int DMPAPER_TABLOID = 3;

	final int DMPAPER_LEDGER = 4;

	final int DMPAPER_LEGAL = 5;

	final int DMPAPER_STATEMENT = 6;

	final int DMPAPER_EXECUTIVE = 7;

	final int DMPAPER_A3 = 8;

	final int DMPAPER_A4 = 9;

	final int DMPAPER_A4SMALL = 10;

	final int DMPAPER_A5 = 11;

	final int DMPAPER_B4 = 12;

	final int DMPAPER_B5 = 13;

	final int DMPAPER_FOLIO = 14;

	final int DMPAPER_QUARTO = 15;

	final int DMPAPER_10X14 = 16;

	final int DMPAPER_11X17 = 17;

	final int DMPAPER_NOTE = 18;

	final int DMPAPER_ENV_9 = 19;

	final int DMPAPER_ENV_10 = 20;

	final int DMPAPER_ENV_11 = 21;

	final int DMPAPER_ENV_12 = 22;

	final int DMPAPER_ENV_14 = 23;

	final int DMPAPER_CSHEET = 24;

	final int DMPAPER_DSHEET = 25;

	final int DMPAPER_ESHEET = 26;

	final int DMPAPER_ENV_DL = 27;

	final int DMPAPER_ENV_C5 = 28;

	final int DMPAPER_ENV_C3 = 29;

	final int DMPAPER_ENV_C4 = 30;

	final int DMPAPER_ENV_C6 = 31;

	final int DMPAPER_ENV_C65 = 32;

	final int DMPAPER_ENV_B4 = 33;

	final int DMPAPER_ENV_B5 = 34;

	final int DMPAPER_ENV_B6 = 35;

	final int DMPAPER_ENV_ITALY = 36;

	final int DMPAPER_ENV_MONARCH = 37;

	final int DMPAPER_ENV_PERSONAL = 38;

	final int DMPAPER_FANFOLD_US = 39;

	final int DMPAPER_FANFOLD_STD_GERMAN = 40;

	final int DMPAPER_FANFOLD_LGL_GERMAN = 41;

	final int DMBIN_UPPER = 1;

	final int DMBIN_ONLYONE = 1;

	final int DMBIN_LOWER = 2;

	final int DMBIN_MIDDLE = 3;

	final int DMBIN_MANUAL = 4;

	final int DMBIN_ENVELOPE = 5;

	final int DMBIN_ENVMANUAL = 6;

	final int DMBIN_AUTO = 7;

	final int DMBIN_TRACTOR = 8;

	final int DMBIN_SMALLFMT = 9;

	final int DMBIN_LARGEFMT = 10;

	final int DMBIN_LARGECAPACITY = 11;

	final int DMBIN_CASSETTE = 14;

	final int DMBIN_FORMSOURCE = 15;

	final int DMBIN_USER = 256;



	final int GW_CHILD = 5;

	final int EM_SETSEL = 0x00B1;
	final int EM_SCROLLCARET = 0x00B7;
	final int EM_REPLACESEL = 0x00C2;

	final int GCP_DBCS = 0x0001;
	final int GCP_REORDER = 0x0002;
	final int GCP_USEKERNING = 0x0008;
	final int GCP_GLYPHSHAPE = 0x0010;
	final int GCP_LIGATE = 0x0020;
	final int GCP_DIACRITIC = 0x0100;
	final int GCP_KASHIDA = 0x0400;
	final int GCP_ERROR = 0x8000;
	final int FLI_MASK = 0x103B;
	final int GCP_JUSTIFY = 0x00010000;

	final int FLI_GLYPHS = 0x00040000;
	final int GCP_CLASSIN = 0x00080000;
	final int GCP_MAXEXTENT = 0x00100000;
	final int GCP_JUSTIFYIN = 0x00200000;
	final int GCP_DISPLAYZWG = 0x00400000;

	final int STANDARD_RIGHTS_REQUIRED = 0x000F0000;
	final int SECTION_QUERY = 0x0001;
	final int SECTION_MAP_WRITE = 0x0002;
	final int SECTION_MAP_READ = 0x0004;
	final int SECTION_MAP_EXECUTE = 0x0008;
	final int SECTION_EXTEND_SIZE = 0x0010;
	/**
	 * Evaluates to 0x000F0000 | 0x1F = 0x000F001F; FILE_MAP_ALL_ACCESS copies it.
	 */
	final int SECTION_ALL_ACCESS = (STANDARD_RIGHTS_REQUIRED | SECTION_QUERY
			| SECTION_MAP_WRITE | SECTION_MAP_READ | SECTION_MAP_EXECUTE | SECTION_EXTEND_SIZE);
	final int FILE_MAP_ALL_ACCESS = (SECTION_ALL_ACCESS);
	final int TMPF_TRUETYPE = 0x04;

	final byte DEFAULT_PITCH = 0;
	final byte DRAFT_QUALITY = 0;
	final byte OUT_TT_ONLY_PRECIS = 7;
	final byte OUT_DEFAULT_PRECIS = 0;
	final byte CLIP_DEFAULT_PRECIS = 0;
	final int FW_REGULAR = 400;
	final int FW_BOLD = 700;

	final int SM_CYVTHUMB = 9;
	final int SM_CYVSCROLL = 20;
	/**
	 * The (int) casts change nothing, since each value fits in a positive int.
	 */
	final int SRCCOPY = (int) 0x00CC0020;
	final int PATINVERT = (int) 0x005A0049;
	final int DSTINVERT = (int) 0x00550009;
	final int R2_BLACK = 1;
	final int R2_NOTMERGEPEN = 2;
	final int R2_MASKNOTPEN = 3;
	final int R2_NOTCOPYPEN = 4;
	final int R2_MASKPENNOT = 5;
	final int R2_NOT = 6;
	final int R2_XORPEN = 7;
	final int R2_NOTMASKPEN = 8;
	final int R2_MASKPEN = 9;
	final int R2_NOTXORPEN = 10;
	final int R2_NOP = 11;
	final int R2_MERGENOTPEN = 12;
	final int R2_COPYPEN = 13;
	final int R2_MERGEPENNOT = 14;
	final int R2_MERGEPEN = 15;
	final int R2_WHITE = 16;
	/**
	 * R2_LAST equals R2_WHITE, so the R2 codes run 1 through 16 inclusive.
	 */
	final int R2_LAST = 16;

	final int TCI_SRCCHARSET = 1;
	final int TCI_SRCCODEPAGE = 2;

	/**
	 * WM_KEYFIRST and WM_KEYLAST bound the inclusive range 0x0100 to 0x0108, and WM_KEYFIRST
	 * equals WM_KEYDOWN.
	 */
	final int WM_KEYFIRST = 0x0100;
	final int WM_KEYDOWN = 0x0100;
	final int WM_KEYUP = 0x0101;
	final int WM_CHAR = 0x0102;
	final int WM_DEADCHAR = 0x0103;
	final int WM_SYSKEYDOWN = 0x0104;
	final int WM_SYSKEYUP = 0x0105;
	final int WM_SYSCHAR = 0x0106;
	final int WM_SYSDEADCHAR = 0x0107;
	final int WM_KEYLAST = 0x0108;


	final int WM_IME_CHAR = 0x0286;

	final int WM_IME_STARTCOMPOSITION = 0x010D;

	final int WM_IME_ENDCOMPOSITION = 0x010E;

	final int WM_IME_COMPOSITION = 0x010F;

	final int WM_IME_KEYLAST = 0x010F;

	final int WM_IME_NOTIFY = 0x0282;

	final int IMN_OPENCANDIDATE = 0x0005;

	final int CFS_CANDIDATEPOS = 0x0040;

	final int GCS_COMPREADSTR = 0x0001;

	final int GCS_COMPREADATTR = 0x0002;

	final int GCS_COMPREADCLAUSE = 0x0004;

	final int GCS_COMPSTR = 0x0008;

	final int GCS_COMPATTR = 0x0010;

	final int GCS_COMPCLAUSE = 0x0020;

	final int GCS_CURSORPOS = 0x0080;

	final int GCS_DELTASTART = 0x0100;

	final int GCS_RESULTREADSTR = 0x0200;

	final int GCS_RESULTREADCLAUSE = 0x0400;

	final int GCS_RESULTSTR = 0x0800;

	final int GCS_RESULTCLAUSE = 0x1000;

	final int CS_INSERTCHAR = 0x2000;

	final int CS_NOMOVECARET = 0x4000;

	final int WM_INITDIALOG = 0x0110;
	final int WM_COMMAND = 0x0111;
	final int WM_SYSCOMMAND = 0x0112;
	final int WM_TIMER = 0x0113;
	final int WM_HSCROLL = 0x0114;
	final int WM_VSCROLL = 0x0115;
	final int WM_INITMENU = 0x0116;
	final int WM_CREATE = 0x0001;
	final int WM_DESTROY = 0x0002;
	final int WM_MOVE = 0x0003;
	final int WM_SIZE = 0x0005;
	final int WM_ACTIVATE = 0x0006;
	final int WM_SETFOCUS = 0x0007;
	final int WM_KILLFOCUS = 0x0008;
	final int WM_ENABLE = 0x000A;
	final int WM_SETREDRAW = 0x000B;
	final int WM_SETTEXT = 0x000C;
	final int WM_GETTEXT = 0x000D;
	final int WM_GETTEXTLENGTH = 0x000E;
	final int WM_PAINT = 0x000F;
	final int WM_CLOSE = 0x0010;
	final int WM_QUERYENDSESSION = 0x0011;
	final int WM_QUIT = 0x0012;
	final int WM_QUERYOPEN = 0x0013;
	final int WM_ERASEBKGND = 0x0014;
	final int WM_SYSCOLORCHANGE = 0x0015;
	final int WM_ENDSESSION = 0x0016;
	final int WM_SHOWWINDOW = 0x0018;
	final int WM_WININICHANGE = 0x001A;
	final int WM_DEVMODECHANGE = 0x001B;
	final int WM_ACTIVATEAPP = 0x001C;
	final int WM_FONTCHANGE = 0x001D;
	final int WM_TIMECHANGE = 0x001E;
	final int WM_CANCELMODE = 0x001F;
	final int WM_SETCURSOR = 0x0020;
	final int WM_MOUSEACTIVATE = 0x0021;
	final int WM_CHILDACTIVATE = 0x0022;
	final int WM_QUEUESYNC = 0x0023;

	final int WM_DROPFILES = 0x0233;
	final int WM_MOUSEFIRST = 0x0200;
	final int WM_MOUSEMOVE = 0x0200;
	final int WM_LBUTTONDOWN = 0x0201;
	final int WM_LBUTTONUP = 0x0202;
	final int WM_LBUTTONDBLCLK = 0x0203;
	final int WM_RBUTTONDOWN = 0x0204;
	final int WM_RBUTTONUP = 0x0205;
	final int WM_RBUTTONDBLCLK = 0x0206;
	final int WM_MBUTTONDOWN = 0x0207;
	final int WM_MBUTTONUP = 0x0208;
	final int WM_MBUTTONDBLCLK = 0x0209;
	final int WM_MOUSEWHEEL = 0x020A;
	final int WM_MOUSELAST = 0x020A;

	final int WM_NCHITTEST = 0x0084;
	final int WM_NCMOUSEMOVE = 0x00A0;

	final int WM_TERN = 0x0E98;
	final int WM_TERN_VERSION = 0x0E99;

	final int VK_BACK = 0x08;
	final int VK_TAB = 0x09;
	final int VK_RETURN = 0x0D;
	final int VK_ESCAPE = 0x1b;
	final int VK_SHIFT = 0x10;
	final int VK_CONTROL = 0x11;
	final int VK_LSHIFT = 0xa0;
	final int VK_RSHIFT = 0xa1;
	final int VK_LCONTROL = 0xa2;
	final int VK_RCONTROL = 0xa3;
	final int VK_LMENU = 0xa4;
	final int VK_RMENU = 0xa5;

	/**
	 * The vertical and horizontal scroll codes come in pairs with equal values, such as SB_LINEUP
	 * and SB_LINELEFT both 0, so a handler cannot distinguish them by value.
	 */
	final int SB_LINEUP = 0;
	final int SB_LINELEFT = 0;
	final int SB_LINEDOWN = 1;
	final int SB_LINERIGHT = 1;
	final int SB_PAGEUP = 2;
	final int SB_PAGELEFT = 2;
	final int SB_PAGEDOWN = 3;
	final int SB_PAGERIGHT = 3;
	final int SB_THUMBPOSITION = 4;
	final int SB_THUMBTRACK = 5;
	final int SB_TOP = 6;
	final int SB_LEFT = 6;
	final int SB_BOTTOM = 7;
	final int SB_RIGHT = 7;
	final int SB_ENDSCROLL = 8;

	final int SB_HORZ = 0;
	final int SB_VERT = 1;
	final int SB_CTL = 2;
	final int SB_BOTH = 3;
	final int SIF_RANGE = 0x0001;
	final int SIF_PAGE = 0x0002;
	final int SIF_POS = 0x0004;
	final int SIF_DISABLENOSCROLL = 0x0008;
	final int SIF_TRACKPOS = 0x0010;

	/**
	 * Evaluates to 1 | 2 | 4 | 0x10 = 0x17; SIF_DISABLENOSCROLL (0x8) is not included.
	 */
	final int SIF_ALL = (SIF_RANGE | SIF_PAGE | SIF_POS | SIF_TRACKPOS);

	final int PM_NOREMOVE = (0x0000);
	final int PM_REMOVE = (0x0001);
	final int PM_NOYIELD = (0x0002);

	final int GCPCLASS_LATIN = 1;
	final int GCPCLASS_HEBREW = 2;
	/**
	 * GCPCLASS_HEBREW and GCPCLASS_ARABIC share the value 2.
	 */
	final int GCPCLASS_ARABIC = 2;
	final int GCPCLASS_NEUTRAL = 3;

	final int CT_CTYPE1 = 0x00000001;
	final int CT_CTYPE2 = 0x00000002;
	final int CT_CTYPE3 = 0x00000004;

	final int C1_UPPER = 0x0001;
	final int C1_LOWER = 0x0002;
	final int C1_DIGIT = 0x0004;
	final int C1_SPACE = 0x0008;
	final int C1_PUNCT = 0x0010;
	final int C1_CNTRL = 0x0020;
	final int C1_BLANK = 0x0040;
	final int C1_XDIGIT = 0x0080;
	final int C1_ALPHA = 0x0100;

	final int C2_LEFTTORIGHT = 0x0001;
	final int C2_RIGHTTOLEFT = 0x0002;
	final int C2_EUROPENUMBER = 0x0003;
	final int C2_EUROPESEPARATOR = 0x0004;
	final int C2_EUROPETERMINATOR = 0x0005;
	final int C2_ARABICNUMBER = 0x0006;
	final int C2_COMMONSEPARATOR = 0x0007;
	final int C2_BLOCKSEPARATOR = 0x0008;
	final int C2_SEGMENTSEPARATOR = 0x0009;
	final int C2_WHITESPACE = 0x000A;
	final int C2_OTHERNEUTRAL = 0x000B;
	final int C2_NOTAPPLICABLE = 0x0000;

	final int C3_NONSPACING = 0x0001;
	final int C3_DIACRITIC = 0x0002;
	final int C3_VOWELMARK = 0x0004;
	final int C3_SYMBOL = 0x0008;
	final int C3_KATAKANA = 0x0010;
	final int C3_HIRAGANA = 0x0020;
	final int C3_HALFWIDTH = 0x0040;
	final int C3_FULLWIDTH = 0x0080;
	final int C3_IDEOGRAPH = 0x0100;
	final int C3_KASHIDA = 0x0200;
	final int C3_LEXICAL = 0x0400;

	final int C3_ALPHA = 0x8000;
	final int C3_NOTAPPLICABLE = 0x0000;


	/**
	 * These three overloads fill in defaults and reach the full version: explicit dx with shift 0,
	 * shift with no dx, and then codes set to null so that str supplies the text.
	 */
	int ExtTextOut(Graphics2D gc, int x, int y, int flags, CTc.RECT rect, char[] str, int len, int[] dx) {
		return ExtTextOut(gc, x, y, flags, rect, str, len, dx, 0);
	}

	int ExtTextOut(Graphics2D gc, int x, int y, int flags, CTc.RECT rect, char[] str, int len, int shift) {
		return ExtTextOut(gc, x, y, flags, rect, str, len, null, shift);
	}

	int ExtTextOut(Graphics2D gc, int x, int y, int flags, CTc.RECT rect, char[] str, int len, int[] dx, int shift) {
		return ExtTextOut(gc, x, y, flags, rect, null, str, len, dx, shift);
	}

	/**
	 * Draws len characters, taken from str or from the code points in codes, with the top of the
	 * line at (x, iy). ldx gives a per-character advance; when ldx is null, a positive shift moves
	 * the whole run right. The font comes from gc, and colors come from e.CurForeColor and
	 * e.CurBackColor. The method always returns 1.
	 */
	int ExtTextOut(Graphics2D gc, int x, int iy, int flags, CTc.RECT rect, int[] codes, char[] str, int len, int[] ldx, int shift) {
		int ix = 0;
		AffineTransform rotTrans = gc.getTransform();
		// prect is null when rect is null, and every later use of prect below is guarded by a null
		// check, except for the 270-degree branch.
		CTc.RECT prect = (rect == null) ? null : rect.copy();
		String ss;
		if (str != null && str.length == 0)
			str = null;
		if (codes != null && codes.length == 0)
			codes = null;
		// The current format id selects an entry in e.TerFont, but only when it lies in
		// 0..e.TotalFonts-1 and that entry is InUse.
		int sfi = e.CurFmtId;
		AffineTransform saveTrans = null;
		boolean go = false;
		// Nothing to draw (len 0, or both sources null or empty) takes the early branch below,
		// which at most paints the background.
		if (len == 0 || (str == null && codes == null))
			go = true;
		// vertical text is drawn through a rotated transform
		if (go == false && (sfi >= 0 && sfi < e.TotalFonts && e.TerFont[sfi].InUse))
			if (False(e.TerFlags10 & 0x10000000))
				if (e.TerFont[sfi].TextAngle == 90 || e.TerFont[sfi].TextAngle == 270) {
					// A non-null saveTrans marks the rotated case for the rest of the method; the
					// original transform is restored after drawing.
					saveTrans = gc.getTransform();
					if (rotTrans == null)
						rotTrans = new AffineTransform();
					// Printing composes the rotation onto gc's existing transform. The screen path
					// instead replaces it with a pure rotation about (x, iy). The angle is
					// negated, so 90 becomes -pi/2 radians.
					if (e.InPrinting)
						rotTrans.rotate(-((float) e.TerFont[sfi].TextAngle * 3.1415926535) / 180.0, x, iy);
					else {
						rotTrans.setToRotation(-((float) e.TerFont[sfi].TextAngle * 3.1415926535) / 180.0, x, iy);
						// preConcatenate applies the translation after the rotation, so points are
						// rotated first and then shifted by the negative window origin.
						rotTrans.preConcatenate(AffineTransform.getTranslateInstance(-e.TerWinOrgX,
								-e.TerWinOrgY));
					}
					// At 270 degrees, an inverted rectangle, with right < left or bottom < top,
					// has its edges rearranged through SwapInts and e.CrInt before it is filled or
					// clipped.
					if (e.TerFont[sfi].TextAngle == 270) {

						if (prect.right < prect.left) {
							prect.left = SwapInts(prect.left, prect.right);
							prect.right = e.CrInt;
						}
						if (prect.bottom < prect.top) {
							prect.top = SwapInts(prect.top, prect.bottom);
							prect.bottom = e.CrInt;
						}
					}
				}
		// Even with no text, ETO_OPAQUE still fills prect with the background color and restores
		// the previous color.
		if (go) {
			if (True(flags & ETO_OPAQUE) && prect != null) {
				Color oldBrushColor = gc.getColor();
				gc.setPaint(e.CurBackColor);
				gc.fill(ToRectangle(prect));
				gc.setPaint(oldBrushColor);
			}
			if (saveTrans != null) {
				gc.setTransform(saveTrans);
			}
			return 1;
		}
		// len never exceeds the advance array. For example, len 10 with an ldx of length 8 draws 8
		// characters.
		if (ldx != null && len > Array.getLength(ldx))
			len = Array.getLength(ldx);
		Font oldFont = gc.getFont();
		// When only codes is given, each code is cast to char until one exceeds 65535. At that
		// point the whole run is rebuilt from code points instead.
		if (len > 0)
			if (str != null) {
				ix = len;
			} else {
				ix = len;
				str = new char[ix];
				int ix0;
				for (ix0 = 0; ix0 < len; ix0++) {
					if (codes[ix0] > 65535)
						break;
					str[ix0] = (char)codes[ix0];
				}
				// supplementary code points need surrogate pairs
				if (ix0 < len) {
					// String(int[], int, int) encodes supplementary code points as surrogate
					// pairs, so ix becomes the char count. For example, codes {0x41, 0x10000}
					// gives 3 chars, so ix is 3 while len stays 2.
					ss = new String(codes, 0, len);
					str = ss.toCharArray();
					ix = str.length;
				}
			}
		// When codes is given with no code point above 0xFFFF, str ends up as exactly len chars,
		// each code cast to char.
		if (codes != null && ix == len) {
			str = new char[len];
			for (int i = 0; i < len; i++)
				str[i] = (char)codes[i];
		}
		int glyphFlags = 0;
		int pos = 0;
		// The run is laid out right to left if any character passes IsRtlChar. A lone (, ), [ or ]
		// also switches it to right to left.
		if (True(flags & ETO_RTLREADING)) {
			int isize = 0;
			for (; isize < len; isize++)
				if (IsRtlChar(str[isize]))
					break;
			if (isize < len)
				pos = 1;
			if (pos == 0)
				switch (len) {
				case 1: {
					if (str[0] == '(')
						pos = 1;
					else if (str[0] == ')')
						pos = 1;
					else if (str[0] == '[')
						pos = 1;
					else if (str[0] == ']')
						pos = 1;
				}
				}
			// The NO_START and NO_LIMIT context flags stop layout from shaping against text
			// outside this run.
			if (pos == 1)
				glyphFlags = Font.LAYOUT_RIGHT_TO_LEFT | Font.LAYOUT_NO_START_CONTEXT | Font.LAYOUT_NO_LIMIT_CONTEXT;
		}
		// This clamp keeps layout inside the array.
		if (ix > str.length)
			ix = str.length;
		// With this bit of e.TerOpFlags2 set, the font used for layout and metrics is whatever
		// GetStringFont returns for the visible text, not gc's font.
		if (True(e.TerOpFlags2 & 0x10000000)) {
			String st = new String(str, 0, ix);
			oldFont = GetStringFont(oldFont, st);
		}
		// The glyph vector is built from oldFont, not from gc's current font setting at draw time,
		// and covers only the first ix chars.
		GlyphVector gv = oldFont.layoutGlyphVector(gc.getFontRenderContext(), str, 0, ix,
				glyphFlags);
		int glyphCount = gv.getNumGlyphs();
		// mapping[i] is the char index that glyph i came from. Left-to-right runs without
		// ligatures give 0, 1, 2, and so on.
		int[] mapping = gv.getGlyphCharIndices(0, glyphCount, null);
		// reordered glyphs can't take per-character widths; shift the whole run instead
		if (ldx != null && glyphFlags == 0) {
			boolean backward = false, forward = false;
			// A run is mixed if glyph char indices both rise and fall. For a mixed run, per-char
			// advances are replaced by one overall shift.
			for (int i = 1; i < glyphCount; i++) {
				if (mapping[i] >= mapping[i - 1])
					forward = true;
				else
					backward = true;
				if (forward && backward) {
					Rectangle2D rc = gv.getLogicalBounds();
					ix = 0;
					for (int ix0 = 0; ix0 < len; ix0++)
						ix += ldx[ix0];
					// The requested total width minus the rounded natural width becomes the shift.
					// For example, ldx {10,10,10} with a logical width of 27.4 gives 30 - 27 = 3.
					shift = ix - (int)(rc.getWidth() + 0.5);
					ldx = null;
					break;
				}
			}
		}
		// dxadjust has the same length as ldx. Only the left-to-right path fills it; the
		// right-to-left path reads ldx directly.
		if (ldx != null) {
			int gx = 0;
			int lastchar = 0;
			int[] dxadjust = new int[ldx.length];
			if (glyphFlags == 0) {
				for (int i = 0; i < ldx.length; i++)
					dxadjust[i] = ldx[i];
				// move a width onto the preceding zero-width slot unless that char is a combining diacritic
				for (int i = dxadjust.length - 1; i > 0; i--) {
					boolean diacritics = (str[i - 1] >= 0x300 && str[i - 1] <= 0x36f);
					if (dxadjust[i] > 0 && dxadjust[i - 1] == 0 && !diacritics) {
						dxadjust[i - 1] = dxadjust[i];
						dxadjust[i] = 0;
					}
				}
			}
			for (int i = 0; i < glyphCount; i++) {
				int id = mapping[i];
				// For right-to-left runs, glyphs are placed at increasing x in glyph order, each
				// advancing by the width of the char it came from. An exception from
				// setGlyphPosition is ignored, and that glyph keeps its layout position.
				if (glyphFlags != 0) {
					try {
						gv.setGlyphPosition(i, new java.awt.Point(gx, 0));
					} catch (Exception app) {
					}
					gx += ldx[id];
				} else {
					// The first glyph keeps its layout position; it only sets the starting char
					// index for the sums that follow.
					if (i == 0) {
						lastchar = id;
						continue;
					}
					// gx adds up the widths of every char from the previous glyph's char up to
					// this one. For example, mapping {0,1,2} with dxadjust {8,6,0} puts glyph 1 at
					// x 8 and glyph 2 at x 14.
					for (int k = lastchar; k < id; k++)
						gx += dxadjust[k];
					// Combining marks in U+0300..U+036F keep their layout offset, so they stay
					// attached to their base glyph instead of getting a slot of their own.
					boolean diacritics = (str[id] >= 0x300 && str[id] <= 0x36f);
					if (!diacritics) {
						try {
							gv.setGlyphPosition(i, new java.awt.Point(gx, 0));
						} catch (Exception app) {
						}
					}
					lastchar = id;
				}
			}
		} else if (shift > 0) {
			// Only a positive shift is applied; zero or negative values leave the layout positions
			// as they are.
			for (int i = 0; i < glyphCount; i++) {
				Point2D gx = gv.getGlyphPosition(i);
				gx.setLocation(gx.getX() + shift, gx.getY());
				try {
					gv.setGlyphPosition(i, gx);
				} catch (Exception app) {
				}
			}
		}
		Shape oldClip = null;
		boolean clipApplied = false;
		// The background is filled before the text, so the glyphs paint over it. Clipping happens
		// only when ETO_CLIPPED comes together with ETO_OPAQUE and a rectangle.
		if (True(flags & ETO_OPAQUE) && prect != null) {
			Color oldBrushColor = gc.getColor();
			gc.setPaint(e.CurBackColor);
			gc.fill(ToRectangle(prect));
			gc.setPaint(oldBrushColor);
			if (True(flags & ETO_CLIPPED)) {
				oldClip = gc.getClip();
				gc.clip(ToRectangle(prect));
				clipApplied = true;
			}
		}
		Color oldTextColor = gc.getColor();
		gc.setPaint(e.CurForeColor);
		FontMetrics fm = gc.getFontMetrics(oldFont);
		// iy arrives as the top of the line, but drawGlyphVector takes a baseline. For example, iy
		// 100 with ascent 12 draws at 112.
		iy += fm.getAscent();
		// The rotated transform is active only for this one draw call.
		if (saveTrans != null)
			gc.setTransform(rotTrans);
		gc.drawGlyphVector(gv, x, iy);
		if (saveTrans != null)
			gc.setTransform(saveTrans);
		gc.setPaint(oldTextColor);
		// A null previous clip is replaced with the fixed rectangle 0, 0, 9999, 9999 rather than
		// being set back to null.
		if (clipApplied) {
			if (oldClip == null)
				gc.setClip(0, 0, 9999, 9999);
			else
				gc.setClip(oldClip);
		}
		return 1;
	}

	/**
	 * Takes pos as the top-left of the text and adds the font's ascent to get the baseline; gc's
	 * font and color are restored afterwards.
	 */
	void DrawString(Graphics2D gc, String str, Font font, CTc.Brush brush, Point pos) {
		Font oldFont = gc.getFont();
		gc.setFont(font);
		Color oldBrushColor = gc.getColor();
		gc.setPaint(brush.color);
		FontMetrics fm = gc.getFontMetrics(font);
		gc.drawString(str, pos.x, pos.y + fm.getAscent());
		gc.setFont(oldFont);
		gc.setPaint(oldBrushColor);
	}

	/**
	 * The stroke comes from ToStroke(pen), so dash pattern, width and caps follow the pen; both
	 * stroke and color are restored.
	 */
	void DrawLine(Graphics2D gc, CTc.Pen pen, int x1, int y1, int x2, int y2) {
		Stroke oldPen = gc.getStroke();
		gc.setStroke(ToStroke(pen));
		Color oldBrushColor = gc.getColor();
		gc.setPaint(pen.color);
		gc.drawLine(x1, y1, x2, y2);
		gc.setStroke(oldPen);
		gc.setPaint(oldBrushColor);
	}

	void FillRectangle(Graphics2D gc, CTc.Brush brush, Rectangle rect) {
		Color oldBrushColor = gc.getColor();
		gc.setPaint(brush.color);
		gc.fill(rect);
		gc.setPaint(oldBrushColor);
	}

	void DrawRectangle(Graphics2D gc, CTc.Pen pen, Rectangle rect) {
		Stroke oldPen = gc.getStroke();
		gc.setStroke(ToStroke(pen));
		Color oldBrushColor = gc.getColor();
		gc.setPaint(pen.color);
		gc.drawRect(rect.x, rect.y, rect.width, rect.height);
		gc.setStroke(oldPen);
		gc.setPaint(oldBrushColor);
	}

	void FillEllipse(Graphics2D gc, CTc.Brush brush, int x, int y, int width, int height) {
		Color oldBrushColor = gc.getColor();
		gc.setPaint(brush.color);
		gc.fillOval(x, y, width, height);
		gc.setPaint(oldBrushColor);
	}

	void DrawEllipse(Graphics2D gc, CTc.Pen pen, int x, int y, int width, int height) {
		Stroke oldPen = gc.getStroke();
		gc.setStroke(ToStroke(pen));
		Color oldBrushColor = gc.getColor();
		gc.setPaint(pen.color);
		gc.drawOval(x, y, width, height);
		gc.setStroke(oldPen);
		gc.setPaint(oldBrushColor);
	}

	/**
	 * Copies the x and y values into separate arrays for fillPolygon, which draws pts.length
	 * vertices.
	 */
	void FillPolygon(Graphics2D gc, CTc.Brush brush, Point[] pts) {
		Color oldBrushColor = gc.getColor();
		gc.setPaint(brush.color);
		int len = Array.getLength(pts);
		int[] pats = new int[len], paty = new int[len];
		for (int i = 0; i < len; i++) {
			pats[i] = pts[i].x;
			paty[i] = pts[i].y;
		}
		gc.fillPolygon(pats, paty, len);
		gc.setPaint(oldBrushColor);
	}

	/**
	 * Only pen.color is applied; the outline uses whatever stroke gc already has. DrawShape below
	 * behaves the same way.
	 */
	void DrawPolygon(Graphics2D gc, CTc.Pen pen, Point[] pts) {
		Color oldBrushColor = gc.getColor();
		gc.setPaint(pen.color);
		int len = Array.getLength(pts);
		int[] pats = new int[len], paty = new int[len];
		for (int i = 0; i < len; i++) {
			pats[i] = pts[i].x;
			paty[i] = pts[i].y;
		}
		gc.drawPolygon(pats, paty, len);
		gc.setPaint(oldBrushColor);
	}

	void FillShape(Graphics2D gc, Color color, Shape shape) {
		Color oldBrushColor = gc.getColor();
		gc.setPaint(color);
		gc.fill(shape);
		gc.setPaint(oldBrushColor);
	}

	void DrawShape(Graphics2D gc, CTc.Pen pen, Shape shape) {
		Color oldBrushColor = gc.getColor();
		gc.setPaint(pen.color);
		gc.draw(shape);
		gc.setPaint(oldBrushColor);
	}

	/**
	 * Dash selection, first match wins: LinePix and SpacePix both positive use {LinePix,
	 * SpacePix}; DottedLine uses {1,3}; LightDottedLine uses {1,4}; any other case, including
	 * DarkDottedLine or LinePix without SpacePix, uses {1,2}. A null dp gives a solid line.
	 */
	BasicStroke ToStroke(CTc.Pen pen) {
		float[] dp = null;
		if (pen.DottedLine || pen.LightDottedLine || pen.DarkDottedLine || pen.LinePix > 0) {
			dp = new float[2];
			if (pen.LinePix > 0 && pen.SpacePix > 0) {
				dp[0] = pen.LinePix;
				dp[1] = pen.SpacePix;
			} else if (pen.DottedLine) {
				dp[0] = 1;
				dp[1] = 3;
			} else {
				if (pen.LightDottedLine) {
					dp[0] = 1;
					dp[1] = 4;
				} else {
					dp[0] = 1;
					dp[1] = 2;
				}
			}
			// Dash lengths scale by the current resolution over e.OrigScrResX. For example, {1,3}
			// with ScrResX 144 and OrigScrResX 96 becomes {1.5, 4.5}. The arithmetic is done in
			// float.
			if (e.InPrinting) {
				dp[0] = dp[0] * e.UnitResX / e.OrigScrResX;
				dp[1] = dp[1] * e.UnitResX / e.OrigScrResX;
			} else {
				dp[0] = dp[0] * e.ScrResX / e.OrigScrResX;
				dp[1] = dp[1] * e.ScrResX / e.OrigScrResX;
			}
		}
		// Caps are square unless either end is marked round. Joins are mitered with limit 10, and
		// the dash phase starts at 0.
		return new java.awt.BasicStroke(pen.thick, (!pen.StartCapRound && !pen.EndCapRound)?BasicStroke.CAP_SQUARE: BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.f,
				dp, 0);
	}

	/**
	 * Returns the font that was active before, so the caller can restore it with a second call.
	 */
	Font OurSetFont(Graphics2D gc, Font font) {
		Font oldFont = gc.getFont();
		gc.setFont(font);
		return oldFont;
	}


	int GetTextExtentWidth(Graphics2D gc, Font font, String str) {
		FontMetrics fm = gc.getFontMetrics(font);
		return fm.stringWidth(str);
	}

	/**
	 * str does not affect the result: the height is the font's line height, which is ascent plus
	 * descent plus leading.
	 */
	int GetTextExtentHeight(Graphics2D gc, Font font, String str) {
		FontMetrics fm = gc.getFontMetrics(font);
		return fm.getHeight();
	}

	CTc.SIZE GetTextExtent(Graphics2D gc, Font font, String str) {
		CTc.SIZE size = new CTc.SIZE();
		FontMetrics fm = gc.getFontMetrics(font);
		size.cx = fm.stringWidth(str);
		size.cy = fm.getHeight();
		return size;
	}

	void LPtoDP(Graphics2D gc, Point[] pts) {
	}

	void DPtoLP(Graphics2D gc, Point[] pts) {
	}

	/**
	 * The argument is ignored; every call plays the same default toolkit beep.
	 */
	void MessageBeep(int i) {
		java.awt.Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * Packs red into bits 0-7, green into 8-15 and blue into 16-23, and drops alpha. For example,
	 * RGB (0x12, 0x34, 0x56) gives 0x563412.
	 */
	int ToColorRef(Color color) {
		int a = color.getRed();
		return ((( (int)(color.getBlue()) << 16)) + (((int)(color.getGreen()) << 8) + (a)));
	}

	/**
	 * Reverses ToColorRef: 0x563412 yields red 0x12, green 0x34, blue 0x56. Bits 24-31 are
	 * ignored.
	 */
	Color ToColor(int color) {
		return ToColor(color & 0xff, (color & 0xff00) >> 8, (color & 0xff0000) >> 16);
	}

	/**
	 * Pure white and pure black return the shared Color constants; other values go to new Color,
	 * which throws IllegalArgumentException for channels outside 0..255.
	 */
	Color ToColor(int gr, int gg, int gb) {
		if (gr == 255 && gg == 255 && gb == 255)
			return Color.white;
		if (gr == 0 && gg == 0 && gb == 0)
			return Color.black;
		return new Color(gr, gg, gb);
	}

	Color NewColor(Color color) {
		return color;
	}

	/**
	 * Complements each channel and drops alpha. For example, (10, 200, 255) becomes (245, 55, 0).
	 */
	Color ReverseColor(Color color) {
		int gb = color.getRed();
		int ga = color.getBlue();
		int gg = color.getGreen();
		gb = 255 - gb;
		gg = 255 - gg;
		ga = 255 - ga;
		return new Color(gb, gg, ga);
	}

	/**
	 * Compares RGB only, so colors that differ just in alpha count as equal. Two nulls are equal;
	 * a single null is not.
	 */
	boolean IsSameColor(Color color1, Color color2) {
		if (color1 == null && color2 == null)
			return true;
		if (color1 == null || color2 == null)
			return false;
		return (color1.getRed() == color2.getRed()) && (color1.getBlue() == color2.getBlue())
				&& (color1.getGreen() == color2.getGreen());
	}

	boolean IsSameColor(Color color1, int color2) {
		return IsSameColor(color1, ToColor(color2));
	}

	/**
	 * A color equal to CLR_AUTO is compared as CLR_BLACK. Each channel must differ by less than
	 * 16, so 100 vs 115 matches and 100 vs 116 does not.
	 */
	boolean SameColorApprox(Color color1, Color color2) {
		int diff = 16;
		if (color1 == null && color2 == null)
			return true;
		if (color1 != null && color2 == null)
			return false;
		if (color1 == null && color2 != null)
			return false;
		if (IsSameColor(color1, CLR_AUTO))
			color1 = CLR_BLACK;
		if (IsSameColor(color2, CLR_AUTO))
			color2 = CLR_BLACK;
		int gr1 = color1.getRed(), gg1 = color1.getGreen(), gb1 = color1.getBlue();
		int gr2 = color2.getRed(), gg2 = color2.getGreen(), gb2 = color2.getBlue();
		return (Math.abs(gr1 - gr2) < diff) && (Math.abs(gg1 - gg2)) < diff && (Math.abs(gb1 - gb2) < diff);
	}

	/**
	 * XORs each channel; the result is opaque whatever the inputs' alpha.
	 */
	Color XOrColor(Color color1, Color color2) {
		int r = color1.getRed() ^ color2.getRed();
		int b = color1.getBlue() ^ color2.getBlue();
		int g = color1.getGreen() ^ color2.getGreen();
		return new Color(r, g, b);
	}

	/**
	 * Both halves come back as signed shorts. 0x0001FFFF gives LOWORD -1 and HIWORD 1. Because >>
	 * is arithmetic, a negative value such as 0xFFFF0000 gives HIWORD -1.
	 */
	static short LOWORD(int value) {
		return (short)(value & 0xffff);
	}

	static short HIWORD(int value) {
		return (short)(value >> 16);
	}

	/**
	 * Lowercase hex with a 0x prefix. Negative values print in two's complement, so -1 becomes
	 * 0xffffffff.
	 */
	String hex(int v) {
		return "0x" + String.format("%x", v);
	}

	/**
	 * Resets the hidden offsets to 0 and fills them only for a printer device with e.CurPrt set.
	 * The return value is true in every case.
	 */
	boolean GetPrinterHiddenArea(Graphics2D gc) {
		e.HiddenY = e.HiddenX = 0;
		if (gc.getDeviceConfiguration().getDevice().getType() == java.awt.GraphicsDevice.TYPE_PRINTER &&
				e.CurPrt != null) {
			java.lang.Class[] catList = e.CurPrt.getSupportedAttributeCategories();
			for (int i = 0; i < catList.length; i++) {
				// This instance is built only to obtain the MediaPrintableArea category for
				// comparison; its bounds are not used.
				MediaPrintableArea mpa = new MediaPrintableArea(0, 0, 100, 100, MediaPrintableArea.MM);
				if (catList[i] == mpa.getCategory()) {
					mpa = (MediaPrintableArea)e.CurPrt.getDefaultAttributeValue(catList[i]);
					// inches to twips
					e.HiddenX = (int)(mpa.getX(MediaPrintableArea.INCH) * 1440 + 0.5);
					e.HiddenY = (int)(mpa.getY(MediaPrintableArea.INCH) * 1440 + 0.5);
					return true;
				}
			}
		}
		return true;
	}

	/**
	 * Formats 2, 3, 8 and e.CfEnhMetafile map to the image flavor, and 13 maps to Unicode plain
	 * text. Format 1 first tries a serialized String flavor and then Unicode plain text.
	 * e.RtfClipFormat tries RTF as a ByteBuffer and then as a ByteArrayInputStream. Any other
	 * value returns false.
	 */
	boolean IsClipboardFormatAvailable(int format) {
		DataFlavor df = null;
		if (format == 1) {
			if (IsClipboardFormatAvailable(new DataFlavor(
					"application/x-java-serialized-object; class=java.lang.String",
					"Oracle Form Plain Text Format")))
				return true;
			df = DataFlavor.getTextPlainUnicodeFlavor();
		} else if (format == 2)
			df = DataFlavor.imageFlavor;
		else if (format == 3)
			df = DataFlavor.imageFlavor;
		else if (format == 8)
			df = DataFlavor.imageFlavor;
		else if (format == 13)
			df = DataFlavor.getTextPlainUnicodeFlavor();
		else if (format == e.SSClipInfo)
			df = new DataFlavor("Tej/SSClipInfo", "Tej Clipboard info");
		else if (format == e.CfEnhMetafile)
			df = DataFlavor.imageFlavor;
		else if (format == e.RtfClipFormat) {
			if (IsClipboardFormatAvailable(new DataFlavor("text/rtf; class=java.nio.ByteBuffer",
					"Rich Text Format")))
				return true;
			if (IsClipboardFormatAvailable(new DataFlavor("text/rtf; class=java.io.ByteArrayInputStream",
					"Rich Text Format")))
				return true;
			return false;
		}
		if (df == null)
			return false;
		return IsClipboardFormatAvailable(df);
	}

	boolean IsClipboardFormatAvailable(final DataFlavor df) {
		// The clipboard query runs inside AccessController.doPrivileged. A null clipboard or any
		// exception yields "no", and the exception's stack trace is printed.
		String test = (String)AccessController.doPrivileged(
				new PrivilegedAction() {
					public Object run() {
						try {
							Clipboard clipBoard = null;
							clipBoard = Toolkit.getDefaultToolkit().getSystemClipboard();
							if (clipBoard == null)
								return "no";
							return clipBoard.isDataFlavorAvailable(df) ? "yes" : "no";
						} catch (Exception e) {
							e.printStackTrace();
						}
						return "no";
					}
				}
		);
		return test == "yes";
	}

}
