package tej;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;

import javax.print.PrintService;
import javax.print.attribute.standard.MediaTray;
import javax.swing.JApplet;

/**
 * A public entry point that holds one reference per component and forwards each call unchanged,
 * returning the delegate's result as is. It adds no argument checks of its own, so allowed ranges,
 * null handling and failure results are whatever the delegate does.
 */
public class Tejw extends JApplet {

	/**
	 * Every component reference starts as null and nothing in this class assigns one. Each
	 * instance method dereferences exactly one of them, so calling it before that field is set
	 * throws NullPointerException. The fields are package-private, so any class in package tej can
	 * set or replace them.
	 */
	CDraw draw = null;
	CFnt fnt = null;
	CMisc misc = null;
	CPrt prt = null;
	CBlk blk = null;
	CPage page = null;
	CSec sec = null;
	CFld fld = null;
	CUndo ud = null;
	CTbl tbl = null;
	CPos pos = null;
	CPar par = null;
	CRtfr rtfr = null;
	CIo io = null;

	public boolean TerGetPrinterHiddenXY(Graphics2D g) {
		return prt.TerGetPrinterHiddenXY(g);
	}

	public boolean SetTerFields(TejTerField fd) {
		return misc.SetTerFields(fd);
	}

	public TejTerField GetTerFields() {
		return misc.GetTerFields();
	}

	public TejTerField GetTerFieldsAlt(int index) {
		return misc.GetTerFieldsAlt(index);
	}

	/**
	 * Returns an int, while TerSearchReplace below returns a boolean. The result is passed
	 * straight from misc, so its meaning is the delegate's.
	 */
	public int TerSearchReplace2(String search, String replace, int start, int end, int options) {
		return misc.TerSearchReplace2(search, replace, start, end, options);
	}

	public char[] TerFileToMem(String fileName) {
		return blk.TerFileToMem(fileName);
	}

	public byte[] TerFileToMemBytes(String fileName) {
		return blk.TerFileToMemBytes(fileName);
	}

	public boolean TerSelectCol(boolean redraw) {
		return tbl.TerSelectCol(redraw);
	}

	public boolean TerPrintPreview(Graphics2D g, Rectangle bounds, int pageIndex, boolean showHidden) {
		return prt.TerPrintPreview(g, bounds, pageIndex, showHidden);
	}

	public boolean TerSetDocTextFlow(boolean rightToLeft, int count, boolean redraw) {
		return misc.TerSetDocTextFlow(rightToLeft, count, redraw);
	}

	public boolean TerSetPreview(int viewType, int value, boolean redraw) {
		return prt.TerSetPreview(viewType, value, redraw);
	}

	public boolean TerInsertTableCol(boolean afterOrBefore, boolean newColumn, boolean update) {
		return tbl.TerInsertTableCol(afterOrBefore, newColumn, update);
	}

	public boolean TerSetPictSize(int pictId, int width, int height) {
		return blk.TerSetPictSize(pictId, width, height);
	}

	public boolean TerInsertTableRow(boolean afterOrBefore, boolean newRow) {
		return tbl.TerInsertTableRow(afterOrBefore, newRow);
	}

	public boolean TerPictLinkName(int pictId, boolean linked, String linkName) {
		return blk.TerPictLinkName(pictId, linked, linkName);
	}

	public boolean TerRowPositionEx(int rowAlign, int leftIndentTwips, boolean avoidSplit, boolean update) {
		return tbl.TerRowPositionEx(rowAlign, leftIndentTwips, avoidSplit, update);
	}

	public boolean TerRowPosition(int rowAlign, boolean avoidSplit, boolean update) {
		return tbl.TerRowPosition(rowAlign, avoidSplit, update);
	}

	public boolean TerRowHeight(int heightTwips, boolean fixed, boolean update) {
		return tbl.TerRowHeight(heightTwips, fixed, update);
	}

	public boolean TerSetHdrRow(int repeatCount, boolean atTopOfPages, boolean update) {
		return tbl.TerSetHdrRow(repeatCount, atTopOfPages, update);
	}

	public boolean TerSetRowKeep(int breakPolicy, boolean noSplit, boolean update) {
		return tbl.TerSetRowKeep(breakPolicy, noSplit, update);
	}

	public boolean TerSetRowTextFlow(boolean horizontalMerge, boolean isRow, int position, boolean update) {
		return tbl.TerSetRowTextFlow(horizontalMerge, isRow, position, update);
	}

	public boolean TerCellWidth(int width, int unitType, int alignType, boolean applyToRow) {
		return tbl.TerCellWidth(width, unitType, alignType, applyToRow);
	}

	public boolean TerCellBorder(int borderId, int lineType, int lineWidth, int spacing, int lineColor, boolean applyToRow) {
		return tbl.TerCellBorder(borderId, lineType, lineWidth, spacing, lineColor, applyToRow);
	}

	/**
	 * Overloaded with a String version that takes the same parameter positions. A call that passes
	 * a literal null for all four colours matches both overloads and fails to compile as
	 * ambiguous, so the caller must cast to Color or String.
	 */
	public boolean TerCellBorderColor(int borderId, Color topLeft, Color topRight, Color bottomLeft, Color bottomRight, boolean applyToRow) {
		return tbl.TerCellBorderColor(borderId, topLeft, topRight, bottomLeft, bottomRight, applyToRow);
	}

	public boolean TerCellBorderColor(int borderId, String topLeftColor, String topRightColor, String bottomLeftColor, String bottomRightColor, boolean applyToRow) {
		return tbl.TerCellBorderColor(borderId, topLeftColor, topRightColor, bottomLeftColor, bottomRightColor, applyToRow);
	}

	public boolean TerCellShading(int percent, int patternType, boolean applyToRow) {
		return tbl.TerCellShading(percent, patternType, applyToRow);
	}

	/**
	 * Overloaded with a String version. A literal null colour argument is ambiguous between them
	 * and needs a cast.
	 */
	public boolean TerCellColor(int colorType, Color color, boolean applyToRow) {
		return tbl.TerCellColor(colorType, color, applyToRow);
	}

	public boolean TerCellColor(int colorType, String colorName, boolean applyToRow) {
		return tbl.TerCellColor(colorType, colorName, applyToRow);
	}

	public boolean TerCellVertAlign(int alignment, int flags, boolean applyToRow) {
		return tbl.TerCellVertAlign(alignment, flags, applyToRow);
	}

	public boolean TerPrint(boolean allPages) {
		return prt.TerPrint(allPages);
	}

	public boolean TerPrintEx(boolean allPages, int startPage, int endPage) {
		return prt.TerPrintEx(allPages, startPage, endPage);
	}

	public boolean TerPrint2(boolean allPages, int startPage, int endPage, int copies, boolean collate) {
		return prt.TerPrint2(allPages, startPage, endPage, copies, collate);
	}

	/**
	 * Takes the widest set of print options of the TerPrint family. Each call is forwarded to prt
	 * separately, with no call on this object passing through another.
	 */
	public boolean TerPrint3(boolean allPages, int startPage, int endPage, int copies, boolean collate, PageFormat pageFormat) {
		return prt.TerPrint3(allPages, startPage, endPage, copies, collate, pageFormat);
	}

	public int TerGetRowCellCount(boolean includeMerged) {
		return tbl.TerGetRowCellCount(includeMerged);
	}

	public int TerCreateFont(int charSet, boolean useCharSet, String fontName, int fontSize, int styleFlags, Color color, Color bkColor, int fontId, int fontStyleId) {
		return fnt.TerCreateFont(charSet, useCharSet, fontName, fontSize, styleFlags, color, bkColor, fontId, fontStyleId);
	}

	public boolean TerGetPageOrient(int orient) {
		return page.TerGetPageOrient(orient);
	}

	public boolean TerGetPageOrientEx(int orient) {
		return page.TerGetPageOrientEx(orient);
	}

	public boolean TerGetPageOrient2(int orient) {
		return page.TerGetPageOrient2(orient);
	}

	public boolean TerSetReadOnly( boolean isReadOnly) {
		return misc.TerSetReadOnly(isReadOnly );
	}

	public boolean TerGetReadOnly() {
		return misc.TerGetReadOnly();
	}

	/**
	 * Static, so it needs no instance and reads none of the component fields. It can be called
	 * before any instance is set up.
	 */
	public static boolean TerSetLicenseKey(String licenseKey) {
		return CInit.TerSetLicenseKey( licenseKey);
	}

	public boolean SaveTerFile(String filePath) {
		return io.SaveTerFile(filePath);
	}

	public boolean TerSetInitTypeface(String faceName) {
		return fnt.TerSetInitTypeface(faceName);
	}

	public boolean TerSetParaIndent(int leftIndent, int rightIndent, int hangingIndent, boolean paraAttrib) {
		return par.TerSetParaIndent(leftIndent, rightIndent, hangingIndent, paraAttrib);
	}

	public boolean TerAppendText(String text, int formatId, int start, boolean select) {
		return io.TerAppendText(text, formatId, start, select);
	}

	public boolean TerAppendTextEx(String text, int formatId, int length, int tableStyleId, int paraId, boolean paraAttrib) {
		return io.TerAppendTextEx(text, formatId, length, tableStyleId, paraId, paraAttrib);
	}

	public boolean TerAppendText2(String text, int formatId, int length, int tableStyleId, int paraId, boolean paraAttrib) {
		return io.TerAppendText2(text, formatId, length, tableStyleId, paraId, paraAttrib);
	}

	public int TerGetLine(int line) {
		return io.TerGetLine(line);
	}

	public boolean TerGetLineInfo(int line) {
		return io.TerGetLineInfo(line);
	}

	public boolean TerInsertLine(String text, int formatId, int lineIndex, int tableStyleId, int paraId, boolean paraAttrib) {
		return io.TerInsertLine(text, formatId, lineIndex, tableStyleId, paraId, paraAttrib);
	}

	public boolean TerInsertText(String text, int formatId, int start, boolean select) {
		return io.TerInsertText(text, formatId, start, select);
	}

	public boolean TerSetLine(int line, String text, int[] formatInfo) {
		return io.TerSetLine(line, text, formatInfo);
	}

	public boolean TerIsPrinting() {
		return prt.TerIsPrinting();
	}

	/**
	 * Goes through this instance's prt field, while TerSetDefPrinter goes through the CPrt class.
	 * The two calls do not share a receiver.
	 */
	public boolean TerSetPrinter(PrintService service, PageFormat pageFormat, boolean bkColor) {
		return prt.TerSetPrinter(service, pageFormat, bkColor);
	}

	public boolean TerSelectPrint() {
		return prt.TerSelectPrint();
	}

	public boolean TerSelectPrint2(int start) {
		return prt.TerSelectPrint2(start);
	}

	/**
	 * Static and routed through the CPrt class, not through the prt field. Unlike TerSetPrinter
	 * below, it does not depend on this instance having a prt component.
	 */
	public static boolean TerSetDefPrinter(PrintService service, PageFormat pageFormat) {
		return CPrt.TerSetDefPrinter(service, pageFormat);
	}

	public boolean TerSetPrintPreview(boolean preview) {
		return prt.TerSetPrintPreview(preview);
	}

	/**
	 * Overloaded with a String colour version. A literal null colour is ambiguous and needs a cast
	 * to pick one.
	 */
	public boolean SetTerDefaultFont(String fontName, int fontSize, int styleFlags, Color color, boolean paraAttrib) {
		return fnt.SetTerDefaultFont(fontName, fontSize, styleFlags, color, paraAttrib);
	}

	public boolean SetTerDefaultFont(String fontName, int fontSize, int styleFlags, String colorName, boolean paraAttrib) {
		return fnt.SetTerDefaultFont(fontName, fontSize, styleFlags, colorName, paraAttrib);
	}

	/**
	 * Overloaded with a String colour version at the same positions. Passing null for both colours
	 * is ambiguous at compile time.
	 */
	public int TerCreateFont3(int charSet, boolean useCharSet, String fontName, int fontSize, int styleFlags, Color color, Color bkColor, int fontId, int fontStyleId, int stateCnt, int baseFontId, int boldPct, int widthPct) {
		return fnt.TerCreateFont3(charSet, useCharSet, fontName, fontSize, styleFlags, color, bkColor, fontId, fontStyleId, stateCnt, baseFontId, boldPct, widthPct);
	}

	public int TerCreateFont3(int charSet, boolean useCharSet, String fontName, int fontSize, int styleFlags, String color, String bkColor, int fontId, int fontStyleId, int stateCnt, int baseFontId, int boldPct, int widthPct) {
		return fnt.TerCreateFont3(charSet, useCharSet, fontName, fontSize, styleFlags, color, bkColor, fontId, fontStyleId, stateCnt, baseFontId, boldPct, widthPct);
	}

	/**
	 * Unlike TerCreateFont3, this has only a Color overload, so a null colour argument resolves
	 * without a cast.
	 */
	public int TerCreateFont2(int charSet, boolean useCharSet, String fontName, int fontSize, int styleFlags, Color color, Color bkColor, int fontId, int fontStyleId, int stateCnt, int baseFontId, int boldPct) {
		return fnt.TerCreateFont2(charSet, useCharSet, fontName, fontSize, styleFlags, color, bkColor, fontId, fontStyleId, stateCnt, baseFontId, boldPct);
	}

	public boolean TerSetCharSet(int charSet) {
		return fnt.TerSetCharSet(charSet);
	}

	public boolean TerSetDefLang(int lang) {
		return fnt.TerSetDefLang(lang);
	}

	public boolean TerSetCharLang(int lang, boolean paraAttrib) {
		return fnt.TerSetCharLang(lang, paraAttrib);
	}

	public boolean TerSetFontId(int fontId) {
		return fnt.TerSetFontId(fontId);
	}

	public boolean TerSetFontStyleId(int styleId, int baseStyleId, int offsetMod) {
		return fnt.TerSetFontStyleId(styleId, baseStyleId, offsetMod);
	}

	public int TerGetFontStyleId(int styleId) {
		return fnt.TerGetFontStyleId(styleId);
	}

	public int TerGetBulletInfo(int bulletId, int align) {
		return par.TerGetBulletInfo(bulletId, align);
	}

	public int TerGetBulletInfo2(int bulletId, int align) {
		return par.TerGetBulletInfo2(bulletId, align);
	}

	public boolean TerGetParaInfo(int field) {
		return par.TerGetParaInfo(field);
	}

	public int TerSetDefTabWidth(int charCount, boolean paraAttrib) {
		return par.TerSetDefTabWidth(charCount, paraAttrib);
	}

	public boolean TerSetParaAuxId(int auxId, int styleId, int flags) {
		return par.TerSetParaAuxId(auxId, styleId, flags);
	}

	public boolean TerSetParaId(int paraId, int styleId, int flags) {
		return par.TerSetParaId(paraId, styleId, flags);
	}

	public boolean DeselectTerText(boolean updateRTF) {
		return draw.DeselectTerText(updateRTF);
	}

	public boolean SelectTerText(int start, int end, int mode, int direction, boolean updateRTF) {
		return draw.SelectTerText(start, end, mode, direction, updateRTF);
	}

	public boolean TerGetSelection() {
		return draw.TerGetSelection();
	}

	public String TerGetTextSel() {
		return io.TerGetTextSel();
	}

	public int TerGetCaretPos() {
		return pos.TerGetCaretPos();
	}

	/**
	 * The parameter named pos hides the field of the same name, so the field must be reached as
	 * this.pos. Without the qualifier the call would be made on the int argument and would not
	 * compile.
	 */
	public boolean TerSetCaretPos(int pos) {
		return this.pos.TerSetCaretPos(pos);
	}

	/**
	 * The parameter pos hides the field here too, so this.pos is what selects the component.
	 * Methods with no parameter of that name, such as TerGetCaretPos, can use the bare field.
	 */
	public int TerGetVisibleCol(int line, int pos) {
		return this.pos.TerGetVisibleCol(line, pos);
	}

	public boolean TerPixToTextPos(int x, int y, int mode, boolean shift) {
		return pos.TerPixToTextPos(x, y, mode, shift);
	}

	public boolean TerTextPosToPix(int line, int col, int mode) {
		return pos.TerTextPosToPix(line, col, mode);
	}

	public boolean TerPosLineAtTop(int offset, boolean relative) {
		return pos.TerPosLineAtTop(offset, relative);
	}

	public boolean TerPosBodyText(int line, int col, boolean repaint) {
		return pos.TerPosBodyText(line, col, repaint);
	}

	public boolean TerScrToTwipsX(int x) {
		return pos.TerScrToTwipsX(x);
	}

	public boolean TerScrToTwipsY(int y) {
		return pos.TerScrToTwipsY(y);
	}

	public boolean TerSetCellInfo2(int cellIndex, Color color, int width, int align) {
		return tbl.TerSetCellInfo2(cellIndex, color, width, align);
	}

	public boolean TerSetCellInfo(int top, Color bottom, int left) {
		return tbl.TerSetCellInfo(top, bottom, left);
	}

	public int TerCreateCellId(boolean swapSelect, int borderId, int borderWidth, int fillColor, int patternColor, int patternPercent, int patternType, int flags, int reserved1, int reserved2, int reserved3, int reserved4, int reserved5, int reserved6) {
		return tbl.TerCreateCellId(swapSelect, borderId, borderWidth, fillColor, patternColor, patternPercent, patternType, flags, reserved1, reserved2, reserved3, reserved4, reserved5, reserved6);
	}

	public boolean TerGetCellBorderColor(int cellIndex) {
		return tbl.TerGetCellBorderColor(cellIndex);
	}

	public boolean TerGetCellBorderWidth(int cellIndex) {
		return tbl.TerGetCellBorderWidth(cellIndex);
	}

	public boolean TerGetCellInfo2(int cellIndex) {
		return tbl.TerGetCellInfo2(cellIndex);
	}

	public boolean TerGetCellInfo(int cellIndex) {
		return tbl.TerGetCellInfo(cellIndex);
	}

	public boolean TerGetRowInfo(int rowIndex) {
		return tbl.TerGetRowInfo(rowIndex);
	}

	public boolean TerPosTable4(int position, int leftCol, int rightCol, int align, int extent, int mode, boolean enable) {
		return tbl.TerPosTable4(position, leftCol, rightCol, align, extent, mode, enable);
	}

	public boolean TerPosTable3(int position, int leftCol, int rightCol, int align, boolean enable) {
		return tbl.TerPosTable3(position, leftCol, rightCol, align, enable);
	}

	public boolean TerPosTable2(int position, int leftCol, int rightCol, int align, int extent, boolean enable) {
		return tbl.TerPosTable2(position, leftCol, rightCol, align, extent, enable);
	}

	public boolean TerPosTable(int position, int leftCol, int rightCol, int align, boolean enable) {
		return tbl.TerPosTable(position, leftCol, rightCol, align, enable);
	}

	public boolean TerSetTableId(int line, int tableId) {
		return tbl.TerSetTableId(line, tableId);
	}

	public int TerGetTableId(int line) {
		return tbl.TerGetTableId(line);
	}

	public boolean TerPosAfterTable(boolean forward, boolean repaint) {
		return tbl.TerPosAfterTable(forward, repaint);
	}

	public boolean TerGetTablePos2(int index) {
		return tbl.TerGetTablePos2(index);
	}

	public boolean TerGetTablePos() {
		return tbl.TerGetTablePos();
	}

	public boolean TerIsTableSelected() {
		return tbl.TerIsTableSelected();
	}

	public boolean TerSelectRow(boolean redraw) {
		return tbl.TerSelectRow(redraw);
	}

	public boolean TerSelectTable(int line, boolean redraw) {
		return tbl.TerSelectTable(line, redraw);
	}

	public boolean TerSetTableColWidth(int colIndex, boolean updateRTF) {
		return tbl.TerSetTableColWidth(colIndex, updateRTF);
	}

	public int TerGetMarginEx(int type) {
		return sec.TerGetMarginEx(type);
	}

	public boolean TerSetMarginEx(int top, int bottom, int left, int right, int gutter, int header, int footer, boolean updateRTF) {
		return sec.TerSetMarginEx(top, bottom, left, right, gutter, header, footer, updateRTF);
	}

	public boolean TerSetMargin(int top, int bottom, int left, int right, boolean updateRTF) {
		return sec.TerSetMargin(top, bottom, left, right, updateRTF);
	}

	public boolean TerCopyHeadersFooters(int fromSect, int toSect, boolean header, boolean footer, boolean firstHeader, boolean firstFooter, boolean repaint) {
		return sec.TerCopyHeadersFooters(fromSect, toSect, header, footer, firstHeader, firstFooter, repaint);
	}

	public int TerGetSeqSect(int startPage) {
		return sec.TerGetSeqSect(startPage);
	}

	public boolean TerGetSectInfo() {
		return sec.TerGetSectInfo();
	}

	public boolean TerSetPaper(int width, int height, boolean isLandscape, boolean bkColor) {
		return sec.TerSetPaper(width, height, isLandscape, bkColor);
	}

	/**
	 * Overloaded with a String colour version. A literal null for innerColor is ambiguous and
	 * needs a cast.
	 */
	public boolean TerSetSectBorder(int top, int bottom, int left, int right, Color innerColor, boolean paragraphBreak) {
		return sec.TerSetSectBorder(top, bottom, left, right, innerColor, paragraphBreak);
	}

	public boolean TerSetSectBorder(int top, int bottom, int left, int right, String innerColor, boolean paragraphBreak) {
		return sec.TerSetSectBorder(top, bottom, left, right, innerColor, paragraphBreak);
	}

	public boolean TerSetSectTextFlow(int top, int bottom, boolean paragraphBreak) {
		return sec.TerSetSectTextFlow(top, bottom, paragraphBreak);
	}

	/**
	 * Static and routed through CPrt, so it needs no instance and reads no component field.
	 */
	public static boolean TerMergePrint(TejPrint print) {
		return CPrt.TerMergePrint(print);
	}

	public String GetTerBuffer() {
		return io.GetTerBuffer();
	}

	public boolean SetTerBuffer(String text, String format) {
		return io.SetTerBuffer(text, format);
	}

	public boolean TerMergeFields(String fieldList, String scope, boolean replace) {
		return fld.TerMergeFields(fieldList, scope, replace);
	}

	public boolean TerSetOutputFormat(int format) {
		return io.TerSetOutputFormat(format);
	}

	public boolean TerIsModified() {
		return misc.TerIsModified();
	}

	public boolean TerSetModify(boolean isModified) {
		return misc.TerSetModify(isModified);
	}

	/**
	 * Static and routed through CPrt, independent of any instance's prt field.
	 */
	public static boolean TerOverridePageSize(int width, int height) {
		return CPrt.TerOverridePageSize(width, height);
	}

	public boolean SaveTerFileApp(String outputFile) {
		return io.SaveTerFileApp(outputFile);
	}

	public boolean TerDocName(boolean allExts, String docName) {
		return io.TerDocName(allExts, docName);
	}

	public boolean GetFontInfo(int dataType) {
		return fnt.GetFontInfo(dataType);
	}

	public boolean GetFontInfo2(int dataType) {
		return fnt.GetFontInfo2(dataType);
	}

	public boolean TerSetBkColor(Color bkColor) {
		return fnt.TerSetBkColor(bkColor);
	}

	public boolean TerSearchReplace(String search, String replace, int params1, int params2, int params3) {
		return misc.TerSearchReplace(search, replace, params1, params2, params3);
	}

	public boolean TerSetNextFontAux1Id(int id) {
		return fnt.TerSetNextFontAux1Id(id);
	}

	public int TerGetFontAux1Id(int id) {
		return fnt.TerGetFontAux1Id(id);
	}

	public int TerGetFontLang(int langId) {
		return fnt.TerGetFontLang(langId);
	}

	public int TerGetFontFieldId(int fieldId) {
		return fnt.TerGetFontFieldId(fieldId);
	}

	public String TerGetFontFieldCode(int fieldCode) {
		return fnt.TerGetFontFieldCode(fieldCode);
	}

	public boolean TerSetFontField(int offset, int length, String value) {
		return fnt.TerSetFontField(offset, length, value);
	}

	public int TerGetFontParam(int paramId, int paramIndex) {
		return fnt.TerGetFontParam(paramId, paramIndex);
	}

	public Color TerGetFontParamClr(int paramId, int paramIndex) {
		return fnt.TerGetFontParamClr(paramId, paramIndex);
	}

	public boolean TerGetTextColor(int colorId) {
		return fnt.TerGetTextColor(colorId);
	}

	public boolean TerSetDefTextColor(Color colorId, boolean defaultBkColor) {
		return fnt.TerSetDefTextColor(colorId, defaultBkColor);
	}

	public boolean TerSetCharAuxId(int auxId, boolean finalEnable) {
		return fnt.TerSetCharAuxId(auxId, finalEnable);
	}

	public boolean TerSetWaveUnderline(int waveType, int colorId, int mode, boolean negative, boolean excludeLiga) {
		return fnt.TerSetWaveUnderline(waveType, colorId, mode, negative, excludeLiga);
	}

	public boolean TerSetTextCase(boolean lowercase, boolean uppercase) {
		return fnt.TerSetTextCase(lowercase, uppercase);
	}

	public boolean TerFlushUndo() {
		return ud.TerFlushUndo();
	}

	public boolean TerSetSect(int sectionPages, int variant, boolean force) {
		return sec.TerSetSect(sectionPages, variant, force);
	}

	public boolean TerSetSectEx(int pages, int startIndent, boolean force, int mode) {
		return sec.TerSetSectEx(pages, startIndent, force, mode);
	}

	public boolean TerSetSect2(int pages, int startIndent, boolean force, int mode, MediaTray orientation, MediaTray tray) {
		return sec.TerSetSect2(pages, startIndent, force, mode, orientation, tray);
	}

	public boolean TerSetTextFieldInfo(int fieldId, String typeface, int mode, int fieldFlags, String font, int pos, int format) {
		return fld.TerSetTextFieldInfo(fieldId, typeface, mode, fieldFlags, font, pos, format);
	}

	public boolean TerSetCheckboxInfo(int left, boolean checked) {
		return fld.TerSetCheckboxInfo(left, checked);
	}

	public boolean TerSetInputFieldInfo(int maxLen, String initialValue, boolean singleLine) {
		return fld.TerSetInputFieldInfo(maxLen, initialValue, singleLine);
	}

	public boolean TerGetTextFieldInfo(int index) {
		return fld.TerGetTextFieldInfo(index);
	}

	public boolean TerGetCheckboxInfo(int index) {
		return fld.TerGetCheckboxInfo(index);
	}

	public boolean TerGetInputFieldInfo(int index) {
		return fld.TerGetInputFieldInfo(index);
	}

	public boolean TerInsertRtfFile(String filePath, int mode, int offset, boolean force) {
		return rtfr.TerInsertRtfFile(filePath, mode, offset, force);
	}

	public boolean TerCreateTable(int cellCount, int rowCount, boolean isRTL) {
		return tbl.TerCreateTable(cellCount, rowCount, isRTL);
	}

	public boolean TerHtmlCellWidthFlag(int nCol, int nRow, boolean isFixed) {
		return tbl.TerHtmlCellWidthFlag(nCol, nRow, isFixed);
	}

	public boolean TerDeleteObject(int objectId) {
		return blk.TerDeleteObject(objectId);
	}

	public int TerGetPictCropping(int edge, int pixels) {
		return blk.TerGetPictCropping(edge, pixels);
	}

	public boolean TerSetPictCropping(int pictId, int left, int top, int right, int bottom, boolean autoFmt) {
		return blk.TerSetPictCropping(pictId, left, top, right, bottom, autoFmt);
	}

	public boolean TerSetPictOffset(int offset, int flag, boolean redraw) {
		return blk.TerSetPictOffset(offset, flag, redraw);
	}

	public int TerSetUndoRef(int undoRef) {
		return ud.TerSetUndoRef(undoRef);
	}
}
