package tej;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Panel;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import javax.print.attribute.standard.MediaTray;
import javax.swing.JMenu;

/**
 * Facade over the editor: each public method forwards its arguments unchanged to one helper field
 * (or, for the two static license setters, to a helper class) and returns that helper's result as
 * is. No argument is checked or converted here, so ranges, null handling and the meaning of the
 * returned boolean or int are decided by the helper. It extends java.awt.Panel and implements the
 * AWT mouse, key, focus, wheel, drag-and-drop and clipboard listener interfaces, so one instance
 * can be registered as each of those listeners.
 */
public class Tej extends Panel implements MouseListener, KeyListener, FocusListener,
      MouseMotionListener, MouseWheelListener, DropTargetListener, DragGestureListener,
      ClipboardOwner {

   /**
    * Every helper field starts null. Each must be assigned before any forwarding method that uses
    * it is called; otherwise that call throws NullPointerException, because no method here tests
    * for null.
    */
   CDraw draw = null;
   CFnt fnt = null;
   CMisc misc = null;
   CPrt prt = null;
   CBlk blk = null;
   CPage page = null;
   CSec sec = null;
   CFrm frm = null;
   CLink link = null;
   CTrk trk = null;
   CDash dsh = null;
   CFld fld = null;
   CUndo ud = null;
   CTbl tbl = null;
   CPos pos = null;
   CWrap wrp = null;
   CPar par = null;
   CSpl spl = null;
   CBar bar = null;
   CIo io = null;
   CMnu mnu = null;

   /**
    * Changes the image width and height of the image specified by id.<br/>
    */
   public boolean TerSetPictInfo(int id, int iWidth, int iHeight, int iFlags) {
      // id is passed through as given; how an unknown id is reported depends on blk's return
      // value.
      return blk.TerSetPictInfo(id, iWidth, iHeight, iFlags);
   }

   /**
    * Changes the image frame of the image specified by id.<br/>
    */
   public int TerSetPictFrame2(int id, int iFrameType, int iFrameSize,
         int iSpace, boolean flClip) {
      return blk.TerSetPictFrame2(id, iFrameType, iFrameSize, iSpace, flClip);
   }

   /**
    * Changes the image frame of the image specified by id.<br/>
    */
   public int TerSetPictFrame(int id, int iFrameType, boolean flClip) {
      return blk.TerSetPictFrame(id, iFrameType, flClip);
   }

   /**
    * Gets the frame of the image specified by id.<br/>
    */
   public int TerGetPictFrame(int id) {
      return blk.TerGetPictFrame(id);
   }

   /**
    * Gets the information of the image specified by id.<br/>
    */
   public boolean TerGetPictInfo(int id) {
      return blk.TerGetPictInfo(id);
   }

   /**
    * The control id goes to fld unchanged; the translated id is whatever fld returns.
    */
   public int TerXlateControlId(int iControlId) {
      return fld.TerXlateControlId(iControlId);
   }

   public int TerGetControlId(int iControlId) {
      return fld.TerGetControlId(iControlId);
   }

   /**
    * Inserts a picture file into the text.
    */
   public int TerInsertPictureFileXY(String fileName, boolean replace,
         int options, boolean keepRatio, int width, int height) {
      // Arguments keep the same order as blk's method, so any reordering of this signature has to
      // be matched there.
      return blk.TerInsertPictureFileXY(fileName, replace, options, keepRatio,
            width, height);
   }

   /**
    * Sets or gets the alt name of the image specified by id.<br/>
    */
   public boolean TerPictAltInfo(int currImageId, boolean apply, String altName) {
      return blk.TerPictAltInfo(currImageId, apply, altName);
   }

   /**
    * Specifies the position of the header or footer.
    */
   public boolean TerPosHdrFtr(int sectId, boolean header, int mask, boolean oddPages) {
      return sec.TerPosHdrFtr(sectId, header, mask, oddPages);
   }

   /**
    * Specifies the position of the header or footer.
    */
   public boolean TerPosHdrFtrEx(int sectId, char type, int mask, boolean bState) {
      return sec.TerPosHdrFtrEx(sectId, type, mask, bState);
   }

   /**
    * Specifies the position of the frame.
    */
   public boolean TerPosFrame(int frameId, int mask, boolean onPage) {
      return frm.TerPosFrame(frameId, mask, onPage);
   }

   /**
    * Returns fnt's int result directly.
    */
   public int TerGetTagEx(int id, int bufSize, int maxArgs) {
      return fnt.TerGetTagEx(id, bufSize, maxArgs);
   }

   /**
    * Returns a tag parameter.
    */
   public int TerGetTag(int id, int action) {
      return fnt.TerGetTag(id, action);
   }

   /**
    * Removes or sets a tag.
    */
   public int TerSetTag(int id, int index, String tagText, String paramString,
         int argCount, int action) {
      return fnt.TerSetTag(id, index, tagText, paramString, argCount, action);
   }

   /**
    * Changes the tooltip of a specific icon located in the toolbar.
    */
   public boolean TerEditTooltip(int iconId, String tooltip) {
      return bar.TerEditTooltip(iconId, tooltip);
   }

   /**
    * Changes the visibility of a specific icon located in the toolbar.
    */
   public boolean TerHideToolbarIcon(int iconId, boolean flHide) {
      return bar.TerHideToolbarIcon(iconId, flHide);
   }

   /**
    * Re-creates the Toolbar.
    */
   public boolean TerRecreateToolbar(boolean flReset) {
      return bar.TerRecreateToolbar(flReset);
   }

   /**
    * Specifies the number of commands that can be undone.
    */
   public boolean TerSetMaxUndo(int maxUndo) {
      return ud.TerSetMaxUndo(maxUndo);
   }

   /**
    * Locates the specified input field.
    */
   public int TerLocateInputField(int nr, boolean flForwards) {
      return fld.TerLocateInputField(nr, flForwards);
   }

   /**
    * Retrieves the first text line of a specific page.
    */
   public int TerGetPageFirstLine(int page) {
      // The parameter named page shadows the page field, so this.page is required here; without it
      // the call would be made on the int and would not compile.
      return this.page.TerGetPageFirstLine(page);
   }

   public int TerGetDispPageNo(int position) {
      // No parameter here is named page, so the bare name resolves to the helper field.
      return page.TerGetDispPageNo(position);
   }

   /**
    * Scrolls the view to the specified page.
    */
   public boolean TerPosPage(int nPage) {
      return page.TerPosPage(nPage);
   }

   /**
    * Moves the text cursor to the specified page.
    */
   public boolean TerSetPagePos(int nPage, int action) {
      return this.page.TerSetPagePos(nPage, action);
   }

   /**
    * Determines the search string.
    */
   public boolean TerSetSearchString(String searchField, boolean flComplex) {
      return misc.TerSetSearchString(searchField, flComplex);
   }

   /**
    * Ignores the last command.
    */
   public boolean TerIgnoreCommand() {
      return mnu.TerIgnoreCommand();
   }

   /**
    * Enables or disables control refresh of this Panel.
    */
   public boolean TerEnableRefresh(boolean iFlag) {
      return draw.TerEnableRefresh(iFlag);
   }

   /**
    * Sets the foreground and background colors of the status bar.
    */
   public boolean TerSetStatusColor(Color iForeColor, Color iBackColor) {
      // This overload and the String one below share a name and arity; a call such as
      // TerSetStatusColor(null, null) is ambiguous and will not compile without a cast to Color or
      // String.
      return draw.TerSetStatusColor(iForeColor, iBackColor);
   }

   /**
    * Sets the foreground and background colors of the status bar.
    */
   public boolean TerSetStatusColor(String iForeColor, String iBackColor) {
      // String form of the color setter; the text is passed to draw without parsing here.
      return draw.TerSetStatusColor(iForeColor, iBackColor);
   }

   /**
    * Associates a color with the border.
    */
   public boolean TerSetBorderColor(Color iColor) {
      // Color and String overloads exist; a bare null argument needs a cast to pick one.
      return draw.TerSetBorderColor(iColor);
   }

   /**
    * Associates a color with the border.
    */
   public boolean TerSetBorderColor(String iColor) {
      return draw.TerSetBorderColor(iColor);
   }

   /**
    * Gives the focus to this control
    */
   public boolean TerSetFocus() {
      return misc.TerSetFocus();
   }

   /**
    * Sets the wrap width.
    */
   public boolean TerSetWrapWidth(int lfWrapFlags, int iWrapWidth, boolean flMinSize) {
      return wrp.TerSetWrapWidth(lfWrapFlags, iWrapWidth, flMinSize);

   }

   public int TerAnd(int value1, int value2) {
      return misc.TerAnd(value1, value2);
   }

   public int TerOr(int value1, int value2) {
      return this.misc.TerOr(value1, value2);
   }

   /**
    * Enables or disables special keys.
    */
   public boolean TerEnableSpeedKey(int iKey, boolean iEnable) {
      return misc.TerEnableSpeedKey(iKey, iEnable);
   }

   /**
    * Returns the graphics object of the drawing buffer.
    */
   public Graphics2D TerGetBufferGr() {
      // Returns the drawing buffer's Graphics2D object from draw; it is not created or copied
      // here.
      return this.draw.TerGetBufferGr();
   }

   /**
    * Retrieves the last message.
    */
   public String TerGetLastMessage() {
      // The last-message getters and TerResetLastMessage all go through misc.
      return misc.TerGetLastMessage();
   }

   /**
    * Returns the last message's code.
    */
   public int TerGetLastMessageCode() {
      return misc.TerGetLastMessageCode();
   }

   /**
    * Resets the last message.
    */
   public boolean TerResetLastMessage() {
      return misc.TerResetLastMessage();
   }

   /**
    * iParam selects a value inside misc; this method only passes it along.
    */
   public int TerGetParam(int iParam) {
      return this.misc.TerGetParam(iParam);
   }

   public Color TerGetParamColor(int iParam) {
      return misc.TerGetParamColor(iParam);
   }

   public int TerGetWordCount(int wordCount) {
      return blk.TerGetWordCount(wordCount);
   }

   /**
    * Assigns specified text to the respective DocInfo text string of the current document.
    */
   public boolean TerSetRtfDocInfo(int docInfo, String iLpszString) {
      return misc.TerSetRtfDocInfo(docInfo, iLpszString);
   }

   /**
    * Retrieves one of the document information texts.
    */
   public String TerGetRtfDocInfo(int docInfo) {
      return misc.TerGetRtfDocInfo(docInfo);
   }

   /**
    * Same Color/String overload pair as the status and border color setters; a null ctlBk needs a
    * cast.
    */
   public boolean TerSetCtlColor(Color ctlBk, boolean flNoRedraw) {
      return this.draw.TerSetCtlColor(ctlBk, flNoRedraw);
   }

   public boolean TerSetCtlColor(String ctlBk, boolean flNoRedraw) {
      return this.draw.TerSetCtlColor(ctlBk, flNoRedraw);
   }

   /**
    * Sets the default directories.
    */
   public boolean TerSetDefDir(String szPath, int iDirType) {
      return io.TerSetDefDir(szPath, iDirType);
   }

   /**
    * Starts a spell check process.
    */
   public boolean TerSpellCheck(boolean flPrompt, boolean flSelectedOnly) {
      return spl.TerSpellCheck(flPrompt, flSelectedOnly);
   }

   /**
    * Initializes the spell checker.
    */
   public boolean TerInitSpellTime(Object loadObject) {
      // loadObject is forwarded as an Object with no type check here.
      return spl.TerInitSpellTime(loadObject);
   }

   /**
    * Sets the license key for the spell checker.
    */
   public static boolean TerSetStLicenseKey(String licenseKey) {
      // Static: it calls CSpl directly and touches no instance field, so it can run before any Tej
      // instance exists or before spl is assigned.
      return CSpl.TerSetStLicenseKey(licenseKey);
   }

   /**
    * Specifies the orientation of the section.
    */
   public boolean TerSetSectOrient(boolean flLandscape, boolean flBorder) {
      return sec.TerSetSectOrient(flLandscape, flBorder);
   }

   /**
    * Returns the position of the header and footer.
    */
   public int TerGetHdrFtrPos(int iSect) {
      return sec.TerGetHdrFtrPos(iSect);
   }

   /**
    * Returns which header / footer has been defined for a specified section.
    */
   public int TerHdrFtrExists(int iSect) {
      return sec.TerHdrFtrExists(iSect);
   }

   /**
    * Deletes cell text.
    */
   public boolean TerDeleteCellText(int iWhat, boolean flRecord) {
      return tbl.TerDeleteCellText(iWhat, flRecord);
   }

   /**
    * Sets the page number format for the specified section.
    */
   public boolean TerSetPageNumFmt(int iSect, int iFmt) {
      return sec.TerSetPageNumFmt(iSect, iFmt);
   }

   /**
    * Returns the page number format for the specified section.
    */
   public int TerGetPageNumFmt(int iSect) {
      return sec.TerGetPageNumFmt(iSect);
   }

   /**
    * Defines the underline color.
    */
   public boolean TerSetUlineColor(boolean flMode, Color iColor, boolean flSelect) {
      return fnt.TerSetUlineColor(flMode, iColor, flSelect);
   }

   /**
    * Adds an icon button to the toolbar.
    */
   public boolean TerAddToolbarIcon(int iToolId, int iBitMapIdx, int iBkColor,
         String szToolTip, String szExecString) {
      return this.bar.TerAddToolbarIcon(iToolId, iBitMapIdx, iBkColor, szToolTip,
            szExecString);
   }

   /**
    * The two MediaTray arguments sit between the int masks in the same order as sec's method; both
    * signatures must change together.
    */
   public boolean TerSetSect3(int nSect, int forSection, boolean flMove, int left,
         boolean flUseWin, MediaTray wMask, MediaTray lMask, int tMask, int rMask) {
      return sec.TerSetSect3(nSect, forSection, flMove, left, flUseWin, wMask, lMask,
            tMask, rMask);
   }

   /**
    * Returns the bins for the specified section.
    */
   public boolean TerGetSectBins(int iSect) {
      return this.sec.TerGetSectBins(iSect);
   }

   /**
    * Specifies the vertical alignment of the text in the section.
    */
   public boolean TerSetSectAlign(int iSect, int iVAlign, boolean flBorder) {
      return sec.TerSetSectAlign(iSect, iVAlign, flBorder);
   }

   /**
    * Returns the vertical alignment of the section.
    */
   public int TerGetSectAlign(int iSect) {
      return sec.TerGetSectAlign(iSect);
   }

   /**
    * Retrieves the section border.
    */
   public boolean TerGetSectBorder(int iSide) {
      return this.sec.TerGetSectBorder(iSide);
   }

   /**
    * Builds a list bullet.
    */
   public boolean TerSetListBullet(boolean flBulletStyle, int iFlags, int iMask,
         int iBulletStyle, String szString, String szExecString,
         boolean flUseSelection) {
      // The seven arguments are forwarded in this exact order; TerSetListBullet2 below takes the
      // same ones plus szFontName before flUseSelection.
      return this.par.TerSetListBullet(flBulletStyle, iFlags, iMask, iBulletStyle,
            szString, szExecString, flUseSelection);
   }

   /**
    * Sets the list level.
    */
   public boolean TerSetListLevel(int iPos, int iMode, boolean flUseSelection) {
      return this.par.TerSetListLevel(iPos, iMode, flUseSelection);
   }

   /**
    * Builds a list bullet.
    */
   public boolean TerSetListBullet2(boolean flBulletStyle, int iFlags, int iMask,
         int iBulletStyle, String szString, String szExecString, String szFontName,
         boolean flUseSelection) {
      return this.par.TerSetListBullet2(flBulletStyle, iFlags, iMask, iBulletStyle,
            szString, szExecString, szFontName, flUseSelection);
   }

   /**
    * Retrieves data of a bullet.
    */
   public int TerGetBulletInfo3(int iBullet, int iWhat) {
      return par.TerGetBulletInfo3(iBullet, iWhat);
   }

   /**
    * Returns the height of the text.
    */
   public int TerGetTextHeight() {
      return this.page.TerGetTextHeight();
   }

   /**
    * Returns the width of the specified line.
    */
   public int TerGetLineWidth(int iLine) {
      return this.pos.TerGetLineWidth(iLine);
   }

   /**
    * Retrieves a paragraph parameter.
    */
   public int TerGetParaParam(int iLine, boolean flUseSelection, int iParam) {
      return par.TerGetParaParam(iLine, flUseSelection, iParam);
   }

   /**
    * Retrieves a paragraph parameter color.
    */
   public boolean TerGetParaParamClr(int iLine, boolean flUseSelection, int iParam) {
      return par.TerGetParaParamClr(iLine, flUseSelection, iParam);
   }

   /**
    * Specifies the HTN object.
    */
   public boolean TerSetHtnObject(Object o) {
      return this.misc.TerSetHtnObject(o);
   }

   /**
    * Specifies a license key string for the HTN object.
    */
   public void TerSetHtnLicenseKey(String licenseKey) {
      // Instance method, unlike the static license setters: it needs misc to be assigned first.
      this.misc.TerSetHtnLicenseKey(licenseKey);
   }

   /**
    * Sets the distance between frame content and its frame.
    */
   public boolean TerSetFrameTextDist(int iNthFrame, int iDist) {
      return frm.TerSetFrameTextDist(iNthFrame, iDist);
   }

   /**
    * Returns a parameter of the specified line.
    */
   public int TerGetLineParam(int iLine, int iParam) {
      return io.TerGetLineParam(iLine, iParam);
   }

   /**
    * Receives the parameters of a section.
    */
   public int TerGetSectParam(int iSect, int iParam) {
      return sec.TerGetSectParam(iSect, iParam);
   }

   /**
    * Sets line numbering for sections.
    */
   public boolean TerSetSectLineNbr2(int iSect, boolean flShow, int iStart,
         boolean flPerPage) {
      return sec.TerSetSectLineNbr2(iSect, flShow, iStart, flPerPage);
   }

   /**
    * Each numbered flag setter (TerSetFlags6 through TerSetFlags11) calls the misc method with the
    * same number; a copied setter must be renumbered on both sides, because the int result comes
    * straight from that method.
    */
   public int TerSetFlags7(boolean flAdd, int iWhat) {
      return misc.TerSetFlags7(flAdd, iWhat);
   }

   public int TerSetFlags8(boolean flAdd, int iWhat) {
      return misc.TerSetFlags8(flAdd, iWhat);
   }

   /**
    * Enables or disables dashes.
    */
   public boolean TerEnableDashes(int iMode, int iDash, boolean flEnable) {
      return dsh.TerEnableDashes(iMode, iDash, flEnable);
   }

   /**
    * Adds a custom word to the auto complete list.
    */
   public boolean TerAddAutoCompWord(String searchword, String replaceword) {
      return misc.TerAddAutoCompWord(searchword, replaceword);
   }

   /**
    * Enables or disables the track change mode.
    */
   public boolean TerEnableTracking(boolean flEnable, String szCurrentUser,
         boolean flShowChanges, int iInsertMode, Color clInsertColor, int iDeleteMode,
         Color clDeleteColor) {
      // Color form of the tracking switch; the String form below takes the same arguments in the
      // same order, with color text in place of Color values.
      return trk.TerEnableTracking(flEnable, szCurrentUser, flShowChanges, iInsertMode,
            clInsertColor, iDeleteMode, clDeleteColor);
   }

   /**
    * Enables or disables the track change mode.
    */
   public boolean TerEnableTracking(boolean flEnable, String szCurrentUser,
         boolean flShowChanges, int iInsertMode, String szInsertColor,
         int iDeleteMode, String szDeleteColor) {
      // A null passed for both colors is ambiguous between the two overloads unless one of them is
      // cast.
      return trk.TerEnableTracking(flEnable, szCurrentUser, flShowChanges, iInsertMode,
            szInsertColor, iDeleteMode, szDeleteColor);
   }

   /**
    * Finds a tracked change.
    */
   public boolean TerFindNextChange(boolean flUp, boolean flLine) {
      return trk.TerFindNextChange(flUp, flLine);
   }

   /**
    * Sets the width of a toolbar combo.
    */
   public boolean TerSetToolbarComboWidth(int iToolId, int iWidth, boolean flMinW) {
      return bar.TerSetToolbarComboWidth(iToolId, iWidth, flMinW);
   }

   public int TerGetCellParam2(int iCell, int iParam) {
      return tbl.TerGetCellParam2(iCell, iParam);
   }

   /**
    * Returns an Image object of the picture specified by the argument.
    */
   public Image TerGetImage(int iBlock) {
      // The Image comes from blk; this method neither builds nor caches it.
      return blk.TerGetImage(iBlock);
   }

   /**
    * Sets the colour and style of the wave underline.
    */
   public boolean TerSetWaveUnderline2(Color clColor, int iStyle, int iWidth,
         int iGap, boolean flOn, boolean flSelect) {
      // Arguments are passed in the same order as fnt's method, with the color first and the
      // selection flag last.
      return this.fnt.TerSetWaveUnderline2(clColor, iStyle, iWidth, iGap, flOn,
            flSelect);
   }

   public boolean TerMarkCells(int iWhat) {
      return this.tbl.TerMarkCells(iWhat);
   }

   /**
    * Reformats the table.
    */
   public boolean TerReformatTable(boolean flForce) {
      return tbl.TerReformatTable(flForce);
   }

   /**
    * Associates a color with the border lines.
    */
   public boolean TerSetBorderLineColor(Color iColor) {
      // Color/String overload pair; a bare null argument needs a cast.
      return draw.TerSetBorderLineColor(iColor);
   }

   /**
    * Associates a color with the border lines.
    */
   public boolean TerSetBorderLineColor(String clColor) {
      return draw.TerSetBorderLineColor(clColor);
   }

   public boolean TerDeleteReviewer(int iReviewer) {
      return trk.TerDeleteReviewer(iReviewer);
   }

   /**
    * Retrieves the position of the corresponding tag.
    */
   public int TerGetTagPos(int iStart, String szString, int iOffset) {
      return this.fnt.TerGetTagPos(iStart, szString, iOffset);
   }

   public boolean TerGetTagPos2(int iRelPos, String szName, int flMode) {
      return this.fnt.TerGetTagPos2(iRelPos, szName, flMode);
   }

   /**
    * Sets the license key.
    */
   public static boolean TerWrsSetLicenseKey(String szLicenseKey) {
      // Static: it calls CMisc directly, so no instance or helper field is needed.
      return CMisc.TerWrsSetLicenseKey(szLicenseKey);
   }

   public boolean TerSetTcField(int iCase, boolean flWhat) {
      return fld.TerSetTcField(iCase, flWhat);
   }

   /**
    * Adds a table of contents field to the document.
    */
   public boolean TerInsertToc2(int iLevelFrom, String szLevel, int iLevelTo,
         int iPageNumCol, boolean flSelect) {
      // The level range and page-number column are forwarded unchanged; any validation belongs to
      // sec.
      return this.sec.TerInsertToc2(iLevelFrom, szLevel, iLevelTo, iPageNumCol,
            flSelect);
   }

   public int TerSetFlags9(boolean flAdd, int iWhat) {
      return misc.TerSetFlags9(flAdd, iWhat);
   }

   public int TerSetFlags10(boolean flAdd, int iWhat) {
      return misc.TerSetFlags10(flAdd, iWhat);
   }

   public int TerSetFlags11(boolean flAdd, int iWhat) {
      return misc.TerSetFlags11(flAdd, iWhat);
   }

   public int TerGetListLine(int nLine) {
      return this.par.TerGetListLine(nLine);
   }

   public int TerGetFieldFont(int iStartPos, int flSize, String szName) {
      return this.fnt.TerGetFieldFont(iStartPos, flSize, szName);
   }

   public int TerCreateListBulletId2(int iOffset, int iIndentStep, int iBulletSize) {
      return par.TerCreateListBulletId2(iOffset, iIndentStep, iBulletSize);
   }

   public boolean TerSetNextParaAux1Id(int iParaID) {
      return this.par.TerSetNextParaAux1Id(iParaID);
   }

   public boolean TerGetImageMapRectInfo(int iImageMap, int iNth) {
      return this.link.TerGetImageMapRectInfo(iImageMap, iNth);
   }

   public boolean TerGetImageMapInfo(int iMap) {
      return this.link.TerGetImageMapInfo(iMap);
   }

   public boolean TerSetPictMapId(int iPict, int iMap) {
      return this.link.TerSetPictMapId(iPict, iMap);
   }

   public int TerGetPictMapId(int iPict) {
      return this.link.TerGetPictMapId(iPict);
   }

   public int TerImageMapNameToId(String szName) {
      return this.link.TerImageMapNameToId(szName);
   }

   public boolean TerSetMapRectInfo(int iMap, int iNth, String szLink, String szAlt,
         String szCoord) {
      return this.link.TerSetMapRectInfo(iMap, iNth, szLink, szAlt, szCoord);
   }

   /**
    * Adds a rectangle to an image map.
    */
   public boolean TerAddImageMapRect(int iMap, String szLink, String szAlt,
         String szCoord, int iLeft, int iTop, int iRight, int iBottom) {
      return this.link.TerAddImageMapRect(iMap, szLink, szAlt, szCoord, iLeft, iTop,
            iRight, iBottom);
   }

   /**
    * Creates a new image map object.
    */
   public int TerCreateImageMap(String szName) {
      return this.link.TerCreateImageMap(szName);
   }

   /**
    * Both the URL and the target path go to io as given; this method does no I/O itself.
    */
   public boolean TerInternetGet(String szURL, String szPathName) {
      return io.TerInternetGet(szURL, szPathName);
   }

   public String TerGetExt(String szName) {
      return misc.TerGetExt(szName);
   }

   public String TerGetDir(String szName) {
      return misc.TerGetDir(szName);
   }

   /**
    * Sets the default background color.
    */
   public boolean TerSetDefBkColor(Color bkColor, boolean flWithRedraw) {
      return draw.TerSetDefBkColor(bkColor, flWithRedraw);
   }

   public int TerGetListId(String szName) {
      return par.TerGetListId(szName);
   }

   public boolean TerEquateHtmlTable(int iEqualize, int iFlags) {
      return tbl.TerEquateHtmlTable(iEqualize, iFlags);
   }

   public boolean TerSetHtmlTblWidth(int iWidth, int flPercent) {
      return tbl.TerSetHtmlTblWidth(iWidth, flPercent);
   }

   public boolean TerSetCellBorderColor(int iWhat, Color clTop, Color clLeft,
         Color clBottom, Color clRight) {
      return this.tbl.TerSetCellBorderColor(iWhat, clTop, clLeft, clBottom, clRight);
   }

   public boolean TerSetWinBorder(int iCx, boolean iProps) {
      return misc.TerSetWinBorder(iCx, iProps);
   }

   public int TerGetBkPictId() {
      return blk.TerGetBkPictId();
   }

   /**
    * The byte array is handed to blk without being copied here, so changes the caller makes to
    * sfBuf during the call can reach blk.
    */
   public boolean TerMemToFileBytes(String szPathName, byte[] sfBuf) {
      return blk.TerMemToFileBytes(szPathName, sfBuf);
   }

   public boolean TerLineInfoFlags(int nLine, int iFlags) {
      return misc.TerLineInfoFlags(nLine, iFlags);
   }

   public boolean TerDifTableRows(int iCols, int nRows) {
      return tbl.TerDifTableRows(iCols, nRows);
   }

   public int TerGetCellParam(int iWhat, int iParam) {
      return tbl.TerGetCellParam(iWhat, iParam);
   }

   public int TerGetParaAux1Id(int iLine) {
      return par.TerGetParaAux1Id(iLine);
   }

   public int TerTab2Spaces(int iDirection, int flWhat) {
      return misc.TerTab2Spaces(iDirection, flWhat);
   }

   /**
    * Specifies the Link-Picture path.
    */
   public boolean TerSetLinkPictDir(String szDir) {
      return io.TerSetLinkPictDir(szDir);
   }

   /**
    * Sets the default Tab type.
    */
   public boolean TerSetDefTabType(int iTabType) {
      return misc.TerSetDefTabType(iTabType);
   }

   public int TerSetFlags6(boolean flAdd, int iFlags) {
      return misc.TerSetFlags6(flAdd, iFlags);
   }

   /**
    * Changes a parameter of a style.
    */
   public boolean TerSetStyleParam(int iStyleId, int iWhat, int iIndex, String szStlName,
         boolean flUseSelection) {
      return par.TerSetStyleParam(iStyleId, iWhat, iIndex, szStlName, flUseSelection);
   }

   /**
    * Closes the style edit mode.
    */
   public boolean TerCancelEditStyle() {
      return par.TerCancelEditStyle();
   }

   /**
    * Sets the wrapping style of an object.
    */
   public boolean TerSetObjectWrapStyle(int iWrapStyle, int iFrame) {
      return frm.TerSetObjectWrapStyle(iWrapStyle, iFrame);
   }

   /**
    * Returns a parameter of the style specified by id.
    */
   public int TerGetStyleParam(int iStyleId, int iWhat) {
      return par.TerGetStyleParam(iStyleId, iWhat);
   }

   /**
    * Adds a new menu item.
    */
   public void TerAddMenuItem(JMenu iIndex, String iMsg, int iId) {
      // Returns nothing, so this method gives no sign of whether the item was added.
      this.mnu.TerAddMenuItem(iIndex, iMsg, iId);
   }

   public boolean TerGetPageOffset(int iTable, int iRow) {
      return this.page.TerGetPageOffset(iTable, iRow);
   }

   /**
    * Removes or sets a tag.
    */
   public int TerSetTag(int id, int index, String tagText, String paramString,
         int argCount, Object o, int action) {
      // Seven-argument form of TerSetTag: the same as the six-argument one, with an extra Object
      // passed before action. The different argument count keeps the two overloads from clashing.
      return this.fnt.TerSetTag(id, index, tagText, paramString, argCount, o, action);
   }

   /**
    * Returns an image of the content of a page.
    */
   public Image TerPageBitmap(int iPage) {
      // The page Image is produced by prt.
      return prt.TerPageBitmap(iPage);
   }

   /**
    * Returns a frame parameter.
    */
   public int TerGetFrameParam(int iNthFrame, int iParam) {
      return frm.TerGetFrameParam(iNthFrame, iParam);
   }

   /**
    * Sets the cells border properties.
    */
   public boolean TerCellBorder2(int iSetWhat, int iTopLine, int iLeftLine,
         int iRightLine, int iBottomLine, boolean flShadow, boolean flTwip) {
      return this.tbl.TerCellBorder2(iSetWhat, iTopLine, iLeftLine, iRightLine,
            iBottomLine, flShadow, flTwip);
   }

   public boolean TerSetWatermarkPict(int nWatermark, boolean flWhat, boolean flUp) {
      return this.blk.TerSetWatermarkPict(nWatermark, flWhat, flUp);
   }

   public boolean TerInsertPageRef(String szBookmarkName, boolean flMode, boolean flUp,
         boolean flNoFormat) {
      return this.page.TerInsertPageRef(szBookmarkName, flMode, flUp, flNoFormat);
   }

   public boolean TerCellRotateText(int iWhat, int iDirection, boolean flIncl) {
      return tbl.TerCellRotateText(iWhat, iDirection, flIncl);
   }

   /**
    * Specifies the color of the paragraph border lines.
    */
   public boolean TerSetParaBorderColor(Color iColor, boolean flPara) {
      // Color/String overload pair for the paragraph border color; a null first argument needs a
      // cast.
      return par.TerSetParaBorderColor(iColor, flPara);
   }

   /**
    * Specifies the color of the paragraph border lines.
    */
   public boolean TerSetParaBorderColor(String szColor, boolean flPara) {
      return par.TerSetParaBorderColor(szColor, flPara);
   }

   public boolean TerSetCustomMessage(int iMsg, String szMsg) {
      return misc.TerSetCustomMessage(iMsg, szMsg);
   }

   /**
    * Determines whether a double click invokes a link.
    */
   public boolean TerSetLinkDblClick(boolean flDblClk) {
      return link.TerSetLinkDblClick(flDblClk);
   }

   /**
    * Locates a character having the specified aux id.
    */
   public boolean TerLocateAuxIdChar(int iId, boolean flBackwards, int iCharType,
         int flCase, boolean flPartialMatch) {
      return this.fnt.TerLocateAuxIdChar(iId, flBackwards, iCharType, flCase,
            flPartialMatch);
   }

   /**
    * Sets the table outline border.
    */
   public boolean TerTableOutlineBorder(int iBrdWd, int iWhat, Color iClr,
         boolean flOnlyOuter) {
      return tbl.TerTableOutlineBorder(iBrdWd, iWhat, iClr, flOnlyOuter);
   }

   public boolean TerSetWebFolder(String szDir) {
      return this.io.TerSetWebFolder(szDir);
   }

   public boolean TerSetHtmlTblCellSpacing(int iCellSpace, int flHtml) {
      return tbl.TerSetHtmlTblCellSpacing(iCellSpace, flHtml);
   }

   /**
    * Sets the width and color of each table outline border.
    */
   public boolean TerTableOutlineBorder2(int iWhat, int iTopBrd, Color iTopClr,
         int iLeftBrd, Color iLeftClr, int iBottomBrd, Color iBottomClr, int iRightBrd,
         Color iRightClr, boolean flOnlyOuter) {
      // Ten arguments in side order top, left, bottom, right, each width followed by its color;
      // tbl's method expects the same order.
      return this.tbl.TerTableOutlineBorder2(iWhat, iTopBrd, iTopClr, iLeftBrd,
            iLeftClr, iBottomBrd, iBottomClr, iRightBrd, iRightClr, flOnlyOuter);
   }

   public boolean TerSetHtmlColSpan(int iTable) {
      return tbl.TerSetHtmlColSpan(iTable);
   }

   /**
    * Specifies the padding values of the cell.
    */
   public boolean TerSetHtmlCellPadding(int iPadding, int iPaddingMode, int nId) {
      return tbl.TerSetHtmlCellPadding(iPadding, iPaddingMode, nId);
   }

   /**
    * Sets a cell parameter.
    */
   public boolean TerSetCellParam(int iKind, int iParam, int flNth, boolean addFlag) {
      return tbl.TerSetCellParam(iKind, iParam, flNth, addFlag);
   }

   /**
    * Sets the text flow of a paragraph.
    */
   public int TerSetParaIdTextFlow(int iMode, int nID) {
      return par.TerSetParaIdTextFlow(iMode, nID);
   }

   /**
    * Changes a section parameter.
    */
   public boolean TerSetSectParam(int iMode, int flWhat, int iSect, boolean flAdd) {
      return sec.TerSetSectParam(iMode, flWhat, iSect, flAdd);
   }

   public boolean TerSetHtmlCellHeight(int iCell, int iHeight) {
      return tbl.TerSetHtmlCellHeight(iCell, iHeight);
   }

   public boolean TerSetSpannedCellProp(int iRow, boolean flExtraParas) {
      return tbl.TerSetSpannedCellProp(iRow, flExtraParas);
   }

   /**
    * Specifies the horizontal padding values of a cell.
    */
   public boolean TerSetHtmlCellPaddingH(int iPadding, int iTarget, int nID) {
      return tbl.TerSetHtmlCellPaddingH(iPadding, iTarget, nID);
   }

   /**
    * Sets the paragraph border color
    */
   public int TerSetParaIdBorderColor(int nID, Color clQuoteColor, int iWd) {
      return par.TerSetParaIdBorderColor(nID, clQuoteColor, iWd);
   }

   /**
    * Creates a new div id.
    */
   public int TerNewDivId(int iAldeft, int iAlcenter, int iAlfull, int iAlright,
         Color clAlbg) {
      // The four alignment ints and the background color go to par in the order listed.
      return this.par.TerNewDivId(iAldeft, iAlcenter, iAlfull, iAlright, clAlbg);
   }

   /**
    * Sets the div id of a paragraph
    */
   public int TerSetParaIdDiv(int nID, int iWd) {
      return par.TerSetParaIdDiv(nID, iWd);
   }

   /**
    * Creates a new horizontal rule picture.
    */
   public int TerCreateHtmlRule(int iSize, int iWidth, int iNoShade, Color clColor,
         int flPercent) {
      return this.blk.TerCreateHtmlRule(iSize, iWidth, iNoShade, clColor, flPercent);
   }

   /**
    * Creates a new horizontal rule picture.
    */
   public int TerCreateHtmlRule2(int iSize, int iWidth, int iNoShade, Color clColor,
         int flPercent, boolean flFlag1, boolean flFlag2) {
      // Same as TerCreateHtmlRule, plus two trailing flags that are passed through unchanged.
      return this.blk.TerCreateHtmlRule2(iSize, iWidth, iNoShade, clColor, flPercent,
            flFlag1, flFlag2);
   }
}
