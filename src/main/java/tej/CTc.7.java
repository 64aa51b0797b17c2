package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import javax.swing.JToolBar;
import javax.swing.Timer;

class CTc {

    final int TAUX_IN_FRAME = 0x0080;       // row in frame
    final int TAUX_PAGE_OVERFLOW = 0x0100;  // row to overflow to next page
    final int TAUX_IN_HDR_FTR =   0x0200;   // row within header/footer line
    final int TAUX_SAME_ROW_SPAN =0x0400;   // row same number of cells spanned as next row
    final int TAUX_ALL_SPANNED =  0x0800;
    final int TAUX_SAME_SPANNING_ROW =0x1000;// all dst rows are spanning the same row
    final int TAUX_HEIGHT_ADDED = 0x2000;   // row height already added to total text line
    final int TAUX_INIT_ROW =     0x4000;   // row to restart within new page
    final int TAUX_HAS_EMPTY_CELL =0x8000;  // row has one or more empty cell at end row
    final int TAUX_PAGE_BREAK_AFTER =0x10000;// this row has an explicit page break
    final int TAUX_IGNORE_EXACT_HEIGHT =0x20000;// scale line height down even if exact height specified
    final int TAUX_MIN_HEIGHT_USED = 0x0040000;// at least one cell requires an adjustment of the min/max specified height
    final int TAUX_PAGE_BREAK = 0x0080000;  // page break before row

    final int PAT_NONE   = 0;
    final int PAT_SOLID  = 1;
    final int PAT_OTHER  = 2;

    final int IDP_FIRST_POPUP   = 2500;  // first popup menu ID
    final int IDP_FIRST_SPELL   = 2500;
    final int IDP_FIRST_WORD    = 2500;
    final int IDP_WORD1         = 2500;
    final int IDP_WORD2         = 2501;
    final int IDP_WORD3         = 2502;
    final int IDP_WORD4         = 2503;
    final int IDP_WORD5         = 2504;
    final int IDP_WORD6         = 2505;
    final int IDP_LAST_WORD     = 2505;
    final int IDP_IGNORE        = 2510;
    final int IDP_ADD           = 2511;
    final int IDP_LAST_SPELL    = 2511;
    final int IDP_LAST_POPUP    = 2511;

    ClsFrame[] frame;

    class ClsLocale {
        Locale locale;
        int CharSet;     // Windows charset (ie: ANSI charset)
        int lcid;
        int CodePage; // code page
        String AvailFamilies[];     // font families available within locale

        public ClsLocale(Locale loc, int _lcid, int charSet, int codePage) {
            locale = loc;
            lcid = _lcid;
            CharSet = charSet;
            CodePage = codePage;
        }

    }

    class ClsCharset {
        String name;    // ie: Johab
        String AltName[];    // ie: Windows-1361
        String AllAltNames;  // comma separated alternate names
        int CodePage;   // ie: 1361

        public ClsCharset(String charsetName, String allAltNames, int codePage) {
            name = charsetName;
            CodePage = codePage;
            AltName = allAltNames.split(",");
            AllAltNames = allAltNames;
        }

    }

    Tej e = null;
    CInit init = null;
    CCtl ctl = null;

    int PointsToScrX(int n) {
        return MulDiv(n, e.ScrResX, 72);
    }
    int ScrToPointsX(int n) {
        return MulDiv(n, 72, e.ScrResX);
    }
    int PointsToScrY(int n) {
        return MulDiv(n, e.ScrResY, 72);
    }
    int ScrToPointsY(int n) {
        return MulDiv(n, 72, e.ScrResY);
    }
    int PointsToUnitX(int n) {
        return MulDiv(n, e.UnitResX, 72);
    }
    int UnitToPointsX(int n) {
        return MulDiv(n, 72, e.UnitResX);
    }
    int PointsToUnitY(int n) {
        return MulDiv(n, e.UnitResY, 72);
    }
    int UnitToPointsY(int n) {
        return MulDiv(n, 72, e.UnitResY);
    }

    int TwipsToScrX(int n) {
        return MulDiv(n, e.ScrResX, 1440);
    }
    int TwipsToOrigScrX(int n) {
        return MulDiv(n, e.OrigScrResX, 1440);
    }
    int ScrToTwipsX(int n) {
        return MulDiv(n, 1440, e.ScrResX);
    }
    int OrigScrToTwipsX(int n) {
        return MulDiv(n, 1440, e.OrigScrResX);
    }
    int OrigScrToUnitsX(int n) {
        return MulDiv(n, e.UnitResX, e.OrigScrResX);
    }

    int TwipsToScrY(int n) {
        return MulDiv(n, e.ScrResY, 1440);
    }
    int TwipsToOrigScrY(int n) {
        return MulDiv(n, e.OrigScrResY, 1440);
    }
    int ScrToTwipsY(int n) {
        return MulDiv(n, 1440, e.ScrResY);
    }
    int OrigScrToTwipsY(int n) {
        return MulDiv(n, 1440, e.OrigScrResY);
    }
    int OrigScrToUnitsY(int n) {
        return MulDiv(n, e.UnitResY, e.OrigScrResY);
    }

    int TwipsToUnitX(int n) {
        return MulDiv(n, e.UnitResX, 1440);
    }
    int UnitToTwipsX(int n) {
        return MulDiv(n, 1440, e.UnitResX);
    }
    int EmuToTwips(int n) {
        return n / 635;
    }
    int TwipsToEmu(int n) {
        return n * 635;
    }

    int UnitToTwipsY(int n) {
        return MulDiv(n, 1440, e.UnitResY);
    }
    int TwipsToUnitY(int n) {
        return MulDiv(n, e.UnitResY, 1440);
    }

    int ScrToUnitX(int n) {
        return MulDiv(n, e.UnitResX, e.ScrResX);
    }
    int UnitToScrX(int n) {
        return MulDiv(n, e.ScrResX, e.UnitResX);
    }
    int ScrToUnitY(int n) {
        return MulDiv(n, e.UnitResY, e.ScrResY);
    }
    int UnitToScrY(int n) {
        return MulDiv(n, e.ScrResY, e.UnitResY);
    }

    int TwipsToDevX(int n) {
        return MulDiv(n, e.DevResX, 1440);
    }
    int DevToTwipsX(int n) {
        return MulDiv(n, 1440, e.DevResX);
    }
    int DevToTwipsY(int n) {
        return MulDiv(n, 1440, e.DevResY);
    }
    int TwipsToDevY(int n) {
        return MulDiv(n, e.DevResY, 1440);
    }

    int MmToUnitX(int n){
        return MulDiv( n, e.UnitResX * 10, 254 );
    }
    int MmToUnitY(int n){
        return MulDiv( n, e.UnitResY * 10, 254 );
    }

    double TwipsToInches(int n) {
        return (double) n / 1440.0;
    }
    int InchesToTwips(double n) {
        return (int) (n * 1440.0);
    }
    float TwipsToCm(int n) {
        return (float) n * 254.0f / 144000.0f;
    }
    int CmToTwips(double n) {
        return (int) (n * 1440.0 * 100.0 / 254.0);
    }
    float PointsToInches(int n) {
        return (float) n / 72.0f;
    }
    int InchesToPoints(float n) {
        return (int) (n * 72.0f);
    }
    float TwipsToPoints(int n) {
        return (float) n / 20.0f;
    }
    int PointsToTwips(float n) {
        return (int) (n * 20.0f);
    }
    float MmToInches(int n) {
        return n / 25.4f;
    }
    float InchesToMm(float n) {
        return n * 25.4f;
    }
    double CmToInches(double n) {
        return  (n / 2.54);
    }
    double InchesToCm(double n) {
        return  (n * 2.54);
    }

    float UnitToInchesX(int n) {
        return  (float) n / e.PrtResX;
    }
    float UnitToInchesY(int n) {
        return  (float) n / e.PrtResY;
    }

    // Return the value with the given flag bits cleared.
    static int ResetUintFlag(int value, int flag) {
        return (value &= ~flag);
    }

    // Return the value with the given flag bits cleared.
    static int ResetLongFlag(int value, int flag) {
        return (value &= ~flag);
    }

    static int ResetFlag(int value, int flag) {
        return (value &= ~flag);
    }

    int ResetTerOpFlag(int flag) {
        return (e.TerOpFlags &= ~flag);
    }
    int ResetTerOpFlag2(int flag) {
        return (e.TerOpFlags2 &= ~flag);
    }
    int ResetTerOpFlag3(int flag) {
        return (e.TerOpFlags3 &= ~flag);
    }
    int ResetTerFlag(int flag) {
        return (e.TerFlags &= ~flag);
    }
    int ResetTerFlag2(int flag) {
        return (e.TerFlags2 &= ~flag);
    }
    int ResetTerFlag3(int flag) {
        return (e.TerFlags3 &= ~flag);
    }
    int ResetTerFlag4(int flag) {
        return (e.TerFlags4 &= ~flag);
    }
    int ResetTerFlag5(int flag) {
        return (e.TerFlags5 &= ~flag);
    }
    int ResetTerFlag6(int flag) {
        return (e.TerFlags6 &= ~flag);
    }
    int ResetTerFlag7(int flag) {
        return (e.TerFlags7 &= ~flag);
    }
    int ResetTerFlag8(int flag) {
        return (e.TerFlags8 &= ~flag);
    }
    int ResetTerFlag9(int flag) {
        return (e.TerFlags9 &= ~flag);
    }
    int ResetTerFlag10(int flag) {
        return (e.TerFlags10 &= ~flag);
    }
    int ResetTerFlag11(int flag) {
        return (e.TerFlags11 &= ~flag);
    }

    // Combine a high byte and a low byte into a word.
    short MakeWord(byte first, byte second) {
        short w = (short) first;
        w = (short) (w << 8);
        w |= (short) (second & 0xff);
        return w;
    }

    // Return TRUE if the character is a special or standard header footer character
    boolean IsHdrFtrChar(char ch) {
           return (ch == 17
               || ch == '\u0019'
               || ch == '\u0002'
               || ch == '\u0007'
               || ch == 16
               || ch == 26
               || ch == 03
               || ch == 8);
        }

    boolean IsLcChar(char ch) {
        return (ch >= 'a' && ch <= 'z');
    }

    boolean IsFootnoteStyle(int style) {
        return (((style & 0x800) != 0 && (style & 0x8000) == 0));
    }

    boolean IsSectionBorder(int type)    {
        return (type >= 14 && type <= 17);
    }

    // Return true if the value is non-zero.
    boolean True(int value) {
        return (value != 0);
    }
    // Return true if the value is zero.
    boolean False(int value) {
        return (value == 0);
    }

    // Return true if the value is true.
    boolean True(boolean value) {
        return value;
    }
    // Return true if the value is false.
    boolean False(boolean value) {
        return !value;
    }

    // Return true if the value is non-NULL.
    boolean True(String value) {
        return (value != null);
    }
    // Return true if the value is NULL.
    boolean False(String value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(TejTabw value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(TejTabw value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsLinePtr value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsLinePtr value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsUserProp value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsUserProp value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsForm value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsForm value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(Graphics value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(Graphics value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(char[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(char[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(byte[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(byte[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(int[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(int[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(short[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(short[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsLineSeg[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsLineSeg[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsGlbFont[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsGlbFont[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsInstFont[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsInstFont[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsAnim value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsAnim value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsHdnFont value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsHdnFont value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsListnum[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsListnum[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(Font value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(Font value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(Cursor value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(Cursor value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(Pen value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(Pen value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(Rectangle value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(Rectangle value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(JToolBar value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(JToolBar value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(Image value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(Image value) {
        return (value == null);
    }

 /*-----------------------------------------------------------------------------------------------------------
    MulDiv - Multiply two numbers, divide by the third, round the quotient half up

        Entry:      nNumber  -  Number to be multiplied
                    nNumerator  -  Numerator
                    nDenominator  -  Denominator

        Exit:       Calculated quotient of first two multiplied together,
                    then divided by third parameter. Returns nNumber when
                    the denominator is zero.
   ----------------------------------------------------------------------------------------------------------- */

    int MulDiv(int nNumber, int nNumerator, int nDenominator) {
        if (nDenominator == 0)
            return nNumber;

        long result = (long) nNumber * (long) nNumerator;
        long quotient = result / (long) nDenominator;
        if (result % (long) nDenominator >= (long) (nDenominator >> 1))
            ++quotient;
        return (int) quotient;
    }

 /*-----------------------------------------------------------------------------------------------------------
    ClsTimerListenerCommand - Timer listener that stops its timer and runs a command id through e.TerCommand

   ----------------------------------------------------------------------------------------------------------- */
    class ClsTimerListenerCommand implements ActionListener {
        int CmdId;
        Timer timer;

        public ClsTimerListenerCommand(int calleeID) {
            this.CmdId = calleeID;
        }
        void SetTimer(Timer timer) {
            this.timer = timer;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            timer.stop(); // stop the timer so the command runs only once
            e.TerCommand(CmdId);
        }
    }

 /*-----------------------------------------------------------------------------------------------------------
    ClsTimerListenerPostMessage - Timer listener that stops its timer and handles a posted message.

   ----------------------------------------------------------------------------------------------------------- */
    class ClsTimerListenerPostMessage implements ActionListener {
        int message;
        int lParam;
        int wParam;
        Timer timer;

        public ClsTimerListenerPostMessage(int posted_message, int wParamPosted_wParam, int lParamPosted_lParam) {
            message = posted_message;
            wParam = wParamPosted_wParam;
            lParam = lParamPosted_lParam;
        }
        void SetTimer(Timer timer) {
            this.timer = timer;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            if (timer == null)
                return;
            timer.stop();
            if (message == 277) { // WM_VSCROLL
                e.ctl.OnVScroll(2);
            }
            else if (message == 273) // WM_COMMAND
                e.TerCommand(wParam);
            else if (message == 2737)
                e.TerCommand(wParam);
        }
    }

 /*-----------------------------------------------------------------------------------------------------------
   CLsCaret - emulate Windows CreateCaret

   ----------------------------------------------------------------------------------------------------------- */
    class ClsCaret {
        int x, y, width, height;
        boolean visible;    // caret currently drawn  (toggles each XOR paint)
        Timer timer;        // timer to flash the caret

        public void position(int x2,    // position caret on input entry
           int y2) {
            hide();
            x = x2;
            y = y2;
            show();
        }

        public void create(int width2, // set a new shape for the caret
                 int height2) {
            hide();
            width = width2;
            height = height2;
        }

        public void destroy() {
            hide();
        }

        public void hide() {
            if (timer != null) {
                timer.stop();
                timer = null;
            }
            if (visible) {
                // flip the caret off
                paint();
            }
        }

        public void show() {
            // flip the caret on
            paint();
            // create the flash timer on first use
            if (timer == null)
                timer = new Timer(500, e.TimerListenerCaret);
            timer.start(); // restart the timer each time show is called
        }

        public void OnTimer() {
            // flip the caret on or off
            paint();
        }

        public void paint() {
            e.InvertRectangle(new RECT(x, y, width, height));
            visible = !visible;
        }

    }

    class ClsTabw implements Cloneable {
        int        type, count;
        int[]      width = new int[21];    // tab widths
        int        section;
        int        JustCount;
        int        JustAdj;
        int        JustSpaceCount;
        int        JustSpaceIgnore; // number of initial spaces ignored when justifying
        int        FrameCharPos;    // char pos where the frame goes
        int        FrameX;          // x where the frame goes
        int        FrameWidth;
        int        FrameSpaceWidth; // space before frame width
        int        FrameScrWidth;
        int        height;
        int        CharFlagsLen;    // total character flags length
        int        []CharFlags;
        // Auto numbered list info resides here.
        String         ListText;                // list number text as a string
        int            ListTextWidth;           // list number width
        int            ListFontId;              // font to use when painting list number text
        int            ListNbr;                 // paragraph's list number
        int            ListnumCount;           // the number of elements in pListnum
        ClsListnum []pListnum;              // list numbers for previous paragraphs
        String pAutoNumLgl;
        @Override
        public ClsTabw clone() throws CloneNotSupportedException {
            return (ClsTabw) super.clone();
        }
        // Create a new structure that is the same value as this one.
        public ClsTabw copy() {
            int ii;
            int arrayLen;
            ClsTabw newTabw = new ClsTabw();
            try {
                newTabw = clone();
            } catch (Exception e2) {
            }
            // Array member variables are shared by the shallow clone.
            // So create another array by calling the new operator, then
            // copy each element from the calling array into the new one.
            if (False(width)
                || (arrayLen = width.length) <= 0)
                ;
            else {
                newTabw.width = new int[arrayLen];
                for (ii=0; ii<arrayLen; ii++)
                    newTabw.width[ii] = width[ii];
            }

            if (False(CharFlags) || (arrayLen = CharFlags.length) <= 0)
                ;
            else {
                newTabw.CharFlags = new int[arrayLen];
                for (ii=0; ii<arrayLen; ii++)
                    newTabw.CharFlags[ii] = CharFlags[ii];
            }

            if (False(pListnum) || (arrayLen = pListnum.length) <= 0)
                ;
            else {
                newTabw.pListnum = new ClsListnum[arrayLen];
                for (ii=0; ii<arrayLen; ii++)
                    newTabw.pListnum[ii] = pListnum[ii];
            }
            return (newTabw);
        }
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

    // spell-check result
    class ClsStResult {
        int    code;
        // replacement word
        String replace;
        // List of alternate words.
        int    TotalAltWords;
        String []AltWord;
    }

    class ClsHdnFont {
        int    height;          // original font height
        int    BaseHeight;
        int    BaseHeightAdj;
        int    ExtLead;
        int    []CharWidth;
    }

    class ClsHdrFtr implements Cloneable {
        int      FirstLine;       // first header/footer line within page.
        int     LastLine;        // last header/footer line within page plus 1
        int      height;          // height of header/footer
        int    TextHeight;      // actual text height
        int      LimitFtrLine;
        boolean    used;
        @Override
        public ClsHdrFtr clone() throws CloneNotSupportedException {
            return (ClsHdrFtr) super.clone();
        }
        ClsHdrFtr init() {
            return this;
        }
        // Create a new structure that is the same value as this one.
        public ClsHdrFtr copy() {
            ClsHdrFtr newHdrFtr = new ClsHdrFtr();
            try {
                newHdrFtr = clone();
            } catch (Exception e2) {
            }
            return (newHdrFtr.init());
        }

    }

    class ClsShape implements Cloneable {
        int     mask;
        int          x, y;
        int          width;
        int          height;
        int          RelLeft;
        int          RelTop;
        int          RelRight;
        int          RelBot;
        int          RelWidth;
        int          RelHeight;
        int          GeoLeft;    // geometry rectangle.
        int          GeoTop;
        int          GeoRight;
        int          GeoBot;
        int          FrmFlags;
        int          FrmFlags2;
        int          WrapType;
        int          WrapSide;
        int          type;
        int          OrigType;
        int          align;
        int            ZOrder;
        Color  LineColor, BackColor;
        int          FillPattern;
        int          LineWdth;
        int          DistFromTextLeft, DistFromTextRight, DistFromTextTop, DistFromTextBot;
        int          FillPict;
        int          ShapeId;
        int           NextShapeId;   // next shape in list of linked text boxes
        int          FillOpacity;
        int          LineOpacity;
        int          AdjVal1;
        int          AdjVal2;
        int          WidthFactor;
        int          HeightFactor;
        // Create a new structure that is the same value as this one.
        public ClsShape copy() {
            ClsShape newShape = new ClsShape();
            try {
                newShape = (ClsShape) clone();
            } catch (Exception e2) {
            }
            return (newShape);
        }
    }

    class ClsHlSeg { // highlight segment
        int x, y, width, height;
        ClsHlSeg init() {
            return this;
        }
    }

    class ClsScrCtl {
        boolean         InUse;
        int             x, y, width, height;
        int             DrawX;
        int             pict;
        Component       ctl;
        int             LineNo;
        int             PaintId;
        ClsScrCtl init() {
            return this;
        }
    }

    class ClsPendPict {
        int                 pict;
        int                 x, y, width, height;
        int                 count;
        int                 LineNo;
        ClsPendPict init() {
            return this;
        }
    }

    // segment
    class ClsSeg {
        int                col;
        int                count;
        int                type;
        char               FirstChar;   // first character in segment
    }

    // animation state
    class ClsAnim {
        int        FirstPict;
        int        NextPict;
        int        LoopCount;
        int        OrigLoopCount;
        int         delay;
        int          CurAnim;
        int          NextAnim;
        int        TimerId;
        }

    // character font cache for main font
    class ClsGlbFont {
        int        UseCount;
        Font         font;
        int        hFont;
        int        hDC;       // device context
        boolean        IsScrDC;   // TRUE if hDC is the screen
    }

    // character font cache for instance fonts
    class ClsInstFont {
        int        UseCount;
        Font         font;
        int        hFont;
        int        hDC;       // device context
        boolean        IsScrDC;   // TRUE if hDC is the screen
    }

    // list info for previous paragraphs
    class ClsListnum {
        String         text;       //  list number
        int            ListNbr;
        int            ls;         // ls value
        int            lvl;        // lvl value
        int            RestartAt;
        boolean        IsHPARA;
        boolean        HasLevelSpec;
        ClsListnum init() {
            return this;
        }
    }

    class ClsForm {
         String  CtlClass;
         int         style;   // field style
         int            id;
        int          TextType;
        // Checkbox properties
        int         CheckBoxType;
        boolean       IsProtected;
        int         MaxLen;
        int         CheckBoxSize;
        String          name;
        // Input text properties.
        String             InitText;
        int                 InitNum;
        // CharFormat properties
        String           typeface;       // Typeface name of the font.
        String           family;
        int                 TwipsSize;  // Point size of the font in twips.
        int  FontStyle;
        int                 CharSet;
        Color           TextColor, TextBkColor;
        int                 FontId;
        int         flags;
        int          ListCount;
         String   ListItems;
         boolean                border;             // TRUE if a border is to be drawn around the field

        ClsForm init() {
            return this;
        }
    }

    class ClsExp {
        boolean InUse;
        int type;
        int style;
        int script;
        int FontId;
        int flags;
        ClsExp [] exp; // array of subexpressions
        int ExpCount;
        int MaxExpCount;
        String text;
        char mark;
        ClsExp parent;
        int RtfGroup;
    }

    class ClsUserProp  {
        String name;
        int  type;
        String StaticVal;
        String LinkVal;
    }

    class ClsOrd {
        int  FrameId;
        float ZOrder;
        boolean IsBkndFrame;
    }

    class ClsOpGr {
        Graphics2D                gr;
        Color  TextColor, BkColor;
        int                 BkMode;
        int        hFont;
        int        hDC;
        boolean         locked;
    }

    class ClsFrameBorder implements Cloneable {
        int frm;            // frm holding the border
        int x, y, TopMargin;
        int border;
        int width;
        boolean CellHilighted ;
        // Create a new structure that is the same value as this one.
        public ClsFrameBorder copy() {
            ClsFrameBorder newCls = new ClsFrameBorder();
            try {
                newCls = (ClsFrameBorder) clone();
            } catch (Exception e2) {
            }
            return (newCls);
        }
        ClsFrameBorder init() {
            return (this);
        }
    }

    class ClsLineSeg implements Cloneable { // line segment
        boolean     InUse;
        int col;
        int count;      // count of chars in segment
        int x;        // x position
        int width;
        boolean     rtl;
        boolean     ForceRtl;
        boolean     ForceLtr, ForceDrawLtr;
        boolean     RtlFont;
        boolean     rtlch;
        int flow;
        boolean     IsNumeric;
        boolean     IsPunct;
        boolean     IsTab;
        boolean     IsParen;
        boolean     IsObj;
        boolean     AllSpaces;
        int lang;
        ClsLineSeg [] pFirstSeg;
        int idx;
        boolean     ParaRtl;
        int TotalLineSeg;
        char           MirrorChar;
        int         LineNo;
        boolean             NoMerge;
        boolean             IsDate;
        // Create a new structure that is the same value as this one.
        public ClsLineSeg copy() {
            ClsLineSeg newClsLineSeg = new ClsLineSeg();
            try {
                newClsLineSeg = (ClsLineSeg)clone();
            } catch (Exception e2) {
            }
            return (newClsLineSeg);
        }
    }

}
