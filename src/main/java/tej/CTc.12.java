package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;

/**
 * The nested classes are inner (non-static), so each instance is tied to an enclosing CTc. The
 * ReAlloc overloads create new elements through this instance.
 */
class CTc
   {

   class ClsExp
      {
      boolean         InUse;
      int             type;
      int             style;
      int             script;
      int             FontId;
      int             flags;
      ClsExp[]        exp;
      int             ExpCount;
      int             MaxExpCount;
      String          text;
      char            mark;
      ClsExp          parent;
      int             RtfGroup;
      }      // ClsExp

   class ClsUserProp
      {
      String          name;
      int             type;
      String          StaticVal;
      String          LinkVal;
      }      // ClsUserProp

   class ClsHlSeg
      {
      int             x;
      int             y;
      int             width;
      int             height;
      ClsHlSeg init ()
         {
         return this;
         }
      }      // ClsHlSeg

   class ClsScrCtl
      {
      boolean         InUse;
      int             x;
      int             y;
      int             width;
      int             height;
      int             DrawX;
      int             pict;
      Component       ctl;
      int             LineNo;
      int             PaintId;

      ClsScrCtl init ()
         {
         return this;
         }
      }      // ClsScrCtl

   // position and size of a picture waiting to be displayed
   class ClsPendPict
      {
      int             pict;
      int             x;
      int             y;
      int             width;
      int             height;
      int             count;
      int             LineNo;

      ClsPendPict init ()
         {
         return this;
         }
      }      // ClsPendPict

   class ClsImageMapRect
      {
      String          name;
      String          LinkInfo;
      String          target;
      RECT            rect;
      ClsImageMapRect init ()
         {
         return this;
         }}

   class ClsReviewer
      {
      String          name;
      Color           InsColor;
      int             InsStyle;
      Color           DelColor;
      int             DelStyle;
      Color           FmtColor;
      int             FmtStyle;
      int             RtfId;

      ClsReviewer init ()
         {
         return this;
         }}

   class ClsStory
      {
      boolean         InUse;
      int             type;
      int             RtfId;
      int             flags;
      String          author;
      String          AuthorInit;
      ClsDate         time;
      String          text;
      int             x;
      int             y;
      int             width;
      int             height;
      int             height2;
      int             TextWidth;
      int             TextHeight;
      int             x1;
      int             y1;
      int             RightMargX;
      int             page;
      int             StyId;
      int             FontId;
      int             line;
      int             col;
      int             num;
      int             NumPixLen;
      int             sect;
      int             AvailSpace;

      /**
       * Authors start as empty strings, not null, so they can be compared or concatenated without
       * a null check.
       */
      ClsStory init ()
         {
         author = "";
         AuthorInit = "";
         return this;
         }}

   class ClsCharTag
      {
      boolean         InUse;
      String          name;
      int             type;
      String          HtmlInfo;
      String          AuxText;
      int             AuxInt;
      Object          obj;
      int             line;
      int             col;
      int             next;
      ClsCharTag init ()
         {
         return this;
         }}

   class ClsDiv
      {
      int             height;
      int             parent;
      int             level;
      int             LeftMarg;
      int             RightMarg;
      Color           BkColor;
      int             ParaFlags;
      /**
       * A new or grown ClsDiv starts with CLR_WHITE as its background.
       */
      ClsDiv init ()
         {
         BkColor = CLR_WHITE;
         return this;
         }
      }      // ClsDiv

   class ClsCustBlt implements Cloneable
      {
      int             unicode;
      String          typeface;
      int             CharSet;
      boolean         IsBullet;
      int             TwipsSize;
      boolean         AutoSize;
      int             FontId;

      ClsCustBlt init ()
         {
         return this;
         }
      @Override
      public ClsCustBlt clone ()throws CloneNotSupportedException 
         {
         return (ClsCustBlt) super.clone ();
         }
      /**
       * Returns a shallow field-by-field copy. The class implements Cloneable, so clone() does not
       * throw here, and the fallback fresh object in the catch is not expected to be returned.
       */
      public ClsCustBlt copy ()
         {
         ClsCustBlt o=new ClsCustBlt ();
         try
            {
            o=(ClsCustBlt) clone();
            }
            catch (Exception e) {}
         return o;
         }
      }

   class ClsPage
      {
      int             FirstLine;
      int             LastLine;
      int             BodyFirstLine;
      int             FirstRow;
      int             LastRow;
      int             LastRowEndY;
      int             DispNbr;
      int             ScrHt;
      int             TextHt;
      int             BodyHt;
      int             BodyTextHt;
      int             FnoteHt;
      int             flags;
      int             TopSect;
      int             TblHdrHt;
      int             TblHdrFirstLine;
      int             TblHdrLastLine;
      int             FrameCount;
      int             HdrSect;
      int             FtrSect;
      int             PagesPrinted;
      int             PhyPageNo;
      }      // ClsPage

   class ClsRowPageCol implements Cloneable
      {
      int             page;
      int             col;
      int             height;
      /**
       * height -1 marks the row height as not yet set. copy() also applies this.
       */
      ClsRowPageCol init ()
         {
         height = -1;
         return this;
         }
      @Override
      public ClsRowPageCol clone ()throws CloneNotSupportedException 
         {
         return (ClsRowPageCol) super.clone ();
         }
      /**
       * The clone keeps page and col, but init() then resets height to -1, so a copy never carries
       * the measured height over. If cloning failed, the result is a fresh object with page and
       * col at 0.
       */
      public ClsRowPageCol copy ()
         {
         ClsRowPageCol o=new ClsRowPageCol ();
         try
            {o=(ClsRowPageCol) clone();}
            catch (Exception e) {}
         o.init();
         return o;
         }
      }

   class ClsMergeData {
      String pName;
      String pData;

      ClsMergeData init() {
         return this;
      }
   }   // ClsMergeData

   class ClsRtfFont
      {
      boolean         InUse;
      int             FontId;
      int             CharSet;
      String          family;
      String          name;
      String          name2;
      boolean         IsHiThemeFont;

      /**
       * The three names start empty rather than null. ReAlloc relies on this for every slot it
       * adds.
       */
      ClsRtfFont init ()
         {
         name2 = "";
         name = "";
         family = "";
         return this;
         }}

   class ClsRtfColor
      {
      Color           color;
      boolean         UsesThemeColor;

      ClsRtfColor init ()
         {
         return this;
         }}

   /**
    * Every ReAlloc overload follows the same rule. Existing elements are copied by reference, so
    * the old and new arrays share the same objects. Shrinking drops the tail, and growing fills
    * the added slots with fresh objects. Example: a length-3 array resized to 5 keeps elements 0-2
    * and gets new objects at 3 and 4. A negative newsize throws NegativeArraySizeException.
    */
   ClsCustBlt[] ReAlloc(ClsCustBlt[] pio, int newsize) 
      {
      ClsCustBlt[] o=new ClsCustBlt[newsize];
      // A null pio throws NullPointerException in this overload. Only the overloads that test pio
      // for null accept it.
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      // When shrinking, this loop starts at or past newsize and does nothing.
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsCustBlt().init ();
      return o;
      }
      
   ClsDiv[] ReAlloc(ClsDiv[] pio,int newsize)
      {
      ClsDiv[] o=new ClsDiv[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsDiv().init ();
      return o;
      }
      
   ClsStyleId[] ReAlloc(ClsStyleId[] pio,int newsize)
      {
      ClsStyleId[] o=new ClsStyleId[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsStyleId().init ();
      return o;
      }
      
   /**
    * Extra slots come out false, because Java zero-fills new boolean arrays.
    */
   boolean[] ReAlloc(boolean[] pio,int newsize)
      {
      boolean[] o=new boolean[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      return o;
      }
      
   ClsHlSeg[] ReAlloc(ClsHlSeg[] pio, int newsize)
      {
      ClsHlSeg[] o=new ClsHlSeg[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsHlSeg().init ();
      return o;
      }

   ClsScrCtl[] ReAlloc(ClsScrCtl[] pio, int newsize)
      {
      ClsScrCtl[] o=new ClsScrCtl[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsScrCtl().init ();
      return o;
      }

   ClsPendPict[] ReAlloc(ClsPendPict[] pio, int newsize)
      {
      ClsPendPict[] o=new ClsPendPict[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsPendPict().init ();
      return o;
      }

   ClsParaFrame[] ReAlloc(ClsParaFrame[] pio, int newsize)
      {
      ClsParaFrame[] o=new ClsParaFrame[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsParaFrame().init ();
      return o;
      }

   /**
    * Unlike most overloads here, growing leaves the new ClsPage slots null, so callers must create
    * each page before touching its fields.
    */
   ClsPage[] ReAlloc(ClsPage[] pio, int newsize)
      {
      ClsPage[] o=new ClsPage[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      return o;
      } 

   ClsCharTag[] ReAlloc(ClsCharTag[] pio, int newsize)
      {
      ClsCharTag[] o=new ClsCharTag[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsCharTag().init ();
      return o;
      }
      
   ClsStory[] ReAlloc(ClsStory[] pio, int newsize)
      {
      ClsStory[] o=new ClsStory[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsStory().init ();
      return o;
      }
   /**
    * Slots added by growing are plain new objects with every field at its Java default (null
    * strings, 0), since this class has no init().
    */
   ClsUserProp[] ReAlloc(ClsUserProp[] pio, int newsize) 
      {
      ClsUserProp[] o=new ClsUserProp[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsUserProp ();
      return o;
      }
      
   /**
    * New slots are bare ClsExp objects: exp is null, the counts are 0 and parent is null. Code
    * that walks exp must allocate it first.
    */
   ClsExp[] ReAlloc(ClsExp[] pio,int newsize)
      {
      ClsExp[] o=new ClsExp[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsExp ();
      return o;
      }
      
   ClsSect[] ReAlloc(ClsSect[] pio,int newsize)
      {
      ClsSect[] o = new ClsSect[newsize];
      for (int i=0;i<o.length && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
         o[i]=new ClsSect().init ();
      return o;
      }

   ClsSect1[] ReAlloc(ClsSect1[] pio,int newsize)
      {
      ClsSect1[] o = new ClsSect1[newsize];
      for (int i=0;i<o.length && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
         o[i]=new ClsSect1().init ();
      return o;
      }

   ClsTableRow[] ReAlloc(ClsTableRow[] pio,int newsize)
      {
      ClsTableRow[] o = new ClsTableRow[newsize];
      for (int i=0;i<o.length && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
         o[i]=new ClsTableRow().init  ();
      return o;
      }

   ClsTableAux[] ReAlloc(ClsTableAux[] pio,int newsize)
      {
		ClsTableAux[] o = new ClsTableAux[newsize];
		for (int i=0;i<o.length && i<pio.length;i++)
		   o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
         o[i]=new ClsTableAux ().init ();
		return o;
		} 

   ClsRowPageCol[] ReAlloc(ClsRowPageCol[] pio,int newsize)
      {
      ClsRowPageCol[] o = new ClsRowPageCol[newsize];
      for (int i=0;i<o.length && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
      	{
      	o[i]=new ClsRowPageCol ().init ();
      	}
      return o;
      }

   ClsCellAux[] ReAlloc(ClsCellAux[] pio,int newsize)
      {
      ClsCellAux[] o = new ClsCellAux[newsize];
      for (int i=0;i<o.length && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
      	o[i]=new ClsCellAux ().init ();
      return o;
      }

   ClsCell[] ReAlloc(ClsCell[] pio,int newsize)
      {
      ClsCell[] o = new ClsCell[newsize];
      for (int i=0;i<o.length && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
         o[i]=new ClsCell ().init  ();
      return o;
      }

   ClsRtfFont[] ReAlloc(ClsRtfFont[] pio,int newsize)
      {
		ClsRtfFont[] o = new ClsRtfFont[newsize];
		// A null pio is treated as an empty array, so every slot gets a freshly initialised font.
		for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
		   o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length; i++)
      	{
      	o[i]=new ClsRtfFont().init ();
      	}
		return o;
      }

   ClsRtfColor[] ReAlloc(ClsRtfColor[] pio,int newsize)
      {
	   ClsRtfColor[] o = new ClsRtfColor[newsize];
	   for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
	      o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length;i++)
      	{
	      o[i]=new ClsRtfColor().init ();
      	}
	   return o;
	   }

	ClsMergeData[] ReAlloc( ClsMergeData[] pio, int newsize)
	{
      ClsMergeData[] o = new ClsMergeData[newsize];
      for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length;i++)
      	{
      	o[i]=new ClsMergeData ().init ();
      	}
      return o;
	}

	ClsImageMapRect[] ReAlloc(ClsImageMapRect[] pio,int newsize)
      {
	   ClsImageMapRect[] o = new ClsImageMapRect[newsize];
	   for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
	      o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length;i++)
      	{
	      o[i]=new ClsImageMapRect ().init();
      	}
	   return o;
	   }

	ClsReviewer[] ReAlloc(ClsReviewer[] pio,int newsize)
      {
	   ClsReviewer[] o = new ClsReviewer[newsize];
	   for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
	      o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length;i++)
      	{
	      o[i]=new ClsReviewer ().init();
      	}
	   return o;
	   }

	ClsFrameBorder[] ReAlloc(ClsFrameBorder[] pio,int newsize)
      {
	   ClsFrameBorder[] o = new ClsFrameBorder[newsize];
	   for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
	      o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length;i++)
      	{
	      o[i]=new ClsFrameBorder ().init();
      	}
	   return o;
	   }

	ClsRtfGroup[] ReAlloc(ClsRtfGroup[] pio,int newsize)
      {
	   ClsRtfGroup[] o = new ClsRtfGroup[newsize];
	   for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
	      o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length;i++)
      	{
	      o[i]=new ClsRtfGroup ().init();
      	}
	   return o;
	   }

   RECT[] ReAlloc(RECT[] pio,int newsize)
      {
	   RECT[] o = new RECT[newsize];
	   for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
	      o[i]=pio[i];
      for (int i=(pio==null )?0:pio.length;i<o.length;i++)
      	{
	      o[i]=new RECT().init ();
      	}
	   return o;
	   }

   /**
    * Returns the tail of s from idx. Example: length 5, idx 2 gives 3 elements. idx equal to the
    * length gives an empty array, and idx past the end throws NegativeArraySizeException.
    */
   byte[] CopyArray(byte[] s,int idx) 
      {
      byte[] d=new byte[s.length-idx];
      for (int i=idx;i<s.length;i++)
         d[i-idx]=s[i];
      return d;
      }
   short[] CopyArray(short[] s,int idx) 
      {
      short[] d=new short[s.length-idx];
      for (int i=idx;i<s.length;i++)
         d[i-idx]=s[i];
      return d;
      }

   /**
    * Needs 0 <= idx and idx+len <= s.length, otherwise the read throws. A len of 0 gives an empty
    * array.
    */
   short[] CopyArray(short[] s,int idx,int len) 
      {
      short[] d=new short[len];
      for (int i=0;i<len;i++)
         d[i]=s[i+idx];
      return d;
      }

   char[] CopyArray(char[] s,int idx)
      {
      char[] d=new char[s.length-idx];
      for (int i=idx;i<s.length;i++)
         d[i-idx]=s[i];
      return d;
      }
      
   char[] CopyArray(char[] s,int idx,int len) 
      {
      char[] d=new char[len];
      for (int i=0;i<len;i++)
         d[i]=s[i+idx];
      return d;
      }

   /**
    * Grows dst by len and copies src[start .. start+len-1] in after the old end x1. Example: dst
    * of length 4, len 3 gives length 7, with the new chars at indices 4-6. The caller must use the
    * returned array, because reassigning dst here does not change the caller's reference.
    */
   char[] AppendArray(char[] src,int start,int len,char[] dst) 
      {
      int x1=dst.length;
      dst=ReAlloc(dst,dst.length+len);
      for (int i=0;i<len;i++)
          dst[x1+i]=src[i+start];
      return dst;
      }

   /**
    * Null-safe equality check: two nulls count as equal, and one null never equals a string.
    * Otherwise this is case-sensitive, exact comparison.
    */
   boolean same(String s1,String s2) 
      {
      boolean ret = true;
      if (s1==null && s2==null)
         ret = true;
      else if (s1==null && s2!=null)
         ret = false;
      else if (s1!=null && s2==null)
         ret = false;
      else
         ret = (s1.compareTo (s2)==0);
      return ret;

      }

   /**
    * A len of zero or less returns "" without checking idx, so an out-of-range idx is tolerated
    * only then. Example: ("abcdef", 2, 3) gives "cde".
    */
   String Substring(String s1,int idx,int len) 
      {
      if (len <= 0)
         return "";
      else
         return s1.substring(idx,idx+len);
      }

   String Substring(String s1,int idx) 
      {
      return s1.substring(idx);
      }

   /**
    * Static twin of Substring, for callers with no CTc instance.
    */
   static String StcSubstring(String s1,int idx,int len) 
      {
      if (len <= 0)
         return "";
      else
         return s1.substring(idx,idx+len);
      }

   static String StcSubstring(String s1,int idx) 
      {
      return s1.substring(idx);
      }

   char[] GetChars(String s)
      {
      return s.toCharArray ();
      }

   static char[] StcGetChars(String s)
      {
      return s.toCharArray ();
      }

   /**
    * Same result as s + ch. A null s gives the text "null" followed by ch, as Java string
    * concatenation does.
    */
   String AppendChar(String s,char ch)
      {
      char[] CStr = new char[1];
      CStr[0] = ch;
      return s + new String(CStr);
      }

   /**
    * Plays the platform's default alert sound through the AWT toolkit.
    */
   void beep()
      {
      Toolkit.getDefaultToolkit().beep ();
      }
   }      // CTc
