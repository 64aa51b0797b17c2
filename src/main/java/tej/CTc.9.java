package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import javax.swing.ImageIcon;

class CTc {
	CInit init = null;
	
	class ClsExp {
		boolean InUse;
		int type;
		int style;
		int script;
		int FontId;
		int flags;
		ClsExp[] exp;
		int ExpCount;
		int MaxExpCount;
		String text;
		char mark;
		ClsExp parent;
		int RtfGroup;
	}

	class ClsImageMapRect {
		String name;
		String LinkInfo;
		String target;
		RECT rect;
		ClsImageMapRect init() {
			return this;
		}
	}

	class ClsHdrFtr implements Cloneable {
		int FirstLine;
		int LastLine;
		int height;
		int TextHeight;
		int LimitFtrLine;
		boolean used;
		@Override
		public ClsHdrFtr clone() throws CloneNotSupportedException {
			return (ClsHdrFtr) super.clone();
		}
		ClsHdrFtr init() {
			return this;
		}
		/**
		 * Every field here is a primitive, so the shallow clone is a full copy. The class
		 * implements Cloneable, so super.clone() does not throw and the new instance is always
		 * replaced.
		 */
		public ClsHdrFtr copy() {
			ClsHdrFtr hdr = new ClsHdrFtr();
			try {
				hdr = clone();
			} catch (Exception e) {
			}
			hdr.init();
			return hdr;
		}
	}

	class ClsList implements Cloneable {
		boolean InUse;
		int id;
		int TmplId;
		int FontId;
		int LevelCount;
		int flags;
		String name;
		ClsListLevel[] level;
		int RtfId;
		String ListStyleName;
		String StyleName;
		ClsList init () {
			return this;
		}
		@Override
		public ClsList clone() throws CloneNotSupportedException {
			return (ClsList) super.clone();
		}
		/**
		 * Returns a copy whose level array and level entries are new objects, so editing the
		 * copy's levels leaves this list unchanged. Other reference fields, such as the name
		 * strings, point to the same objects as the source.
		 */
		public ClsList copy () {
			ClsList list = new ClsList();
			try {
				list = clone();
			} catch (Exception e) {
			}
			// Each entry is copied with its own copy(), so every slot in level must be non-null or
			// this throws. A null level array stays shared as null in the copy.
			if (level != null) {
				int count = level.length;
				list.level = new ClsListLevel[count];
				for (int i = 0; i < count; i++) {
					list.level[i] = level[i].copy();
				}
			}
			
			return list;
		}
	}

	class ClsListOr implements Cloneable {
		boolean InUse;
		int ListIdx;
		int LevelCount;
		ClsListLevel[] level;
		int RtfLs;
		int flags;
		ClsListOr init () {
			return this;
		}
		@Override
		public ClsListOr clone() throws CloneNotSupportedException {
			return (ClsListOr) super.clone();
		}
		/**
		 * Like ClsList.copy: the level array is rebuilt entry by entry so the copy owns its
		 * levels, and every slot must be non-null.
		 */
		public ClsListOr copy () {
			ClsListOr or = new ClsListOr();
			try {
				or = clone();
			} catch (Exception e) {
			}
			if (level != null) {
				int count = level.length;
				or.level = new ClsListLevel[count];
				for (int i = 0; i < count; i++) {
					or.level[i] = level[i].copy();
				}
			}
			return or;
		}
	}

	class ClsRtfPict {
		int type;
		int MetaType;
		int ImageType;
		byte[] data;
		int DataSize;
		Image image;
		ImageIcon icon;
		int OrigHeight;
		int OrigWidth;
		int height;
		int width;
		int CropLeft;
		int CropRight;
		int CropTop;
		int CropBot;
		int ScaleX;
		int ScaleY;
		int PictType;
		int OrigPictType;
		int align;
		int PictId;
		int BitsPerPixel;
		int planes;
		int WidthBytes;
		int FormId;
		ClsForm form;
		boolean IsHRule;
		int hMeta;
		int pMem;
		/**
		 * Gives each picture its own ClsForm; the other fields keep their Java defaults of zero,
		 * false or null.
		 */
		ClsRtfPict init() {
			form = new ClsForm().init();
			return this;
		}
	}

	class ClsSect1 implements Cloneable {
		int PrevSect;
		int NextSect;
		ClsHdrFtr hdr;
		ClsHdrFtr ftr;
		ClsHdrFtr lhdr;
		ClsHdrFtr lftr;
		ClsHdrFtr rhdr;
		ClsHdrFtr rftr;
		ClsHdrFtr fhdr;
		ClsHdrFtr fftr;
		int HiddenX;	// X value for <hr> hidden column
		int HiddenY;
		double PgHeight;	// points
		double PgWidth;		// points
		int LastPageHeight; // for setting bottom of body
		ClsSect1 init() {
			hdr = new ClsHdrFtr();
			ftr = new ClsHdrFtr();
			lhdr = new ClsHdrFtr();
			lftr = new ClsHdrFtr();
			rhdr = new ClsHdrFtr();
			rftr = new ClsHdrFtr();
			fhdr = new ClsHdrFtr();
			fftr = new ClsHdrFtr();
			return this;
		}
		@Override
		public ClsSect1 clone() throws CloneNotSupportedException {
			return (ClsSect1) super.clone();
		}
		/**
		 * Returns a copy with its own eight header/footer objects, each copied from this section.
		 * The source must have run init(), or one of these fields is null and copy() throws.
		 */
		public ClsSect1 copy () {
			ClsSect1 sec = new ClsSect1();
			try {
				sec = clone();
			} catch (Exception e) {
			}
			// init() gives the copy fresh objects before the copies below replace them, so no
			// header/footer reference stays shared with the source.
			sec.init();
			sec.hdr = hdr.copy();
			sec.ftr = ftr.copy();
			sec.lhdr = lhdr.copy();
			sec.lftr = lftr.copy();
			sec.rhdr = rhdr.copy();
			sec.rftr = rftr.copy();
			sec.fhdr = fhdr.copy();
			sec.fftr = fftr.copy();
			return sec;
		}
	}

	class ClsPage {
		int FirstLine;
		int LastLine;
		int BodyFirstLine;
		int FirstRow;
		int LastRow;
		int LastRowEndY;
		int DispNbr;
		int ScrHt;
		int TextHt;
		int BodyHt;
		int BodyTextHt;
		int FnoteHt;
		int flags;
		int TopSect;
		int TblHdrHt;
		int TblHdrFirstLine;
		int TblHdrLastLine;
		int FrameCount;
		int HdrSect;
		int FtrSect;
		int PagesPrinted;	// for printing redundant border lines
		int PhyPageNo;		// no. of page if no re-rowed cells
	}

	class ClsUndo {
		char[] txt;
		short[] fmt;
		int[] pfmt;
		int beg;
		int end;
		int curs;
		int flags;
		char type;
		int id;
		int TblLevel;
		boolean EmbTable;
		int ObjId;
		int width; // draw obj
		int height;
		ClsParaFrame pFrame;
		ClsLinePtr[] LinePtrU;
		int TotalLinesU;
		int MaxLinesU;
		int CursPos;
		int RowCount;
		int CellCount;
		int[] RowId;
		int[] CellId;
		ClsTableRow[] pRow;
		ClsCell[] pCell;
		int TagType;
		String TagName;
		int TagInt;
		String TagText;
		ClsListLevel ListLevel;
		ClsUndo init() {
			return this;
		}
	}

	class ClsDragObj {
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
		ClsDragObj init() {
			return this;
		}
	}

	class ClsTableRow implements Cloneable {
		boolean InUse;
		int FixWidth;	// sum of cell widths
		int PrefWidth; // width based on text
		int FirstCell;
		int LastCell;
		int FrmSpcBef;	// internal frame space, not TblFrmSpcBef
		int height;
		int PrevRow;
		int NextRow;
		int indent;		// relative to parent
		int TblIndType;
		int TblInd;
		int RowSpaceBefType;
		int RowSpaceBef;
		int flags;
		int CellMargin;	// rowlevel cell margin
		int border;
		int[] BorderWidth;
		int FirstFrame;
		int LastFrame;	// last frame rendered
		int AddedIndent;// from setting cell margins
		int MinHeight;
		int CurIndent;	// current incl any nested indent
		int MinPictHeight;
		int PageNo;
		int id;
		int flow;
		int CellSpacing;
		int LeftPad;
		int RightPad;
		int TopPad;
		int BotPad;
		int TblPictId;
		Color[] BorderColor;
		ClsTableRow init () {
			return init(true);
		}
		/**
		 * Allocates six border widths and colors; cells hold four. With SetDefaults, all four pads
		 * become -1, while a plain new row leaves them at 0.
		 */
		ClsTableRow init (boolean SetDefaults) {
			BorderWidth = new int[6];
			BorderColor = new Color[6];
			if (SetDefaults) {
				RightPad = -1; 
				LeftPad = -1; 
				BotPad = -1; 
				TopPad = -1; 
			}
			return this;
		}
		@Override
		public ClsTableRow clone() throws CloneNotSupportedException {
			return (ClsTableRow) super.clone();
		}
		/**
		 * The clone shares the BorderWidth and BorderColor arrays with the source, so init(false)
		 * gives the copy new arrays first. Passing false keeps the cloned pad values instead of
		 * resetting them to -1.
		 */
		public ClsTableRow copy () {
			ClsTableRow row = new ClsTableRow();
			try {
				row = clone();
			} catch (Exception e) {
			}
			row.init(false);
			int count;
			// The target arrays have six slots, so this loop relies on the source arrays having
			// come from init() with the same length. Color references are shared rather than
			// duplicated.
			if (BorderWidth != null && (count = BorderWidth.length) > 0) {
				for (int i = 0; i < count; i++) {
					row.BorderWidth[i] = BorderWidth[i];
				}
			}
			if (BorderColor != null && (count = BorderColor.length) > 0) {
				for (int i = 0; i < count; i++) {
					row.BorderColor[i] = BorderColor[i];
				}
			}
			return row;
		}
	}

	class ClsRowPageCol implements Cloneable {
		int page;
		int col;
		int height; // height is needed for vert merged cells
		/**
		 * height -1 is the starting value for a new entry.
		 */
		ClsRowPageCol init () {
			height = -1;
			return this;
		}
		@Override
		public ClsRowPageCol clone() throws CloneNotSupportedException {
			return (ClsRowPageCol) super.clone();
		}
		public ClsRowPageCol copy () {
			ClsRowPageCol col = new ClsRowPageCol();
			try {
				col = clone();
			} catch (Exception e) {
			}
			// init() runs after the clone, so a copy always has height -1 and keeps only page and
			// col from the source.
			col.init();
			return col;
		}
	}

	class ClsTableAux implements Cloneable {
		int BotRowHt;
		int TopRowHt;
		int FirstPageHt;
		int FirstPage;  // current page/col
		int LastPage;
		int FirstCol;
		int LastCol;
		int flags;
		int FrmBegX;
		int FrmEndX;
		int RowBand;	// for setting band colors
		int RtfRowIndent;
		int height;
		int CurPgHeight;
		int PageColHeight;
		int EndPgHeight;
		int EndPageColHeight;
		boolean TableInFrame;	//for reading header/footers
		int ParaFID;
		int PageNo;
		int ColNo;
		int MinEndY;
		ClsRowPageCol[] PageCol;
		int TotalPageCols;
		int MaxPageCols;
		/**
		 * RowBand starts at -2, not 0.
		 */
		ClsTableAux init () {
			RowBand = -2;
			return this;
		}
		@Override
		public ClsTableAux clone() throws CloneNotSupportedException {
			return (ClsTableAux) super.clone();
		}
		public ClsTableAux copy () {
			ClsTableAux table = new ClsTableAux();
			try {
				table = clone();
			} catch (Exception e) {
			}
			// init() resets RowBand to -2 on the copy, so the source's current band value is never
			// carried over.
			table.init();
			int count;
			if (PageCol != null && (count = PageCol.length) > 0) {
				for (int i = 0; i < count; i++) {
					table.PageCol[i] = PageCol[i];
				}
			}
			return table;
		}
	}

	class ClsCell implements Cloneable {
		boolean InUse;
		int row;
		int NextCell;
		int PrevCell;
		int x;
		int width;
		int border;
		int[] BorderWidth;
		int margin;
		int height;
		int FirstLine;
		int LastLine;
		int shading;
		int flags;	//vmerge,vert alignment
		int RowSpan;
		int ColSpan;
		Color BackColor;
		int FixWidth;
		int level;
		int ParentCell;
		Color[] BorderColor;
		int TextAngle;
		int SpaceTopUnused;
		int SpaceBotUnused;
		int LeftPad;
		int RightPad;
		int TopPad;
		int BotPad;
		int PictId;
		ClsCell init () {
			return init(true);
		}
		/**
		 * Allocates four border widths and colors, one fewer layout than ClsTableRow's six. With
		 * SetDefaults, all pads become -1.
		 */
		ClsCell init (boolean SetDefaults) {
			BorderWidth = new int[4]; // also ClsCellBorder
			BorderColor = new Color[4]; // also ClsCellBorder
			if (SetDefaults) {
				RightPad = -1; 
				LeftPad = -1; 
				BotPad = -1; 
				TopPad = -1; 
			}
			return this;
		}
		@Override
		public ClsCell clone() throws CloneNotSupportedException {
			return (ClsCell) super.clone();
		}
		public ClsCell copy () {
			ClsCell cell = new ClsCell();
			try {
				cell = clone();
			} catch (Exception e) {
			}
			// init(false) replaces the border arrays shared by the clone with new ones, keeping
			// the cloned pads. Copying needs source arrays of length four, as init() makes them.
			cell.init(false);
			int count;
			if (BorderWidth != null && (count = BorderWidth.length) > 0) {
				for (int i = 0; i < count; i++) {
					cell.BorderWidth[i] = BorderWidth[i];
				}
			}
			if (BorderColor != null && (count = BorderColor.length) > 0) {
				for (int i = 0; i < count; i++) {
					cell.BorderColor[i] = BorderColor[i];
				}
			}
			return cell;
		}
	}

	class ClsCellAux implements Cloneable {
		int PrevColCell;
		int NextColCell;
		int SpanningCell;
		int LastSpannedCell;
		int height;
		int MinHeight;
		int MinHeightWithBotPad;
		int flags; // ClsCellBorder, cell flags, skip cell
		int FirstPage;
		int LastPage;
		int FirstPageHt;
		int LastPageHt;
		int BaseHeight; // above text
		int SpaceBefore;
		int FrameId;
		int TempPfmt;
		int TempFont;
		int HtmlHeight;
		int MinTextWidth;
		int LeftOlSpace;
		int RightOlSpace;
		int TopOlSpace;
		int BotOlSpace;
		int clwWidth; // word width
		int clftsWidth; // word width type
		int XWidth;
		int FrameTopWidth;
		int FrameBotWidth;
		int FrameY;
		int PageFrameHt;
		int NestedRowHeightNotYetAdded;
		int CurCellHeight;
		int CurCellHeightPage;
		ClsCellAux init () {
			return this;
		}
		@Override
		public ClsCellAux clone() throws CloneNotSupportedException {
			return (ClsCellAux) super.clone();
		}
		/**
		 * All fields are ints, so the clone is a complete independent copy.
		 */
		public ClsCellAux copy () {
			ClsCellAux cell = new ClsCellAux();
			try {
				cell = clone();
			} catch (Exception e) {
			}
			return cell;
		}
	}

	class ClsTlb implements Cloneable {
		int id;
		int CmdId; // 0=spacer
		Component ctl;
		String pBalloon;
		int flags;	// pressed, depressed
		int x;
		int y;
		int width;
		int height;
		int IconX;
		int IconY;
		int IconWidth;
		int IconHeight;
		TlbButton btn;
		BufferedImage image;
		BufferedImage CurImage;	// current image
		ClsTlb ConnectedTlb;

		@Override
		public ClsTlb clone() throws CloneNotSupportedException {
			return (ClsTlb) super.clone();
		}
		/**
		 * Shallow copy: ctl, btn, both images and ConnectedTlb are the same objects as in the
		 * source, so changing them through one toolbar entry shows in the other.
		 */
		public ClsTlb copy () {
			ClsTlb tlb = new ClsTlb();
			try {
				tlb = clone();
			} catch (Exception e) {
			}
			
			return tlb;
		}
	}

	class ClsTlbCustId {
		boolean InUse;
		int id;
		Image image;
		int line;
		String pBalloon;
		int CmdId;
	}

	class ClsImageMap {
		String name;
		int TotalRects;
		ClsImageMapRect[] pMapRect;
	}

	class ClsGlbPrtDC {
		int UseCount;
		int hDC;
		String name;
		String drv;
		String port;
	}

	class ClsGlbFont {
		int UseCount;
		Font font;
		int hFont;
		int hDC;
		boolean IsScrDC;
	}

	class ClsInstFont {
		int UseCount;
		Font font;
		int hFont;
		int hDC;
		boolean IsScrDC;
	}

	class ClsWinPtr {
		boolean InUse;
		int hWnd;
		Tej e;
	}

	class ClsMergeData {
		String pName;
		String pData;
		ClsMergeData init () {
			return this;
		}
	}

	class ClsTextBuf {
		char[] pBuf;
		char[] lead;
		short[] pFmt;
		int len;
		int index;
		boolean eof;
		boolean eol;
		boolean CrFound;
		int MaxLineLen;
		boolean ParaCharFound;
		boolean IsLatin;
	}
	
	class ClsEnumFonts {
		boolean GetMultiple;
		boolean EnumTypeFace;
		boolean result;
		int CharSet;
		int PitchAndFamily;
		int TypeCount;
		char[][] TypeNames;
		int PointCount;
		int[] height;
		boolean TrueType;
	}
	
	class ClsDlgParam {
		char[] data;
	}

	class ClsMetaFileHdr {
		int sign;			// always 0x9AC6CDD7
		short hmf;			// Handle to WMF in memory, always 0
		short left;			// x-coordinate, in upper left, of a bounding rectangle for the metafile
		short top;			// Y-coordinate, in upper-left corner
		short right ;		// X-coordinate, in lower right
		short bottom;		// Y-coordinate, in lower-right corner
		short UnitsPerInch; // Number of twips per inch. (A twip is 1/1440 of a logical inch and is device independent.)
		int reserved;		// Not used, always 0
		short CheckSum;		// Checksum value for the previous 10 WORDs
	}

	class ClsComponent {
		String CtlClass;
		int style;
		int id;
	}

	class ClsForm {
		String CtlClass;
		int style;
		int id;
		int TextType;
		int CheckBoxType;
		boolean IsProtected;
		int MaxLen;
		int CheckBoxSize;
		String name;
		String InitText;
		int InitNum;
		String typeface;
		String family;
		int TwipsSize;		// orig points are .25
		int FontStyle;
		int CharSet;
		Color TextColor;
		Color TextBkColor;
		int FontId;
		int flags;
		int ListCount;
		String ListItems;
		boolean border;
		ClsForm init () {
			return this;
		}
	}

	class ClsRtfTableLevel {
		int CurRowId; // last row opened/inserted
		int CurCellId;
		int LastCellX;
		int OpenRowId; // row being pasted into, not yet inserted
		int OpenCellId;
		int OpenLastCellX;
		int level;
		int InitTblCol;
		boolean PastingColumn;
	}

	class ClsRtf {
		FileInputStream iFile;
		char[] buf;
		int BufLen;
		int BufIndex;
		String OutBuf;
		int OutBufLen;
		boolean OutBufHasUnicode;
		boolean HasIncompleteAsianChar;
		byte[] text;
		int TextLen;
		int TextIndex;
		char CurChar;
		char HdrFtrChar;	// hidden value to insert as HdrFtr type
		char[] stack;
		int StackLen;
		String CurWord;
		int CurHash;
		boolean WordHasHex;
		int WordLen;
		boolean GroupBegin;
		boolean PrevGroupBegin;
		boolean GroupEnd;
		boolean IsControlWord;
		boolean IgnoreText;
		boolean SubEntry;
		boolean eof;
		boolean IgnoreCrLfInControlWord;
		String param;
		int IntParam;
		int GroupLevel;
		int InstGroup;	// group in field instruction
		ClsRtfGroup[] group;
		int TotalColors;
		int InitialCell;
		int InitialParaFID;	// skip 1st rpar
		int OpenRowId; // row being pasted into, not yet inserted
		int OpenCellId;
		int OpenLastCellX;
		boolean SetWidowOrphan;
		int TopColorGroup;
		String StoryIds;
		int StoryId;
		int PictWidth;
		int PictHeight;
		int flags;
		int flags1;
		int flags2;
		ClsSect sect;
		int SectColNo;
		int PaperWidth;
		int PaperHeight;
		boolean ApplyPaperSize;
		int FirstLine;
		int FirstLineParaId;	// used in EndParagraph
		int FootnoteNo;
		int EndnoteNo;
		int InsLine;
		int InitSect;
		int InitTblCol;		// table column when entered RTF
		int InsertBefCell;
		int InsertAftCell;
		int TextBoxBefCell;
		int PrevCellX;
		int OrigPrevCellX;
		boolean SomeTextRead;
		boolean TableRead;
		boolean TableTextFound;
		boolean SuspendReading;
		boolean PastingColumn;
		boolean EmbedTable;
		boolean EmptyDoc;
		int CurTabType;
		int CurTabFlags;
		int FirstAnimPict;
		char PrevChar;
		int ShpGroup;
		int TagId;
		int pict;
		int InitFieldId;
		int InitStyle;
		int InitAuxId;
		int lang;
		String FieldName;
		String FieldCode;
		int FieldAuxId;
		int PrevField;	// for change links - initialize last field in PasteRtf
		int TextFieldLen;
		/**
		 * Holds 30 table nesting levels, indexes 0 to 29. The slots start null and must be filled
		 * before use, and CurTblLevel must stay below 30.
		 */
		ClsRtfTableLevel TblLevel[] = new ClsRtfTableLevel[30];
		int CurTblLevel;
		boolean TableInFrame;
		int[] XlateLs;	//map RTF list ids to IB ids
		int[] XlateLs2;
		int[] XlateLsOr2;
		int TotalXlateLs2;
		int DocFlow;
		int SectFlow;
		int CellFlow;
		int ProtExId;
		int PictFID;
		int PictFrameLine;
		int PictFrameCol;
		int FilePos;
		boolean mac;
		boolean EnableTracking;
		boolean ListRead;
		int SectGroup;
		int TextBoxParaFID;		// textbox para
		int TextBoxParentFID;		// textbox line placeholder
		int TextBoxParentCellId;	// celli in which placeholder is located
		int TextBoxParentRowId;
		boolean TextBoxParentInTable;
		int TextBoxParentItapLevel;
		boolean InTextBox;		// used to set tab exception
		boolean FirstTbLine;	// used to prevent adding cell above text
		boolean SkipSpaces;
		int TeVersion;			// .tef file version
		boolean ExistingHdrFtr;
		boolean InContainer;
		ClsExp exp;
		int MathGroup;
		boolean InXml; // no cr, table defaults to border
		int TextLine;
		String NameSpace;
		int NameSpaceLen;
		int XmFlags;
		int XmFile;
		String file;
		int InputType;
		String TypeFace;
		String TypeFaceDB;
		String TypeFaceHi;
		String TypeFaceCs;
		ClsRtfFont font[];
		int TotalRtfFonts;
		int MaxRtfFonts;
		ClsXmlStyle style[];
		int TotalXmlStyles;
		int MaxXmlStyles;
		ClsXmlRels rels[];
		int TotalXmlRels;
		int MaxXmlRels;
		ClsXmlShapeId shape[];
		int TotalXmlShapeIds;
		int MaxXmlShapeIds;
		int FieldCount;
		boolean InFieldResult;
		int FieldId;
		boolean FieldResultTextFound;
		boolean FieldInstTextFound;
		boolean FieldLocked;
		ClsList RtfList;
		ClsListOr RtfListOr;
		ClsListLevel pListLevel;
		int CurListLevel;
		boolean TagMsgDisplayed;
		ClsRtfPict RtfPict;
		int OcxPictId;
		String OcxName;
		String XmlInFile;
		ClsXmlFont MajorFont;
		ClsXmlFont MinorFont;
		int CurTblStyle;
		int CurTblStyleItem;
		boolean InTableDef;
		int DocDefaultGroup;
		byte[] XmlBuf;
		String SkipNode;
		int SkipNodeStack;
		String InnerFile;
		String RelFile;
		boolean IgnoreFrames;
		ClsPfmt DocParaProps;
		int DocParaMask;
		int OvrStoryRtfId;
		char OptiCurWord[];
		char OptiLine[];
		/**
		 * The buffers and translation tables stay null until this runs, so call it before reading.
		 * Their sizes are fixed, and nothing here grows them, so indexes must stay below each
		 * length, for example below 5000 for XlateLs.
		 */
		void InitArray () {
			XlateLs = new int[5000];
			XlateLs2 = new int[500];
			XlateLsOr2 = new int[500];
			text = new byte[1001];
			stack = new char[1001];
			OptiCurWord = new char[2001];
			OptiLine = new char[1001];
			DocParaProps = new ClsPfmt();
		}
	}

	class ClsZip {
		int sign;					//0x04034b50
		short version;
		short flags;
		short method;
		short time;
		short date;
		int crc;
		int CmpSize;
		int UncmpSize;
		short FileNameLen;
		short ExtraLen;
	}
	class ClsXmlScript {
		String script;
		String TypeFace;
	}
	class ClsXmlFont {
		String TypeFace;
		String TypeFaceEA;
		String TypeFaceCS;
		int TotalScripts;
		int MaxScripts;
		ClsXmlScript script[];
	}
	class ClsXmlRels {
		String ResId;
		String target;
		String StoreItemId; 
		boolean external;
		boolean CustomXML;
	}
	class ClsXmlStyle {
		String id;
		String name;
		String based;
		String link;
		int BaseId;
		String next;
		int NextId;
		int RtfLs;
	}
	class ClsRtfFont {
		boolean InUse;
		int FontId;
		int CharSet;
		String family;
		String name;
		String name2;
		boolean IsHiThemeFont;
		/**
		 * The names start as empty strings rather than null, so string calls on a new font do not
		 * throw.
		 */
		ClsRtfFont init () {
			name2 = "";
			name = "";
			family = "";
			return this;
		}
	}

	class ClsXmlShapeId {
		int PictId;
		String ShapeId;
	}
	
	
}
