package tej;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.print.Paper;
import java.util.Date;
import javax.print.attribute.standard.MediaTray;

class CTc {

	CInit init=null;

	/**
	 * This is public, static and not final, so reassigning it changes the default BkColor of every
	 * ClsDiv that init() creates afterwards.
	 */
	static public Color CLR_WHITE=Color.white;

	ClsFrame[] frame;

	class ClsFrame implements Cloneable {

		boolean empty;
		int PageFirstLine,PageLastLine;
		int ScrFirstLine,ScrLastLine;
		int x,y; // PAGE POS
		int ScrX,ScrY;
		int width,height;
		int TextHeight,ScrWidth,ScrHeight;
		int RowOffset;
		int sect; 
		int border;
		int[] BorderWidth;
		Color[] BorderColor;
		boolean LastColumnFrame;
		int RowId,CellId;
		int SpaceTop,SpaceBot,SpaceLeft,SpaceRight;
		int shading;
		int ParaFrameId;
		int flags;
		int flags1;
		Color BackColor;
		int LeftBorderWdth;
		int ZOrder;
		int DispFrame,DispOrder;
		int level,BoxFrame,ParentFrame;
		int OrigX;
		int CellSpacing;
		int TextPos;
		int PageNo;
		int LimitY;
		int AddedBorderSpace;

		public ClsFrame clone() throws CloneNotSupportedException { return (ClsFrame)super.clone(); }

		/**
		 * Copy whose border arrays can be changed without affecting this frame. The Color objects
		 * in BorderColor are shared. A null or zero-length array stays as the same reference set
		 * by clone().
		 */
		public ClsFrame copy()
		{
			ClsFrame o=new ClsFrame();

			// If clone() throws, the blank frame created above is returned and no fields are
			// copied.
			try { o=(ClsFrame)clone(); } catch (Exception e) {}

			int len;

			if (BorderWidth!=null && (len=BorderWidth.length)>0) {
				o.BorderWidth=new int[len];
				for (int i=0;i<len;++i)
					o.BorderWidth[i]=BorderWidth[i];
			}

			if (BorderColor!=null && (len=BorderColor.length)>0) {
				o.BorderColor=new Color[len];
				for (int i=0;i<len;++i)
					o.BorderColor[i]=BorderColor[i];
			}

			return o;
		}

	}

	class ClsParaFrame implements Cloneable {

		ClsParaFrame init() { return this; }

		boolean InUse; 
		int x,y,ParaY;
		int width,margin,height,MinHeight;
		int DistFromTextLeft,DistFromTextRight,DistFromTextTop,DistFromTextBot;
		int PageNo;
		int flags;
		int TextLine;
		int LineType;
		Color BackColor;
		int FillPattern;
		int LineWdth;
		int PageY;
		Color LineColor;
		int pict;
		int ZOrder;
		int CellId;
		int TextAngle;
		int GroupX;
		int GroupY;
		int ShapeType;
		int FillPict;
		int OrgX,OrgY;
		int flags2;
		int AdjVal1;
		int AdjVal2;
		int FirstLine;
		int LastLine;
		int AnchorX,AnchorY;
		int canvas;
		int PctWidth;
		int TopMarg,BotMarg;
		int PointCount;
		Point[] pPoint;
		int CalcX;
		int FramePageY;
		int ShapeId,NextShapeId;
		int NextId,PrevId;
		int rotation;
		int SegmentCount;
		int[] pSegment;
		int OrigShapeType;
		int AnchorLine;
		int FillOpacity,LineOpacity;
		int GroupId;
		int GrpRelX,GrpRelY,GrpWidth,GrpHeight;
		int OverlapAddedX,OverlapAddedY;
		int RepageAnchorY;
		int InHdrFtr;
		int WidthFactor,HeightFactor;
		String LinkText,LinkSrc;

		public ClsParaFrame clone() throws CloneNotSupportedException { return (ClsParaFrame)super.clone(); }

		/**
		 * Field-for-field copy. The pPoint and pSegment arrays are shared with this frame, so
		 * changing their elements affects both frames.
		 */
		public ClsParaFrame copy()
		{
			ClsParaFrame pf=new ClsParaFrame();

			try { pf=(ClsParaFrame)clone(); } catch (Exception e) {}
			
			return pf;
		}
	}

	class ClsShpGrp implements Cloneable {

		int mask;
		int left,top,right,bot,width,height;
		int GroupLeft,GroupTop,GroupRight,GroupBot,GroupWidth,GroupHeight;

		public ClsShpGrp copy()
		{
			ClsShpGrp sg=new ClsShpGrp();
			// Only int fields, so the copy shares no objects with the original.
			try { sg=(ClsShpGrp)clone(); } catch (Exception e) {} // shallow copy will do

			return sg;
		}
	}
	
	class ClsRtfParaFrameInfo implements Cloneable {

		int x,y;
		int width,height;
		int DistFromTextLeft,DistFromTextRight,DistFromTextTop,DistFromTextBot;
		int ZOrder;

		/**
		 * Only int fields, so a field-for-field copy is independent of the original.
		 */
		public ClsRtfParaFrameInfo copy()
		{
			ClsRtfParaFrameInfo rpfi=new ClsRtfParaFrameInfo();

			try { rpfi=(ClsRtfParaFrameInfo)clone(); } catch (Exception e) {}

			return rpfi;
		}
	}

	class ClsRgb {
		String red,green,blue;
		int count; // number of times color entered
	}

	// list numbering
		
	class ClsListnum {

		ClsListnum init() { return this; }

		String text;
		int ListNbr;
		int ls,lvl;
		int RestartAt;
		boolean IsHPARA;
		boolean HasLevelSpec;
 	}

	class TejTabw implements Cloneable { // tabw
		int type;
		int count; // columns counted
		/**
		 * Starts with room for 21 column widths. copy() keeps the array's current length.
		 */
		int[] width=new int[21]; // column widths
		int section,JustCount;
		int JustAdj,JustSpaceCount,JustSpaceIgnore;
		int FrameCharPos,FrameX,FrameWidth,FrameSpaceWidth,FrameScrWidth;
		int height;
		int CharFlagsLen;
		int[] CharFlags;
		String ListText;
		int ListTextWidth,ListFontId,ListNbr,ListnumCount;
		ClsListnum[] pListnum;
		String pAutoNumLgl;

		public TejTabw clone() throws CloneNotSupportedException { return (TejTabw)super.clone(); }

		/**
		 * Copy that owns its width and CharFlags arrays. pListnum is a new array, but its
		 * ClsListnum entries are shared with this object.
		 */
		public TejTabw copy()
		{
			TejTabw tw=new TejTabw();

			try { tw=(TejTabw)clone(); } catch (Exception e) {}

			int len;

			if (width!=null && (len=width.length)>0) {
				tw.width=new int[len];
				for (int i=0;i<len;++i)
					tw.width[i]=width[i];
			}

			if (CharFlags!=null && (len=CharFlags.length)>0) {
				tw.CharFlags=new int[len];
				for (int i=0;i<len;++i)
					tw.CharFlags[i]=CharFlags[i];
			}

			if (pListnum!=null && (len=pListnum.length)>0) {
				tw.pListnum=new ClsListnum[len];
				for (int i=0;i<len;++i)
					tw.pListnum[i]=pListnum[i];
			}

			return tw;
		}
	}

	class ClsAnim { // animate gif
		int FirstPict,NextPict,LoopCount,OrigLoopCount;
		int delay;
		int CurAnim,NextAnim;
		int TimerId;
	}

	class ClsGifAnim { // animate gif
		int[] hDIB;
		int AnimLoops,AnimPicts;
		int[] delay;
		int InitDelay;
	}

	class ClsLinePtr implements Cloneable { 
	    char[] txt; // line text as ascii nbrs and unicodes
	    short[] fmt;
	    short UniFmt;
		int len;
    	TejTabw tabw;
	    int pfmt;
	    int height,MaxHeight;
	    int BaseHt;
	    int ScrHt;
	    int TextHt;
	    int OrgY,y,x,cid,fid, page, flags, flags2, JustAdjX;
	    short[] tag;
		short[] cwidth;
		int frame, HeightAfter;
		int col;
		int GridSpace;
		int BaseHeightAdj;
		int LineParaFont;

		public ClsLinePtr clone() throws CloneNotSupportedException { return (ClsLinePtr)super.clone(); }

		/**
		 * Copy that owns its txt, fmt, tag and cwidth arrays, plus a separate tabw made by
		 * TejTabw.copy().
		 */
		public ClsLinePtr copy()
		{
			ClsLinePtr l=new ClsLinePtr();

			try { l=(ClsLinePtr)clone(); } catch (Exception e) {}

			int len;

			if (txt!=null && (len=txt.length)>0) {
				l.txt=new char[len];
				for (int i=0;i<len;++i)
					l.txt[i]=txt[i];
			}

			if (fmt!=null && (len=fmt.length)>0) {
				l.fmt=new short[len];
				for (int i=0;i<len;++i)
					l.fmt[i]=fmt[i];
			}

			if (tag!=null && (len=tag.length)>0) {
				l.tag=new short[len];
				for (int i=0;i<len;++i)
					l.tag[i]=tag[i];
			}

			if (cwidth!=null && (len=cwidth.length)>0) {
				l.cwidth=new short[len];
				for (int i=0;i<len;++i)
					l.cwidth[i]=cwidth[i];
			}

			if (tabw!=null)
				l.tabw=tabw.copy();

			return l;
		}
	}

	// BLT, LIST, & RELATED INFO

	class ClsBlt implements Cloneable { // bullet

		/**
		 * Starts BefText as an empty string instead of null.
		 */
		ClsBlt init() { BefText=""; return this; }

		boolean IsBullet;
		int flags;
		int start;
		int level;
		int NumberType;
		int font;
		char BulletChar,BefChar,AftChar;
		String BefText;
		int ls,lvl;

		public ClsBlt clone() throws CloneNotSupportedException { return (ClsBlt)super.clone(); }

		public ClsBlt copy()
		{
			ClsBlt b=new ClsBlt();

			try { b=(ClsBlt)clone(); } catch (Exception e) {}

			return b;
		}
	}

	class ClsCustBlt implements Cloneable { // custom bullet

		ClsCustBlt init() { return this; }

		int unicode;
		String typeface;
		int CharSet;
		boolean IsBullet;
		int TwipsSize;
		boolean AutoSize;
		int FontId;

		public ClsCustBlt clone() throws CloneNotSupportedException { return (ClsCustBlt)super.clone(); }

		public ClsCustBlt copy()
		{
			ClsCustBlt b=new ClsCustBlt();

			try { b=(ClsCustBlt)clone(); } catch (Exception e) {}

			return b;
		}
	}

	class ClsList implements Cloneable { // list
		ClsList init() { return this; }

		boolean InUse;
		int id,TmplId;
		int FontId;
		int LevelCount; // number of levels used
        int flags;
		String name;
		ClsListLevel[] level;
		int RtfId;
		String ListStyleName;
		String StyleName;

		public ClsList clone() throws CloneNotSupportedException { return (ClsList)super.clone(); }

		public ClsList copy() {

			ClsList l=new ClsList();

			try { l=(ClsList)clone(); } catch (Exception e) {}

			// Every entry in level must be non-null, or copy() throws NullPointerException.
			if (level!=null) {
				int len=level.length;
				l.level=new ClsListLevel[len];
				for (int i=0;i<len;++i)
					l.level[i]=level[i].copy();
			}

			return l;
		}
	}

	class ClsListOr implements Cloneable { // list override

		ClsListOr init() { return this; }

		boolean InUse;
		int ListIdx; // index to list
		int LevelCount; // number of levels used
		ClsListLevel[] level;
		int RtfLs,flags;

		public ClsListOr clone() throws CloneNotSupportedException { return (ClsListOr)super.clone(); }

		public ClsListOr copy () {
			ClsListOr lo=new ClsListOr();

			try { lo=(ClsListOr)clone(); } catch (Exception e) {}

			// Every entry in level must be non-null, or copy() throws NullPointerException.
			if (level!=null) {
				int len=level.length;
				lo.level=new ClsListLevel[len];
				for (int i=0;i<len;++i)
					lo.level[i]=level[i].copy();
			}

			return lo;
		}
	}

	class ClsListLevel implements Cloneable { // list level

		/**
		 * text[0]=0 leaves the 50-char buffer holding an empty string.
		 */
		ClsListLevel init() { text=new char[50]; text[0]=0; return this; }

		int start;
		int NumType;
		int CharAft;
		int LeftIndent,RightIndent,FirstIndent;
		int ParaFlags;
		int FontStyles;
		int FontId;
		char[] text;
		int flags;
		int MinIndent;
		int FontStylesOff;
		int StyleMask,CharMask,TabId,ParaMask,ParaStyId;

		public ClsListLevel clone() throws CloneNotSupportedException { return (ClsListLevel)super.clone(); }

		public ClsListLevel copy()
		{
			ClsListLevel ll=new ClsListLevel();

			try { ll=(ClsListLevel)clone(); } catch (Exception e) {}

			// For example, a 30-char text gives a 50-char copy whose last 20 chars are 0, and an
			// 80-char text gives an 80-char copy.
			if (text!=null) {
				// at least 50 chars, as in init()
				int len=50;
				if (text.length>50) len=text.length;
				ll.text=new char[len];
				for (int i=0;i<text.length;++i)
					ll.text[i]=text[i];
			}

			return ll;
		}
	}

	class ClsDefListLevel {

		/**
		 * text[0]=0 leaves the 50-char buffer holding an empty string.
		 */
		ClsDefListLevel init() { text=new char[50]; text[0]=0; return this; }

		int NumType;
		char[] text;
		String typeface;
	}

	class ClsStyleId implements Cloneable { // style id

		ClsStyleId init() { return this; }

		boolean InUse;
		String name;
		int type;
    	int FontFamily;
    	int TwipsSize;
		int style;
		Color TextColor,TextBkColor;
		int lang;
		int LeftIndentTwips;
		int RightIndentTwips;
		int FirstIndentTwips;
		int ParaFlags;
		int shading;
		int SpaceBefore,SpaceAfter,SpaceBetween;
		int TabId,OutlineLevel,flags,LineSpacing;
		int next;
		int RtfIndex;
		int pflags;
		int BltId;
		Color ParaBkColor;
		int expand;
		String TypeFace;
		Color UlineColor;
		int HeadingNo;
		Color ParaBorderColor;
		int offset;
		int CharScaleX;
		int RtfLs,lvl,StyleMask,CharMask,ParaMask,ParaMask2,BasedOn,forward;
		int ParaFlow,x,y,width,height,DistFromTextLeft,DistFromTextRight,DistFromTextTop,DistFromTextBot,ZOrder,FrmFlags,FrmFlags2;
		String TypeFaceDB,TypeFaceHi,TypeFaceCs;
		int link;
		int LeftIndentNoList;
		int FirstIndentNoList;

		public ClsStyleId clone() throws CloneNotSupportedException { return (ClsStyleId)super.clone(); }

		/**
		 * init() only returns this, so the copy keeps every field cloned from the original.
		 */
		public ClsStyleId copy() {
			ClsStyleId sid=new ClsStyleId();

			try { sid=(ClsStyleId)clone(); } catch (Exception e) {}

			return sid.init();
		}
	}

	class ClsTableStyleItem implements Cloneable { // table style item

		ClsTableStyleItem init() { TblPara=new ClsPfmt().init(); TblCell=new ClsCell().init(); TblRow=new ClsTableRow().init(); return this; }

		boolean InUse;
		int CharMask, ParaMask, CellMask, RowMask;
		ClsFont TblFont;
		int RtfLs, lvl;
		ClsPfmt TblPara;
		int clwWidth, clftsWidth; // x-width, x-unit (dxa|pct|auto)
		ClsCell TblCell;
		ClsTableRow TblRow;

		public ClsTableStyleItem clone() throws CloneNotSupportedException { return (ClsTableStyleItem)super.clone(); }

		public ClsTableStyleItem copy() {
			ClsTableStyleItem z=new ClsTableStyleItem();

			try { z=(ClsTableStyleItem)clone(); } catch (Exception e) {}

			// Detaches the copy from the original's TblPara, TblCell and TblRow objects, which are
			// then replaced by copies below. All three must be non-null in the original. TblFont
			// is not replaced, so both items share the same object.
			z.init();

			z.TblPara=TblPara.copy();
			z.TblCell=TblCell.copy();
			z.TblRow=TblRow.copy();

			return z;
		}
	}

	class ClsTableStyle implements Cloneable { // table style

		/**
		 * Builds 13 fresh items, so every table style starts with 13 entries whether or not they
		 * are used later.
		 */
		ClsTableStyle init() { item=new ClsTableStyleItem[13]; for (int i=0;i<13;++i) item[i]=new ClsTableStyleItem().init(); return this; }

		String id;
		String name;
		String based;
		int BasedOn;
		int NextId;
		ClsTableStyleItem[] item; // CATEGORY STYLE DATA

		public ClsTableStyle clone() throws CloneNotSupportedException { return (ClsTableStyle)super.clone(); }

		public ClsTableStyle copy() {
			ClsTableStyle z=new ClsTableStyle();

			try { z = (ClsTableStyle)clone(); } catch (Exception e) {}

			// Replaces the shared item array from clone() with 13 new items. An original whose
			// item array is longer than 13 throws ArrayIndexOutOfBoundsException in the loop
			// below, and a null entry in it throws NullPointerException. A null array leaves the
			// 13 default items.
			z.init();

			int len;

			if (item!=null && (len=item.length)>0)
				for (int i=0;i<len;++i)
					z.item[i] = item[i].copy();

			return z;
		}
	}

	class ClsSect implements Cloneable { // section

		ClsSect init() { BorderWidth=new int[4]; BorderSpace=new int[4]; ColWidth=new int[20]; ColSpace=new int[20]; return this; }

		boolean InUse;
		double LeftMargin,RightMargin,TopMargin,BotMargin;
		int columns;
		double ColumnSpace; 
		int FirstLine,LastLine;
		boolean IsPortrait;
		int flags,LastPage,PageNumFmt;
		short FirstPageNo;
		double HdrMargin,FtrMargin;
		MediaTray FirstPageBin,bin;
		int border;
		int[] BorderWidth;
		int[] BorderSpace;
		int BorderOpts;
		Color BorderColor;
		int BorderType;
		Paper PprKind;
		double PprWidth,PprHeight;
		int flow;
		int LineSpace,LineStep; // DOCUMENT GRID LINE PITCH
		int[] ColWidth;
		int[] ColSpace;
		double gutter;

		public ClsSect clone() throws CloneNotSupportedException { return (ClsSect)super.clone(); }

		public ClsSect copy()
		{
			ClsSect s=new ClsSect();

			try { s=(ClsSect)clone(); } catch (Exception e) {}

			// Gives the copy its own arrays of 4, 4, 20 and 20 entries before the loops fill them.
			// A longer original array throws ArrayIndexOutOfBoundsException, a shorter one leaves
			// the remaining entries at zero, and a null one leaves all of them zero.
			s.init();

			int len;

			if (BorderWidth!=null && (len=BorderWidth.length)>0)
				for (int i=0;i<len;++i)
					s.BorderWidth[i]=BorderWidth[i];

			if (BorderSpace!=null && (len=BorderSpace.length)>0)
				for (int i=0;i<len;++i)
					s.BorderSpace[i]=BorderSpace[i];

			if (ColWidth!=null && (len=ColWidth.length)>0)
				for (int i=0;i<len;++i)
					s.ColWidth[i]=ColWidth[i];

			if (ColSpace!=null && (len=ColSpace.length)>0)
				for (int i=0;i<len;++i)
					s.ColSpace[i]=ColSpace[i];

			return s;
		}
	}

	/**
	 * Holds references rather than copies, so an object that is changed later also changes what
	 * this snapshot holds.
	 */
	class ClsGraphicsState { // snapshot of graphics state
		Paint paint;
		Font font;
		Stroke stroke;
		AffineTransform transform;
		Composite composite;
		Shape clip;
		RenderingHints hints;
	}

	class ClsReviewer { // revision author

		ClsReviewer init() { return this; }

		String name;
		Color InsColor;
		int InsStyle;
		Color DelColor;
		int DelStyle;
		Color FmtColor;
		int FmtStyle;
		int RtfId;
	}

	class ClsDate implements Cloneable {

		Date dt;

		public ClsDate clone() throws CloneNotSupportedException { return (ClsDate)super.clone(); }

		/**
		 * Field-for-field copy. The Date object in dt is shared, so changing it in place affects
		 * both copies.
		 */
		public ClsDate copy()
		{
			ClsDate d=new ClsDate();

			try { d=(ClsDate)clone(); } catch (Exception e) {}

			return d;
		}
	}

	// true when both are null, both hold no date, or both hold equal dates
	static boolean IsSameDate(ClsDate date1,ClsDate date2)
	{
		if (date1==null && date2==null) return true;

		if (date1!=null && date2!=null) {
			if (date1.dt==null && date2.dt==null) return true;
			if (date1.dt!=null && date2.dt!=null) return date1.dt.equals(date2.dt);
			return false;
		}

		// A null ClsDate never matches a non-null one, even when that one holds no date.
		return false;
	}

	class ClsStory {

		/**
		 * Starts author and AuthorInit as empty strings instead of null.
		 */
		ClsStory init() { author=""; AuthorInit=""; return this; }

		boolean InUse;
		int type;
		int RtfId;
		int flags;
		String author,AuthorInit;
		ClsDate time;
		String text;
		int x,y,width,height,height2;
		int TextWidth,TextHeight;
		int x1,y1;
		int RightMargX;
		int page;
		int StyId,FontId;
		int line,col;
		int num,NumPixLen;
		int sect;
		int AvailSpace;
	}

	class ClsCharTag {

		ClsCharTag init() { return this; }

		boolean InUse;
		String name;
		int type;
		String HtmlInfo;
		String AuxText;
		int AuxInt;
		Object obj;
		int line,col;
		int next;
	}

	class ClsPfmt implements Cloneable { // paragraph format

		/**
		 * -1 is the starting outline level for a new paragraph format. 0 is a different value.
		 */
		ClsPfmt init() { OutlineLevel=-1; return this; }

		int LeftIndent,RightIndent,FirstIndent;
		int LeftIndentTwips,RightIndentTwips,FirstIndentTwips;
		int flags;
		int TabId,BltId,StyId;
		int shading;
		int pflags;
		int SpaceBefore,SpaceAfter,SpaceBetween;
		int AuxId,Aux1Id;
		Color BkColor;
		int BorderSpaceLeft,BorderSpaceRight,BorderSpaceTop,BorderSpaceBot;
		int BorderWidth;
		int LineSpacing;
		int flow;
		Color BorderColor;
		int width,height;
		int DivId;
		int FmtRev;
		ClsDate FmtTime;
		int FmtOrigPara;
		int OutlineLevel;
		int mask,mask2;
		int TextVAlign;

		public ClsPfmt clone() throws CloneNotSupportedException { return (ClsPfmt)super.clone(); }

		/**
		 * Field-for-field copy. BkColor, BorderColor and the FmtTime ClsDate are shared with the
		 * original, so it gives the same result as ShallowCopy().
		 */
		public ClsPfmt copy()
		{
			ClsPfmt p=new ClsPfmt();

			try { p=(ClsPfmt)clone(); } catch (Exception e) {}

			return p;
		}

		public ClsPfmt ShallowCopy()
		{
			ClsPfmt p=new ClsPfmt();

			try { p=(ClsPfmt)clone(); } catch (Exception e) {}

			return p;
		}
	}

	class ClsDiv {

		/**
		 * A new division starts with a white background.
		 */
		ClsDiv init() { BkColor=CTc.CLR_WHITE; return this; }

		int height;
		int parent;
		int level;
		int LeftMarg,RightMarg;
		Color BkColor;
		int ParaFlags;
	}

}
