package tej;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import java.util.Locale;
import javax.swing.*;
import javax.print.attribute.standard.MediaTray;

// Declarations only, so that the tree compiles: the class is written through its own issue.
class CMisc extends COp {
  String AddChar (String dum9, char dumC) { return null; }
  int AddCrLf (int dum2, char[] dum12pr, short[] dum3pr) { return 0; }
  String AddSlashes (String dum9, int dum4) { return null; }
  boolean AdjustHtmlPictWidth() { return false; }
  boolean AdjustHtmlRulerWidth() { return false; }
  boolean AllocTabw (int dum2) { return false; }
  boolean AllocTabwCharFlags (int dum2) { return false; }
  int AllocUserProp() { return 0; }
  String AlphaFormat (int dum5, boolean dum1) { return null; }
  boolean ApplyZoomPercent (int dum6) { return false; }
  boolean CallDialogBox (JDialog dumPt) { return false; }
  boolean CenterDlgBox (JDialog dumPt) { return false; }
  boolean CharMessagePending() { return false; }
  int CharSetToCP (int dumCs) { return 0; }
  int CharSetToLcid (int cs) { return 0; }
  Locale CharSetToLocale (int newLang) { return null; }
  Locale CharSetToLocale2 (int set, int cp) { return null; }
  boolean CheckDlgValue (Dialog dlgThis, char frSym, JTextField id, double dum8dva, double dum8dvb) { return false; }
  String ChineseFormat (int dum5, boolean dum1l) { return null; }
  Charset CodePageToJavaCharset (int iCp) { return null; }
  boolean ConvertDocFile (String pszFilename, byte[] outbuf) { return false; }
  boolean CopyTabw (int prevLine, int Line) { return false; }
  boolean CreateFakeMetafile (ClsRtfPict dumRptr) { return false; }
  boolean DisableIme (boolean dumSaveTf) { return false; }
  boolean DispMsg (int intgCodeBase) { return false; }
  boolean DisposeBkPictBM() { return false; }
  Color DlgEditColor (Component dumId, Color dumC, boolean dum1ft) { return null; }
  boolean DlgEditFont() { return false; }
  boolean DlgFromTwips (JTextField id, int dum5, boolean dum1ln) { return false; }
  int DlgToTwips (Dialog dlgThis, JTextField id, boolean dum1, int dum2sc, int dum1ln) { return 0; }
  boolean dm (String dum9) { return false; }
  boolean DoPopupSelection (int ret) { return false; }
  boolean DoRulerClick (int mouseX80, int mouseY80) { return false; }
  String DoubleToStr (double dum2dbl, int IDC_LISTBOX1) { return null; }
  boolean ExpandRowArrays (int dum2sz) { return false; }
  String ExtractQuotedText (String dum9) { return null; }
  byte[] FileToByteArray (String dum9) { return null; }
  String[] FillFontBox (boolean dum1fontFamilyName, JComboBox box1, JList box2) { return null; }
  String[] FillPointBox (boolean dum1pointSize, JComboBox box1, JList box2) { return null; }
  String FilterChar (String text, int Op) { return null; }
  boolean FreeHtmlAddOn() { return false; }
  boolean FreeMathExp (boolean dum4) { return false; }
  boolean FreeTabw (int dum2) { return false; }
  boolean FreeTabwMembers (int dum2) { return false; }
  boolean FreeUserProps() { return false; }
  int GetBitVal (int dumVal, int dum4, int dum4b) { return 0; }
  BufferedImage GetBufferedImage (int idWorkingBareFile) { return null; }
  String GetDateString (String dum9, String dum9a, int dum2) { return null; }
  int GetMouseOrgX (int dum2) { return 0; }
  int GetMouseOrgY (int dum2) { return 0; }
  int GetMouseX (MouseEvent dum7) { return 0; }
  int GetMouseY (MouseEvent dum7) { return 0; }
  Color GetShadedColor (Color dumC, Color dumC2, int checkSum) { return null; }
  String GetStringField (String pszCommandLine, int token, char dumDelim) { return null; }
  Frame GetTopFrame() { return null; }
  boolean HasFieldOption (String text, char dumC) { return false; }
  String HebrewFormat (int dum5, boolean dum1) { return null; }
  int HexCharToInt (char ch) { return 0; }
  int HexStrToDec (String dum9, int dum2) { return 0; }
  boolean HtmlAddOnFound() { return false; }
  int HtmlHdrLevel (int dum2) { return 0; }
  int HtmlListLevel (int dum2) { return 0; }
  boolean HtsReadFromTer (boolean dum1ft, String dum9, String dum9a) { return false; }
  boolean HtsSaveFromTer (boolean dum1, String dum9) { return false; }
  boolean IsDefLangRtl() { return false; }
  boolean IsHexChar (char ch) { return false; }
  boolean IsHtmlList (int dum2) { return false; }
  boolean IsHtmlRule (int dum2) { return false; }
  boolean IsLong (int val) { return false; }
  boolean IsLong (long val) { return false; }
  boolean IsSsmDllAvail() { return false; }
  String KanjiFormat (int dum5, boolean dum1l) { return null; }
  String KoreanFormat2 (int dum5) { return null; }
  Locale LcidToLocale (int lcid) { return null; }
  boolean LineEndsInBreak (int dum2) { return false; }
  boolean LoadHtmlAddOn() { return false; }
  int LocaleSetToCharSet (Locale loc) { return 0; }
  Charset LocaleToJavaCharset (Locale dumLoc) { return null; }
  int LocaleToLcid (Locale loc) { return 0; }
  boolean LogPrintf (String dum9, Object... mesg) { return false; }
  String ltrim (String dum9) { return null; }
  boolean MessagePending() { return false; }
  ClsBox NewClsBox (String str, int a) { return null; }
  ClsBox NewClsBox (String str, Object obj) { return null; }
  ClsBox NewClsBox (String str, String name) { return null; }
  String OrdinalString (int dum2, boolean dum1, boolean dum1s, int dum4) { return null; }
  Point OurPointToClient (Point Pt) { return null; }
  public boolean DbPrintf (Object... mesg) { return false; }
  boolean OurPrintf (String dumString, Object... mesg) { return false; }
  int ParamIdToSID (int dumSelFuncId) { return 0; }
  String pf (Object... mesg) { return null; }
  boolean PrepForObject() { return false; }
  void PrintStack() {  }
  void PrintStack (StackTraceElement[] stackTrace) {  }
  String ReadFromJavaRegistry (String dum9) { return null; }
  boolean ReplaceTextString (String instruction, int dum5, int dum5repSize) { return false; }
  String romanize (int dum5, boolean dum1) { return null; }
  String rtrim (String dum9) { return null; }
  boolean SaveToJavaRegistry (String dum9, String dum9a) { return false; }
  boolean SearchDisplay (String dum9, char ch, int line, int seg, int dum3cl, int dum3co) { return false; }
  boolean SendActionMessage (int message, int wParam, int lParam) { return false; }
  boolean SendModifyMessage() { return false; }
  boolean SendPreprocessMessage (int message, int wParam, int lParam) { return false; }
  int SetBitVal (int dum4, int dumSB, int dumSB2, int Flag) { return 0; }
  boolean SetDlgLabel (JLabel dumId, String dumFzName, boolean dum1) { return false; }
  int ShowMessage (String dum9, String msgTitleWarn) { return 0; }
  void sleep (int dum2t) {  }
  int strcmpi (String dum9, String dum9a) { return 0; }
  Color StringToColor (String dum9) { return null; }
  String StripSlashes (String dum9) { return null; }
  String StripSlashes2 (String dum9, boolean dum1p) { return null; }
  void StrPrepend (char[] dum2pr1, char[] dum2pr2) {  }
  String StrQuote (String dum9) { return null; }
  int SymbolToUni (char test2) { return 0; }
  boolean TerDoubleClick() { return false; }
  boolean TerInsert() { return false; }
  byte[] TerInternetGetBytes (String url) { return null; }
  boolean TerPostProcessing (int command, int wParam, int lParam) { return false; }
  boolean TerReplaceString() { return false; }
  boolean TerSearchBackward() { return false; }
  boolean TerSearchForward() { return false; }
  boolean TerSearchString() { return false; }
  int TerTextExtentX (Graphics2D dum1, String dum9) { return 0; }
  double ToDouble (JTextField id) { return 0; }
  double ToDouble (JTextField id, boolean dum1) { return 0; }
  double ToDouble (String dum9) { return 0; }
  boolean ToggleHiddenText() { return false; }
  boolean ToggleParaMark() { return false; }
  boolean ToggleRuler() { return false; }
  boolean ToggleStatusRibbon() { return false; }
  boolean ToggleVRuler() { return false; }
  int ToInt (boolean dum5) { return 0; }
  int ToInt (Dialog dlgThis, JTextField id) { return 0; }
  boolean ToInt (Dialog dlgThis, JTextField id, int dum3at) { return false; }
  int ToInt (JTextField id) { return 0; }
  int ToInt (String dum9) { return 0; }
  int WingdingToUni (char tempLoc) { return 0; }
  Charset WinToJavaCharset (int sid) { return null; }
  int XlateCommandId (int code) { return 0; }
  char XlateLatin (char dumC2) { return 0; }
  char XlateLatinLinux (char dumC2) { return 0; }
  public CMisc(Tej a0) { super(a0); }
  TejTerField GetTerFields() { return null; }
  TejTerField GetTerFieldsAlt(int a0) { return null; }
  int LcidToCharSet(int a0) { return 0; }
  int LocaleToCP(Locale a0) { return 0; }
  boolean PrintStr(String a0) { return false; }
  boolean SetTerFields(TejTerField a0) { return false; }
  int SsmWmfToJpeg(byte[] a0, int a1, byte[] a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9, int a10, int a11) { return 0; }
  static boolean StcPrintf(Object[] a0) { return false; }
  boolean TerAddAutoCompWord(String a0, String a1) { return false; }
  int TerAnd(int a0, int a1) { return 0; }
  boolean TerClearAutoCompList() { return false; }
  boolean TerEnableSpeedKey(int a0, boolean a1) { return false; }
  String TerGetDir(String a0) { return null; }
  String TerGetExt(String a0) { return null; }
  String TerGetHtmlDocTitle() { return null; }
  String TerGetLastMessage() { return null; }
  int TerGetLastMessageCode() { return 0; }
  boolean TerGetOutBool(String a0) { return false; }
  Color TerGetOutColor(String a0) { return null; }
  int TerGetOutInt(String a0) { return 0; }
  int[] TerGetOutIntArray(String a0) { return null; }
  MediaTray TerGetOutMediaTray(String a0) { return null; }
  Object TerGetOutObject(String a0) { return null; }
  Rectangle TerGetOutRect(String a0) { return null; }
  String TerGetOutStr(String a0) { return null; }
  int TerGetParam(int a0) { return 0; }
  Color TerGetParamColor(int a0) { return null; }
  boolean TerGetReadOnly() { return false; }
  int TerGetRefParam(int a0) { return 0; }
  String TerGetRtfDocInfo(int a0) { return null; }
  int TerHtmlNegativeIndent() { return 0; }
  boolean TerIsModified() { return false; }
  boolean TerLineInfoFlags(int a0, int a1) { return false; }
  int TerOr(int a0, int a1) { return 0; }
  void TerPrintVars() {  }
  boolean TerQueryExit() { return false; }
  boolean TerResetLastMessage() { return false; }
  int TerResumeEvents() { return 0; }
  boolean TerSearchReplace(String a0, String a1, int a2, int a3, int a4) { return false; }
  int TerSearchReplace2(String a0, String a1, int a2, int a3, int a4) { return 0; }
  boolean TerSetAutoWidth() { return false; }
  boolean TerSetCustomMessage(int a0, String a1) { return false; }
  static void TerSetDebugMode(boolean a0) {  }
  boolean TerSetDefTabType(int a0) { return false; }
  boolean TerSetDocTextFlow(boolean a0, int a1, boolean a2) { return false; }
  int TerSetFlags(boolean a0, int a1) { return 0; }
  int TerSetFlags10(boolean a0, int a1) { return 0; }
  int TerSetFlags11(boolean a0, int a1) { return 0; }
  int TerSetFlags2(boolean a0, int a1) { return 0; }
  int TerSetFlags3(boolean a0, int a1) { return 0; }
  int TerSetFlags4(boolean a0, int a1) { return 0; }
  int TerSetFlags5(boolean a0, int a1) { return 0; }
  int TerSetFlags6(boolean a0, int a1) { return 0; }
  int TerSetFlags7(boolean a0, int a1) { return 0; }
  int TerSetFlags8(boolean a0, int a1) { return 0; }
  int TerSetFlags9(boolean a0, int a1) { return 0; }
  boolean TerSetFocus() { return false; }
  boolean TerSetHtmlAutoSpacing(boolean a0) { return false; }
  boolean TerSetHtmlDocTitle(String a0) { return false; }
  void TerSetHtnLicenseKey(String a0) {  }
  boolean TerSetHtnObject(Object a0) { return false; }
  void TerSetJnaPictQuality(int a0) {  }
  boolean TerSetModify(boolean a0) { return false; }
  boolean TerSetNativeFileFolder(String a0) { return false; }
  void TerSetParam(int a0, int a1) {  }
  void TerSetParamColor(int a0, Color a1) {  }
  void TerSetParamStr(int a0, String a1) {  }
  boolean TerSetPictPctSize(int a0, int a1, int a2, boolean a3, boolean a4) { return false; }
  boolean TerSetReadOnly(boolean a0) { return false; }
  boolean TerSetRtfDocInfo(int a0, String a1) { return false; }
  boolean TerSetSearchString(String a0, boolean a1) { return false; }
  boolean TerSetWinBorder(int a0, boolean a1) { return false; }
  int TerSetZoom(int a0) { return 0; }
  int TerStopEvents() { return 0; }
  int TerTab2Spaces(int a0, int a1) { return 0; }
  void TerTest1() {  }
  void TerTestApp(int a0) {  }
  static boolean TerWrsSetLicenseKey(String a0) { return false; }
}
