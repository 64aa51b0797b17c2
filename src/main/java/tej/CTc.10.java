package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.RescaleOp;
import java.io.FileOutputStream;
import java.util.Date;
import javax.swing.ImageIcon;

class CTc {

    CInit init = null;


    class ClsHdnFont {
        int height;
        int BaseHeight;
        int BaseHeightAdj;
        int ExtLead;
        int[] CharWidth;     /* original widths */
    }

    class ClsShpGrp implements Cloneable {
        int mask;
        int left, top;
        int right, bot;
        int width, height; /* bounding box for group */

        int GroupLeft, GroupTop;
        int GroupRight, GroupBot;
        int GroupWidth, GroupHeight; /* parent box for group */

        /**
         * Every field is an int, so the clone is a full, independent copy. The object created
         * first is only returned if clone() throws.
         */
        public ClsShpGrp copy()
        {
        ClsShpGrp NewObj = new ClsShpGrp();

            try {
                NewObj = (ClsShpGrp) this.clone();
            } catch (Exception e) {
            }
            return NewObj;
        }
    }


    class ClsRtfParaFrameInfo implements Cloneable {
        int x;
        int y, width;
        int height;
        int DistFromTextLeft;
        int DistFromTextRight;    // extra space when flowing text
        int DistFromTextTop;
        int DistFromTextBot;      // extra space when flowing text
        int ZOrder;

        /**
         * Every field is an int, so the clone copies the frame completely.
         */
        public ClsRtfParaFrameInfo copy()
        {
        ClsRtfParaFrameInfo NewObj = new ClsRtfParaFrameInfo();

            try {
                NewObj = (ClsRtfParaFrameInfo) this.clone();
            } catch (Exception e) {
            }
            return NewObj;
        }
    }

    class ClsRgb {
        String red;
        String green;
        String blue;
        int count;
    }




    class ClsAnim {
        int FirstPict;           /* index of first anim */
        int NextPict;            /* index of next anim */
        int LoopCount;           /* number of loops */
        int OrigLoopCount;       /* original number of loops */
        int delay;
        int CurAnim;             /* index of current anim */
        int NextAnim;            /* index of next anim */
        int TimerId;
    }


    class ClsDate implements Cloneable {
        Date dt;

        /**
         * Shallow clone. The copy and the source hold the same Date object.
         */
        public ClsDate clone() throws CloneNotSupportedException
        {
            return (ClsDate) super.clone();
        }

        /**
         * Never returns null. If clone() threw, the caller would get a fresh ClsDate whose dt is
         * null. Cloneable is implemented, so Object.clone does not throw here.
         */
        public ClsDate copy()
        {
        ClsDate NewObj = new ClsDate();

            try {
                NewObj = clone();
            } catch (Exception e) {
            }
            return NewObj;
        }
    }


    class ClsBlt implements Cloneable {
        boolean IsBullet;
        int flags;
        int start;
        int level;                 /* 0=first level, 1=second level, etc. */
        int NumberType;            // when bullet-like
        int font;
        char BulletChar;           // when bullet-like
        char BefChar;              // when bullet-like
        char AftChar;              // when bullet-like
        String BefText;            // when bullet-like
        int ls;
        int lvl;

        /**
         * BefText starts as an empty string rather than null, so it can be used as text without a
         * null check.
         */
        ClsBlt init() {
            BefText = "";
            return this;
        }

        public ClsBlt clone() throws CloneNotSupportedException {
            return (ClsBlt) super.clone();
        }

        /**
         * Shallow copy. All fields are primitives or Strings, which Java does not allow to change,
         * so the copy is independent of the source.
         */
        public ClsBlt copy()
        {
            ClsBlt NewObj = new ClsBlt();

            try {
                NewObj = clone();
            } catch (Exception e) {
            }
            return NewObj;
        }
    }

    class ClsForm {
        String CtlClass;
        int style, id;
        int TextType /* 0==text, 1==number */,
                CheckBoxType /* checked, unchecked, or not checkbox */;
        boolean IsProtected;
        int MaxLen, CheckBoxSize;
        String name, InitText;
        int InitNum;
        String typeface;
        String family;        /* font family */
        int TwipsSize;        /* font size in twips */
        int FontStyle;      /* bold, italic, underline */
        int CharSet;          /* font character set */
        Color TextColor;             /* text color */
        Color TextBkColor;           /* text background color */
        int FontId;           /* font id */
        int flags;

        int ListCount;        /* number of items in list */
        String ListItems;     /* list items */

        boolean border;       /* has border */

        ClsForm init() {
            return this;
        }
    }


    class ClsRtfFont {
        boolean InUse;
        int FontId;           //  Rtf font id
        int CharSet;
        String family;
        String name;
        String name2;

        boolean IsHiThemeFont;

        /**
         * The three name fields start as empty strings rather than null. The other fields keep
         * their Java defaults.
         */
        ClsRtfFont init() {
            name2 = "";
            name = "";
            family = "";
            return this;
        }
    }

    class ClsXmlShape implements Cloneable {
        int x, y, width, height;
        int DistFromTextLeft;
        int DistFromTextRight;
        int DistFromTextTop;
        int DistFromTextBot;
        int BorderMargin;
        int FirstLine;
        int LastLine;
        boolean IsInline;       // true if inline
        boolean SimplePos;
        int ZOrder;
        int ShapeType;
        int OrigShapeType;      // original shape type

        boolean TypeFound;      // "type" attribute was found
        int WrapSide;           // wrap side
        int flags;
        int flags2;
        int LineWdth;           /* line width in twips */
        Color LineColor;             /* line color */
        Color BackColor;             /* background color */
        int FillPattern;
        int canvas;             /* canvas or parent shape */
        int count;              /* canvas count/text cache count */
        String ShapeId;
        ClsRtfPict pic;
        int parent;

        int CordX, CordY;
        int CordWidth, CordHeight;
        int AdjVal1;
        int AdjVal2;


        boolean IsWatermark;


        ClsXmlShape init() {
            return this;
        }

    public ClsXmlShape clone() throws CloneNotSupportedException
    {
        return (ClsXmlShape) super.clone();
    }

        /**
         * The clone shares pic with the source, so both shapes point at the same picture.
         */
        public ClsXmlShape copy()
        {
            ClsXmlShape NewObj = new ClsXmlShape();

            try {
                NewObj = clone();
            } catch (Exception e) {
            }

            // init() returns this and changes no field, so the copy keeps every cloned value.
            NewObj.init();

            return NewObj;
        }
    }


    class ClsRtfColor {
        Color color;         /* corresponding java color */
        boolean UsesThemeColor; // *TRUE* if using a theme color

        ClsRtfColor init() {
            return this;
        }
    }

    /**
     * Formatting and parsing state for one RTF group. copy() is the way to take a snapshot that
     * does not share mutable parts with the original.
     */
    class ClsRtfGroup implements Cloneable {
        ClsRtf rtf;
        ClsRtfFont[] font;
        int MaxRtfFonts;
        ClsRtfColor[] color;
        int TotalRtfColors;
        int[] RtfSID;
        int MaxRtfSID;
        int RtfGroup;
        int FieldGroup;          /* group within fldinst group */
        int DefFont;
        String FontFamily;
        String TypeFace;
        int CharSet;
        String FontFamilyDB;
        String TypeFaceDB;
        int CharSetDB;
        String FontFamilyHi;
        String TypeFaceHi;
        int CharSetHi;
        boolean rtlch;
        int CharFlow;            /* flow direction of character */
        boolean SaRun;
        int PrevCharSet;
        String StoryIds;
        int PointSize2;
        int LtrchPointSize2;
        Color TextColor;             /* color of next character */
        boolean TextColorUsesThemeColor; // *TRUE* if theme color was used as a fore color
        Color TextBkColor;
        Color UlineColor;            /* underline color */
        Color HilightColor;          /* hi lite color */
        int style;
        int StyleOff;
        int LtrchStyle;
        int LtrchStyleOff;
        int LtrchStyleMask;
        int CharStyId;           /* char style if possible */
        int FieldId;             /* private field id */
        int PictId;
        int IncludePictId;       /* include_pict id */
        int AuxId;
        int CharId;
        int CharType;
        int expand;
        int CharScaleX;
        int lang;
        int offset;
        boolean caps;
        int CharBorderWidth;		/* Border Width of character */
        String EndnoteMarker;
        int StyleMask;
        int CharMask;
        boolean UseAsianTextFont;

        int LeftIndent;
        int RightIndent;
        int LeftIndentFlow;      /* left indent for RTL lines */
        int RightIndentFlow;     /* right indent for RTL lines */
        int FirstIndent;
        int LeftIndentNoList;
        int FirstIndentNoList;
        int flags;
        int pflags;
        TejTab tab;
        ClsBlt blt;
        int ParShading;         /* paragraph shading */
        int SpaceBefore;
        int SpaceAfter;
        int SpaceBetween;
        int OutlineLevel;
        int LineSpacing;
        int ParaStyId;           /* para style if possible */
        Color ParaBkColor;           /* background color */
        Color ParaBorderColor;       /* border color */
        int flow;
        int CellFlags;           /* cell flags */
        int NextStyId;           /* next style */
        int ParaAuxId;
        int ParaGroup;           /* group within para */
        int TextVAlign;
        boolean InTable;
        int RowColStyle;
        int RowBand;             /* current row band */
        int BorderType;
        int[] BorderWidth;          /* border width for cell/table */
        int[] BorderSpace;          /* border spacing */
        Color[] BorderColor;         /* border color */
        int BorderMargin;
        int CellShading;         /* cell shading */
        int CellMargin;
        int CellColSpan;
        Color CellPatFC;             /* forecolor */
        Color CellPatBC;             /* backcolor */
        int clwWidth;
        int clftsWidth;
        int ClLeftPad;
        int ClRightPad;
        int ClTopPad;
        int ClBotPad;
        int ClPadFlags;
        int CellBorderType;      /* table cell border type */
        int TblInd;              /* table indent */
        int TblIndType;
        int RowSpaceBefType;
        int RowSpaceBef;         /* space before row */
        ClsRtfParaFrameInfo ParaFrameInfo;
        int FrmFlags;
        int FrmFlags2;
        int TextBoxMargin;
        int TextBoxTopMarg;
        int TextBoxBotMarg;

        int ParaFID;             /* private para id */
        int TextAngle;
        //
        int gflags;              /* group flags */
        int gflags2;             /* more group flags */
        //
        String ControlWord;
        boolean IgnoreText;

        int ControlCount;
        ClsSect sect;

        //
        int AnimLoops;           /* number of anim loops */
        int AnimDelay;           /* delay between anim images */
        //
        int LinkPictWidth;
        int LinkPictHeight;
        //
        ClsShape shape;
        ClsShpGrp ShpGrp;
        int level;               /* own level */
        int RtfLs;
        int ListLvl;
        int CharBkPat;           /* character pattern */
        Color CharPatFC;             /* FG Pattern Color*/
        Color CharPatBC;             /* BG Pattern Color*/
        //
        int IgnoreCount;
        int UcIgnoreCount;

        int HPageGroup;          /* group within hyperlink */
        int FieldLevel;          /* level for startfield */
        int FieldInstLevel;      /* level for startinst */
        int DpGroupCount;

        int[] DpGroupX;
        int[] DpGroupY;
        int InsRev;              /* insertion revision */
        ClsDate InsTime;            /* insertion time */
        int DelRev;              /* deletion revision */
        ClsDate DelTime;            /* deletion time */
        int FmtRev;              /* formatting revision */
        ClsDate FmtTime;            /* formatting time */
        int FmtOrigFont;         /* formatting original font */
        boolean revised;
        boolean deleted;
        boolean FontChanged;
        boolean ParaChanged;
        int ParaFmtRev;          /* formatting revision */
        ClsDate ParaFmtTime;        /* formatting time */
        int FmtOrigPara;         /* formatting original para */
        int ShapeId;
        int ExpId;               /* experimental/development flags */
        //
        int XmgFlags;
        int XmgFlags2;
        //
        String FontFamilyCs;
        String TypeFaceCs;
        int CharSetCs;
        //
        int ParaFontId;
        int PrevParaFontId;
        //
        int ParaMask;
        int ParaMask2;
        //
        ClsXmlShape XmlShape;
        int ShapeGroup;          /* group within shape */
        //
        int TblGroup;            /* group within table (note: rows also form groups within tables) */
        int RowId;
        int PrevRow;
        ClsTableRow row;
        int CellId;
        int PrevCell;
        int PrevCellX;
        int[] GridColWidth;
        int TotalGridColWidth;
        int MaxGridColWidth;
        int CurGridCol;          /* current grid col */
        int CellLevel;
        int ParentCell;
        int RowSpan;
        int ColSpan;
        int CellMask;
        int RowMask;
        int CellBorder;
        int CurTblStyle;
        //
        int NoteTextStyle;
        //
        String NoteId;
        boolean InFNoteId;
        //
        int SaveCellId;
        int SaveRowId;
        int SaveLastCellX;
        int SaveTblLevel;
        boolean SaveInTable;
        //
        String pSdtText;       // SDT text collected during processing
        int SdtTextLen;        // length of the SDT text collected during processing
        int SdtLevel;          //  RTF Group level of the Character where the SDT tag was found
        int SdtFontId;         //  saved font at the point where the SDT text started

        int RowGroup;            /* group within row */
        int ShpgrpId;

        //
        String LinkText;
        String LinkSrc;

        /**
         * Allocates the nested objects and fixed-size arrays that a new group needs. BorderWidth,
         * BorderSpace and BorderColor get 21 slots, and DpGroupX and DpGroupY get 10. Any index
         * outside those ranges throws ArrayIndexOutOfBoundsException.
         */
        ClsRtfGroup init() {
            tab = new TejTab();
            blt = new ClsBlt();
            ParaFrameInfo = new ClsRtfParaFrameInfo();

            shape = new ClsShape();
            ShpGrp = new ClsShpGrp();

            InsTime = new ClsDate();
            DelTime = new ClsDate();
            FmtTime = new ClsDate();
            ParaFmtTime = new ClsDate();
            XmlShape = new ClsXmlShape();
            row = new ClsTableRow();

            BorderWidth = new int[21];
            BorderSpace = new int[21];
            BorderColor = new Color[21];
            DpGroupX = new int[10];
            DpGroupY = new int[10];
            //
            ClBotPad = -1;
            ClTopPad = -1;
            ClRightPad = -1;
            ClLeftPad = -1;
            //
            tab = new TejTab();
            tab.SetSize(0);
            return this;
        }

        public ClsRtfGroup clone() throws CloneNotSupportedException
        {
            return (ClsRtfGroup) super.clone();
        }

        /**
         * Builds a copy of this group's state. The clone shares every array and nested object with
         * the source, so the copy gives the new group its own arrays, dates, shapes, row, tab and
         * frame info, then fills them from this group.
         */
        public ClsRtfGroup copy()
        {
            ClsRtfGroup NewObj = new ClsRtfGroup();

            try {
                NewObj = clone();
            } catch (Exception e) {
            }
            // Must run after the clone and before the loops below. It swaps the references the
            // clone shares with the source for fresh objects and arrays: 21 entries for the border
            // arrays and 10 for the DpGroup arrays. Running it also sets the four Cl*Pad fields
            // back to -1, whatever the source held.
            NewObj.init();

            int i, k;

            // Copies element by element into the array init() just allocated, so a later change to
            // either group's border widths does not reach the other. The loop takes its length
            // from the source array, and init() always allocates 21.
            if (BorderWidth != null && (k = BorderWidth.length) > 0) {
                for (i = 0; i < k; i++ )
                    NewObj.BorderWidth[i] = BorderWidth[i];
            }

            if (BorderSpace != null && (k = BorderSpace.length) > 0) {
                for (i = 0; i < k; i++ )
                    NewObj.BorderSpace[i] = BorderSpace[i];
            }

            if (BorderColor != null && (k = BorderColor.length) > 0) {
                for (i = 0; i < k; i++ )
                    NewObj.BorderColor[i] = BorderColor[i];
            }

            if (DpGroupX != null && (k = DpGroupX.length) > 0) {
                for (i = 0; i < k; i++ )
                    NewObj.DpGroupX[i] = DpGroupX[i];
            }

            if (DpGroupY != null && (k = DpGroupY.length) > 0) {
                for (i = 0; i < k; i++ )
                    NewObj.DpGroupY[i] = DpGroupY[i];
            }

            // init() does not touch GridColWidth, so it gets a new array sized to the source, e.g.
            // 4 grid columns give a new int[4]. When the source array is null or empty, the copy
            // keeps the reference the clone carried over.
            if (GridColWidth != null && (k = GridColWidth.length) > 0) {
                NewObj.GridColWidth = new int[k];
                for (i = 0; i < k; i++ )
                    NewObj.GridColWidth[i] = GridColWidth[i];
            }

            // Replaces the empty TejTab that init() created with a copy of this group's tab stops.
            if (tab != null)
                NewObj.tab = tab.copy();

            if (blt != null)
                NewObj.blt = blt;

            if (row != null)
            {
                // init() gave the copy a blank row. It is replaced here so row state carries over
                // without being shared.
                NewObj.row = row.copy();
            }

            if (XmlShape != null)
                NewObj.XmlShape = XmlShape.copy();

            // init() does not create a section, so sect stays null in the copy unless this group
            // has one.
            if (sect != null)
                NewObj.sect = sect.copy();

            if (ParaFrameInfo != null)
                NewObj.ParaFrameInfo = ParaFrameInfo.copy();


            // Each nested object below was created empty by init(), and its copy replaces it only
            // when the source field is non-null. Otherwise the copy keeps the blank object from
            // init() and does not take the source's null.
            if (shape != null)
                NewObj.shape = shape.copy();
            if (ShpGrp != null)
                NewObj.ShpGrp = ShpGrp.copy();

            // ClsDate.copy() is shallow, so both groups' revision dates refer to the same Date
            // instance.
            if (InsTime != null)
                NewObj.InsTime = InsTime.copy();
            if (DelTime != null)
                NewObj.DelTime = DelTime.copy();
            if (FmtTime != null)
                NewObj.FmtTime = FmtTime.copy();
            if (ParaFmtTime != null)
                NewObj.ParaFmtTime = ParaFmtTime.copy();

            return NewObj;
        }
    }


    class ClsRtfPict {
        int type;                /* picture type */
        int MetaType;            /* windows meta type */
        int ImageType;           /* image type */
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

        int BitsPerPixel /* 1,4,8,24 bits */;
        int planes;
        int WidthBytes;

        int FormId;

        ClsForm form;

        boolean IsHRule;         /* is horizontal rule? */


        int hMeta;
        int pMem;

        /**
         * Every picture gets its own ClsForm, so form is non-null after init().
         */
        ClsRtfPict init() {
            form = new ClsForm().init();
            return this;
        }
    }

    //
    class ClsRtfObject {
        int ObjectType;          /* ole object type */
        byte[] data;                 /* ole object data */
        int ObjectSize;
        int ObjectAspect;        /* DVASPECT_*** */
        boolean ObjectUpdate;        /* refresh ole object */

        int pict;                /* optional placeholder pict */
    }

    class ClsRtfOut {
        int output;
        FileOutputStream oFile;
        char[] buf;
        int BufLen;
        int BufIndex;
        char[] text;
        int TextLen;
        boolean SpacePending;
        boolean WritingControl;
        ClsRtfColor[] color;
        int TotalColors;
        int GroupLevel;
        ClsRtfOutGroup[] group;
        int flags;
        int sect;
        //
        boolean TblHilight;
        int[] XlateLs;

        boolean FieldHasPara;   /* TRUE if currently in field w/ para */
        boolean ParaFmtOnParaEnd; /* True is para formatting should be written after paragraph */
        //
        int WatermarkWritten;
        //
        int line;
        //
        int DelRevCount;
        //
        int PrevPfmt;
        //
        int PrevCell;
        int PrevFID;
        int PrevProtExId;
    }


    class ClsRtfOutGroup {
        int FontId;              /* current font */
        int style;               /* current character style (save as needed) */
        int FieldId;             /* private field id */
        String FieldCode;        /* field code */
        int flags;               /* private field group flags */
    }


    class ClsCharFont {
        String[] typeface;
        int[] CharSet;
        int[] lang;
    }


    class ClsFont implements Cloneable {
        Graphics2D gr;
        Font font;

        int hFont;
        int GlbFontId;           /* global font id or 0 */
        String TypeFace;
        int FontFamily;          /* fixed, serif, etc. [windows constants] */
        String family;           /* font family */
        int CharSet;
        int TwipsSize;

        Color TextColor;
        Color TextBkColor;
        Color UlineColor;
        Color WlineColor;
        Color HilightColor;

        int CharStyId;           /* character style id if possible */
        int ParaStyId;           /* para style id if possible */
        int expand;
        int lang;
        int offset;
        int OffsetVal;           /* current offset dimension */
        String FieldCode;
        int TextAngle;
        int ScaleX;
        int ObjectType;          /* ole object type */
        int ObjectSize;
        short OleNotice;
        int ObjectAspect;        /* DVASPECT_*** */
        boolean ObjectUpdate;        /* refresh ole object */
        Component ctl; /* control or null */
        int PictType;
        int MetaType;            /* windows meta type */
        int ImageType;           /* image type */
        int hMeta;
        Image image;
        ImageIcon icon;
        Image BlurImage;
        String PictFile;
        ClsForm form;
        int bmHeight, bmWidth;
        int PictHeight;          /* dimensions in twips */
        int PictWidth;
        int ColorsUsed;


        int PictAlign;
        int FrameType;
        int ParaFID;             /* private para id */
        int PictX, PictY;
        ClsRgb[] rgb;                  /* indexes for img */
        String LinkFile;

        String PictAlt;

        int TotalRgbs;
        int PctWidth;
        int PctHeight;

        ClsAnim anim;                  /* animated pict info */
        int DispFrame;

        int MapId;                 /* map for pict */

        byte[] PictData;

        int CropLeft;
        int CropRight;
        int CropTop;
        int CropBot;
        int CropLeftFixed;
        int CropRightFixed;
        int CropTopFixed;
        int CropBotFixed;

        int OrigPictWidth;
        int OrigPictHeight;
        int OrigPictType;

        int pMem;

        int InCellId;
        int InParaFID;
        int InLine;
        int InFrame;

        RescaleOp ImageAttr;         // to hold image-transformation info like transparent colors, etc.
        boolean PictXparent;
        Color PictXparentColor;

        //
        int rotation;
        int ExpId;               /* experimental/development flags */

        int InsRev;                /* insertion revision */
        ClsDate InsTime;          /* insertion time */
        int DelRev;                /* deletion revision */
        ClsDate DelTime;          /* deletion time */
        int FmtRev;                /* formatting revision */
        ClsDate FmtTime;
        int FmtOrigFont;         /* formatting original font */

        int height;
        int BaseHeight;
        int BaseHeightAdj;
        int YAdj;
        int style;
        int TempStyle;
        boolean InUse;

        int[] CharWidth;     /* original widths */
        int[] MetCharWidth;  /* metafile widths */

        int FieldId;
        int AuxId;
        int Aux1Id;

        int flags;
        int ExtLead;

        int RtfIndex;
        ClsHdnFont hidden;
        boolean VarWidth; // has varying width glyphs
        boolean rtl;  // is rtl flow
        //
        int CharId;
        boolean rtlch;
        int flow;
        char UcBase; /* last uc unicode character */
        String StoryIds;
        int ProtExId;

        /**
         * Shallow clone. Arrays such as CharWidth, MetCharWidth and rgb are shared with the
         * source, and so are the images, form, anim, hidden and date objects. Writing into one
         * font's array changes the other's.
         */
        public ClsFont clone() throws CloneNotSupportedException
        {
            return (ClsFont) super.clone();
        }

        /**
         * Returns a field-by-field copy that shares every referenced object with this font. It
         * falls back to a blank ClsFont only if clone() throws.
         */
        public ClsFont ShallowCopy()
        {

            ClsFont NewObj = new ClsFont();

            try {
                NewObj = clone();
            } catch (Exception ex) {
            }


            return NewObj;
        }
    }


    class ClsPrtFont implements Cloneable {
        Graphics2D gr;
        Font font;

        int hFont;
        int GlbFontId;           /* global font id or 0 */

        int height;
        int BaseHeight;
        int YAdj;
        int BaseHeightAdj;
        int[] CharWidth;     /* original widths */
        int[] MetCharWidth;  /* metafile widths */
        int ExtLead;
        int OffsetVal;           /* current offset dimension */
        ClsHdnFont hidden;

        /**
         * Shallow clone. CharWidth, MetCharWidth and hidden are shared with the source font.
         */
        public ClsPrtFont clone() throws CloneNotSupportedException
        {
            return (ClsPrtFont) super.clone();
        }

        public ClsPrtFont ShallowCopy()
        {
            ClsPrtFont NewObj = new ClsPrtFont();

            try {
                NewObj = clone();
            } catch (Exception ex) {
            }

            return NewObj;
        }
    }


    class ClsExtFont {
        boolean InUse;
        String typeface;
        byte[] FontData;
        Font font;
    }
    //






    /*
    **	PDF Paragraph Info
     */
    class ClsPdfParaInfo {
        byte[] sign;
        int LeftIndent;
        int RightIndent;
        int FirstIndent;
        int flags;
        int pflags;
        int SpaceBefore;
        int SpaceAfter;
        int SpaceBetween;
        int flow;
        int BkColor;
        int BorderColor;
        byte[] reserved;

        /**
         * Marks the record with the bytes 'P','I' and allocates 40 reserved bytes, all zero. A new
         * byte array is already zero-filled, so the loop only makes that explicit.
         */
        ClsPdfParaInfo init() {
            sign = new byte[2];
            sign[0] = 'P';
            sign[1] = 'I';

            reserved = new byte[40];
            for (int i = 0; i < 40; i++)
                reserved[i] = 0;
            return this;
        }
    }

    //
    // **	PDF Bookmark
    class ClsPdfBkm {
        byte[] sign;
        int level;
        int page;
        int y;
        String name;

        ClsPdfBkm init() {
            sign = new byte[2];
            return this;
        }
    }

    //
    // **	PDF Hyperlink
    class ClsPdfHlink {
        byte[] sign;
        int page;
        int x;
        int y;
        int width;
        int height;
        int type;
        int obj;
        String url;

        ClsPdfHlink init() {
            sign = new byte[2];
            return this;
        }
    }

    //
    // **	PDF/EMBEDDED Font Id
    class ClsPdfFontId {
        byte[] sign;
        int FontId;        /* global pdf font id: integer */
        int expand;
        boolean IsXparent;    /* font background is transparent flag */
        int XparentColor;
        int BaseHeight;    /* height */
        byte[] reserved;

        /**
         * Same layout as the paragraph record: a two-byte 'F','I' signature, the given values, and
         * 40 zero reserved bytes.
         */
        ClsPdfFontId(int FontId, int expand, boolean IsXparent, int XparentColor,
                     int BaseHeight) {
            sign = new byte[2];
            sign[0] = 'F';
            sign[1] = 'I';
            this.FontId = FontId;
            this.expand = expand;
            this.BaseHeight = BaseHeight;
            this.IsXparent = IsXparent;
            this.XparentColor = XparentColor;
            reserved = new byte[40];
            for (int i = 0; i < 40; i++)
                reserved[i] = 0;
        }
    }


    public class OP_POINT {
        int x, y;
    }


    /**
     * Line settings for drawing. A thickness of 0 passed to a constructor becomes 1, so a pen is
     * never zero-width. Negative values are kept as given.
     */
    public class Pen implements Cloneable {
        int thick;
        Color color;
        boolean DottedLine;
        boolean LightDottedLine;
        boolean DarkDottedLine;
        boolean StartCapRound;
        boolean EndCapRound;
        int LinePix, SpacePix;


        /**
         * Defaults: 1 unit thick, solid, black, with no dash lengths.
         */
        public Pen() {
            LinePix = 0;
            SpacePix = 0;
            thick = 1;
            DottedLine = false;
            color = Color.black;
        }

        /**
         * 0 is raised to 1, e.g. Pen(0) draws 1 unit thick. The colour is black.
         */
        public Pen(int thick) {
            this.thick = thick;
            if (this.thick == 0) this.thick = 1;
            DottedLine = false;
            color = Color.black;
        }

        public Pen(int thick, Color color) {
            this.thick = thick;
            if (this.thick == 0) this.thick = 1;
            DottedLine = false;
            this.color = color;
        }

        /**
         * Same as Pen(int, Color) with the arguments swapped, so both orders build the same pen.
         */
        public Pen(Color color, int thick) {
            this.thick = thick;
            if (this.thick == 0) this.thick = 1;
            DottedLine = false;
            this.color = color;
        }

        public Pen(Color color) {
            thick = 1;
            if (thick == 0) thick = 1;
            DottedLine = false;
            this.color = color;
        }

        /**
         * Sets the dash and gap lengths used for the line. A later call to setDotted,
         * setLightDotted or setDarkDotted resets both to 0.
         */
        public void setArray(int linelen, int spacelen) {
            LinePix = linelen;
            SpacePix = spacelen;
        }

        /**
         * Clears the dash lengths from setArray. Call setArray afterwards to get them back. The
         * light and dark dotted flags are left as they are, so several dotted flags can be set at
         * once.
         */
        public void setDotted() {
            DottedLine = true;
            SpacePix = 0;
            LinePix = 0;
        }

        /**
         * Sets only LightDottedLine. DottedLine and DarkDottedLine keep their values.
         */
        public void setLightDotted() {
            LightDottedLine = true;
            SpacePix = 0;
            LinePix = 0;
        }

        /**
         * Sets only DarkDottedLine and clears the dash lengths, as setDotted does.
         */
        public void setDarkDotted() {
            DarkDottedLine = true;
            SpacePix = 0;
            LinePix = 0;
        }

        public void setStartCapRound() {
            StartCapRound = true;
        }

        public void setEndCapRound() {
            EndCapRound = true;
        }

        public void setStartCapRound(boolean val) {
            StartCapRound = val;
        }

        public void setEndCapRound(boolean val) {
            EndCapRound = val;
        }

        /**
         * Formats with String.format. A format that does not match args throws
         * IllegalFormatException before anything is printed.
         */
        public void OurPrintf(String format, Object... args) {
            String output = String.format(format, args);
            System.out.println(output);
        }

        public void Dispose() {
        }

        ;

        /**
         * Pen implements Cloneable, so CloneNotSupportedException cannot occur. InternalError
         * marks the impossible case. The copy shares the Color object with the source, and Color
         * has no setters.
         */
        public Pen clone() {
            try {
                return (Pen) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new InternalError(e);
            }
        }



    }

    public class Brush implements Cloneable {
        Color color;

        /**
         * A brush with no colour given paints black.
         */
        public Brush() {
            color = Color.black;
        }

        public Brush(Color color) {
            this.color = color;
        }

        /**
         * Shallow clone. Both brushes refer to the same Color, which cannot be changed in place.
         */
        public Brush clone() {
            try {
                return (Brush) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new InternalError(e);
            }
        }

        public void Dispose() {
        }

        ;
    }


}
