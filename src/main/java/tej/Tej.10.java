package tej;

import java.awt.Color;
import java.awt.Component;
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

/**
 * Panel that serves as the editor's public surface: every method forwards its arguments unchanged
 * to one of the helper objects below and returns that helper's result. It adds no checks or state
 * of its own, so the argument rules and return meanings are those of the helper. Listener and
 * clipboard interfaces are declared here, but their callbacks are not defined in this class body.
 */
public class Tej extends Panel implements MouseListener, KeyListener, FocusListener, MouseMotionListener,
		MouseWheelListener, DropTargetListener, DragGestureListener, ClipboardOwner
{

	/**
	 * All helpers start as null and this class never assigns them. Any forwarding method called
	 * before its helper field is set throws NullPointerException rather than returning false or a
	 * default. Each method relies on exactly one field, so only that helper needs to exist for the
	 * call.
	 */
	CInit init = null;
	CDraw draw = null;
	CFnt fnt = null;
	CEdit edit = null;
	CMisc misc = null;
	CBlk blk = null;
	CPage page = null;
	CSec sec = null;
	CFrm frm = null;
	CLink link = null;
	CFld fld = null;
	CTbl tbl = null;
	CPos pos = null;
	CWrap wrp = null;
	CPar par = null;
	CBar bar = null;
	CRtfr rtfr = null;
	CRtfw rtfw = null;
	CIo io = null;
	CMnu mnu = null;

	public boolean TerDeleteCells( int mode, boolean current ) {
		return tbl.TerDeleteCells( mode, current );
	}

	/**
	 * Forwards to edit. This is the only method that uses that helper.
	 */
	public boolean TerLineSelected(int selStart) {
		return edit.TerLineSelected( selStart );
	}

	/**
	 * Forwards to pos, as do the row/column and line-height conversions below. A Tej whose pos
	 * field is unset fails on all of them.
	 */
	public boolean TerEngageCaret( boolean keepHidden ) {
		return pos.TerEngageCaret(keepHidden);
	}

	public int TerRowColToAbs( int row, int col ) {
		return pos.TerRowColToAbs( row, col );
	}

	/**
	 * The parameter shadows the field pos, so the helper must be reached as this.pos. Dropping the
	 * qualifier would call TerAbsToRowCol on an int and fail to compile.
	 */
	public void TerAbsToRowCol( int pos ) {
		this.pos.TerAbsToRowCol(pos);
	}

	public int TerScrLineHeight(int line) {
		return pos.TerScrLineHeight(line);
	}

	public int TerPageFromLine(int line) {
		return page.TerPageFromLine( line );
	}

	public boolean TerGetPagePos() {
		return page.TerGetPagePos();
	}

	public boolean TerGetPageCount() {
		return page.TerGetPageCount();
	}

	/**
	 * The int parameter page hides the helper field page, so the helper is reached as this.page.
	 */
	public int TerGetPageSect( int page ) {
		return this.page.TerGetPageSect( page );
	}

	/**
	 * TerSetFlags through TerSetFlags5 each forward to a separate misc method, so each number
	 * selects a different flag group. A bit mask is only meaningful for the method it is passed
	 * to.
	 */
	public int TerSetFlags(boolean val, int bits) {
		return misc.TerSetFlags( val, bits );
	}

	public int TerSetFlags2(boolean val, int bits) {
		return misc.TerSetFlags2( val, bits );
	}

	public int TerSetFlags3(boolean val, int bits) {
		return misc.TerSetFlags3( val, bits );
	}

	public int TerSetFlags4(boolean val, int bits) {
		return misc.TerSetFlags4( val, bits );
	}

	public boolean ParaIndentTwips(int left, int first, int right, boolean pForceFmt) {
		return par.ParaIndentTwips( left, first, right, pForceFmt );
	}

	public boolean ClearTab(int pos, boolean pForceFmt) {
		return par.ClearTab( pos, pForceFmt );
	}

	public  int TerGetTabStop2 ( int tabFmt, int tabStyle,  int tabPos ) {
		return par.TerGetTabStop2( tabFmt, tabStyle, tabPos );
	}

	public int TerGetTabStop( int tabFmt, int tabStyle ) {
		return par.TerGetTabStop( tabFmt, tabStyle );
	}

	public int TerCreateTabId(TejTab localTab) {
		return par.TerCreateTabId( localTab );
	}

	public boolean TerSetTab( int tabType, int tabPos, int tabLeader, boolean pForceFmt ) {
		return par.TerSetTab( tabType, tabPos, tabLeader, pForceFmt );
	}

	public boolean TerSetNewFrameDim( int oldLeft, int oldTop, int oldWidth, int oldHeight, boolean recalc ) {
		return frm.TerSetNewFrameDim( oldLeft, oldTop, oldWidth, oldHeight, recalc );
	}

	public boolean TerMovePictFrame(int pictId, int deltaX, int deltaY) {
		return frm.TerMovePictFrame( pictId, deltaX, deltaY );
	}

	public boolean TerMoveParaFrame( int frameId, int deltaX, int deltaY, int width, int height ) {
		return frm.TerMoveParaFrame( frameId, deltaX, deltaY, width, height );
	}

	/**
	 * Repagination is forwarded to page while TerRewrap goes to wrp. The two are independent calls
	 * here, and neither triggers the other at this level.
	 */
	public boolean TerRepaginate(boolean all) {
		return page.TerRepaginate( all );
	}

	public boolean TerRewrap() {
		return wrp.TerRewrap();
	}

	public boolean TerSetSectPageSize( int sectId, int width, int height, int orientation, boolean flag ) {
		return sec.TerSetSectPageSize( sectId, width, height, orientation, flag );
	}

	public boolean TerMovePictFrame2(int pictId, int deltaX, int deltaY) {
		return frm.TerMovePictFrame2( pictId, deltaX, deltaY );
	}

	public boolean TerLocateFontId( int fontId, int pointSize, int charSpace ) {
		return fnt.TerLocateFontId( fontId, pointSize, charSpace );
	}

	public boolean TerGetListLevelInfo(boolean all, int listMask, int levelMask) {
		return par.TerGetListLevelInfo( all, listMask, levelMask );
	}

	public boolean TerGetListOrInfo( int listId ) {
		return par.TerGetListOrInfo( listId );
	}

	public boolean TerGetListInfo( int listId ) {
		return par.TerGetListInfo( listId );
	}

	public int TerEditList(boolean all, int id, boolean create, String listCode, boolean flag, int id2) {
		return par.TerEditList( all, id, create, listCode, flag, id2 );
	}

	public int TerEditListOr(boolean all, int id, boolean create, int code, boolean flag, int id2) {
		return par.TerEditListOr( all, id, create, code, flag, id2 );
	}

	public boolean TerEditListLevel( boolean all, int listId, int level, int addLevel, int levelSpots, int leftSpot, String temp, int tempLen, int flag ) {
		return par.TerEditListLevel( all, listId, level, addLevel, levelSpots, leftSpot, temp, tempLen, flag );
	}
	
	public boolean TerSetParaList(boolean createNew, int listId, int localTabOr, int whitespace, boolean selectNew) {
		return par.TerSetParaList( createNew, listId, localTabOr, whitespace, selectNew );
	}

	public int TerEditStyle(boolean all, String styleName, boolean create, int level, boolean flag) {
		return par.TerEditStyle( all, styleName, create, level, flag );
	}

	public int TerGetStyleId( String name ) {
		return par.TerGetStyleId( name );
	}

	public int TerGetStyleInfo( int style ) {
		return par.TerGetStyleInfo( style );
	}

	public boolean TerDeleteStyle( int styleId, String styleName ) {
		return par.TerDeleteStyle( styleId, styleName );
	}

	/** Format to a selected style. */
	public boolean TerSelectCharStyle( int styleId, boolean useStyle ) {
		return par.TerSelectCharStyle( styleId, useStyle );
	}

	/** Format to a selected style. */
	public boolean TerSelectParaStyle(int styleId, boolean pForceFmt) {
		return par.TerSelectParaStyle( styleId, pForceFmt );
	}

	/** Adjust HTML table. */
	public boolean TerAdjustHtmlTable() {
		return tbl.TerAdjustHtmlTable();
	}

	/**
	 * Picture percentage sizing is routed to misc, while other picture operations go to blk and
	 * frm.
	 */
	public boolean TerSetPictPctSize( int pictId, int widthPct, int heightPct, boolean addScale, boolean all ) {
		return misc.TerSetPictPctSize( pictId, widthPct, heightPct, addScale, all );
	}

	/** Paste picture. */
	public int TerPastePicture( String pictDir, Image cachedBitmap, int origHeight, int origWidth, boolean setSize ) {
		return blk.TerPastePicture( pictDir, cachedBitmap, origHeight, origWidth, setSize );
	}

	public boolean TerSetBkPictId( int clientId, int pictIdx, boolean redraw ) {
		return blk.TerSetBkPictId( clientId, pictIdx, redraw );
	}

	/** Insert a picture file. */
	public int TerInsertPictureFile( String dir, boolean setSize, int width, boolean redraw ) {
		return blk.TerInsertPictureFile( dir, setSize, width, redraw );
	}

	/** Quick screen refresh. */
	public boolean TerQuickRepaint() {
		return draw.TerQuickRepaint();
	}

	public boolean TerRepaint(boolean clipClient) {
		return draw.TerRepaint( clipClient );
	}

	/** Select current cell text. */
	public boolean TerSelectCellText(boolean pForceFmt) {
		return tbl.TerSelectCellText( pForceFmt );
	}

	public boolean TerUpdateToolbar() {
		return bar.TerUpdateToolbar();
	}

	public boolean TerDeleteHypertext( int start, int end, boolean includeFmt ) {
		return link.TerDeleteHypertext( start, end, includeFmt );
	}

	public boolean TerGetHypertextEx( boolean allClients ) {
		return link.TerGetHypertextEx( allClients );
	}

	public boolean TerGetHypertext() {
		return link.TerGetHypertext();
	}

	public boolean TerGetHypertext2( int start, int end, boolean hasText ) {
		return link.TerGetHypertext2( start, end, hasText );
	}

	public boolean SetTab(int mm10, int localTabOr, boolean pForceFmt) {
		return par.SetTab( mm10, localTabOr, pForceFmt );
	}

	public String TerGetRtfSel() {
		return rtfw.TerGetRtfSel();
	}

	public boolean InsertRtfBuf(String rtf, int style, int pFontTable, boolean pForceFmt) {
		// The length passed on is rtf.length(), which counts UTF-16 chars, not bytes. For example,
		// "{\rtf1 x}" is passed as 9. A null rtf throws NullPointerException here, before rtfr is
		// reached, so a null string is never forwarded.
		return rtfr.InsertRtfBuf( rtf, rtf.length(), style, pFontTable, pForceFmt );
	}

	public boolean OurPrintf(String reason, Object... xa) {
		return misc.OurPrintf( reason, xa );
	}

	public String pf(Object... xa) {
		return misc.pf( xa );
	}

	/**
	 * Menu commands go to mnu. TerCommand2 adds a flag to use the default value, and the App
	 * variants are separate helper methods, not aliases.
	 */
	public boolean TerCommand(int id) {
		return mnu.TerCommand( id );
	}

	public boolean TerCommandApp( int id ) {
		return mnu.TerCommandApp( id );
	}

	public boolean TerCommand2(int id, boolean useDefValue) {
		return mnu.TerCommand2( id, useDefValue );
	}

	public boolean TerMenuEnable2( int id ) {
		return mnu.TerMenuEnable2( id ); 
	}

	public int TerMenuEnable( int flags ) {
		return mnu.TerMenuEnable( flags );
	}

	public boolean TerMenuSelect2( int flags ) {
		return mnu.TerMenuSelect2( flags );
	}

	public int TerMenuSelect(int flag) {
		return mnu.TerMenuSelect( flag );
	}

	/**
	 * ReadTerFileApp is a separate helper method, not an alias of ReadTerFile.
	 */
	public boolean ReadTerFile(String fileName) {
		return io.ReadTerFile( fileName );
	}

	public boolean ReadTerFileApp( String fileName ) {
		return io.ReadTerFileApp( fileName );
	}

	/**
	 * Forwards to init, as does TerClosePrinter.
	 */
	public boolean CloseTer(boolean all) {
		return init.CloseTer( all );
	}

	public boolean TerClosePrinter() {
		return init.TerClosePrinter();
	}

	public int TerGetNextControlPos(int pos) {
		return fld.TerGetNextControlPos( pos );
	}

	public boolean TerGetPageBorderDim() {
		return frm.TerGetPageBorderDim();
	}

	/** Get draw object info. */
	public boolean TerGetDrawObjectInfo( int abs ) {
		return frm.TerGetDrawObjectInfo( abs );
	}

	/** Insert line. */
	public int TerInsertLineObject( int top, int left, int right, int bottom ) {
		return frm.TerInsertLineObject( top, left, right, bottom );
	}

	/** Insert frame drawing object. */
	public int TerInsertDrawObject( int top, int left, int right, int bottom, int gshape ) {
		return frm.TerInsertDrawObject( top, left, right, bottom, gshape );
	}

	/**
	 * Takes width and height before x and y. Swapping them still compiles, because all four are
	 * ints.
	 */
	public int TerCreateParaFrameId( int width, int height, int x, int y ) {
		return frm.TerCreateParaFrameId( width, height, x, y );
	}

	public int TerInsertParaFrame(int width, int height, int x, int y, boolean all) {
		return frm.TerInsertParaFrame( width, height, x, y, all );
	}

	/** Query object frame size. */
	public boolean TerGetFrameSize( int abs ) {
		return frm.TerGetFrameSize( abs );
	}

	public boolean TerSetFrameYBase( int yBase, int mode ) {
		return frm.TerSetFrameYBase( yBase, mode );
	}

	/**
	 * Color-valued variant. The String variant below takes the same three leading ints and the
	 * boolean, so overload choice depends only on the types of the fourth and sixth arguments.
	 */
	public boolean TerSetObjectAttrib(int all, int gdi, int gouraud, Color lineColor, boolean val, Color fillColor) {
		return frm.TerSetObjectAttrib( all, gdi, gouraud, lineColor, val, fillColor );
	}

	public boolean TerSetObjectAttrib( int all, int gdi, int gouraud, String altCtl, boolean val, String caption ) {
		return frm.TerSetObjectAttrib( all, gdi, gouraud, altCtl, val, caption );
	}

	/**
	 * Same split as TerSetObjectAttrib, with a trailing depth argument. Mixing a Color with a
	 * String in one call matches no overload.
	 */
	public boolean TerSetObjectAttribEx( int all, int gdi, int gouraud, Color lineColor, boolean val, Color fillColor, int depth ) {
		return frm.TerSetObjectAttribEx( all, gdi, gouraud, lineColor, val, fillColor, depth );
	}

	public boolean TerSetObjectAttribEx( int all, int gdi, int gouraud, String altCtl, boolean val, String caption, int depth ) {
		return frm.TerSetObjectAttribEx( all, gdi, gouraud, altCtl, val, caption, depth );
	}

	public boolean TerSetFrameMarginDist( int flags ) {
		return frm.TerSetFrameMarginDist( flags );
	}

	/**
	 * Fourteen positional arguments, all int except before, so argument order alone carries their
	 * meaning. A swapped pair compiles without complaint.
	 */
	public int TerCreateParaId( int lineSpacing, boolean before, int space, int alignment, int pflags, int radius, int style, int appSpacing, int keep, int keepFollow, int vjust, int textFlow, int widowOrphan, int level ) {
		return par.TerCreateParaId( lineSpacing, before, space, alignment, pflags, radius, style, appSpacing, keep, keepFollow, vjust, textFlow, widowOrphan, level );
	}

	/**
	 * Like TerCreateParaId, but first is a boolean and a trailing Color is added. Argument order
	 * is equally unchecked.
	 */
	public int TerCreateParaIdEx( int left, boolean first, int right, int space2, int maxVal2, int raisedLowered, int space, int space3, int pflags, int radius, int style, int appSpacing, int keep, int keepFollow, int vjust, Color bkColor ) {
		return par.TerCreateParaIdEx( left, first, right, space2, maxVal2, raisedLowered, space, space3, pflags, radius, style, appSpacing, keep, keepFollow, vjust, bkColor );
	}

	public boolean SetTerCharStyle( int mask, boolean allClients, boolean pForceFmt ) {
		return fnt.SetTerCharStyle( mask, allClients, pForceFmt );
	}

	public boolean SetTerPointSize(int pointSize, boolean pForceFmt) {
		return fnt.SetTerPointSize( pointSize, pForceFmt );
	}

	public boolean SetTerFont(String fontName, boolean pForceFmt) {
		return fnt.SetTerFont( fontName, pForceFmt );
	}

	/**
	 * SetTerColor is overloaded on Color and String. Both are unrelated reference types, so a call
	 * with a bare null literal is ambiguous and will not compile. A caller must cast null to pick
	 * one overload. The same applies to SetTerBkColor, TerSetParaBkColor and the
	 * TerSetObjectAttrib overloads.
	 */
	public boolean SetTerColor(Color color, boolean pForceFmt) {
		return fnt.SetTerColor( color, pForceFmt );
	}

	public boolean SetTerColor(String out, boolean pForceFmt) {
		return fnt.SetTerColor( out, pForceFmt );
	}

	public boolean SetTerBkColor(Color back, boolean pForceFmt) {
		return fnt.SetTerBkColor( back, pForceFmt );
	}

	public boolean SetTerBkColor(String out, boolean pForceFmt) {
		return fnt.SetTerBkColor( out, pForceFmt );
	}

	public boolean TerSetCharSpace(boolean val, int height, boolean pForceFmt) {
		return fnt.TerSetCharSpace( val, height, pForceFmt );
	}

	public boolean TerSetFontSpace(int heightMag, int level, boolean all) {
		return fnt.TerSetFontSpace( heightMag, level, all );
	}

	public int TerGetFontSpace(int elem) {
		return fnt.TerGetFontSpace( elem );
	}

	public boolean ParaNormal(boolean pForceFmt) {
		return par.ParaNormal( pForceFmt );
	}

	public boolean SetTerParaFmt(int left, boolean includeFmt, boolean pForceFmt) {
		return par.SetTerParaFmt( left, includeFmt, pForceFmt );
	}

	public boolean ParaLeftIndent(boolean direction, boolean pForceFmt) {
		return par.ParaLeftIndent( direction, pForceFmt );
	}

	public boolean ParaRightIndent(boolean direction, boolean pForceFmt) {
		return par.ParaRightIndent( direction, pForceFmt );
	}

	public boolean ParaHangingIndent(boolean direction, boolean pForceFmt) {
		return par.ParaHangingIndent( direction, pForceFmt );
	}

	public boolean TerSetPflags(int pflags, boolean val, boolean pForceFmt) {
		return par.TerSetPflags( pflags, val, pForceFmt );
	}

	public boolean TerSetParaShading( int shd, boolean pForceFmt ) {
		return par.TerSetParaShading( shd, pForceFmt );
	}

	public boolean TerSetParaSpacing2( int line_spacing, int top_spacing, int bot_spacing, int align, boolean pForceFmt ) {
		return par.TerSetParaSpacing2( line_spacing, top_spacing, bot_spacing, align, pForceFmt );
	}

	public boolean TerSetParaSpacing( int mmOver10, int mult10, int extraOver10, boolean pForceFmt ) {
		return par.TerSetParaSpacing( mmOver10, mult10, extraOver10, pForceFmt );
	}

	public boolean TerSetParaBkColor(boolean all, Color pBackColor, boolean pForceFmt) {
		return par.TerSetParaBkColor( all, pBackColor, pForceFmt );
	}

	public boolean TerSetParaBkColor(boolean all, String pBackColor, boolean pForceFmt) {
		return par.TerSetParaBkColor( all, pBackColor, pForceFmt );
	}

	public boolean TerSetBullet(boolean all, boolean flag) {
		return par.TerSetBullet( all, flag );
	}

	public boolean TerSetBulletEx( boolean bullette, boolean selectstyle, int iListLevel, int iListOverride, int iTabIndent, boolean pForceFmt ) {
		return par.TerSetBulletEx( bullette, selectstyle, iListLevel, iListOverride, iTabIndent, pForceFmt );
	}

	public boolean TerSetBullet2( boolean bullette, boolean selectstyle, int lvlSymbolTab, int lvlFirstIndent, int lvlRestIndent, String lvlBullet, String lvlFont, boolean pForceFmt ) {
		return par.TerSetBullet2( bullette, selectstyle, lvlSymbolTab, lvlFirstIndent, lvlRestIndent, lvlBullet, lvlFont, pForceFmt );
	}

	public boolean TerSetBullet3( boolean bullette, boolean selectstyle, int numberTab, int numberIndent, int textIndent, String numberPlacement, String numberFont, int startNumber, boolean pForceFmt ) {
		return par.TerSetBullet3( bullette, selectstyle, numberTab, numberIndent, textIndent, numberPlacement, numberFont, startNumber, pForceFmt );
	}

	public int TerCreateBulletId( boolean bullette, int numberWidth, int numberLevel, int numberTab) {
		return par.TerCreateBulletId( bullette, numberWidth, numberLevel, numberTab);
	}

	public int TerCreateBulletId2( boolean symbol, int id, int size, int rgb, String encoding, String bulletText) {
		return par.TerCreateBulletId2( symbol, id, size, rgb, encoding, bulletText);
	}

	public int TerCreateBulletId3( boolean startNew, int id1, int size, int id2, String encoding, String bulletText, int startNumber) {
		return par.TerCreateBulletId3( startNew, id1, size, id2, encoding, bulletText, startNumber);
	}

	public int TerCreateListBulletId(int textIndent, int level) {
		return par.TerCreateListBulletId(textIndent, level);
	}

	public boolean TerSetBulletId(int tabIndent, int bulletId) {
		return par.TerSetBulletId(tabIndent, bulletId);
	}

	public boolean InsertTerText( String text, boolean pForceFmt ) {
		return blk.InsertTerText( text, pForceFmt );
	}

	public boolean ClearAllTabs(boolean pForceFmt) {
		return par.ClearAllTabs(pForceFmt);
	}

	public boolean TerSetParaTextFlow(boolean all, int flow, boolean pForceFmt) {
		return par.TerSetParaTextFlow(all, flow, pForceFmt);
	}

	public boolean TerInsertObjectId(int objectId, boolean update) {
		return blk.TerInsertObjectId(objectId, update);
	}

	public int TerInsertCheckboxField(String name, int flags, boolean checked, boolean active, boolean update) {
		return fld.TerInsertCheckboxField(name, flags, checked, active, update);
	}

	/**
	 * Ten positional arguments, several of the same type. Reordering ints or booleans at a call
	 * site compiles silently, so callers must match this exact order.
	 */
	public int TerInsertTextInputField( String name, String field_name, int width, boolean read_only, String comment, int flags, int checked, Color color, boolean temporary, boolean active ) {
		return fld.TerInsertTextInputField( name, field_name, width, read_only, comment, flags, checked, color, temporary, active );
	}

	public int TerGetControlPos(Component control) {
		return fld.TerGetControlPos(control);
	}

	/**
	 * The two TerXlateControl overloads go in opposite directions: Component to int here, int to
	 * Component below. Overload choice is by argument type, so passing an int wrapped as Integer
	 * still resolves to the int form through unboxing, because Integer is not a Component.
	 */
	public int TerXlateControl(Component control) {
		return fld.TerXlateControl(control);
	}

	public Component TerXlateControl(int where) {
		return fld.TerXlateControl(where);
	}

	/**
	 * Same shadowing as TerAbsToRowCol: the int parameter pos hides the helper field, so this.pos
	 * is required.
	 */
	public boolean SetTerCursorPos(int pos, int hilite_len, boolean modKey) {
		return this.pos.SetTerCursorPos(pos, hilite_len, modKey);
	}

	/**
	 * The parameter pos hides the helper field here too, so the call goes through this.pos.
	 */
	public boolean GetTerCursorPos( int pos ) {
		return this.pos.GetTerCursorPos( pos );
	}

	public int TerGetPrevControlPos(int where) {
		return fld.TerGetPrevControlPos(where);
	}

	public boolean TerAddToolbarItem( int y, int x, String mnuTxt2, Image hBmUpDnDis, int nCount ) {
		return bar.TerAddToolbarItem( y, x, mnuTxt2, hBmUpDnDis, nCount );
	}

	public boolean TerAddToolbarIcon3( int nBandIdx, int nIconCnt, int nIconIdx, Image hBmUpDnDis, String iconId ) {
		return bar.TerAddToolbarIcon3( nBandIdx, nIconCnt, nIconIdx, hBmUpDnDis, iconId );
	}

	public int TerSetZoom( int zoom ) {
		return misc.TerSetZoom( zoom );
	}

	public int TerSetFlags5(boolean set, int toggle) {
		return misc.TerSetFlags5( set, toggle );
	}

	/**
	 * Static, so it can be called without a Tej instance or any helper object. It goes straight to
	 * a static method on CMisc and is the only entry point that does not touch an instance field.
	 */
	public static boolean StcPrintf( Object... xa ) {
		return CMisc.StcPrintf( xa );
	}

	public boolean TerQueryExit() {
		return misc.TerQueryExit();
	}

	public int TerInsertControl( Component control, String field_name, int id, int type, boolean temporary ) {
		return fld.TerInsertControl( control, field_name, id, type, temporary );
	}

	public boolean TerPageBreak(boolean pageBreak) {
		return page.TerPageBreak(pageBreak);
	}

	public boolean TerSectBreak(boolean pForceFmt) {
		return sec.TerSectBreak(pForceFmt);
	}

	public boolean TerColBreak(boolean pForceFmt) {
		return sec.TerColBreak(pForceFmt);
	}

	public boolean TerCreateFirstHdrFtr( boolean header ) {
		return sec.TerCreateFirstHdrFtr( header );
	}

	public boolean TerDeleteFirstHdrFtr( boolean settingsFlags, boolean all ) {
		return sec.TerDeleteFirstHdrFtr( settingsFlags, all );
	}

	/**
	 * The header/footer to delete is chosen by a char command, not an int id as in the other
	 * section methods.
	 */
	public boolean TerDeleteHdrFtr( char command, boolean all ) {
		return sec.TerDeleteHdrFtr( command, all );
	}

	public boolean TerRotateFrameText( boolean stop_all_animations, int client, int track, boolean allClients ) {
		return frm.TerRotateFrameText( stop_all_animations, client, track, allClients );
	}

	public boolean TerInsertDate( String format_str, boolean update ) {
		return fld.TerInsertDate( format_str, update );
	}

	/**
	 * The format argument is an int although its name suggests a string. Text and all are the
	 * String arguments, in that order.
	 */
	public boolean TerInsertFootnote( String all, String text, int format_str, boolean update ) {
		return sec.TerInsertFootnote( all, text, format_str, update );
	}

	public boolean TerInsertFootnote2( String all, String text, int format_str, boolean update, boolean temporary ) {
		return sec.TerInsertFootnote2( all, text, format_str, update, temporary );
	}

	/**
	 * Bookmark and tag operations are routed to fnt, not to fld or link. A change to bookmark
	 * handling has to follow the call into that helper.
	 */
	public boolean TerDeleteBookmark(String name) {
		return fnt.TerDeleteBookmark(name);
	}

	public boolean TerPosBookmark( String name, boolean insert ) {
		return fnt.TerPosBookmark( name, insert );
	}

	public int TerInsertBookmark( int flags, int tag_off, String name ) {
		return fnt.TerInsertBookmark( flags, tag_off, name );
	}

	public int TerGetBookmark( int tag_off ) {
		return fnt.TerGetBookmark( tag_off );
	}

	public boolean TerPosTagEx( int tag_off, int flags, String extra_args, int id, boolean temporary) {
		return fnt.TerPosTagEx(tag_off, flags, extra_args, id, temporary);
	}

	public boolean TerPosTag( int tag_off, String name, int flags, boolean update ) {
		return fnt.TerPosTag( tag_off, name, flags, update );
	}

	public boolean TerInsertToc( boolean layout_is_html ) {
		return sec.TerInsertToc( layout_is_html );
	}

	public boolean TerLocateField( int start_pos, String name, boolean restartTagLoop, boolean positionCaret ) {
		return fld.TerLocateField( start_pos, name, restartTagLoop, positionCaret );
	}

	public boolean TerDeleteField( boolean select ) {
		return fld.TerDeleteField( select );
	}

	public boolean TerChangeField( String name, String field_name, boolean temporary ) {
		return fld.TerChangeField( name, field_name, temporary );
	}

	public int TerGetField( int start_pos, int offset, int size ) {
		return fld.TerGetField( start_pos, offset, size );
	}

	public boolean TerInsertField( String command, String name, boolean update ) {
		return fld.TerInsertField( command, name, update );
	}

	public boolean TerFindHlinkField( String name, String field_name, int format_str, int temporary ) {
		return link.TerFindHlinkField( name, field_name, format_str, temporary );
	}

	public boolean TerUpdateHyperlinkCode( String left ) {
		return link.TerUpdateHyperlinkCode( left );
	}

	public boolean TerUpdateHyperlinkText( String zText, boolean temporary ) {
		return link.TerUpdateHyperlinkText( zText, temporary );
	}

	public boolean TerApplyHyperlink( String left, boolean zText ) {
		return link.TerApplyHyperlink( left, zText );
	}

	/**
	 * Only the first two String arguments are text. A call with the last two swapped does not
	 * compile, because year is an int and mTopSectSize is a boolean.
	 */
	public int TerInsertHyperlink( String left, String isbn, int year, boolean mTopSectSize ) {
		return link.TerInsertHyperlink( left, isbn, year, mTopSectSize );
	}

	public boolean TerLocateFieldChar( int start_pos, String name, boolean restartTagLoop, int format_str, int sumtag_size, boolean positionCaret ) {
		return fld.TerLocateFieldChar( start_pos, name, restartTagLoop, format_str, sumtag_size, positionCaret );
	}

	public boolean TerCreateTable(int client, int scrollLock, boolean redraw) {
		return tbl.TerCreateTable( client, scrollLock, redraw );
	}

	/**
	 * pForceFmt is an int here, unlike the boolean of the same name elsewhere in this class. A
	 * boolean cannot be passed in its place.
	 */
	public boolean TerInsertRtfFile( String tempFile, int style, int pForceFmt, boolean allClients ) {
		return rtfr.TerInsertRtfFile( tempFile, style, pForceFmt, allClients );
	}


}
