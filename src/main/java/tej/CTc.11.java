package tej;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.print.PrintService;

class CTc
{
	Tej e = null;
	CInit init = null;
	CMisc misc = null;

    class ClsLineSeg implements Cloneable // segment in a line
    {
		 boolean InUse;
		 int col;
		 int count;
		 int x;
		 int width;
		 boolean rtl;
		 boolean ForceRtl; // base dir is rtl
		 boolean ForceLtr; // base dir is ltr
		 boolean ForceDrawLtr; // force draw ltr
		 boolean RtlFont;  // using a rtl font
		 boolean rtlch;   // seg is rtl char
		 int flow;
		 boolean IsNumeric;
		 boolean IsPunct;
		 boolean IsTab;
		 boolean IsParen;
		 boolean IsObj;
		 boolean AllSpaces;
		 int lang;
		 ClsLineSeg[] pFirstSeg = null;
		 int idx; // location of seg w/i para
		 boolean ParaRtl;
		 int TotalLineSeg;
		 char MirrorChar;
		 int LineNo;
		 boolean NoMerge;
		 boolean IsDate;
		 /**
		  * Shallow copy: pFirstSeg stays shared with the original. If cloning fails, a default
		  * segment comes back.
		  */
		 public ClsLineSeg copy()
	 		{
	 			ClsLineSeg mySegm = new ClsLineSeg();
	 			try {
	 				mySegm = (ClsLineSeg)this.clone();
	 			}catch(Exception e) {
	 				
	 			}
	 			return mySegm;
	 		}
    }; // segment in a line

	class ClsListnum
	{
		String text;
		int ListNbr;
		int ls;
		int lvl;
		int RestartAt;
		boolean IsHPARA;
		boolean HasLevelSpec;

		ClsListnum init()
		{
			return this;
		}
	};

	
	class ClsBlt implements Cloneable
	{
		 boolean IsBullet;
		 int flags;
		 int start;
		 int level;
		 int NumberType;
		 int font;
		 char BulletChar;
		 char BefChar;
		 char AftChar;
		 String BefText;

		 int ls; // RTF list style
		 int lvl; // level within the list style

		 
		 ClsBlt init()
		 {
			 BefText = "";
			 return this;
		 }
		 
		 
		 
	 	@Override
		public ClsBlt clone() throws CloneNotSupportedException {
			return (ClsBlt)super.clone();
		}



		/**
		 * Shallow copy. If cloning fails, the result is a fresh ClsBlt whose BefText is null,
		 * since init is not called on it.
		 */
		public ClsBlt copy()
	 		{
	 			ClsBlt myBlt = new ClsBlt();
	 			try {
	 				myBlt = this.clone();
	 			}catch(Exception e) {
	 				
	 			}
	 			return myBlt;
	 		}
	}; // blt struct

		

	class ClsList implements Cloneable
	{
		boolean InUse;
		int id;
		int TmplId;
		int FontId;
		int LevelCount;
		int flags;
		String name;
		ClsListLevel[] level;
		int RtfId; // RTF list style id (ls value).
		String ListStyleName; // RTF list style name
		String StyleName;


		ClsList init()
		{
			return this;
		}


		@Override
		public ClsList clone() throws CloneNotSupportedException {
			return (ClsList)super.clone();
		}

		/**
		 * The clone shares fields, but the level array is rebuilt from a copy of each level, so
		 * edits to the copy leave the original's levels alone. Every entry in level must be
		 * non-null.
		 */
		public ClsList copy()
	 		{
	 			ClsList myList = new ClsList();
	 			try {
	 				myList = this.clone();
	 			}catch(Exception e) {
	 				
	 			}
	 			if(level != null) {
	 				int nLvl = level.length;
	 				myList.level = new ClsListLevel[nLvl];
	 				for(int i =0; i < nLvl; i++) {
	 					myList.level[i] = level[i].copy();
	 				}
	 				
	 			}
	 			
	 			return myList;
	 		}
	}; 
	
	class ClsListOr implements Cloneable
	{
		 boolean InUse;
		 int ListIdx; 
		 int LevelCount; 
		 ClsListLevel[] level;
		 int RtfLs; 
		 int flags;
		 
		 ClsListOr init()
		 {
			 return this;
		 }

		 @Override
			public ClsListOr clone() throws CloneNotSupportedException {
				return (ClsListOr)super.clone();
			}

			/**
			 * Same deep copy of levels as in ClsList.
			 */
			public ClsListOr copy()
		 		{
		 			ClsListOr myList = new ClsListOr();
		 			try {
		 				myList = this.clone();
		 			}catch(Exception e) {
		 				
		 			}
		 			if(level != null) {
		 				int nLvl = level.length;
		 				myList.level = new ClsListLevel[nLvl];
		 				for(int i =0; i < nLvl; i++) {
		 					myList.level[i] = level[i].copy();
		 				}
		 				
		 			}
		 			
		 			return myList;
		 		}

		 
	}; 
	
	 class ClsUndo
	{
	    char[] txt = null;
	    short[] fmt = null;
	    int[] pfmt = null;
	    int beg;
	    int end;
	    int curs;
	    int flags;
	    char type;
	    int id;
	    int TblLevel;
	    boolean EmbTable;
	    int ObjId;
	    int width;
	    int height;
	    ClsParaFrame pFrame;
	    ClsLinePtr[] LinePtrU = null;
	    int TotalLinesU;
	    int MaxLinesU;
	    int CursPos;
	    int RowCount;
	    int CellCount;
	    int[] RowId = null;
	    int[] CellId = null;
	    ClsTableRow[] pRow = null;
	    ClsCell[] pCell = null;
	    int TagType;
	    String TagName;
	    int TagInt;
	    String TagText;
	    ClsListLevel ListLevel; // list level spec for undo

	    ClsUndo init()
	    {
	    	return this;
	    }
	}; // undo


	class ClsDragObj
	{
	    boolean InUse;
	    boolean drawn;
	    int type;
	    int id1;
	    int id2;
	    int id3;
	    Point[] ObjPoint;
	    int ObjPointCount;
	    RECT ObjRect;
	    RECT[] HotRect;
	    int HotRectCount;
	    boolean IsHotPolygon;
	    boolean TextHilighted;
	    double AspectRatio;
	    
	    ClsDragObj init()
	    {
	    	return this;
	    }
	};



	class ClsGlbPrtDC
	{
		int UseCount;
		int hDC;
		String name;
		String drv;
		String port;
}

	class ClsGlbFont
	{
	 	int UseCount;
	 	Font font;
	 	int hFont;
	 	int hDC;
	 	boolean IsScrDC;
	}

	class ClsWinPtr // list of pointers to windows
	{
		 boolean InUse; // pointer associated with this window handle?
		 int hWnd; // tebox cntl handle
		 Tej e; // pointer to tej record associated with tbox cntl handle
	}
	
	public class RECT implements Cloneable
	{
		public int left;
		public int top;
		public int right;
		public int bottom;
		
		RECT init()
		{
			return this;
		}
		
		public  RECT()
		{
			this.bottom = this.right = this.top = this.left = 0;
		}
		
		/**
		 * Takes a width and height and stores the far edges: RECT(10, 20, 30, 40) has right 40 and
		 * bottom 60.
		 */
		public RECT(int x, int y, int width, int height)
		{
			left = x;
			top = y;
			right = x+width;
			bottom = y+height;
		}

		/**
		 * Rectangle anchored at the origin.
		 */
		public  RECT(int right, int bottom)
		{
			this.left = 0;
			this.top = 0;
			this.right =  right;
			this.bottom = bottom;
		}

		/**
		 * On a failed clone an all-zero RECT comes back.
		 */
		public RECT copy()
 		{
 			RECT myRect = new RECT();
 			try {
 				myRect = this.clone();
 			}catch(Exception e) {
 				
 			}
 			return myRect;
 		}

		@Override
		public RECT clone() throws CloneNotSupportedException {
			return (RECT)super.clone();
		}
		
		@Override
		public String toString()
		{
			return String.format("l/r:%d %d, t/b: %d %d", this.left, this.right, this.top, this.bottom);
		}
	}
	
	
	
	public class SIZE 
	{
		int cx;
		int cy;
	}
	
	
	
	/**
	 * Static state is shared by every document in the process.
	 */
	static boolean InIE = false;
	static boolean InServer = false;
	static boolean DoClassCleanup = false;
	
	
	// printing
	static ClsGlbPrtDC[]  GlbPrtDC; // global array of printer device contexts
	static ClsGlbFont[] GlbFont; // global array of fonts
	static int TotalGlbFonts = 0;
	static int 	GlbPrtDCCount = 0; // number of used printer device contexts
	static char 	MergeDelim = '|'; // field delimiter for merging; setting this value allows application to override default '|';

	static PrinterJob SpoolJob;
	static boolean SpoolJobStarted, SpoolJobEnded;
	
	static int TerOpenCount = 0; // number of times library has been opened
	
	
	static int TotalWinPtrs;
	
	static PrintService DefPrt = null;
	static PageFormat DefPrtPage = null;
	
	
	// toolbar
	static Image ToolbarBM;
	
	/**
	 * Fixed size of 200 entries.
	 */
	static ClsWinPtr[] WinPtr = new ClsWinPtr[200]; // list of pointers to windows
	
	static ArrayList PaperList = null;
	static ArrayList TrayList = null;
	
	static boolean StSearched = false;
	static Class stj_2;
	static int  ST_MAX_WORD_LEN, ST_MAX_SUG_WORDS;
	static int ST_ERROR;
	static int ST_INTERACTIVE;
	static int ST_IGNORE;
	static int ST_REPLACE;
	static int ST_ADD;
	
	static int ST_INPUT;
	static int ST_EXIT;
	
    static boolean HtnSearched = false;
    static String HtnLicenseKey = "";
    
    static int hHts;

    
    static boolean SspSearched = false;
    
    static boolean WininetSearched, WrsFound;
    
    
	static int TerInitFlags = 0x48000000;
	static int TerInitFlags2 = 0x00000020;
	static int TerInitFlags3 = 0x10102000; // flags shared by all documents
	static int TerInitFlags4 = 0x00000040;
	static int TerInitFlags5 = 0x01000000;
	static int TerInitFlags6 = 0x20280000;
	static int TerInitFlags7 = 0x00050010;
	static int TerInitFlags8 = 0x00004000;
	static int TerInitFlags9 = 0x00000000;
	static int TerInitFlags10 = 0x00000000;

	
	static int TerInitFlags11 = 0x00000000;
	

	 
	static Color[] PalColor = new Color[100]; // palette data
	static int TotalBaseColors = 0;
	static int TotalPalColors = 0;
	

	/**
	 * 361 entries, so both 0 and 360 degrees have a slot.
	 */
	static int[] CosVal = new int[361]; // cos values (0-360 degrees)
	static int[][] JpgFactor;
	static int[]   ZRow = new int[64];
	static int[]  ZCol = new int[64];

	
    static int TerStyles = 0; // # styles available

	static boolean InitMbcs = false;

	
	static int InitPageWidth = 0;
	static int InitPageHeight = 0;
	static String InitFontFace = "";

    static boolean eval = true;
    

    static boolean expired = false; // set to true when eval flag true and time expired

	static int EvalDaysRemaining = 15;
	static int EvalDaysUsed = 0;
	static int LicenseYYMM = 0; // year / month of the license

	static boolean disable = false;

	
	static boolean HomeKey = false;
	
	static String ky1 = "KEY1_PLACEHOLDER", ky2 = "KEY2_PLACEHOLDER", ky3 = "KEY3_PLACEHOLDER";
	
	
	static boolean ServerLicense = true;
	static boolean extended = false;
	
	static String UserKey = "";
	static String StnKey = "";
	static String[] DateFieldText = new String[30];
	static int TotalDateFmts = 0; // number in above array

	static String[] WeekDays = new String[7];
	static String[] MonthNames = new String[12];

	public static boolean DebugMode = false;

	
	static String TlbClass = "";
	static boolean  IsWinNT2000 = false;
	static boolean OSCanRotate = false;
	static  boolean IsWindows = true;
	
	
	/**
	 * Parallel arrays of 11 entries, indexed alike.
	 */
	static String DefPaperName[] = new String[11];
	static int DefPaperSize[] = new int[11]; 
	static Paper[] DefPaperKind = new Paper[11];
	static double DefPaperWidth[] = new double[11];
	static double DefPaperHeight[] = new double[11];
	static int DefPaperCount = 0;

	
	
	/**
	 * Sets or clears the Flag bits, which may be several at once, in the shared flag word and
	 * returns the new value.
	 */
	public static int TerSetInitFlags(boolean onOff, int Flag)
	{
		if(onOff)
			TerInitFlags |= Flag;
		else
			TerInitFlags = CTc.ResetUintFlag(TerInitFlags, Flag);

		return(TerInitFlags);
	}

	public static int TerSetInitFlags2(boolean onOff, int Flag)
	{
		if(onOff)
			TerInitFlags2 |= Flag;
		else
			TerInitFlags2 = CTc.ResetUintFlag(TerInitFlags2, Flag);

		return(TerInitFlags2);
	}

	public static int TerSetInitFlags3(boolean onOff, int Flag)
	{
		if(onOff)
			TerInitFlags3 |= Flag;
		else
			TerInitFlags3 = CTc.ResetUintFlag(TerInitFlags3, Flag);

		return(TerInitFlags3);
	}

	public static int TerSetInitFlags4(boolean onOff, int Flag)
	{
		if(onOff)
			TerInitFlags4 |= Flag;
		else
			TerInitFlags4 = CTc.ResetUintFlag(TerInitFlags4, Flag);

		return(TerInitFlags4);
	}
	boolean CheckLineLimit(int LineNo)
	{
		int TotalLinesU;
		ClsLinePtr[]  pLine = null;

		// Past a set LineLimit the line is refused unless bit 0x100 of TerOpFlags lifts the limit;
		// below MaxLines nothing needs to grow.
		if( ((e.TerArg.LineLimit > 0) && (LineNo > e.TerArg.LineLimit)) && (False(e.TerOpFlags & 0x100)))
			return false;
		else if(LineNo < e.MaxLines)
			return true;

		// Grow by a quarter, but at least far enough to hold LineNo; e.g. MaxLines 100 gives 125,
		// while LineNo 300 gives 301.
		TotalLinesU = e.MaxLines + (e.MaxLines/ 4); // add 25% more
		if(TotalLinesU <= LineNo)
			TotalLinesU = LineNo+1;

		// The cap uses the same 0x100 override, so while that bit is clear the new size never
		// exceeds LineLimit.
		if(e.TerArg.LineLimit> 0)  // check limit if set
		{
			if( (TotalLinesU > e.TerArg.LineLimit) && (False(e.TerOpFlags & 0x100 ) ) )
				TotalLinesU = e.TerArg.LineLimit;
		}

		// One spare slot beyond TotalLinesU; existing line pointers move over unchanged and the
		// new slots start as null.
		pLine = new ClsLinePtr[TotalLinesU+1];
		{
			for(int i = 0; i < e.MaxLines; i++)
			pLine[i] = e.text[i];

			for(int i =  e.MaxLines; i < TotalLinesU; i++)
				pLine[i] = null;

			e.text = pLine;

			
			e.MaxLines = TotalLinesU;
			return true;
		}
		
	}
	
	/**
	 * True only for an existing line whose tabw is present and whose type shares a bit with fSet.
	 */
	boolean LineInfo(int LineNo, int fSet)
	{
		if( (LineNo >= 0) &&
  		    (LineNo < e.TotalLines) &&
  			(True(e.text[LineNo].tabw)) &&
  			(True (e.text[LineNo].tabw.type  & fSet)) )
			return true;
		else
			return false;

	} 
	
	
	boolean IsBreakChar(char ch)
	{
		
		
		// ParaChar and CellChar always break; BreakChars is scanned up to its '\0'.
		if( (ch == e.ParaChar) ||
	 	    (ch == e.CellChar) ||
	   	    (lstrchr(e.BreakChars, ch))
	 	)
	      	return true;
	    else
	      	return false;
	} // IsBreakChar
	
	
	
	/**
	 * Rounds a to the nearest multiple of b, with halves going away from zero. It works on the
	 * magnitude, so negatives mirror positives: RoundInt(17, 5) is 15, RoundInt(18, 5) is 20,
	 * RoundInt(-18, 5) is -20. b must not be zero.
	 */
	int  RoundInt(int a, int b)
	{
		boolean negative = false;
		if(a < 0)
		{
			a = -a;
			negative = true;
		}
		int c = (a + (b / 2)) / b;
		c *= b;
		if(negative)
			return -c;
		return c;

	} // RoundInt


	String IntToStr(int val)
	{
		return Integer.toString(val);
	}
	
	String CharToStr(char val)
	{
		return Character.toString(val);
	}
	
	/**
	 * Target must hold a '\0' terminator; the scan stops there and does not check the array
	 * length.
	 */
	boolean lstrchr(char[] Target, char c)
	{
		for(int i =0; Target[i] != '\0'; i++)
		{
			if(Target[i] == c)
				return true;
		}
		
		return false;
	}
	
	
	

	/**
	 * Pads with spaces on the left. Longer strings come back whole and are never cut:
	 * PadLeft("42", 5) gives "   42".
	 */
	String PadLeft(String str, int padLen)
	{
		int needPad = padLen - str.length();
		if(needPad <= 0)
			return str;
		
		char[] pad = new char[needPad];
		for(int i =0; i < needPad; i++)
		{
			pad[i] = ' ';
		}
		
		return new String(pad) + str;
	}
	
	/**
	 * Stores the first argument in e.CrInt and hands back the second unchanged.
	 */
	int SwapInts(int CrInt, int oldInt)
	{
		e.CrInt = CrInt;
		return oldInt;
	}
	
	/**
	 * Same pattern for e.CrBool.
	 */
	boolean SwapBools(boolean CrBool, boolean oldBool)
	{
		e.CrBool  = CrBool;
		return oldBool;
	}
	
	double SwapDbls(double CrDouble, double oldDouble)
	{
		e.CrDouble  = CrDouble;
		return oldDouble;
	}
	
	
	/**
	 * right and bottom are x + width and y + height, so FromRect gives back the same Rectangle.
	 */
	RECT ToRect(Rectangle r)
	{
		RECT x = new RECT();
		x.left = r.x;
		x.top = r.y;
		x.right = r.x + r.width;
		x.bottom = r.y + r.height;		
		return x;
	}
	
	Rectangle FromRect(RECT r)
	{
		return new Rectangle(r.left, r.top, r.right-r.left, r.bottom-r.top);
	}

	Rectangle ToRectangle(RECT r)
	{
		return new Rectangle(r.left, r.top, r.right-r.left, r.bottom-r.top);
	}
	
	
	/**
	 * Takes edges, not width and height, unlike the four-int constructor.
	 */
	RECT SetRect(int left, int top, int right, int bottom)
	{
		RECT r = new RECT();
		r.left = left;
		r.top = top;
		r.bottom = bottom;
		r.right = right;
		return r;

	}


	/**
	 * Length up to the first '\0', or the whole array when it has none.
	 */
	int lstrlen(char[] txt)
	{
		int k = 0;
		if(False(txt)) return 0;
		int len = txt.length;
		for(k = 0; k < len; k++)
		{
			if(txt[k] == 0)
				break;
		}
		return k;
	}
	
	/**
	 * TO needs room for the text plus the terminator; an empty source leaves TO as an empty
	 * string.
	 */
	void lstrcpy(char[] TO, char[] FROM)
	{
		int nch = lstrlen(FROM);
		if(nch > 0)
		{
			int i = 0;
			for(i = 0; i < nch; i++)
				TO[i] = FROM[i];
			TO[i] = '\0';
		}
		else
			TO[0]=0;
	}

	/**
	 * Appends at TO's current terminator; an empty FROM leaves TO untouched.
	 */
	void lstrcat(char[] TO, char[] FROM)
	{
		int nch = lstrlen(FROM);
		if(nch > 0)
		{
			int len = lstrlen(TO);
			int i = 0;
			for(i = 0; i < nch; i++)
				TO[len+i] = FROM[i];
			TO[len+i] = '\0';
		}
		
	}


	
	/**
	 * The int is cut to a 16-bit char before conversion.
	 */
	String ToStr(int c)
	{
		char[] buf = new char[1];
		buf[0] = (char) c;
		return new String(buf, 0, 1);
	}




	
	

	/**
	 * Always returns false so callers can return its result directly. With TerFlags bit 4 or in
	 * server mode the message is kept in TerLastDebugMsg instead of shown. ErrorNbr indexes
	 * MsgString.
	 */
	boolean PrintError(int ErrorNbr, String DebugStr)
	{
		boolean DebugInfo = false;

		if(True(e.TerFlags & 4) || CTc.InServer)
			DebugInfo = true;

		e.TerLastMsg = ErrorNbr;

		if(DebugInfo)
			e.TerLastDebugMsg = DebugStr;
		else
			misc.ShowMessage(e.MsgString[ErrorNbr], DebugStr);

		return false;

	}

	/**
	 * numBytes counts elements, not bytes. Copies forward from index 0 with no overlap handling.
	 */
	void FarMove(int[] SRC, int[] TO, int numBytes)
	{
		for(int i =0; i < numBytes;i++)
			TO[i] = SRC[i];
	}

	void FarMove(char[] SRC, char[] TO, int numBytes)
	{
		for(int i =0; i < numBytes;i++)
			TO[i] = SRC[i];
	}

	void FarMove(char[] SRC, int offSet1, char[] TO, int offset2, int numBytes)
	{
		for(int i =0; i < numBytes; i++)
			TO[offset2+i] = SRC[offSet1 + i];
	}

	void FarMove(short[] SRC, int offSet1, short[] TO, int offset2, int numBytes)
	{
		for(int i =0; i < numBytes; i++)
			TO[offset2+i] = SRC[offSet1 + i];
	}



	/**
	 * Overlap-safe move within one array. When dest is past start it copies from the end
	 * backwards, so source elements are read before they are overwritten. E.g. start 2, dest 4,
	 * num 3 copies index 4 to 6, then 3 to 5, then 2 to 4.
	 */
	void FarMoveOl(char[] data, int start, int dest, int num)
	{
		if(dest > start)
		{
			for(int i = num-1; i >= 0; i--)
				data[dest+i] = data[start+i];
		}
		else
		{
			for(int i = 0; i < num; i++)
				data[dest+i] = data[start+i];
		}
	}

	void FarMoveOl(short[] data, int start, int dest, int num)
	{
		if(dest > start)
		{
			for(int i = num-1; i >= 0; i--)
				data[dest+i] = data[start+i];
		}
		else
		{
			for(int i = 0; i < num; i++)
				data[dest+i] = data[start+i];
		}
	}

	void FarMoveOl(ClsLinePtr[] data, int start, int dest, int num)
	{
		if(dest > start)
		{
			for(int i = num-1; i >= 0; i--)
				data[dest+i] = data[start+i];
		}
		else
		{
			for(int i = 0; i < num; i++)
				data[dest+i] = data[start+i];
		}
	}

	/**
	 * Copies through a temporary buffer, so the result is correct even when dest is the same array
	 * as data and the ranges overlap.
	 */
	void FarMoveOl(char[] data, int start, char[] dest, int dest_start, int num)
	{
		char[] buf = new char[num];
		for(int i = 0; i < num; i++)
			buf[i] = (char)data[start+i];

		for(int i = 0; i < num; i++)
			dest[dest_start+i] = (char)buf[i];
	}

	void FarMoveOl(short[] data, int start, short[] dest, int dest_start, int num)
	{
		short[] buf = new short[num];
		for(int i = 0; i < num; i++)
			buf[i] = (short)data[start+i];

		for(int i = 0; i < num; i++)
			dest[dest_start+i] = (short)buf[i];
	}

	void FarMemSet(short[] buf, short val, int start, int num)
	{
		for(int i = start; i < start + num; i++)
			buf[i] = val;
		
	}


	/**
	 * Copies the first min(old, new) elements. Shrinking drops the tail and growing leaves zeros.
	 * pData must not be null.
	 */
	byte[] ReAlloc(byte[] pData, int NewSize)
	{
		byte[] newData = new byte[NewSize];
		int OldSize = pData.length;
		
		for(int i  =0;  i < NewSize; i++)
		{
			if(i < OldSize)
				newData[i] = pData[i];
		}
		return newData;
	}

	short[] ReAlloc(short[] pData, int NewSize)
	{
		short[] newData = new short[NewSize];
		int OldSize = pData.length;
		
		for(int i  =0;  i < NewSize; i++)
		{
			if(i < OldSize)
				newData[i] = pData[i];
		}
		return newData;
	}

	int[] ReAlloc(int[] pData, int NewSize)
	{
		int[] newData = new int[NewSize];
		int OldSize = pData.length;
		
		for(int i  =0;  i < NewSize; i++)
		{
			if(i < OldSize)
				newData[i] = pData[i];
		}
		return newData;
	}

	String[] ReAlloc(String[] pData, int NewSize)
	{
		String[] newData = new String[NewSize];
		int OldSize = pData.length;

		for(int i  =0;  i < NewSize; i++)
		{
			if(i < OldSize)
				newData[i] = pData[i];
		}
		return newData;
	}

	char[] ReAlloc(char[] pData, int NewSize)
	{
		char[] newData = new char[NewSize];
		int OldSize = pData.length;

		for(int i  =0;  i < NewSize; i++)
		{
			if(i < OldSize)
				newData[i] = pData[i];
		}
		return newData;
	}

    /**
     * Object arrays keep the same element references and fill grown slots with fresh instances, so
     * callers never find null past the old length.
     */
    ClsLineSeg[] ReAlloc(ClsLineSeg[] pData, int NewSize)
    {
    	ClsLineSeg[] newData = new ClsLineSeg[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsLineSeg();
    	}

    	return newData;
    }


    ClsPfmt[] ReAlloc(ClsPfmt[] pData, int NewSize)
    {
    	ClsPfmt[] newData = new ClsPfmt[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsPfmt().init();
    	}

    	return newData;
    }

    ClsUndo[] ReAlloc(ClsUndo[] pData, int NewSize)
    {
    	ClsUndo[] newData = new ClsUndo[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsUndo().init();
    	}

    	return newData;
    }

    ClsDragObj[] ReAlloc(ClsDragObj[] pData, int NewSize)
    {
    	ClsDragObj[] newData = new ClsDragObj[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsDragObj().init();
    	}

    	return newData;
    }


    
    

    ClsList[] ReAlloc(ClsList[] pData, int NewSize)
    {
    	ClsList[] newData = new ClsList[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsList().init();
    	}

    	return newData;
    }
    
    ClsListOr[] ReAlloc(ClsListOr[] pData, int NewSize)
    {
    	ClsListOr[] newData = new ClsListOr[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsListOr().init();
    	}

    	return newData;
    }
    
    
    ClsListLevel[] ReAlloc(ClsListLevel[] pData, int NewSize)
    {
    	ClsListLevel[] newData = new ClsListLevel[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsListLevel().init();
    	}

    	return newData;
    }
    

    ClsListnum[] ReAlloc(ClsListnum[] pData, int NewSize)
    {
    	ClsListnum[] newData = new ClsListnum[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = (new ClsListnum()).init();
    	}

    	return newData;
    }

    ClsBlt[] ReAlloc(ClsBlt[] pData, int NewSize)
    {
    	ClsBlt[] newData = new ClsBlt[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsBlt().init();
    	}

    	return newData;
    }

}
