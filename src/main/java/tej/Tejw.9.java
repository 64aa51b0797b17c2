package tej;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import javax.print.attribute.standard.MediaTray;
import javax.swing.JApplet;
import javax.swing.JMenu;

/**
 * The annotation sits before the Javadoc comment but still applies to the class declaration. It
 * suppresses "unused" warnings for the whole class.
 */
@SuppressWarnings("unused")

/** Swing JApplet version of the text component */
public class Tejw extends JApplet {
  // Object references
  CDraw draw = null;
  /**
   * Every reference starts as null, and no method here checks for null before delegating. Any Ter*
   * call made before its delegate is assigned throws NullPointerException. The fields are
   * package-private, so only code in package tej can assign them. Each field needs a value before
   * any method that uses it is called: blk for pictures and HTML rules, tbl for cells and tables,
   * sec for sections and headers, and so on.
   */
  CFnt fnt   = null;
  CMisc misc = null;
  CPrt prt   = null;
  CBlk blk   = null;
  CPage page = null;
  CSec sec   = null;
  CFrm frm   = null;
  CLink link = null;
  CTrk trk   = null;
  CDash dsh  = null;
  CFld fld   = null;
  CUndo ud   = null;
  CTbl tbl   = null;
  CPos pos   = null; 
  CWrap wrp  = null;
  CPar par   = null;
  CSpl spl   = null;
  CBar bar   = null;
  CIo io     = null;
  CMnu mnu   = null;
  
  /** Return picture offset */
  public int TerGetPictOffset(int pictId) {
    // Like every method in this class, this returns the delegate's result unchanged. Nothing here
    // range-checks pictId or catches exceptions; whatever blk does with an unknown id is what the
    // caller gets.
    return blk.TerGetPictOffset(pictId); }
  
  /** Set picture info
   * @param pictId picture identifier */
   public boolean TerSetPictInfo(int pictId, int property, int value, int access) {
    return blk.TerSetPictInfo(pictId, property, value, access); }
  
  /**
   * This is the five-argument picture frame setter. It forwards to blk, not to frm, even though
   * the frame positioning methods elsewhere use frm.
   */
  public int TerSetPictFrame2(int pictId, int prop, int value, int iVal, boolean cursor) { 
    return blk.TerSetPictFrame2(pictId, prop, value, iVal, cursor); }
    
  /**
   * This is the three-argument form of TerSetPictFrame2. It also goes to blk.
   */
  public int TerSetPictFrame(int pictId, int prop, boolean cursor) { 
    return blk.TerSetPictFrame(pictId, prop, cursor); }
    
  /** Return picture frame
   * @param pictId picture identifier */
  public int TerGetPictFrame(int pictId) {
    return blk.TerGetPictFrame(pictId); }
    
   /** Return picture info
   * @param pictId picture identifier */
   public boolean TerGetPictInfo(int pictId) {
    return blk.TerGetPictInfo(pictId); }
   
   /** Translate control ID */
   public int TerXlateControlId(int controlId) {
    // Control ID lookups go to fld, the field delegate, not to tbl or frm.
    return fld.TerXlateControlId(controlId); }
  
   /** Return control ID */
   public int TerGetControlId(int controlId) {
    return fld.TerGetControlId(controlId); }

   public int TerInsertPictureFileXY(String fileName, boolean append, int left, boolean absLeft, int hFlags, int vFlags) {
    return blk.TerInsertPictureFileXY(fileName, append, left, absLeft, hFlags, vFlags); }
   
   /** Set or get alternative picture text */
   public boolean TerPictAltInfo(int picId, boolean set1get, String altText) {
    return blk.TerPictAltInfo(picId, set1get, altText); }
    
  /** Position at header/footer */
  public boolean TerPosHdrFtr(int sectId, boolean lHdr, int mode, boolean nonHdr) { 
    return sec.TerPosHdrFtr(sectId, lHdr, mode, nonHdr); }
    
   /** Position at header/footer */
  public boolean TerPosHdrFtrEx(int sectId, char lHdr, int mode, boolean nonHdr) { 
    return sec.TerPosHdrFtrEx(sectId, lHdr, mode, nonHdr); }
    
  /** Position cursor at a frame
   * @param frmId frame ID */
  public boolean TerPosFrame(int frmId, int mode, boolean down) {
    return frm.TerPosFrame(frmId, mode, down); }

  /** Return tag */
  public int TerGetTagEx(int frmId, int tagId, int pos) { 
    // Tag lookups and tag setting go to fnt, the font delegate, not to a separate tag object.
    return fnt.TerGetTagEx(frmId, tagId, pos); }
    
  /** Return tag */
  public int TerGetTag(int frmId, int tagId) { 
    return fnt.TerGetTag(frmId, tagId); }

  /** Set tag in the text stream */
  public int TerSetTag(int frmId, int tagId, String tagValue0, String tagValue1, int state, int access) {
    // This is the six-argument TerSetTag. Both overloads return the int result from fnt unchanged.
    return fnt.TerSetTag(frmId, tagId, tagValue0, tagValue1, state, access); }
    
   /** Change the tooltip text of a toolbar icon
   * @param iconID icon to change the tooltip text for
   * @param tooltip new tooltip text */
  public boolean TerEditTooltip(int iconID, String tooltip) { 
   return bar.TerEditTooltip(iconID, tooltip); }
    
  public boolean TerHideToolbarIcon(int iconID, boolean hide) { 
   return bar.TerHideToolbarIcon(iconID, hide); }
    
   /** Recreate the toolbar */
  public boolean TerRecreateToolbar(boolean add) {
   return bar.TerRecreateToolbar(add); }
    
  /** Set maximum undo level
   * @param undoMax maximum undo level */
  public boolean TerSetMaxUndo(int undoMax) { 
   return ud.TerSetMaxUndo(undoMax); }

  /** Locate input field */
  public int TerLocateInputField(int level, boolean right) {
   return fld.TerLocateInputField(level, right); }

  /** Return 1st line at given page */
  public int TerGetPageFirstLine(int page1) {
   // The parameter is page1, not page, because the field page holds the CPage delegate. A
   // parameter named page would hide that field, and page.TerGetPageFirstLine would then fail to
   // compile on an int.
   return page.TerGetPageFirstLine(page1); }
    
  /** Return display page number */
  public int TerGetDispPageNo(int mode) {
   return page.TerGetDispPageNo(mode); }
    
  /** Position cursor to given page
   * @param page1 page number */
  public boolean TerPosPage(int page1) { 
   // page1 is the requested page number. The name must stay distinct from the page field that this
   // call goes through.
   return page.TerPosPage(page1); }
    
  public boolean TerSetPagePos(int selBeg, int selEnd) {
   return page.TerSetPagePos(selBeg, selEnd); }
    
  /** Set new search string
   * @param searchStr search string */
  public boolean TerSetSearchString(String searchStr, boolean partialWrd) {
   return misc.TerSetSearchString(searchStr, partialWrd); }
    
  public boolean TerIgnoreCommand() {
   return mnu.TerIgnoreCommand(); }
    
  public boolean TerEnableRefresh(boolean false1true2) { 
   return draw.TerEnableRefresh(false1true2); }
    
  /** Set component status bar colors 
   * @param textColor text color
   * @param backg background color */
  public boolean TerSetStatusColor(Color textColor, Color backg) {
   return draw.TerSetStatusColor(textColor, backg); }

  /**
   * This overload takes colors as Strings, while the one above takes java.awt.Color. Because
   * String and Color are unrelated types, a call with two bare null literals is ambiguous and will
   * not compile. A typed null, such as (Color) null, is needed to pick one.
   */
  public boolean TerSetStatusColor(String textColor, String backg) {
   return draw.TerSetStatusColor(textColor, backg); }

  /** Set component border
   * @param borderColor border color */
  public boolean TerSetBorderColor(Color borderColor) {
   return draw.TerSetBorderColor(borderColor); }
    
  /**
   * The Color and String overloads both forward to the same-named draw method. A bare null
   * argument is ambiguous here, as with TerSetStatusColor.
   */
  public boolean TerSetBorderColor(String borderColor) {
   return draw.TerSetBorderColor(borderColor); }
    
  /** Set focus to the component */
  public boolean TerSetFocus() { 
   return misc.TerSetFocus(); }
    
  /** Set new wrap width
   * @param wrapWidth text width */
  public boolean TerSetWrapWidth(int wrapWidth, int edgeGap, boolean adjust) { 
   return wrp.TerSetWrapWidth(wrapWidth, edgeGap, adjust); }
    
  /** Perform bit-wise AND/OR operations of integers
   * @param nbr1 first number
   * @param nbr2 second number */
  public int TerAnd(int nbr1, int nbr2) { 
    return misc.TerAnd(nbr1, nbr2); }
    
  public int TerOr(int nbr1, int nbr2) { 
    return misc.TerOr(nbr1, nbr2); }
    
  /** Enable/disable speed key */
  public boolean TerEnableSpeedKey(int verb, boolean enable) { 
    return misc.TerEnableSpeedKey(verb, enable); }
  
   /** Return buffer graphics */
  public Graphics2D TerGetBufferGr() { 
    // This returns the Graphics2D that draw supplies. This class does not create it or keep a
    // reference to it.
    return draw.TerGetBufferGr(); }
  
  /** Return last message */
  public String TerGetLastMessage() {
   return misc.TerGetLastMessage(); }
   
  /** Return last message code */
  public int TerGetLastMessageCode() {
   return misc.TerGetLastMessageCode(); }
    
  public boolean TerResetLastMessage() { 
   return misc.TerResetLastMessage(); }

  /** Return global parameter */
  public int TerGetParam(int verb) {
   return misc.TerGetParam(verb); }
  
  /** Return global color parameter */
  public Color TerGetParamColor(int verb) {
   return misc.TerGetParamColor(verb); }
   
  /** Return word count */ 
  public int TerGetWordCount(int picId) {
   return blk.TerGetWordCount(picId); }

  /** Set document info string */
  public boolean TerSetRtfDocInfo(int verb, String par) {
   return misc.TerSetRtfDocInfo(verb, par); }
    
  /** Return document info string */
  public String TerGetRtfDocInfo(int verb) {
   return misc.TerGetRtfDocInfo(verb); }
    
  /** Set control color */
  public boolean TerSetCtlColor(Color markColor, boolean enable) { 
    return draw.TerSetCtlColor(markColor, enable); }
    
  /**
   * This is the String form of TerSetCtlColor. Passing a literal null for markColor needs a cast
   * to pick between the two overloads.
   */
  public boolean TerSetCtlColor(String markColor, boolean enable) { 
    return draw.TerSetCtlColor(markColor, enable); }
    
  /** Set default directory */
   public boolean TerSetDefDir(String target, int verb) {
    return io.TerSetDefDir(target, verb); }
    
  /** Check spelling */
  public boolean TerSpellCheck(boolean selection, boolean notify1stErr) {
    return spl.TerSpellCheck(selection, notify1stErr); }
    
  /**
   * check is typed as Object and is handed on to spl unchanged. Any type check happens in CSpl.
   */
  public boolean TerInitSpellTime(Object check) {
    return spl.TerInitSpellTime(check); }

  /** Set ST license key */
  public static boolean TerSetStLicenseKey(String licenseKey) { 
    // This method is static and calls the static CSpl method, so it reads none of the instance
    // fields. It works before any delegate is assigned and even with no Tejw instance at all.
    return CSpl.TerSetStLicenseKey(licenseKey); }
    
  /** Set section orientation */
  public boolean TerSetSectOrient(boolean landscape, boolean forceAll) {
   return sec.TerSetSectOrient(landscape, forceAll); }
   
  /** Return header/footer position */
  public int TerGetHdrFtrPos(int lHdr) { 
   return sec.TerGetHdrFtrPos(lHdr); }
  
  /** Check whether a header or footer exists */
  public int TerHdrFtrExists(int verb) {
   return sec.TerHdrFtrExists(verb); }
    
  /** Delete cell text */
  public boolean TerDeleteCellText(int cellId, boolean delText) { 
    return tbl.TerDeleteCellText(cellId, delText); }
    
  /** Set page numbering format */
  public boolean TerSetPageNumFmt(int format, int nextPage) {
   return sec.TerSetPageNumFmt(format, nextPage); }
    
  public int TerGetPageNumFmt(int sectId) {
   return sec.TerGetPageNumFmt(sectId); }
    
  public boolean TerSetUlineColor(boolean enable, Color uLineColor, boolean style) {
   return fnt.TerSetUlineColor(enable, uLineColor, style); }
    
  public boolean TerAddToolbarIcon(int toolbarID, int imaageID, int afterId, String tooltip, String controlType) {
   return bar.TerAddToolbarIcon(toolbarID, imaageID, afterId, tooltip, controlType); }
    
   /**
    * firstTray and otherTray are javax.print MediaTray values and are forwarded as given, along
    * with the page size and paperID. Any handling of null trays is up to sec.
    */
   public boolean TerSetSect3(int pageWidth, int pageHeight, boolean orient, int firstBin, boolean cNumbers, MediaTray firstTray, MediaTray otherTray, int paperID, int fmt) { 
   return sec.TerSetSect3(pageWidth, pageHeight, orient, firstBin, cNumbers, firstTray, otherTray, paperID, fmt); }
   
  public boolean TerGetSectBins(int flags) { 
   return sec.TerGetSectBins(flags); }
    
  public boolean TerSetSectAlign(int lineId, int alignment, boolean forceNow) { 
   return sec.TerSetSectAlign(lineId, alignment, forceNow); }
    
  public int TerGetSectAlign(int lineId) {
   return sec.TerGetSectAlign(lineId); }
    
  /** Return section border */
  public boolean TerGetSectBorder(int lineId) {
   return sec.TerGetSectBorder(lineId); }

  /** Set list bullet */
  public boolean TerSetListBullet(boolean bullet, int flags, int listLevel, int aux, String text, String fontName, boolean enable) { 
    return par.TerSetListBullet(bullet, flags, listLevel, aux, text, fontName, enable); }

  /** Set list level */
  public boolean TerSetListLevel(int levelCh, int flags, boolean enable) { 
    return par.TerSetListLevel(levelCh, flags, enable); }
    
  /** Set list bullet */
  public boolean TerSetListBullet2(boolean bullet, int flags, int listLevel, int aux, String text, String fontName, String text2, boolean enable) { 
    return par.TerSetListBullet2(bullet, flags, listLevel, aux, text, fontName, text2, enable); }
    
  /** Return bullet info */
  public int TerGetBulletInfo3(int verb, int op) {
    return par.TerGetBulletInfo3(verb, op); }

  public int TerGetTextHeight() {
    return page.TerGetTextHeight(); }

  public int TerGetLineWidth(int lineNo) {
    return pos.TerGetLineWidth(lineNo); }

  /** Return paragraph parameter */
  public int TerGetParaParam(int verb, boolean treat1, int op) {
    return par.TerGetParaParam(verb, treat1, op); }

  /** Return paragraph color parameter */
  public boolean TerGetParaParamClr(int verb, boolean treat1, int op) {
    return par.TerGetParaParamClr(verb, treat1, op); }

  /**
   * hl is an untyped Object forwarded to misc unchanged.
   */
  public boolean TerSetHtnObject(Object hl) {
    return misc.TerSetHtnObject(hl); }

  /**
   * The String parameter spl shadows the CSpl field spl. The call therefore goes through misc, and
   * nothing in this method reaches the spell checker field. This method returns void, so callers
   * get no success value back.
   */
  public void TerSetHtnLicenseKey(String spl) {
    misc.TerSetHtnLicenseKey(spl); }

  public boolean TerSetFrameTextDist(int params, int valFrm) {
    return frm.TerSetFrameTextDist(params, valFrm); }

  public int TerGetLineParam(int frmId, int params) {
    // Despite the frmId parameter name, this line parameter query is answered by io, not frm.
    return io.TerGetLineParam(frmId, params); }

  /**
   * This is a section query, even though the first parameter is named pictId; it goes to sec.
   */
  public int TerGetSectParam(int pictId, int flags) {
    return sec.TerGetSectParam(pictId, flags); }

 /** Set section line numbering */
   public boolean TerSetSectLineNbr2(int headerPict, boolean nextPage, int every, boolean step) {
    return sec.TerSetSectLineNbr2(headerPict, nextPage, every, step); }
    
  /** Set flags, return old value
   * @param c1z0 true to set, false to clear
   * @param flags flag value */
  public int TerSetFlags7(boolean c1z0, int flags) {
    // The returned value is the flag state before the change, so a caller can restore it later by
    // passing it back.
    return misc.TerSetFlags7(c1z0, flags); }
    
  public int TerSetFlags8(boolean c1z0, int flags) {
    return misc.TerSetFlags8(c1z0, flags); }

  public boolean TerEnableDashes(int untag, int picLine, boolean enable) {
    return dsh.TerEnableDashes(untag, picLine, enable); }

  /** Add AutoComplete word */
  public boolean TerAddAutoCompWord(String verb, String text) {
    return misc.TerAddAutoCompWord(verb, text); }
    
  /** Toggle track changes on/off */
  public boolean TerEnableTracking(boolean enable, String style, boolean date, int flags, Color color, int startChr, Color color2) {
    return trk.TerEnableTracking(enable, style, date, flags, color, startChr, color2); }

  /** Toggle track changes on/off */
  public boolean TerEnableTracking(boolean enable, String style, boolean date, int flags, String color, int startChr, String color2) {
    // This has the same argument order as the Color version above, with color and color2 given as
    // Strings. Both overloads go to trk, and a call that passes null for both colors must cast
    // them.
    return trk.TerEnableTracking(enable, style, date, flags, color, startChr, color2); }

  /** Find next change */
  public boolean TerFindNextChange(boolean flags, boolean chgFor) {
    return trk.TerFindNextChange(flags, chgFor); }
    
  public boolean TerSetToolbarComboWidth(int toolb, int getId, boolean txtFrm) {
    return bar.TerSetToolbarComboWidth(toolb, getId, txtFrm); }

  /** Return cell parameter */
  public int TerGetCellParam2(int cellTxt, int offset) {
    return tbl.TerGetCellParam2(cellTxt, offset); }
  
  /** Return image */
  public Image TerGetImage(int pictId) {
    return blk.TerGetImage(pictId); }
  
  /** Set wave underline */
  public boolean TerSetWaveUnderline2(Color curColor, int start, int tag1tag2, int discard, boolean temp, boolean wave1) {
    return fnt.TerSetWaveUnderline2(curColor, start, tag1tag2, discard, temp, wave1); }
  
  /** Mark or unmark cell */
  public boolean TerMarkCells(int verb) {
    return tbl.TerMarkCells(verb); }
    
  /** Reformat table */
  public boolean TerReformatTable(boolean sel) {
    return tbl.TerReformatTable(sel); }
  
  /** Set border line color */
  public boolean TerSetBorderLineColor(Color lineClr) {
    return draw.TerSetBorderLineColor(lineClr); }
  
  /**
   * This is the String form of TerSetBorderLineColor. A bare null is ambiguous between the two
   * overloads.
   */
  public boolean TerSetBorderLineColor(String lineClr) {
    return draw.TerSetBorderLineColor(lineClr); }
  
  public boolean TerDeleteReviewer(int flg) {
    return trk.TerDeleteReviewer(flg); }
  
  /** Return tag position */
  public int TerGetTagPos(int tagId, String tblName, int tagName) {
    return fnt.TerGetTagPos(tagId, tblName, tagName); }
  
  /** Return tag position */
  public boolean TerGetTagPos2(int tagId, String tblName, int tagName) {
    return fnt.TerGetTagPos2(tagId, tblName, tagName); }
  
  /** Set WRS license key */
  public static boolean TerWrsSetLicenseKey(String name) { 
   // Like TerSetStLicenseKey, this is static and goes to a static CMisc method. It does not depend
   // on the misc field being set.
   return CMisc.TerWrsSetLicenseKey(name); }
  
  public boolean TerSetTcField(int tcLevel, boolean empty) {
   return fld.TerSetTcField(tcLevel, empty); }
  
  /** Insert toc */
  public boolean TerInsertToc2(int flags, String couArg, int st, int lv, boolean end) 
  { return sec.TerInsertToc2(flags, couArg, st, lv, end); }
  
  /** Set flags, return old value
   * @param c1z0 true to set, false to clear
   * @param flags flag value */
  public int TerSetFlags9(boolean c1z0, int flags) {
    return misc.TerSetFlags9(c1z0, flags); }
  
  /** Set flags, return old value
   * @param c1z0 true to set, false to clear
   * @param flags flag value */
  public int TerSetFlags10(boolean c1z0, int flags) {
    return misc.TerSetFlags10(c1z0, flags); }
  
  /** Set flags, return old value
   * @param c1z0 true to set, false to clear
   * @param flags flag value */
  public int TerSetFlags11(boolean c1z0, int flags) {
    return misc.TerSetFlags11(c1z0, flags); }
  
  public int TerGetListLine(int lineId) {
    return par.TerGetListLine(lineId); }
  
  /** Return field font */
  public int TerGetFieldFont(int info, int height, String text) {
    return fnt.TerGetFieldFont(info, height, text); }
  
  /** Create list bullet id */
  public int TerCreateListBulletId2(int aux, int numStyle, int start) {
    return par.TerCreateListBulletId2(aux, numStyle, start); }
  
  /** Set next paragraph aux id */
  public boolean TerSetNextParaAux1Id(int paraId) {
    return par.TerSetNextParaAux1Id(paraId); }
    
  public boolean TerGetImageMapRectInfo(int mapId, int rectId) {
    return link.TerGetImageMapRectInfo(mapId, rectId); }
    
  public boolean TerGetImageMapInfo(int mapId) {
    return link.TerGetImageMapInfo(mapId); }
    
  public boolean TerSetPictMapId(int pictId, int mapId) {
    return link.TerSetPictMapId(pictId, mapId); }
    
  public int TerGetPictMapId(int pictId) {
    return link.TerGetPictMapId(pictId); }
    
  public int TerImageMapNameToId(String verb) {
    return link.TerImageMapNameToId(verb); }
    
  public boolean TerSetMapRectInfo(int mapId, int rectId, String name, String target, String coord) {
    return link.TerSetMapRectInfo(mapId, rectId, name, target, coord); }
    
  public boolean TerAddImageMapRect(int pictId, String name, String coord, String textId, int circle, int rectPoly, int left, int top) {
    return link.TerAddImageMapRect(pictId, name, coord, textId, circle, rectPoly, left, top); }
    
  public int TerCreateImageMap(String textId) {
    return link.TerCreateImageMap(textId); }

  /**
   * The String parameter named link shadows the field of the same name. Inside this method, link
   * means the URL text, so the call has to go through io; writing link.something here would target
   * the String, not the CLink field.
   */
  public boolean TerInternetGet(String link, String verb) {
    return io.TerInternetGet(link, verb); }

  public String TerGetExt(String verb) {
    return misc.TerGetExt(verb); }

  public String TerGetDir(String fileName) {
    return misc.TerGetDir(fileName); }

  public boolean TerSetDefBkColor(Color linkClr, boolean repaint) {
    return draw.TerSetDefBkColor(linkClr, repaint); }

  public int TerGetListId(String text) {
    return par.TerGetListId(text); }

  public boolean TerEquateHtmlTable(int tblWidth, int maxWidth) {
    return tbl.TerEquateHtmlTable(tblWidth, maxWidth); }
    
  public boolean TerSetHtmlTblWidth(int tblId, int widthP) {
    return tbl.TerSetHtmlTblWidth(tblId, widthP); }
    
  public boolean TerSetCellBorderColor(int params, Color textClr, Color backgr, Color colorFrm, Color tblbClr) {
    return tbl.TerSetCellBorderColor(params, textClr, backgr, colorFrm, tblbClr); }
      
  public boolean TerSetWinBorder(int long1, boolean repaint) {
    return misc.TerSetWinBorder(long1, repaint); }

  public int TerGetBkPictId() {
    return blk.TerGetBkPictId(); }

  /**
   * pictBits is passed straight to blk together with the target path. Any file I/O happens in blk.
   */
  public boolean TerMemToFileBytes(String path, byte[] pictBits) {
    return blk.TerMemToFileBytes(path, pictBits); }

  public boolean TerLineInfoFlags(int actHdr, int type) {
    return misc.TerLineInfoFlags(actHdr, type); }
  
  public boolean TerDifTableRows(int tblWidth, int maxWidth) {
    return tbl.TerDifTableRows(tblWidth, maxWidth); }
  
  public int TerGetCellParam(int maxWidth, int tblWidth) {
    return tbl.TerGetCellParam(maxWidth, tblWidth); }

  public int TerGetParaAux1Id(int paraId) {
    return par.TerGetParaAux1Id(paraId); }
  
  public int TerTab2Spaces(int txtPos, int count2) {
    return misc.TerTab2Spaces(txtPos, count2); }
  
  public boolean TerSetLinkPictDir(String txtPos) {
    return io.TerSetLinkPictDir(txtPos); }
  
  public boolean TerSetDefTabType(int newPar) {
    return misc.TerSetDefTabType(newPar); }
  
  /**
   * This has the same (boolean c1z0, int flags) shape as TerSetFlags7 through TerSetFlags11. It
   * returns misc's int result without change.
   */
  public int TerSetFlags6(boolean c1z0, int flags) {
    return misc.TerSetFlags6(c1z0, flags); }
  
  public boolean TerSetStyleParam(int style, int param, int mode, String text, boolean enable) {
   return par.TerSetStyleParam(style, param, mode, text, enable); }
  
  public boolean TerCancelEditStyle() {
   return par.TerCancelEditStyle(); }
  
  public boolean TerSetObjectWrapStyle(int imgData, int mode) {
   return frm.TerSetObjectWrapStyle(imgData, mode); }
  
  public int TerGetStyleParam(int style, int param) {
   return par.TerGetStyleParam(style, param); }
  
  /**
   * This method is void, so the menu item is added by mnu with no result reported back to the
   * caller. menu is passed through as given.
   */
  public void TerAddMenuItem(JMenu menu, String descr, int arg) {
    mnu.TerAddMenuItem(menu, descr, arg); }
  
  public boolean TerGetPageOffset(int pageNo, int sfc_beg) {
    return page.TerGetPageOffset(pageNo, sfc_beg); }
  
  /**
   * This overload has seven parameters and the one above has six, so the two TerSetTag forms are
   * told apart by argument count. Only this one takes an Object and an extra int.
   */
  public int TerSetTag(int src0, int mode0, String picFile, String name, int length, Object addExt, int props) {
   return fnt.TerSetTag(src0, mode0, picFile, name, length, addExt, props); }
  
  /**
   * page1 is passed to prt, not to the page field. The returned Image comes straight from prt, and
   * the rendering happens there.
   */
  public Image TerPageBitmap(int page1) {
    return prt.TerPageBitmap(page1); }
  
  public int TerGetFrameParam(int imgBase, int imgData) {
     return frm.TerGetFrameParam(imgBase, imgData); }
  
  public boolean TerCellBorder2(int flg, int tblId, int cellId, int bdr, int w, boolean md, boolean top) {
    return tbl.TerCellBorder2(flg, tblId, cellId, bdr, w, md, top); }

  public boolean TerSetWatermarkPict(int flags, boolean tile, boolean clr) {
    return blk.TerSetWatermarkPict(flags, tile, clr); }
    
  public boolean TerInsertPageRef(String verb, boolean target, boolean external, boolean bm) {
    return page.TerInsertPageRef(verb, target, external, bm); }
    
  public boolean TerCellRotateText(int tValue, int tblId, boolean loadActw) {
    return tbl.TerCellRotateText(tValue, tblId, loadActw); }
  
  public boolean TerSetParaBorderColor(Color colorNm, boolean tth) {
    return par.TerSetParaBorderColor(colorNm, tth); }
    
  /**
   * This is the String form of TerSetParaBorderColor. A null argument needs a cast to Color or
   * String.
   */
  public boolean TerSetParaBorderColor(String colorNm, boolean tth) {
    return par.TerSetParaBorderColor(colorNm, tth); }
    
  public boolean TerSetCustomMessage(int nativeCp, String frame1select2) { 
    return misc.TerSetCustomMessage(nativeCp, frame1select2); }
    
  /** Set link double-click mode */
  public boolean TerSetLinkDblClick(boolean alt) { 
    return link.TerSetLinkDblClick(alt); }
    
  public boolean TerLocateAuxIdChar(int set, boolean chrSel, int ptWidth, int part2, boolean vertAlign) {
    return fnt.TerLocateAuxIdChar(set, chrSel, ptWidth, part2, vertAlign); }
    
  public boolean TerTableOutlineBorder(int thick, int width, Color color, boolean simple) {
    return tbl.TerTableOutlineBorder(thick, width, color, simple); }
  
  public boolean TerSetWebFolder(String ap) {
    return io.TerSetWebFolder(ap); }
  
  public boolean TerSetHtmlTblCellSpacing(int mult, int extLead) {
    return tbl.TerSetHtmlTblCellSpacing(mult, extLead); }
  
  public boolean TerTableOutlineBorder2(int tblId, int leftWidth, Color leftColor, int topWidth, Color topColor, int rightWidth, Color rightColor, int bottomWidth, Color bottomColor, boolean repaint) {
    return tbl.TerTableOutlineBorder2(tblId, leftWidth, leftColor, topWidth, topColor, rightWidth, rightColor, bottomWidth, bottomColor, repaint); }
  
  public boolean TerSetHtmlColSpan(int baseAtt) {
    return tbl.TerSetHtmlColSpan(baseAtt); }
  
  public boolean TerSetHtmlCellPadding(int tblId, int postAdj, int preAdj) {
    return tbl.TerSetHtmlCellPadding(tblId, postAdj, preAdj); }
  
  public boolean TerSetCellParam(int cntRow, int tblId, int length, boolean cElem) {
    return tbl.TerSetCellParam(cntRow, tblId, length, cElem); }
    
  public int TerSetParaIdTextFlow(int direct, int frmId) {
    return par.TerSetParaIdTextFlow(direct, frmId); }
  
  public boolean TerSetSectParam(int undoAct, int verb, int endPos, boolean sCol) {
    return sec.TerSetSectParam(undoAct, verb, endPos, sCol); }
    
  public boolean TerSetHtmlCellHeight(int tblId, int maxWidth) {
    return tbl.TerSetHtmlCellHeight(tblId, maxWidth); }

  public boolean TerSetSpannedCellProp(int tblId, boolean remove) {
    return tbl.TerSetSpannedCellProp(tblId, remove); }

  public boolean TerSetHtmlCellPaddingH(int tblId, int right, int bottomHt) {
    return tbl.TerSetHtmlCellPaddingH(tblId, right, bottomHt); }

  public int TerSetParaIdBorderColor(int paraId, Color color, int tblWidth) {
    return par.TerSetParaIdBorderColor(paraId, color, tblWidth); }

  public int TerNewDivId(int point, int tblWidth, int wMax, int cElem, Color color) {
    // This returns the new div id that par produces. TerSetParaIdDiv then takes that id as divId.
    return par.TerNewDivId(point, tblWidth, wMax, cElem, color); }

  /**
   * divId is expected to be a value returned by TerNewDivId. This method forwards it to par
   * unchanged.
   */
  public int TerSetParaIdDiv(int paraId, int divId) {
    return par.TerSetParaIdDiv(paraId, divId); }

  /**
   * This forwards to blk. The returned int comes straight from blk.
   */
  public int TerCreateHtmlRule(int mult, int nHgt, int length, Color color, int width) {
    return blk.TerCreateHtmlRule(mult, nHgt, length, color, width); }

  /**
   * This is the wider HTML rule form. colorMark, max, row and shade are passed to blk along with
   * the spacing and height.
   */
  public int TerCreateHtmlRule2(int spaceOut, int nHgt, int length, Color colorMark, int max, boolean row, boolean shade) {
    return blk.TerCreateHtmlRule2(spaceOut, nHgt, length, colorMark, max, row, shade); }
}
