package tej;

import java.awt.Color;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import javax.print.attribute.standard.MediaTray;
import javax.swing.JApplet;
import javax.swing.JMenuBar;

/**
 * Panel that exposes the editor's public API. Every public method here forwards its arguments
 * unchanged to one helper object, or to a static method of a helper class, and returns that result
 * unchanged. The class holds no other state, so a behaviour change belongs in the helper, not
 * here. Because it implements the mouse, key, focus, wheel, drag, drop and clipboard-owner
 * interfaces, the instance itself can be registered wherever those listener types are expected.
 */
public class Tej extends Panel implements
    MouseListener, KeyListener,
    FocusListener,
    MouseMotionListener, MouseWheelListener,
    DropTargetListener,
    DragGestureListener,
    ClipboardOwner
  {


    /**
     * Every helper reference starts out null. Each instance forwarder dereferences one of them
     * with no check, so calling it before that reference is assigned throws NullPointerException.
     * Only the static forwarders are free of this.
     */
    CInit init = null;
    CFnt fnt = null;
    CEdit edit = null;
    CMisc misc = null;
    CPrt prt = null;
    CBlk blk = null;
    CPage page = null;
    CSec sec = null;
    CFrm frm = null;
    CTrk trk = null;
    CFld fld = null;
    CUndo ud = null;
    CTbl tbl = null;
    CPos pos = null;
    CDrg drg = null;
    CPar par = null;
    CSpl spl = null;
    CBar bar = null;
    CIo io = null;
    CMnu mnu = null;


    /**
     * Calls to fnt must wait until fnt is assigned.
     */
    public boolean
    TerIsAvailableFont(String fontFamily) {
        return fnt.TerIsAvailableFont(fontFamily);
    }

    /**
     * lineColor is a Color here, while TerInsertDrawObject2 and TerInsertDrawObject3 take
     * lineColor as an int. Callers moving between these entry points must convert the value, not
     * just reorder arguments.
     */
    public int
    TerCreateShape(int shapeType, int imagePointer, int fillColor, int x, int y, int width, int height, Color lineColor, int lineStyle, int lineWidth, boolean rotate180, boolean refresh) {
        return frm.TerCreateShape(shapeType, imagePointer, fillColor, x, y, width, height, lineColor, lineStyle, lineWidth, rotate180, refresh);
    }

    public boolean
    TerAppendTextEx2(String pszText, int cpId, int tag1, int tag2, int type, int shapeType, int back, boolean includeNl) {
        return io.TerAppendTextEx2(pszText, cpId, tag1, tag2, type, shapeType, back, includeNl);
    }

    public int
    TerInsertDrawObject3(int shapeType, int imagePointer, int fillColor, int fillPattern, int lineColor, int lineStyle, int lineWidth, boolean rotate180) {
        return frm.TerInsertDrawObject3(shapeType, imagePointer, fillColor, fillPattern, lineColor, lineStyle, lineWidth, rotate180);
    }

    public int
    TerHtmlNegativeIndent() {
        return misc.TerHtmlNegativeIndent();
    }

    public int
    TerGetFlowFont(int cellId, int controlBits) {
        return fnt.TerGetFlowFont(cellId, controlBits);
    }

    public boolean
    TerResetInitVariables() {
        return init.TerResetInitVariables();
    }

    public int
    TerNewDivId2(int paraStart, int paraEnd, int id, int controlBits, Color color, int width) {
        return par.TerNewDivId2(paraStart, paraEnd, id, controlBits, color, width);
    }

    public int
    TerSetFontStyle(int fontStyle, int fontAtr, boolean setOn) {
        return fnt.TerSetFontStyle(fontStyle, fontAtr, setOn);
    }

    public boolean
    TerIsMixPara(int cpPos) {
        return fnt.TerIsMixPara(cpPos);
    }

    public boolean
    TerIsDeletedLine(int cpPos) {
        return trk.TerIsDeletedLine(cpPos);
    }

    public boolean
    TerRowHeightHtml(int rowNbr, int frameId) {
        return tbl.TerRowHeightHtml(rowNbr, frameId);
    }

    public boolean
    TerMoveParaFrame2(int alignType, int cpPos, int startX, int startY, int endX, int endY) {
        return frm.TerMoveParaFrame2(alignType, cpPos, startX, startY, endX, endY);
    }

    public boolean
    TerFieldToText(boolean selectFieldTextOnly, boolean requestFileName) {
        return fld.TerFieldToText(selectFieldTextOnly, requestFileName);
    }

    public boolean
    TerGetOrigPictSize(int tepmFileName) {
        return blk.TerGetOrigPictSize(tepmFileName);
    }

    public boolean
    TerSpellCheck2(boolean useSelection, boolean newDoc) {
        return spl.TerSpellCheck2(useSelection, newDoc);
    }

    public boolean
    TerSetSectLineNbr(int cpPos, boolean restart, boolean suppress) {
        return sec.TerSetSectLineNbr(cpPos, restart, suppress);
    }

    /**
     * Static, and routed through the CFld class rather than the fld field. It works without an
     * instance and before any helper is assigned.
     */
    public static boolean
    TerSetMergeDelim(String delim) {
        return CFld.TerSetMergeDelim(delim);
    }

    public boolean
    TerSetCharOffset(int offsetScale, boolean allText) {
        return fnt.TerSetCharOffset(offsetScale, allText);
    }

    /**
     * Declared as Object, so the caller must cast the result. A cast to the wrong type fails at
     * run time with ClassCastException, not at compile time.
     */
    public Object
    TerGetSpellTimeObject() {
        return spl.TerGetSpellTimeObject();
    }

    /**
     * Overloaded with a String variant below. A call with a bare null literal matches both and
     * does not compile. Cast the null to Color or String to choose one.
     */
    public boolean
    TerSetPageBkColor(Color color) {
        return page.TerSetPageBkColor(color);
    }

    /**
     * Same null-literal ambiguity as the Color overload above; both go to page.
     */
    public boolean
    TerSetPageBkColor(String colorStr) {
        return page.TerSetPageBkColor(colorStr);
    }

    public boolean
    TerBulletToText(boolean selectTextOnly, boolean prompt) {
        return par.TerBulletToText(selectTextOnly, prompt);
    }

    /**
     * Compared with TerLocateChangedChar2, findDelete and deleteStart swap types (boolean and int
     * here, int and boolean there). Code switching between the two must move each value to the
     * matching position, not keep the argument order.
     */
    public boolean
    TerLocateChangedChar(int startPos, int tagId, boolean findDelete, int deleteStart, int typeBits, boolean nextOnly) {
        return trk.TerLocateChangedChar(startPos, tagId, findDelete, deleteStart, typeBits, nextOnly);
    }

    public int
    TerAcceptChanges(boolean markDoc, boolean allRecs, boolean freezeScreen) {
        return trk.TerAcceptChanges(markDoc, allRecs, freezeScreen);
    }

    public int
    TerRejectChanges(boolean markDoc, boolean allRecs, boolean freezeScreen) {
        return trk.TerRejectChanges(markDoc, allRecs, freezeScreen);
    }

    public int
    TerDeleteTag(int paintMode, int cpStart, int cpLimit, String type) {
        return fnt.TerDeleteTag(paintMode, cpStart, cpLimit, type);
    }

    public boolean
    TerSetSectVertAlign(int cpPos, int valueId, boolean groupId) {
        return sec.TerSetSectVertAlign(cpPos, valueId, groupId);
    }

    public boolean
    TerClearAutoCompList() {
        return misc.TerClearAutoCompList();
    }

    public boolean
    TerSetPageBorderWidth(int width, boolean bindFace) {
        return page.TerSetPageBorderWidth(width, bindFace);
    }

    public boolean
    TerSetCaretWidth(int controlBits) {
        return pos.TerSetCaretWidth(controlBits);
    }

    public boolean
    TerGetReviewerInfo(int colorId) {
        return trk.TerGetReviewerInfo(colorId);
    }

    public boolean
    TerShowSubMenu(int watchMessageId, int menuId, int what) {
        return mnu.TerShowSubMenu(watchMessageId, menuId, what);
    }

    public boolean
    TerGetLineCol(boolean asLineCol, int mainStoryStart, int outLine) {
        return pos.TerGetLineCol(asLineCol, mainStoryStart, outLine);
    }

    public boolean
    TerSelectFrameText(boolean deleteFrame) {
        return frm.TerSelectFrameText(deleteFrame);
    }

    public boolean
    TerSelectParaText(boolean selText) {
        return edit.TerSelectParaText(selText);
    }

    public boolean
    TerSetCharScaleX(boolean adjust, int scaleX, boolean scaleSelection) {
        return fnt.TerSetCharScaleX(adjust, scaleX, scaleSelection);
    }

    public int
    TerGetInputFieldId(String dummy) {
        return fld.TerGetInputFieldId(dummy);
    }

    /**
     * Returns nothing, so the caller gets no success flag from drg. Any failure can only show up
     * as an exception or as state inside the helper.
     */
    public void
    TerTdnMakeChanges(int attrMap, int bmpPara, String para, int level, int dynRefStart) {
        drg.TerTdnMakeChanges(attrMap, bmpPara, para, level, dynRefStart);
    }

    /**
     * Void like TerTdnMakeChanges. Nothing comes back through this method, so any result must be
     * read elsewhere.
     */
    public void
    TerTdnGetChanges() {
        drg.TerTdnGetChanges();
    }

    public boolean
    TerInsertDynamicField(int mailMergeMode, String sourceText, String descr, boolean allFields) {
        return fld.TerInsertDynamicField(mailMergeMode, sourceText, descr, allFields);
    }

    public int
    TerInsertArrowLineObject(int controlFlags, int x2, int y2, int lineWidth, boolean create) {
        return frm.TerInsertArrowLineObject(controlFlags, x2, y2, lineWidth, create);
    }

    public boolean
    TerUpdateStyle(boolean textOnly) {
        return par.TerUpdateStyle(textOnly);
    }

    public boolean
    TerSetHtmlAutoSpacing(boolean autoSpace) {
        return misc.TerSetHtmlAutoSpacing(autoSpace);
    }

    public boolean
    TerRefreshStyles(boolean doStyles) {
        return par.TerRefreshStyles(doStyles);
    }

    public boolean
    TerRecreateColSpan(int rowId) {
        return tbl.TerRecreateColSpan(rowId);
    }

    public boolean
    TerShrinkPictureToPage(int mode, int paramValue) {
        return blk.TerShrinkPictureToPage(mode, paramValue);
    }

    public int
    TerSetParaIdWidthHeight(int sysTag, int start, int end) {
        return par.TerSetParaIdWidthHeight(sysTag, start, end);
    }

    public boolean
    TerShrinkPageToFit(boolean correctRes) {
        return page.TerShrinkPageToFit(correctRes);
    }

    public int
    TerInsertDrawObject2(int shapeType, int imagePointer, int fillColor, int fillPattern, int lineColor, boolean create) {
        return frm.TerInsertDrawObject2(shapeType, imagePointer, fillColor, fillPattern, lineColor, create);
    }

    public boolean
    TerCreateLeftRightHdrFtr(int controlBits) {
        return sec.TerCreateLeftRightHdrFtr(controlBits);
    }

    public int
    TerGetPageParam(int mode, int cpPos) {
        return page.TerGetPageParam(mode, cpPos);
    }

    public String
    TerStrToUnicode(String code, int decompress) {
        return blk.TerStrToUnicode(code, decompress);
    }

    public boolean
    TerSetCharFlow(int rotate90, boolean refresh) {
        return fnt.TerSetCharFlow(rotate90, refresh);
    }

    public boolean
    TerInsertUserField(boolean queryValue) {
        return fld.TerInsertUserField(queryValue);
    }

    public boolean
    TerSetUserField(String fieldName) {
        return fld.TerSetUserField(fieldName);
    }

    /**
     * actionFlags is a char, an unsigned 16-bit value from 0 to 65535. An int argument needs an
     * explicit cast, which silently drops the high bits. For example, (char) 0x10001 becomes 1.
     */
    public boolean
    TerSaveUndo(int cpLineStart, int cpLineLimit, int justify, int paraFlags, char actionFlags) {
        return ud.TerSaveUndo(cpLineStart, cpLineLimit, justify, paraFlags, actionFlags);
    }

    public boolean
    TerSetFontEtc(String fontFamily, int fontStyle, int fontAtr, int pointSize, boolean setDockFont, Color fontColor, boolean colorSpec) {
        return fnt.TerSetFontEtc(fontFamily, fontStyle, fontAtr, pointSize, setDockFont, fontColor, colorSpec);
    }

    public boolean
    TerCreateTable2(int rows, int cols, boolean interactive, boolean unhide) {
        return tbl.TerCreateTable2(rows, cols, interactive, unhide);
    }

    public int
    TerGetRefParam(int refSize) {
        return misc.TerGetRefParam(refSize);
    }

    public boolean
    TerSetRowFlags(int rowFlags, int posX, int width, boolean allRows) {
        return tbl.TerSetRowFlags(rowFlags, posX, width, allRows);
    }

    public boolean
    TerForceCharStyles(boolean showDialog, boolean recursive) {
        return par.TerForceCharStyles(showDialog, recursive);
    }

    public int
    TerGetRowParam(int mode, int arg1) {
        return tbl.TerGetRowParam(mode, arg1);
    }

    public Color
    TerGetFrameParamClr(int borderType, int borderWidth) {
        return frm.TerGetFrameParamClr(borderType, borderWidth);
    }

    public boolean
    TerSetXparentPict(String pszFileName, int pictX, int pictY, int pictWidth, int pictHeight, Color pictInfo, int pictSize, boolean doReset) {
        return blk.TerSetXparentPict(pszFileName, pictX, pictY, pictWidth, pictHeight, pictInfo, pictSize, doReset);
    }

    public boolean
    SetTerBuffer(byte[] txBuffer, String idObject) {
        return io.SetTerBuffer(txBuffer, idObject);
    }

    public boolean
    TerIsBlankPage(int cpPos) {
        return page.TerIsBlankPage(cpPos);
    }

    public boolean
    TerSetAutoWidth() {
        return misc.TerSetAutoWidth();
    }

    /**
     * Takes one more parameter, getPrev, than TerLocateChangedChar. It also has the
     * findDelete/deleteStart type swap noted there.
     */
    public boolean
    TerLocateChangedChar2(int cpPos, int tagId, int findDelete, boolean deleteStart, int typeBits, int getPrev, boolean nextOnly) {
        return trk.TerLocateChangedChar2(cpPos, tagId, findDelete, deleteStart, typeBits, getPrev, nextOnly);
    }

    public boolean
    TerSetFrameParam(int valueId, int arg1, int arg2) {
        return frm.TerSetFrameParam(valueId, arg1, arg2);
    }

    public boolean
    TerSetFrameParamClr(int frameId, int borderName, Color borderColor) {
        return frm.TerSetFrameParamClr(frameId, borderName, borderColor);
    }

    public boolean
    TerExpandWidthToFit(boolean ptSize) {
        return page.TerExpandWidthToFit(ptSize);
    }

    public boolean
    TerUpdateDynField(boolean allFields) {
        return fld.TerUpdateDynField(allFields);
    }

    public boolean
    TerSetCustomFontList(String customFontList, boolean colorSpec) {
        return fnt.TerSetCustomFontList(customFontList, colorSpec);
    }

    public boolean
    TerSetDefaultCellBorderWidth(int width, Color colorSpec) {
        return tbl.TerSetDefaultCellBorderWidth(width, colorSpec);
    }

    public boolean
    TerSetRepInfo(String refNumber, String pszRefFmt, String pszTag, int refValue, int pszNewSubject) {
        return prt.TerSetRepInfo(refNumber, pszRefFmt, pszTag, refValue, pszNewSubject);
    }

    public int
    TerGetTagName(int tagId) {
        return fnt.TerGetTagName(tagId);
    }

    public boolean
    TerSetPrintPreviewSize(int width, int height) {
        return prt.TerSetPrintPreviewSize(width, height);
    }

    public int
    TerInsertComboBoxField(String content, String descr, String prompt, boolean allUpper, boolean insertAsTextBox) {
        return fld.TerInsertComboBoxField(content, descr, prompt, allUpper, insertAsTextBox);
    }

    public int
    TerGetComboboxInfo(int selectedIdx) {
        return fld.TerGetComboboxInfo(selectedIdx);
    }

    public boolean
    TerSetComboboxInfo(int octaneLen, String octaneId, int disableField, boolean err) {
        return fld.TerSetComboboxInfo(octaneLen, octaneId, disableField, err);
    }

    public int
    TerPictFromImage(Image bitMapImage, int imageContent, boolean pictWidthHeight, String linkInfo) {
        return blk.TerPictFromImage(bitMapImage, imageContent, pictWidthHeight, linkInfo);
    }

    public String
    TerGetLineText(int lineNbr) {
        return io.TerGetLineText(lineNbr);
    }

    public boolean
    TerSelectField(boolean fieldType, boolean getPtr) {
        return fld.TerSelectField(fieldType, getPtr);
    }

    public boolean
    TerConnectTextBoxes(int disconnect, int dontPrompt) {
        return frm.TerConnectTextBoxes(disconnect, dontPrompt);
    }

    public void
    TerTest1() {
        misc.TerTest1();
    }

    public void
    TerTestApp(int pszText) {
        misc.TerTestApp(pszText);
    }

    public void
    TerPrintVars() {
        misc.TerPrintVars();
    }

    /**
     * Hands back whatever JMenuBar mnu returns. Attaching it to a frame or applet is the caller's
     * job, since this method only forwards.
     */
    public JMenuBar
    TerBuildMenu() {
        return mnu.TerBuildMenu();
    }

    public boolean
    TerLoadExtFont(String fontName, String lpFaceName, boolean customSub) {
        return fnt.TerLoadExtFont(fontName, lpFaceName, customSub);
    }

    public int
    TerApplyComment(boolean commId, String commAuth, String commInit, String pszContent, boolean noSel) {
        return fnt.TerApplyComment(commId, commAuth, commInit, pszContent, noSel);
    }

    public boolean
    TerEditComment(boolean getSelCommId, int getFldCommId, String commId, String commAuth, String pszInitials, boolean pszContent) {
        return fnt.TerEditComment(getSelCommId, getFldCommId, commId, commAuth, pszInitials, pszContent);
    }

    public boolean
    TerSetPlaceHolderPict(String placeHolderPict) {
        return io.TerSetPlaceHolderPict(placeHolderPict);
    }

    public int
    TerLineSpaceAfter(int lineSpaceAfter) {
        return pos.TerLineSpaceAfter(lineSpaceAfter);
    }

    public boolean
    PrintStr(String pszText) {
        return misc.PrintStr(pszText);
    }

    public String
    TerGetOutStr(String textPtr) {
        return misc.TerGetOutStr(textPtr);
    }

    public int
    TerGetOutInt(String textPtr) {
        return misc.TerGetOutInt(textPtr);
    }

    /**
     * The array from misc is passed back without a copy here. Changes the caller makes to its
     * elements reach the same array that misc returned.
     */
    public int[]
    TerGetOutIntArray(String textPtr) {
        return misc.TerGetOutIntArray(textPtr);
    }

    public Color
    TerGetOutColor(String textPtr) {
        return misc.TerGetOutColor(textPtr);
    }

    public boolean
    TerGetOutBool(String textPtr) {
        return misc.TerGetOutBool(textPtr);
    }

    /**
     * Like the other TerGetOut* methods, this takes the same String key type and differs only in
     * return type. The caller picks the method that matches the value's type.
     */
    public MediaTray
    TerGetOutMediaTray(String textPtr) {
        return misc.TerGetOutMediaTray(textPtr);
    }

    /**
     * Returns Object, so the caller casts. A wrong cast fails with ClassCastException at run time.
     */
    public Object
    TerGetOutObject(String textPtr) {
        return misc.TerGetOutObject(textPtr);
    }

    public Rectangle
    TerGetOutRect(String textPtr) {
        return misc.TerGetOutRect(textPtr);
    }

    public int
    TerStopEvents() {
        return misc.TerStopEvents();
    }

    public int
    TerResumeEvents() {
        return misc.TerResumeEvents();
    }

    public String
    GetData() {
        return io.GetData();
    }

    public boolean
    SetData(String file_name) {
        return io.SetData(file_name);
    }

    public boolean
    TerSetRowParam(int rowStart, int rowFlags, int posX) {
        return tbl.TerSetRowParam(rowStart, rowFlags, posX);
    }

    public void
    TerSetJnaPictQuality(int ptQuality) {
        misc.TerSetJnaPictQuality(ptQuality);
    }

    /**
     * Static, routed through CPrt rather than the prt field, so it needs neither an instance nor
     * prt to be assigned.
     */
    public static boolean
    TerSpoolBegin(String jobTitle) {
        return CPrt.TerSpoolBegin(jobTitle);
    }

    /**
     * Static like TerSpoolBegin, with no dependence on the prt field.
     */
    public static boolean
    TerSpoolEnd() {
        return CPrt.TerSpoolEnd();
    }

    public boolean
    TerShrinkTableToPageWidth(boolean colWidth, boolean autoFit) {
        return tbl.TerShrinkTableToPageWidth(colWidth, autoFit);
    }

    public String
    TerGetHtmlDocTitle() {
        return misc.TerGetHtmlDocTitle();
    }

    public boolean
    TerSetHtmlDocTitle(String docTitle) {
        return misc.TerSetHtmlDocTitle(docTitle);
    }

    public boolean
    TerSetNativeFileFolder(String folder) {
        return misc.TerSetNativeFileFolder(folder);
    }

    public boolean
    TerReverseSelection() {
        return blk.TerReverseSelection();
    }

    public int
    TerGetScreenRes(boolean horizontal, boolean vertical) {
        return pos.TerGetScreenRes(horizontal, vertical);
    }

    public String
    TerGetLineParamStr(int n, int paramId) {
        return io.TerGetLineParamStr(n, paramId);
    }

    public boolean
    TerSetInputTextAuxId(int compInputFieldId, int aux_id, int set) {
        return fnt.TerSetInputTextAuxId(compInputFieldId, aux_id, set);
    }

    public boolean
    TerShowPopupMenu(int bitMap, int compInputFieldId) {
        return mnu.TerShowPopupMenu(bitMap, compInputFieldId);
    }

    public boolean
    TerSetPdfFirstPage(int nPage) {
        return prt.TerSetPdfFirstPage(nPage);
    }

    /**
     * Static, routed through CMisc rather than misc. It can be called before any instance exists.
     */
    public static void
    TerSetDebugMode(boolean debug) {
        CMisc.TerSetDebugMode(debug);
    }

    public int
    TerGetLineWidth2(int lnNbr, boolean inclSpaces) {
        return pos.TerGetLineWidth2(lnNbr, inclSpaces);
    }

    public boolean
    TerSetMenuItemDesc(int menu_item_id, String desc) {
        return mnu.TerSetMenuItemDesc(menu_item_id, desc);
    }

    public boolean
    TerRecreateMenu() {
        return mnu.TerRecreateMenu();
    }

    /**
     * Stores nothing itself; the applet reference goes straight to init. init must be assigned
     * before this call.
     */
    public void
    TerSetApplet(JApplet applet) {
        init.TerSetApplet(applet);
    }

    /**
     * Returns the JMenuBar from mnu as is. This forwarder creates no menu of its own, unlike the
     * name TerBuildMenu.
     */
    public JMenuBar
    TerGetOverrideMenu() {
        return mnu.TerGetOverrideMenu();
    }

    public boolean
    TerSetDefListFormat(int numberFormat, int levelCount, String listPrefix) {
        return par.TerSetDefListFormat(numberFormat, levelCount, listPrefix);
    }

    public boolean
    TerSetDefListFormat2(int levelCount, int levelIndex, String prefix, String suffix) {
        return par.TerSetDefListFormat2(levelCount, levelIndex, prefix, suffix);
    }

    public boolean
    TerResetAutoSpell() {
        return spl.TerResetAutoSpell();
    }

    public boolean
    TerSetFontProps(int fontSize, int fontFtyle, boolean comment) {
        return fnt.TerSetFontProps(fontSize, fontFtyle, comment);
    }

    public boolean
    TerSetParaProps(int paraAlign, int paraTabs, boolean paraBorders) {
        return par.TerSetParaProps(paraAlign, paraTabs, paraBorders);
    }

    public boolean
    TerPaintFormat(int formatCopyMode, int stopCopyMode, boolean formatResetMode) {
        return blk.TerPaintFormat(formatCopyMode, stopCopyMode, formatResetMode);
    }

    public boolean
    TerSetHilightColor(boolean enableComment, Color comColour, boolean clearRegion, boolean includeTags) {
        return fnt.TerSetHilightColor(enableComment, comColour, clearRegion, includeTags);
    }

    public boolean
    TerPrintBlankPageBefore(int blankPagePrompt) {
        return page.TerPrintBlankPageBefore(blankPagePrompt);
    }

    public boolean
    TerSetSelectionFieldPrintFontSize(int fldPrtFontSz) {
        return fld.TerSetSelectionFieldPrintFontSize(fldPrtFontSz);
    }

    public int
    TerSetCommentMinRightMarg(int commentMinRightMarg) {
        return fnt.TerSetCommentMinRightMarg(commentMinRightMarg);
    }

    public boolean
    TerDeleteParaFrame(int aux_tag) {
        return frm.TerDeleteParaFrame(aux_tag);
    }

    public boolean
    TerChangeFieldPicture(String trailSpacePos, String map_second_part, boolean lastEntry) {
        return fld.TerChangeFieldPicture(trailSpacePos, map_second_part, lastEntry);
    }

    public String
    TerGetPlaceHolderPict() {
        return io.TerGetPlaceHolderPict();
    }

    public int
    TerGetNextTagId(int lastId) {
        return fnt.TerGetNextTagId(lastId);
    }

    public void
    TerSetParam(int setParamType, int fStopHyphens) {
        misc.TerSetParam(setParamType, fStopHyphens);
    }

    public void
    TerResetUserDict(String key_word_list) {
        spl.TerResetUserDict(key_word_list);
    }

    public boolean
    TerFixZOrder() {
        return frm.TerFixZOrder();
    }

    public boolean
    TerEnableScrollBar(boolean enableScrollBar, boolean disablePaint) {
        return init.TerEnableScrollBar(enableScrollBar, disablePaint);
    }

    public void
    TerSetParamStr(int setParamStrType, String pTF) {
        misc.TerSetParamStr(setParamStrType, pTF);
    }

    public void
    TerSetParamColor(int setParamStrType, Color colour) {
        misc.TerSetParamColor(setParamStrType, colour);
    }

    public boolean
    TerShrinkAllPictures(boolean use_selection) {
        return blk.TerShrinkAllPictures(use_selection);
    }

    public boolean
    SetTerDefaultFont2(String fontFamily, int fstrs, int fontAttribute, Color default_color, boolean setFlags, boolean fontSpec) {
        return fnt.SetTerDefaultFont2(fontFamily, fstrs, fontAttribute, default_color, setFlags, fontSpec);
    }

    public boolean
    TerAdjustPointSize(int ptSize, boolean autoCaps) {
        return fnt.TerAdjustPointSize(ptSize, autoCaps);
    }

    /**
     * TerShrinkAllPictures, TerShrinkAllPictures2 and TerShrinkAllPictures3 are separate methods
     * on blk, not overloads. Each call reaches only the variant named.
     */
    public boolean
    TerShrinkAllPictures2(boolean use_selection, int result, int inputStartFlags) {
        return blk.TerShrinkAllPictures2(use_selection, result, inputStartFlags);
    }

    public boolean
    TerShrinkAllPictures3(boolean use_selection, int result, int field_flags, boolean arg5) {
        return blk.TerShrinkAllPictures3(use_selection, result, field_flags, arg5);
    }

    public boolean
    TerSetHtmlInput(boolean htmlStdColors) {
        return io.TerSetHtmlInput(htmlStdColors);
    }

    public int
    TerGetSectColWidth(int gap, int setToLast, boolean withPadding) {
        return sec.TerGetSectColWidth(gap, setToLast, withPadding);
    }

    public boolean
    TerRemoveAllBullets(boolean push) {
        return bar.TerRemoveAllBullets(push);
    }

    public boolean
    TerAddBullet(int bullet_index, String aux_stream_name, boolean lastEntry) {
        return bar.TerAddBullet(bullet_index, aux_stream_name, lastEntry);
    }

    public boolean
    TerAddBullet2(int bullet_index, String shapeName, int paramMap, boolean lastEntry) {
        return bar.TerAddBullet2(bullet_index, shapeName, paramMap, lastEntry);
    }

    public boolean
    TerSetCustBullet(int fontFamily, int fontStyle, boolean lastEntry) {
        return par.TerSetCustBullet(fontFamily, fontStyle, lastEntry);
    }

    public boolean
    TerSetPopupBoxParam(int array_limit, int startIndex, boolean arg3) {
        return bar.TerSetPopupBoxParam(array_limit, startIndex, arg3);
    }

    public int
    TerSetParaIdBorderSpace(int paraId, int space1, int space2, int space3, int space4) {
        return par.TerSetParaIdBorderSpace(paraId, space1, space2, space3, space4);
    }

    public boolean
    TerAdjustInputPos() {
        return edit.TerAdjustInputPos();
    }

    public boolean
    TerHideCustomToolbarIcon(int enable) {
        return bar.TerHideCustomToolbarIcon(enable);
    }

    public boolean
    TerShrinkTableToPageWidth2(boolean auto_height, boolean auto_width, boolean use_html_settings) {
        return tbl.TerShrinkTableToPageWidth2(auto_height, auto_width, use_html_settings);
    }

    public String
    TerGetStoryParam(int cpInsPos, int defaultBorderParam) {
        return fnt.TerGetStoryParam(cpInsPos, defaultBorderParam);
    }

    public boolean
    TerIsSameStoryFont(int insertBorder, int cpDocStart) {
        return fnt.TerIsSameStoryFont(insertBorder, cpDocStart);
    }

    /**
     * segments is an array reference passed through without copying. Any elements blk's sibling
     * fnt writes into it are visible to the caller after the return.
     */
    public int
    TerGetAddlStories(int obj_line_top, int change, int[] segments, int color) {
        return fnt.TerGetAddlStories(obj_line_top, change, segments, color);
    }

    public boolean
    TerAppendTag(int paintMode, String tagName, String tagText, int rgbPal) {
        return fnt.TerAppendTag(paintMode, tagName, tagText, rgbPal);
    }

    public boolean
    TerSetPageMultiple(int page_multiples) {
        return page.TerSetPageMultiple(page_multiples);
    }

    public boolean
    TerDrawObjectToShape(int outer_shape, int inner_shape) {
        return frm.TerDrawObjectToShape(outer_shape, inner_shape);
    }
} // end of class
