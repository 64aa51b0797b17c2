package tej;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import javax.print.attribute.standard.MediaTray;
import javax.swing.JApplet;
import javax.swing.JMenuBar;

/**
 * Applet facade for the editor. Each public method forwards its arguments unchanged to one helper
 * object and returns that helper's result as is. No checks, conversion or state live in this
 * class, so behaviour on null, empty or out-of-range arguments is whatever the helper does.
 */
public class Tejw extends JApplet 
{
  /**
   * Every helper reference starts as null, and no constructor here assigns them. All of them must
   * be set before any instance method runs, or the forwarding call throws NullPointerException.
   * Each method uses exactly one field, so a missing helper only breaks the methods routed to it.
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
  /**
   * The undo helper is held under the short name ud. TerSaveUndo is the only method that reaches
   * it.
   */
  CUndo ud = null;
  CTbl tbl = null;
  CPos pos = null;
  CDrg drg = null;
  CPar par = null;
  CSpl spl = null;
  CBar bar = null;
  CIo io = null;
  CMnu mnu = null;
  
  public boolean TerIsAvailableFont( String name )
  {
    return fnt.TerIsAvailableFont( name );
  }
  
  /**
   * Colours arrive in two forms: lineColor as a Color, fillColor as an int. Passing a Color where
   * the int is expected, or the reverse, will not compile. Converting between them is left to the
   * frame helper.
   */
  public int TerCreateShape( int left, int top, int width, int height,
                             int shapeType, int lineWidth, int lineStyle,
                             Color lineColor, int fillStyle, int fillColor,
                             boolean isEmbed, boolean addNext )
  {
    return frm.TerCreateShape( left, top, width, height,
                               shapeType, lineWidth, lineStyle,
                               lineColor, fillStyle, fillColor,
                               isEmbed, addNext );
  }
  
  public boolean TerAppendTextEx2( String text, int fontSize, int fontColor,
                                   int fontAttr, int align, int userData,
                                   int settings, boolean setUniCode )
  {
    return io.TerAppendTextEx2( text, fontSize, fontColor,
                                fontAttr, align, userData,
                                settings, setUniCode );
  }
  
  public int TerInsertDrawObject3( int left, int top, int right, int bottom,
                                   int lineWidth, int lineColor, int fillColor,
                                   boolean lineFirst )
  {
    return frm.TerInsertDrawObject3( left, top, right, bottom,
                                     lineWidth, lineColor, fillColor,
                                     lineFirst );
  }

  public int TerHtmlNegativeIndent()
  {
    return misc.TerHtmlNegativeIndent();
  }
  
  public int TerGetFlowFont( int line, int cmd )
  {
    return fnt.TerGetFlowFont( line, cmd );
  }
  
  public boolean TerResetInitVariables()
  {
    return init.TerResetInitVariables();
  }
  
  /**
   * As in TerCreateShape, lineColor is a Color and fillColor an int. Both go to the paragraph
   * helper unchanged.
   */
  public int TerNewDivId2( int flags, int width, int height,
                           int lineWidth, Color lineColor, int fillColor )
  {
    return par.TerNewDivId2( flags, width, height,
                             lineWidth, lineColor, fillColor );
  }
  
  public int TerSetFontStyle( int start, int end, boolean remove )
  {
    return fnt.TerSetFontStyle( start, end, remove );
  }

  public boolean TerIsMixPara( int start )
  {
    return fnt.TerIsMixPara( start );
  }
  
  public boolean TerIsDeletedLine( int start )
  {
    return trk.TerIsDeletedLine( start );
  }
  
  public boolean TerRowHeightHtml( int row, int height )
  {
    return tbl.TerRowHeightHtml( row, height );
  }
  
  public boolean TerMoveParaFrame2( int align, int attr,
                                    int horFromLeft, int horFromRight,
                                    int verFromTop, int verFromBottom )
  {
    return frm.TerMoveParaFrame2( align, attr,
                                  horFromLeft, horFromRight,
                                  verFromTop, verFromBottom );
  }
  
  public boolean TerFieldToText( boolean type, boolean code )
  {
    return fld.TerFieldToText( type, code );
  }
  
  public boolean TerGetOrigPictSize( int pict )
  {
    return blk.TerGetOrigPictSize( pict );
  }
  
  public boolean TerSpellCheck2( boolean continueOnError, boolean interactive )
  {
    return spl.TerSpellCheck2( continueOnError, interactive );
  }
  
  public boolean TerSetSectLineNbr( int fmt, boolean countByPage, boolean skipCell )
  {
    return sec.TerSetSectLineNbr( fmt, countByPage, skipCell );
  }
  
  /**
   * This is static and calls a static method of CFld. It needs no instance and does not touch the
   * fld field, so it works even before the helpers are assigned. Whatever it changes belongs to
   * the class, not to one editor object.
   */
  public static boolean TerSetMergeDelim( String delim )
  {
    return CFld.TerSetMergeDelim( delim );
  }

  public boolean TerSetCharOffset( int start, boolean rel )
  {
    return fnt.TerSetCharOffset( start, rel );
  }
  
  public Object TerGetSpellTimeObject()
  {
    return spl.TerGetSpellTimeObject();
  }

  /**
   * This and the String overload both go to the page helper. Because both parameters are reference
   * types, a call with a bare null literal is ambiguous and does not compile. Cast the null to
   * Color or String to pick one.
   */
  public boolean TerSetPageBkColor( Color color )
  {
    return page.TerSetPageBkColor( color );
  }
  
  public boolean TerSetPageBkColor( String color )
  {
    return page.TerSetPageBkColor( color );
  }

  public boolean TerBulletToText( boolean type, boolean remove )
  {
    return par.TerBulletToText( type, remove );
  }

  /**
   * The argument order differs from TerLocateChangedChar2, which takes next before isWord and adds
   * inclPunc. The types differ (boolean vs int), so swapping them fails to compile. Keep both in
   * the callee's order when editing either.
   */
  public boolean TerLocateChangedChar( int uType, int uChar, boolean isWord,
                                       int next, int alpha,
                                       boolean scope )
  {
    return trk.TerLocateChangedChar( uType, uChar, isWord,
                                     next, alpha,
                                     scope );
  }
  
  public int TerAcceptChanges( boolean removeMarks, boolean allowUndo, boolean story )
  {
    return trk.TerAcceptChanges( removeMarks, allowUndo, story );
  }

  public int TerDeleteTag( int start, int cmd, int param1, String param2 )
  {
    return fnt.TerDeleteTag( start, cmd, param1, param2 );
  }

  public boolean TerSetSectVertAlign( int type, int align, boolean story )
  {
    return sec.TerSetSectVertAlign( type, align, story );
  }
  
  public boolean TerClearAutoCompList()
  {
    return misc.TerClearAutoCompList();
  }

  public boolean TerSetPageBorderWidth( int width, boolean repaint )
  {
    return page.TerSetPageBorderWidth( width, repaint );
  }
  
  public boolean TerSetCaretWidth( int width )
  {
    return pos.TerSetCaretWidth( width );
  }
  
  public boolean TerGetReviewerInfo( int reviewer )
  {
    return trk.TerGetReviewerInfo( reviewer );
  }
  
  public boolean TerShowSubMenu( int menuId, int x, int y )
  {
    return mnu.TerShowSubMenu( menuId, x, y );
  }
  
  public boolean TerGetLineCol( boolean isMouseEvent, int x, int y )
  {
    return pos.TerGetLineCol( isMouseEvent, x, y );
  }
  
  public boolean TerSelectFrameText( boolean move )
  {
    return frm.TerSelectFrameText( move );
  }
  
  public boolean TerSelectParaText( boolean move )
  {
    return edit.TerSelectParaText( move );
  }
  
  public boolean TerSetCharScaleX( boolean italic, int size, boolean script )
  {
    return fnt.TerSetCharScaleX( italic, size, script );
  }

  public int TerGetInputFieldId( String line )
  {
    return fld.TerGetInputFieldId( line );
  }

  public int TerRejectChanges( boolean removeMarks, boolean allowUndo, boolean story )
  {
    return trk.TerRejectChanges( removeMarks, allowUndo, story );
  }
  
  public void TerTdnMakeChanges( int start, int end, String text1, int align,
                                 int indent )
  {
    drg.TerTdnMakeChanges( start, end, text1, align, indent );
  }
  
  public void TerTdnGetChanges()
  {
    drg.TerTdnGetChanges();
  }
  
  public boolean TerInsertDynamicField( int type, String name, String code,
                                        boolean mode )
  {
    return fld.TerInsertDynamicField( type, name, code, mode );
  }
  
  public int TerInsertArrowLineObject( int left, int top, int width, int lineWidth,
                                       boolean repaint )
  {
    return frm.TerInsertArrowLineObject( left, top, width, lineWidth,
                                         repaint );
  }
  
  public boolean TerUpdateStyle( boolean update )
  {
    return par.TerUpdateStyle( update );
  }
  
  public boolean TerSetHtmlAutoSpacing( boolean enable )
  {
    return misc.TerSetHtmlAutoSpacing( enable );
  }
  
  public boolean TerShrinkPictureToPage( int height, int width )
  {
    return blk.TerShrinkPictureToPage( height, width );
  }
  
  public int TerSetParaIdWidthHeight( int para, int newHeight, int printHeight )
  {
    return par.TerSetParaIdWidthHeight( para, newHeight, printHeight );
  }

  public boolean TerShrinkPageToFit( boolean horiz )
  {
    return page.TerShrinkPageToFit( horiz );
  }
  
  /**
   * Same target as TerInsertDrawObject3, which adds line and fill colours. This form passes only
   * geometry, lineWidth and lineFirst.
   */
  public int TerInsertDrawObject2( int left, int top, int right, int bottom,
                                   int lineWidth, boolean lineFirst )
  {
    return frm.TerInsertDrawObject2( left, top, right, bottom,
                                     lineWidth, lineFirst );
  }
    
  public boolean TerCreateLeftRightHdrFtr( int height )
  {
    return sec.TerCreateLeftRightHdrFtr( height );
  }

  public int TerGetPageParam( int param, int value )
  {
    return page.TerGetPageParam( param, value );
  }
  
  public String TerStrToUnicode( String src, int len )
  {
    return blk.TerStrToUnicode( src, len );
  }
  
  public boolean TerSetCharFlow( int direction, boolean absolute )
  {
    return fnt.TerSetCharFlow( direction, absolute );
  }

  public boolean TerInsertUserField( boolean value )
  {
    return fld.TerInsertUserField( value );
  }
  
  public boolean TerSetUserField( String text )
  {
    return fld.TerSetUserField( text );
  }

  /**
   * uChar is a single char, not a String. The four int sizes and flag are passed straight to the
   * undo helper, with no range check in this class.
   */
  public boolean TerSaveUndo( int headSize, int textSize, int formatSize, int uFlag, char uChar )
  {
    return ud.TerSaveUndo( headSize, textSize, formatSize, uFlag, uChar );
  }
  
  /**
   * The text colour is an int but bgColor is a Color. The two are handed on separately and never
   * converted here.
   */
  public boolean TerSetFontEtc( String font, int height, int color, int mode,
                                boolean italic, Color bgColor, boolean sizeSet )
  {
    return fnt.TerSetFontEtc( font, height, color, mode,
                              italic, bgColor, sizeSet );
  }
  
  public boolean TerCreateTable2( int alignment, int width, boolean dontSplit,
                                  boolean shading )
  {
    return tbl.TerCreateTable2( alignment, width, dontSplit, shading );
  }
  
  public int TerGetRefParam( int para )
  {
    return misc.TerGetRefParam( para );
  }
  
  public boolean TerSetRowFlags( int row, int flags, int set, boolean immediate )
  {
    return tbl.TerSetRowFlags( row, flags, set, immediate );
  }
  
  public boolean TerRefreshStyles( boolean recalc )
  {
    return par.TerRefreshStyles( recalc );
  }
  
  public boolean TerRecreateColSpan( int col )
  {
    return tbl.TerRecreateColSpan( col );
  }

  public int TerGetRowParam( int row, int param )
  {
    return tbl.TerGetRowParam( row, param );
  }
  
  public Color TerGetFrameParamClr( int param1, int param2 )
  {
    return frm.TerGetFrameParamClr( param1, param2 );
  }

  public boolean TerSetXparentPict( String name, int pictId, int exactMatch,
                                    int blackPoint, int whitePoint, Color color,
                                    int contrast, boolean trans )
  {
    return blk.TerSetXparentPict( name, pictId, exactMatch,
                                  blackPoint, whitePoint, color,
                                  contrast, trans );
  }
  
  /**
   * The byte array is handed to the io helper without being copied here. If the caller changes it
   * after this returns, the helper may see those changes if it keeps the reference.
   */
  public boolean SetTerBuffer( byte[] array, String fileName )
  {
    return io.SetTerBuffer( array, fileName );
  }
  
  public boolean TerIsBlankPage( int pageNo ) 
  {
    return page.TerIsBlankPage( pageNo );
  }
  
  public boolean TerSetAutoWidth()
  {
    return misc.TerSetAutoWidth();
  }
  
  /**
   * next comes before isWord here but after it in TerLocateChangedChar. Match the callee's order
   * exactly.
   */
  public boolean TerLocateChangedChar2( int uType, int uChar, int next,
                                        boolean isWord, int inclPunc, int alpha,
                                        boolean scope )
  {
    return trk.TerLocateChangedChar2( uType, uChar, next,
                                      isWord, inclPunc, alpha,
                                      scope );
  }
  
  public boolean TerSetFrameParam( int frame, int type, int value )
  {
    return frm.TerSetFrameParam( frame, type, value );
  }
  
  public boolean TerSetFrameParamClr( int frame, int type, Color color )
  {
    return frm.TerSetFrameParamClr( frame, type, color );
  }

  public boolean TerExpandWidthToFit( boolean repaint )
  {
    return page.TerExpandWidthToFit( repaint );
  }

  public boolean TerUpdateDynField( boolean repaint )
  {
    return fld.TerUpdateDynField( repaint );
  }

  public boolean TerSetCustomFontList( String list, boolean userChg )
  {
    return fnt.TerSetCustomFontList( list, userChg );
  }

  public boolean TerSetDefaultCellBorderWidth( int width, Color color )
  {
    return tbl.TerSetDefaultCellBorderWidth( width, color );
  }

  public boolean TerSetRepInfo( String info1, String info2, String info3,
                                int value1, int value2 )
  {
    return prt.TerSetRepInfo( info1, info2, info3,
                              value1, value2 );
  }

  public int TerGetTagName( int code )
  {
    return fnt.TerGetTagName( code );
  }
  
  public boolean TerSetPrintPreviewSize( int width, int height )
  {
    return prt.TerSetPrintPreviewSize( width, height );
  }

  public int TerInsertComboBoxField( String comboBox, String choice,
                                     String statusText, boolean checked, boolean radio )
  {
    return fld.TerInsertComboBoxField( comboBox, choice,
                                       statusText, checked, radio );
  }

  public int TerGetComboboxInfo( int count )
  {
    return fld.TerGetComboboxInfo( count );
  }

  public boolean TerSetComboboxInfo( int count, String itemText,
                                     int index, boolean remove )
  {
    return fld.TerSetComboboxInfo( count, itemText, index, remove );
  }
    
  public int TerPictFromImage( Image image, int align, boolean repaint,
                               String name )
  {
    return blk.TerPictFromImage( image, align, repaint,
                                 name );
  }
  
  public String TerGetLineText( int line )
  {
    return io.TerGetLineText( line );
  }
  
  public boolean TerSelectField( boolean inclCrLf, boolean rtf )
  {
    return fld.TerSelectField( inclCrLf, rtf );
  }
  
  public boolean TerConnectTextBoxes( int from, int to )
  {
    return frm.TerConnectTextBoxes( from, to );
  }
  
  /**
   * TerTest1, TerTestApp and TerPrintVars forward to the misc helper and return nothing. Anything
   * they do happens entirely in that helper.
   */
  public void TerTest1()
  {
    misc.TerTest1();
  }
  
  public void TerTestApp( int mode )
  {
    misc.TerTestApp( mode );
  }
  
  public void TerPrintVars()
  {
    misc.TerPrintVars();
  }
  
  public JMenuBar TerBuildMenu()
  {
    return mnu.TerBuildMenu();
  }
  
  public boolean TerLoadExtFont( String name, String src, boolean add )
  {
    return fnt.TerLoadExtFont( name, src, add );
  }
  
  public int TerApplyComment( boolean dialog, String author,
                              String initials, String text, boolean repaint )
  {
    return fnt.TerApplyComment( dialog, author,
                                initials, text, repaint );
  }
  
  public boolean TerEditComment( boolean dialog, int id, String author,
                                 String initials, String text, boolean repaint )
  {
    return fnt.TerEditComment( dialog, id, author,
                               initials, text, repaint );
  }
  
  public boolean TerSetPlaceHolderPict( String name )
  {
    return io.TerSetPlaceHolderPict( name );
  }
  
  public int TerLineSpaceAfter( int line )
  {
    return pos.TerLineSpaceAfter( line );
  }
  
  public boolean PrintStr( String str )
  {
    return misc.PrintStr( str );
  }
  
  /**
   * The TerGetOut methods all take a string key and differ only in the type they return. Each
   * forwards to the misc helper, and none adds a conversion or a default here.
   */
  public String TerGetOutStr( String str )
  {
    return misc.TerGetOutStr( str );
  }
  
  public int TerGetOutInt( String str )
  {
    return misc.TerGetOutInt( str );
  }
  
  /**
   * Returns the array reference exactly as the misc helper gives it. This method does not copy it.
   */
  public int[] TerGetOutIntArray( String str )
  {
    return misc.TerGetOutIntArray( str );
  }

  public Color TerGetOutColor( String str )
  {
    return misc.TerGetOutColor( str );
  }

  public boolean TerGetOutBool( String str )
  {
    return misc.TerGetOutBool( str );
  }

  public MediaTray TerGetOutMediaTray( String str )
  {
    return misc.TerGetOutMediaTray( str );
  }

  public Object TerGetOutObject( String str )
  {
    return misc.TerGetOutObject( str );
  }

  public Rectangle TerGetOutRect( String str )
  {
    return misc.TerGetOutRect( str );
  }

  /**
   * Returns the misc helper's int unchanged. TerResumeEvents is the matching call on the same
   * helper.
   */
  public int TerStopEvents()
  {
    return misc.TerStopEvents();
  }
  
  public int TerResumeEvents()
  {
    return misc.TerResumeEvents();
  }
  
  public String GetData()
  {
    return io.GetData();
  }
  
  public boolean SetData( String data )
  {
    return io.SetData( data );
  }
  
  public boolean TerSetRowParam( int row, int param, int value )
  {
    return tbl.TerSetRowParam( row, param, value );
  }
  
  public void TerSetJnaPictQuality( int type )
  {
    misc.TerSetJnaPictQuality( type );
  }
  
  /**
   * Static, like TerSpoolEnd. Both go to class-level methods of CPrt and never use the prt field,
   * so they can run before or without any editor instance.
   */
  public static boolean TerSpoolBegin( String str )
  {
    return CPrt.TerSpoolBegin( str );
  }
  
  public static boolean TerSpoolEnd()
  {
    return CPrt.TerSpoolEnd();
  }
  
  /**
   * TerShrinkTableToPageWidth2 adds a repaint flag. Both forward to the table helper with the two
   * unit flags in the same order.
   */
  public boolean TerShrinkTableToPageWidth( boolean unitsArePct, boolean varIsAddl )
  {
    return tbl.TerShrinkTableToPageWidth( unitsArePct, varIsAddl );
  }
  
  public String TerGetHtmlDocTitle()
  {
    return misc.TerGetHtmlDocTitle();
  }
  
  public boolean TerSetHtmlDocTitle( String str )
  {
    return misc.TerSetHtmlDocTitle( str );
  }
  
  public boolean TerSetNativeFileFolder( String str )
  {
    return misc.TerSetNativeFileFolder( str );
  }
  
  public boolean TerReverseSelection()
  {
    return blk.TerReverseSelection();
  }
  
  public int TerGetScreenRes( boolean clrWhite, boolean dontClrEnum )
  {
    return pos.TerGetScreenRes( clrWhite, dontClrEnum );
  }
  
  public String TerGetLineParamStr( int line, int param )
  {
    return io.TerGetLineParamStr( line, param );
  }
  
  public boolean TerSetInputTextAuxId( int hWnd, int type, int start )
  {
    return fnt.TerSetInputTextAuxId( hWnd, type, start );
  }
  
  public boolean TerShowPopupMenu( int x, int y )
  {
    return mnu.TerShowPopupMenu( x, y );
  }
  
  public boolean TerSetPdfFirstPage( int pageNo )
  {
    return prt.TerSetPdfFirstPage( pageNo );
  }
  
  /**
   * Static, so the debug switch goes through CMisc itself rather than the misc field. It can be
   * set before any instance is set up.
   */
  public static void TerSetDebugMode( boolean enable )
  {
    CMisc.TerSetDebugMode( enable );
  }
  
  public int TerGetLineWidth2( int lineIdx, boolean cellLine )
  {
    return pos.TerGetLineWidth2( lineIdx, cellLine );
  }
  
  public boolean TerSetMenuItemDesc( int menuId, String desc )
  {
    return mnu.TerSetMenuItemDesc( menuId, desc );
  }
  
  public boolean TerRecreateMenu()
  {
    return mnu.TerRecreateMenu();
  }
  
  /**
   * The applet given here is passed to the init helper as is. It need not be this object, even
   * though this class is itself a JApplet.
   */
  public void TerSetApplet( JApplet applet )
  {
    init.TerSetApplet( applet );
  }

  public JMenuBar TerGetOverrideMenu()
  {
    return mnu.TerGetOverrideMenu();
  }
  
  public boolean TerSetDefListFormat( int level, int type, String fmt )
  {
    return par.TerSetDefListFormat( level, type, fmt );
  }
   
  public boolean TerSetDefListFormat2( int level, int type, String fmt, String font )
  {
    return par.TerSetDefListFormat2( level, type, fmt, font );
  }
  
  public boolean TerResetAutoSpell()
  {
    return spl.TerResetAutoSpell();
  }
  
  public boolean TerSetFontProps( int type1, int type2, boolean apply )
  {
    return fnt.TerSetFontProps( type1, type2, apply );
  }
  
  public boolean TerSetParaProps( int para, int type, boolean apply )
  {
    return par.TerSetParaProps( para, type, apply );
  }
  
  public boolean TerPaintFormat( int start, int end, boolean paintProps )
  {
    return blk.TerPaintFormat( start, end, paintProps );
  }
  
  public boolean TerSetHilightColor( boolean highlight, Color color, boolean para, boolean repaint )
  {
    return fnt.TerSetHilightColor( highlight, color, para, repaint );
  }
  
  public boolean TerPrintBlankPageBefore( int pageNo )
  {
    return page.TerPrintBlankPageBefore( pageNo );
  }
  
  public boolean TerSetSelectionFieldPrintFontSize( int fieldSize )
  {
    return fld.TerSetSelectionFieldPrintFontSize( fieldSize );
  }
  
  public int TerSetCommentMinRightMarg( int margin )
  {
    return fnt.TerSetCommentMinRightMarg( margin );
  }
  
  public boolean TerDeleteParaFrame( int verFromPara )
  {
    return frm.TerDeleteParaFrame( verFromPara );
  }

  public boolean TerChangeFieldPicture( String name, String line, boolean repaint )
  {
    return fld.TerChangeFieldPicture( name, line, repaint );
  }
  
  public String TerGetPlaceHolderPict()
  {
    return io.TerGetPlaceHolderPict();
  }
  
  public int TerGetNextTagId( int tag )
  {
    return fnt.TerGetNextTagId( tag );
  } 
  
  public void TerSetParam( int mode, int count )
  {
    misc.TerSetParam( mode, count );
  }
  
  public void TerResetUserDict( String value )
  {
    spl.TerResetUserDict( value );
  }
  
  public boolean TerFixZOrder()
  {
    return frm.TerFixZOrder();
  }
  
  public boolean TerForceCharStyles( boolean userStr, boolean apply )
  {
    return par.TerForceCharStyles( userStr, apply );
  }
  
  public boolean TerEnableScrollBar( boolean start, boolean add )
  {
    return init.TerEnableScrollBar( start, add );
  }
  
  public void TerSetParamStr( int value, String val )
  {
    misc.TerSetParamStr( value, val );
  }
  
  public void TerSetParamColor( int value, Color val )
  {
    misc.TerSetParamColor( value, val );
  }
  
  public boolean TerShrinkAllPictures( boolean repaint )
  {
    return blk.TerShrinkAllPictures( repaint );
  }
  
  public boolean SetTerDefaultFont2( String font, int size, int style, Color color,
                                     boolean dialog, boolean repaint )
  {
    return fnt.SetTerDefaultFont2( font, size, style, color, dialog, repaint );
  }
  
  public boolean TerAdjustPointSize( int delta, boolean repaint )
  {
    return fnt.TerAdjustPointSize( delta, repaint );
  }
  
  /**
   * The three TerShrinkAllPictures variants all go to the block helper. Each adds parameters to
   * the previous one: threshold and jpegQuality here, then a mode flag in TerShrinkAllPictures3.
   */
  public boolean TerShrinkAllPictures2( boolean repaint, int threshold, int jpegQuality )
  {
    return blk.TerShrinkAllPictures2( repaint, threshold, jpegQuality );
  }
  
  public boolean TerShrinkAllPictures3( boolean repaint, int threshold, int jpegQuality, boolean mode )
  {
    return blk.TerShrinkAllPictures3( repaint, threshold, jpegQuality, mode );
  }
  
  public boolean TerSetHtmlInput( boolean start )
  {
    return io.TerSetHtmlInput( start );
  }
  
  public int TerGetSectColWidth( int width, int height, boolean firstSectOnly )
  {
    return sec.TerGetSectColWidth( width, height, firstSectOnly );
  }
  
  public boolean TerRemoveAllBullets( boolean sameFont )
  {
    return bar.TerRemoveAllBullets( sameFont );
  }
  
  /**
   * TerAddBullet2 adds an indent between packet and repaint. Both go to the bar helper, not the
   * paragraph helper that TerSetCustBullet uses.
   */
  public boolean TerAddBullet( int type, String packet, boolean repaint )
  {
    return bar.TerAddBullet( type, packet, repaint );
  }
  
  public boolean TerAddBullet2( int type, String packet, int indent, boolean repaint )
  {
    return bar.TerAddBullet2( type, packet, indent, repaint );
  }
  
  public boolean TerSetCustBullet( int type, int bullet, boolean repaint )
  {
    return par.TerSetCustBullet( type, bullet, repaint );
  }
  
  public boolean TerSetPopupBoxParam( int param, int value, boolean repaint )
  {
    return bar.TerSetPopupBoxParam( param, value, repaint );
  }
  
  public int TerSetParaIdBorderSpace( int para, int left, int top, int right, int bottom )
  {
    return par.TerSetParaIdBorderSpace( para, left, top, right, bottom );
  }
  
  public boolean TerAdjustInputPos()
  {
    return edit.TerAdjustInputPos();
  }
  
  public boolean TerHideCustomToolbarIcon( int start )
  {
    return bar.TerHideCustomToolbarIcon( start );
  }
  
  public boolean TerShrinkTableToPageWidth2( boolean unitsArePct, boolean varIsAddl, boolean repaint ) 
  {
    return tbl.TerShrinkTableToPageWidth2( unitsArePct, varIsAddl, repaint );
  }
  
  public String TerGetStoryParam( int type, int param ) 
  {
    return fnt.TerGetStoryParam( type, param );
  }
  
  public boolean TerIsSameStoryFont( int start, int priFlag ) 
  {
    return fnt.TerIsSameStoryFont( start, priFlag );
  }
  
  /**
   * The stories array is passed by reference and not copied. Anything the font helper writes into
   * it is visible to the caller after return, so the caller must size it as the helper expects.
   */
  public int TerGetAddlStories( int arg1, int arg2, int[] stories, int arg3 ) 
  {
    return fnt.TerGetAddlStories( arg1, arg2, stories, arg3 );
  }
  
  public boolean TerAppendTag( int tag, String name, String str, int aux ) 
  {
    return fnt.TerAppendTag( tag, name, str, aux );
  }
  
  public boolean TerSetPageMultiple( int count ) 
  {
    return page.TerSetPageMultiple( count );
  }
  
  public boolean TerDrawObjectToShape( int obj, int type ) 
  {
    return frm.TerDrawObjectToShape( obj, type );
  }
    
}
