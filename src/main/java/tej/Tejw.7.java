package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import javax.swing.JApplet;

/**
 * Public entry points of the editor applet. Each method forwards its arguments unchanged to one
 * helper object and returns that helper's result unchanged. This class keeps no editing state of
 * its own beyond the helper references below, so any change in behaviour belongs in the helpers,
 * not here.
 */
public class Tejw extends JApplet
{
    /**
     * Every helper reference starts as null and none is assigned in this class. Each wrapper
     * dereferences its helper without a null check, so calling a wrapper before its helper has
     * been assigned throws NullPointerException.
     */
    CInit init=null;
    CDraw draw=null;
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
    CBar bar=null;
    CRtfr rtfr = null;
    CRtfw rtfw = null;
    CIo io = null;
    CMnu mnu = null;

  public boolean TerLocateFontFlags (int file_id,boolean forward,int mask,int flags,boolean repaint)
  {
    return (fnt.TerLocateFontFlags (file_id,forward,mask,flags,repaint));
  }
  public int TerGetLevelCell (int cl, int rw)
  {
    return (tbl.TerGetLevelCell (cl,rw));
  }
  public boolean TerDeleteCells (int num_cells, boolean repaint)
  {
    return (tbl.TerDeleteCells (num_cells,repaint));
  }
  public boolean TerLineSelected (int line)
  {
    return (edit.TerLineSelected (line));
  }
  public boolean TerEngageCaret (boolean junk)
  {
    return (pos.TerEngageCaret (junk));
  }
  public int TerRowColToAbs (int line, int column)
  {
    return (pos.TerRowColToAbs (line,column));
  }
  /**
   * This method returns nothing. Whatever the conversion produces is not handed back through this
   * wrapper.
   */
  public void TerAbsToRowCol (int glc_offset)
  {
    pos.TerAbsToRowCol (glc_offset);
  }
  public int TerScrLineHeight (int line)
  {
    return (pos.TerScrLineHeight (line));
  }
  public int TerPageFromLine (int line)
  {
    return (page.TerPageFromLine (line));
  }
  /**
   * Only the boolean from page is returned here. No page position passes back through this method.
   */
  public boolean TerGetPagePos ()
  {
    return (page.TerGetPagePos ());
  }
  /**
   * Only the boolean from page is returned here. No count passes back through this method.
   */
  public boolean TerGetPageCount ()
  {
    return (page.TerGetPageCount ());
  }
  public int TerGetPageSect (int page_num)
  {
    return (page.TerGetPageSect (page_num));
  }
  /**
   * TerSetFlags through TerSetFlags5 share the same shape but forward to distinct misc methods.
   * The flag values for one are not interchangeable with another.
   */
  public int TerSetFlags (boolean junk,int flags)
  {
    return (misc.TerSetFlags (junk,flags));
  }
  public int	TerSetFlags2 (boolean junk,int flags)
  {
    return (misc.TerSetFlags2 (junk,flags));
  }
  public int  TerSetFlags3 (boolean junk,int flags)
  {
    return (misc.TerSetFlags3 (junk,flags));
  }
  public int  TerSetFlags4 (boolean junk,int flags)
  {
    return (misc.TerSetFlags4 (junk,flags));
  }
  public boolean ParaIndentTwips (int left,int right,int first,boolean repaint)
  {
      return (this.par.ParaIndentTwips(left,right,first,repaint));
  }
  public boolean ClearTab (int pix,boolean repaint)
  {
    return (par.ClearTab (pix,repaint));
  }
  /**
   * This is the same as TerGetTabStop plus the twips argument, which is forwarded as given.
   */
  public int TerGetTabStop2 (int pix,int alignment,int twips)
  {
    return (par.TerGetTabStop2 (pix,alignment,twips));
  }
  public int TerGetTabStop (int pix,int alignment)
  {
    return (par.TerGetTabStop (pix,alignment));
  }
  public int TerCreateTabId (TejTab tabData)
  {
    return (par.TerCreateTabId (tabData));
  }
  public boolean TerSetTab (int cur_par,int tx,int ta,boolean repaint)
  {
    return (par.TerSetTab (cur_par,tx,ta,repaint));
  }
  public boolean TerSetNewFrameDim (int frame_id,int style,int wrap,int height,boolean repaint)
  {
    return (frm.TerSetNewFrameDim (frame_id,style,wrap,height,repaint));
  }
  public boolean TerMovePictFrame (int offset,int frame_id,int dest_rw)
  {
    return (frm.TerMovePictFrame (offset,frame_id,dest_rw));
  }
  public boolean TerMoveParaFrame (int frame_id,int x,int y,int repaint,int table_select)
  {
    return (frm.TerMoveParaFrame (frame_id,x,y,repaint,table_select));
  }
  /**
   * Repagination and rewrapping are separate calls on different helpers (page and wrp). Neither
   * wrapper triggers the other.
   */
  public boolean TerRepaginate (boolean repaint)
  {
    return (page.TerRepaginate (repaint));
  }

   public boolean TerRewrap ()
  {
    return (wrp.TerRewrap ());
  }

   public boolean TerSetSectPageSize (int sect,int type,int media,int pnum,boolean update)
  {
    return (sec.TerSetSectPageSize (sect,type,media,pnum,update));
  }

   public boolean TerMovePictFrame2 (int delta_x,int delta_y,int row)
  {
    return (frm.TerMovePictFrame2 (delta_x,delta_y,row));
  }
   public boolean  TerLocateFontId (int file_id,int page_yoff,int ref_con)
  {
    return (fnt.TerLocateFontId (file_id,page_yoff,ref_con));
  }
   public boolean TerGetListLevelInfo (boolean junk,int list_id,int level_index)
  {
    return (par.TerGetListLevelInfo (junk,list_id,level_index));
  }
   public boolean TerGetListOrInfo (int lid)
  {
    return (par.TerGetListOrInfo (lid));
  }
   public boolean TerGetListInfo (int lst)
  {
    return (par.TerGetListInfo (lst));
  }
   public int TerEditList (boolean repaint,int list_id_override,boolean reset_dialog,String list_name,boolean master_list,int level)
  {
    return (par.TerEditList (repaint,list_id_override,reset_dialog,list_name,master_list,level));
  }
   public int TerEditListOr (boolean create,int result,boolean repaint,int slid,boolean new_list,int level)
  {
    return (par.TerEditListOr (create,result,repaint,slid,new_list,level));
  }
   public boolean TerEditListLevel (boolean repaint,int slid,int level,int indent,int bullet_id,int bullet_size,String bullet_font,int stcid, int fmt)
  {
    return (par.TerEditListLevel (repaint,slid,level,indent,bullet_id,bullet_size,bullet_font,stcid,fmt));
  }
   public boolean TerSetParaList (boolean repaint,int slid,int level,int ilfo,boolean reset)
  {
    return (par.TerSetParaList (repaint,slid,level,ilfo,reset));
  }
   public  int TerEditStyle (boolean new_Style,String style_name,boolean repaint,int styleId,boolean modify_style)
  {
    return (par.TerEditStyle (new_Style,style_name,repaint,styleId,modify_style));
  }
   public  int TerGetStyleId (String style_name)
  {
    return (par.TerGetStyleId (style_name));
  }
   public  int TerGetStyleInfo (int styleId)
  {
    return (par.TerGetStyleInfo (styleId));
  }
   public  boolean TerDeleteStyle (int styleInitData,String cptToca)
  {
    return (par.TerDeleteStyle (styleInitData,cptToca));
  }
   public boolean TerSelectCharStyle (int styleId,boolean bRTF)
  {
    return (par.TerSelectCharStyle (styleId,bRTF));
  }
   public boolean TerSelectParaStyle (int styleId,boolean bRTF)
  {
    return (par.TerSelectParaStyle (styleId,bRTF));
  }
   public boolean TerAdjustHtmlTable ()
  {
    return (tbl.TerAdjustHtmlTable ());
  }
   public boolean TerSetPictPctSize (int percent,int picRef,int horzPercent,boolean relative,boolean square)
  {
    return (misc.TerSetPictPctSize (percent,picRef,horzPercent,relative,square));
  }
   /**
    * The Image and both int flags are forwarded untouched. No file or image checking happens in
    * this wrapper.
    */
   public int TerPastePicture (String pict_file,Image el_icono,int jam_check,int keep_ratio,boolean jamPict)
  {
    return (blk.TerPastePicture (pict_file,el_icono,jam_check,keep_ratio,jamPict));
  }
   public boolean TerSetBkPictId (int type,int pict_ref,boolean repaint)
  {
    return (blk.TerSetBkPictId (type,pict_ref,repaint));
  }
   public int TerInsertPictureFile (String pict_file,boolean pasteit,int always_max,boolean is_bullet)
  {
    return (blk.TerInsertPictureFile (pict_file,pasteit,always_max,is_bullet));
  }
   public boolean TerQuickRepaint ()
  {
    return (draw.TerQuickRepaint ());
  }
   public boolean TerRepaint (boolean repaintLimits)
  {
    return (draw.TerRepaint (repaintLimits));
  }
   public boolean TerSelectCellText (boolean primary)
  {
    return (tbl.TerSelectCellText (primary));
  }
   public boolean TerUpdateToolbar ()
  {
    return (bar.TerUpdateToolbar ());
  }
   public boolean TerDeleteHypertext (int first_byte,int len,boolean zapText)
  { 
    return (link.TerDeleteHypertext (first_byte,len,zapText));
  }

   public boolean TerGetHypertextEx (boolean junk)
  {
    return (link.TerGetHypertextEx (junk));
  }
   public boolean TerGetHypertext ()
  {
    return (link.TerGetHypertext ());
  }
   public boolean TerGetHypertext2 (int qflag,int reverse,boolean junk)
  {
    return (link.TerGetHypertext2 (qflag,reverse,junk));
  }
   /**
    * Unlike TerSetTab, no alignment argument is passed. The call goes to the separate par.SetTab.
    */
   public boolean SetTab (int cur_par,int tx,boolean repaint)
  {
   return (par.SetTab (cur_par,tx,repaint));

  }

  public String TerGetRtfSel()
  {
      return (rtfw.TerGetRtfSel());
  }
  public boolean InsertRtfBuf(String insert,int fmt, int text_purpose,boolean repaintjunk)
  {
    // insert.length() is evaluated here, before the helper is called, so a null insert throws
    // NullPointerException in this method. The length is counted in UTF-16 chars, not bytes or
    // code points.
    return (rtfr.InsertRtfBuf (insert,insert.length(),fmt,text_purpose,repaintjunk));
  }
  /**
   * obj is passed on as the same varargs array. A call with no trailing arguments therefore hands
   * misc an empty array, not null.
   */
  public boolean OurPrintf(String tag,Object... obj)
  {
      return (misc.OurPrintf(tag,obj));
  }
  /**
   * A single Object[] argument is spread as the varargs array rather than wrapped as one element.
   * Cast it to Object to pass the array itself as one value.
   */
  public  String pf(Object... obj)
  {
      return(misc.pf(obj));
  }
  /**
   * TerCommand and TerCommandApp go to different mnu methods with the same argument.
   */
  public boolean TerCommand(int withShift)
  {
      return (mnu.TerCommand( withShift));
  }
  public boolean TerCommandApp(int withShift)
  {
      return (mnu.TerCommandApp (withShift));
  }
  public boolean TerCommand2 (int item, boolean check)
  {
    return (mnu.TerCommand2 (item,check));
  }
  public boolean TerMenuEnable2(int id)
  {
      return (mnu.TerMenuEnable2(id));
  }
  public int TerMenuEnable (  int id)
  {
      return (mnu.TerMenuEnable (id));
  }
  public boolean TerMenuSelect2  (int id)
  {
      return (mnu.TerMenuSelect2 (id));
  }
  public int TerMenuSelect (  int id)
  {
      return (mnu.TerMenuSelect (id));
  }
  /**
   * ReadTerFile and ReadTerFileApp go to different io methods with the same file name.
   */
  public boolean ReadTerFile ( String uFileName)
{
   return (io.ReadTerFile (  uFileName));
}
  public boolean ReadTerFileApp ( String uFileName )
  {
      return (io.ReadTerFileApp( uFileName ));
  }
  /**
   * The save flag is passed straight to init. This wrapper does nothing before or after the close.
   */
  public boolean CloseTer (boolean save)
{
      return( init.CloseTer (save));
}
  public boolean TerClosePrinter()
  {
      return (init.TerClosePrinter());
  }
  public int TerGetNextControlPos(int ch_pos)
 {
     return (fld.TerGetNextControlPos (ch_pos));
 }
  public boolean TerGetPageBorderDim()
  {
      return (frm.TerGetPageBorderDim ());
  }
  public boolean TerGetDrawObjectInfo (int lid)
  {
      return  (frm.TerGetDrawObjectInfo(lid));
  }
  /**
   * The arguments are left, bottom, width and height, not two corner points. They are forwarded
   * unchanged.
   */
  public int TerInsertLineObject(int left,int bottom, int width,int height)
  {
      return (frm.TerInsertLineObject (left,bottom,width,height));
  }
public int TerInsertDrawObject (int kind,int fpic,int top, int bottom,int refCon)
{
    return (frm.TerInsertDrawObject ( kind, fpic,top,bottom, refCon));
}
/**
 * The argument order here is top, left, bottom, right. TerInsertParaFrame below takes top, bottom,
 * left, right, and both pass their values on unchanged. Callers must keep the order of the method
 * they call.
 */
public int TerCreateParaFrameId (int top, int left,int bottom, int right)
{
    return (frm.TerCreateParaFrameId( top,  left, bottom, right));
}
/**
 * The order is top, bottom, left, right, which differs from TerCreateParaFrameId above.
 */
public int TerInsertParaFrame(int top, int bottom, int left, int right,boolean justify)
{
   return (frm.TerInsertParaFrame( top,  bottom,  left,  right, justify));
}
public boolean TerGetFrameSize (int lid)
{
   return (frm.TerGetFrameSize( lid));
}
public boolean TerSetFrameYBase(int lid, int yBase)
{
   return (frm.TerSetFrameYBase(lid,  yBase));
}

  public int TerCreateBulletId(boolean junk,int kind,int size,int font)
  {    
    return (par.TerCreateBulletId(junk,kind, size, font));
  }
  public int TerCreateBulletId2 (boolean junk,int kind,int size,int font,String pre_suffix,String post_suffix)
  {
    return (par.TerCreateBulletId2( junk,kind,  size, font,pre_suffix,post_suffix));
  }
  public int TerCreateBulletId3( boolean junk,int kind,int size,int font,String preSuf,String postSuf,int align)
  {
    return (par.TerCreateBulletId3(junk,kind,size, font, preSuf, postSuf,align ));
  }
  public int  TerCreateListBulletId (int listItem,int kind)
  {
      return (par.TerCreateListBulletId (listItem,kind));
  }
    public boolean TerSetBulletId(int bid,int fPreserveText)
    {
      return (par.TerSetBulletId(bid,fPreserveText));
    }
  /**
   * This overload and the String overload below differ only in the Color/String parameter types. A
   * call with null literals in both of those places is ambiguous and does not compile, so cast the
   * null to the intended type.
   */
  public  boolean  TerSetObjectAttrib(int crTer,int fg_color,int bg_color,Color fg,boolean repaint,Color junk )
  {
        return (frm.TerSetObjectAttrib(crTer,fg_color,bg_color,fg,repaint,junk ));
  }
  public  boolean  TerSetObjectAttrib(int crTer,int fg_color,int bg_color,String bg,boolean repaint,String bgColor)
  {
        return (frm.TerSetObjectAttrib( crTer, fg_color, bg_color,bg,repaint,bgColor));
  }
  /**
   * The same Color/String overload pairing applies here. The trailing pattern argument is the only
   * addition over TerSetObjectAttrib.
   */
  public boolean TerSetObjectAttribEx(int crTer, int fg_color, int bg_color, Color fg, boolean repaint, Color junk,int pattern)
  {
      return(frm.TerSetObjectAttribEx(crTer, fg_color, bg_color, fg, repaint, junk,pattern));
  }
  public boolean TerSetObjectAttribEx(int crTer, int fg_color, int bg_color, String fg, boolean repaint, String junk,int pattern)
  {
      return(frm.TerSetObjectAttribEx(crTer, fg_color, bg_color, fg, repaint, junk,pattern));
  }
  public boolean TerSetFrameMarginDist(int dist)
  {
      return frm.TerSetFrameMarginDist(dist);
  }
  /**
   * Fourteen positional values, mostly int, are passed through in this exact order. A swapped pair
   * still compiles, so keep the order aligned with par.TerCreateParaId.
   */
  public int TerCreateParaId(int lSpace,boolean bkAbove,int bkBelow,int shadeStrike,int border,int inFirst,int inLeft,int inRight,int brkStrike,int tkeep,int justify, int keep, int offset,int base)
  {
      return par.TerCreateParaId(lSpace,bkAbove,bkBelow,shadeStrike,border,inFirst,inLeft,inRight,brkStrike,tkeep, justify,keep,offset,base);
  }
  /**
   * This matches TerCreateParaId with the same first fourteen parameters in the same order, plus
   * objectAbove and objectColor at the end.
   */
  public int TerCreateParaIdEx(int lSpace,boolean bkAbove,int bkBelow,int shadeStrike,int border,int inFirst,int inLeft,int inRight,
          int brkStrike,int tkeep,int justify, int keep, int offset,int base,int objectAbove, Color objectColor)
  {
      return par.TerCreateParaIdEx(lSpace,bkAbove,bkBelow,shadeStrike,border,inFirst,inLeft,inRight,brkStrike,tkeep, justify,keep,offset,base,objectAbove,objectColor);
  }

  public  boolean SetTerCharStyle( int tStyle,boolean decorate,boolean repaint)
 {
        return (fnt.SetTerCharStyle( tStyle, decorate, repaint));
}
   public  boolean SetTerPointSize( int points,boolean fRepaint)
 {
    return (fnt.SetTerPointSize ( points, fRepaint));
 }
   public  boolean SetTerFont( String fontName, boolean repaint)
   {
       return (fnt.SetTerFont (fontName, repaint));
   }
   /**
    * This overload is chosen by the static type of the first argument. A bare null literal matches
    * both overloads and does not compile.
    */
   public  boolean SetTerColor(Color fg_xRColor,boolean repaint)
   {
      return (fnt.SetTerColor (fg_xRColor,repaint));
   }
    public  boolean SetTerColor(String fgColor,boolean repaint)
   {
      return (fnt.SetTerColor (fgColor,repaint));
   }
   /**
    * A bare null first argument is ambiguous between the Color and String overloads.
    */
   public  boolean SetTerBkColor( Color bk_xRColor,boolean repaint)
   {
       return (fnt.SetTerBkColor (bk_xRColor,repaint));
   }
    public  boolean SetTerBkColor(String bkColor,boolean repaint)
   {
       return (fnt.SetTerBkColor (bkColor,repaint));
   }
   public  boolean TerSetCharSpace( boolean repaint,int offset,boolean junk)
 {
    return (fnt.TerSetCharSpace (repaint,offset,junk));
 }
   public  boolean TerSetFontSpace( int fontId,int width,boolean repaint)
{
    return (fnt.TerSetFontSpace (fontId,width,repaint));
}
   public  int TerGetFontSpace(int fontId)
{
    return (fnt.TerGetFontSpace (fontId));
}
   public  boolean ParaNormal( boolean repaint)
{
    return (this.par.ParaNormal(repaint));
}
  public  boolean SetTerParaFmt( int x_start,boolean justify,boolean repaintLimits)
   {
     return (par.SetTerParaFmt ( x_start, justify, repaintLimits));
   }
    public  boolean ParaLeftIndent( boolean repaint,boolean hangIndent)
  {
    return (par.ParaLeftIndent ( repaint, hangIndent));
  }
public  boolean ParaRightIndent( boolean repaint,boolean fOutdent)
 {
  return (par.ParaRightIndent( repaint,  fOutdent));
 }
public  boolean ParaHangingIndent( boolean repaint,boolean fOutdent)
{
     return (par.ParaHangingIndent ( repaint,  fOutdent));
}
    public boolean  TerSetPflags( int or_mask, boolean clear,boolean repaint)
  {
       return (par.TerSetPflags ( or_mask, clear,repaint));
  }
   public boolean   TerSetParaShading( int percent,boolean repaint)
 {
    return (par.TerSetParaShading( percent, repaint));
}
   public boolean    TerSetParaSpacing2(int laspce,int  space_above,int  space_below,int shadeStrike,boolean width)
 {
        return (par.TerSetParaSpacing2 ( laspce,   space_above,   space_below, shadeStrike, width));
 }
public boolean  TerSetParaSpacing(int lineSpace,int rbounds,int clr,boolean fRepaint)
{
    return (par.TerSetParaSpacing ( lineSpace, rbounds, clr, fRepaint));
}
    /**
     * A bare null in the middle argument is ambiguous between the Color and String overloads.
     */
    public boolean  TerSetParaBkColor( boolean repaint,Color bkColrr,boolean set )
 {
       return (par.TerSetParaBkColor ( repaint,  bkColrr,  set));
 }
    public boolean   TerSetParaBkColor( boolean repaint,String junk,boolean set)
 {
     return (par.TerSetParaBkColor ( repaint,  junk,  set));
 }
    public  boolean  TerSetBullet( boolean repaint,boolean bodyType)
   {
   return (par.TerSetBullet ( repaint, bodyType));
   }
     public  boolean  TerSetBulletEx( boolean repaint,boolean bodyType,int buId,int pnum,int rw, boolean fQDMark)
     {
     return (par.TerSetBulletEx ( repaint,bodyType,buId, pnum,  rw,  fQDMark));
     }
    public boolean  TerSetBullet2( boolean repaint,boolean bodyType,int buId,int color, int size,  String pre_suffix, String post_suffix, boolean fQDMark)
{
     return (par.TerSetBullet2 (repaint, bodyType, buId, color,  size,   pre_suffix,  post_suffix,  fQDMark));
}
      public boolean  TerSetBullet3( boolean repaint,boolean bodyType,int listId,int color, int size,  String pre_suffix, 
                String post_suffix,int align,boolean fQDMark)
{
    return(par.TerSetBullet3( repaint, bodyType, listId,color, size,pre_suffix, post_suffix,align,fQDMark));
}
public boolean InsertTerText( String insert,boolean repaint)
{
    return(blk.InsertTerText( insert,repaint));
}
public boolean ClearAllTabs(boolean repaint)
{
   return(par.ClearAllTabs( repaint));
}
public boolean TerSetParaTextFlow(boolean junk,int flag, boolean repaint)
{
   return(par.TerSetParaTextFlow( junk,flag,  repaint));
}

    public  boolean TerInsertObjectId( int objId,boolean repaint)
  {
        return (blk.TerInsertObjectId (objId,repaint));
  }
    public int TerInsertCheckboxField(String vert,int horz,boolean checked,boolean checkBox,boolean repaint)
  {
        return(fld.TerInsertCheckboxField (vert,horz,checked,checkBox,repaint));
  }
    public int TerInsertTextInputField( String fieldType,  String name, int maxLen,  boolean multiline,
    String defText, int width, int top,Color text_color,boolean locked,boolean standard)
{
     return(fld.TerInsertTextInputField ( fieldType,  name,  maxLen,  multiline,
    defText, width, top,text_color,locked,standard));
}
    public int TerGetControlPos(Component control)
{
    return(fld.TerGetControlPos (control));
}
    /**
     * The two TerXlateControl overloads go in opposite directions. One takes a Component and
     * returns an int, the other takes an int and returns a Component. Overload choice is fixed by
     * the argument's static type.
     */
    public int TerXlateControl(Component control)
{
    return(fld.TerXlateControl(control));
}
    public Component TerXlateControl(int reset_dialog)
{
    return(fld.TerXlateControl(reset_dialog));
}
public boolean SetTerCursorPos(int line,int offset,boolean is_offset)
{
    return(pos.SetTerCursorPos ( line, offset, is_offset));
}
public boolean GetTerCursorPos(int unit)
{
    return(pos.GetTerCursorPos( unit));
}
public int TerGetPrevControlPos( int controlPos)
{
    return(fld.TerGetPrevControlPos( controlPos));
}
public boolean TerAddToolbarItem ( int action_id,int width, String tag, Image icon, int iconEnabled)
{
    return(bar.TerAddToolbarItem(  action_id, width,  tag,  icon, iconEnabled));
}
public boolean TerAddToolbarIcon3(int icon_id,int wide, int client_id, Image icon, String mask)
{
    return(bar.TerAddToolbarIcon3(  icon_id,  wide,  client_id,  icon,  mask));
}
public int TerSetZoom(int dLine)
{
    return(misc.TerSetZoom( dLine));
}
public int TerSetFlags5(boolean junk,int mask)
{
    return(misc.TerSetFlags5( junk, mask));
}
/**
 * This method is static and calls CMisc directly, so it works without an applet instance and
 * without misc being assigned.
 */
public static boolean StcPrintf( Object... obj)
{
    return(CMisc.StcPrintf( obj));
}
    public boolean TerQueryExit()
{
    return(misc.TerQueryExit()); 
}
public  int TerInsertControl( Component control,String field,int kind,int crTer,boolean repaint)
{
    return (fld.TerInsertControl ( control, field, kind,crTer, repaint));    
}
public boolean TerPageBreak( boolean repaint)
{
   return (page.TerPageBreak( repaint));    
}
public boolean TerSectBreak( boolean repaint)
{
    return (sec.TerSectBreak( repaint));     
}
public boolean TerColBreak ( boolean repaint)
{
   return (sec.TerColBreak ( repaint));     
}
public boolean TerCreateFirstHdrFtr( boolean first)
{
    return (sec.TerCreateFirstHdrFtr(first)); 
}
public  boolean TerDeleteFirstHdrFtr(boolean primary,boolean repaint)
{
   return (sec.TerDeleteFirstHdrFtr(primary,repaint));  
}
public boolean    TerDeleteHdrFtr(char c,boolean first)
{
     return (sec.TerDeleteHdrFtr( c,first));  

}
public boolean             TerRotateFrameText(boolean repaint,int left,int bottom,boolean maxWidth)
{
     return (frm.TerRotateFrameText( repaint, left, bottom, maxWidth));  
}
public boolean         TerInsertDate( String format,boolean insertDate)
{
    return (fld.TerInsertDate( format, insertDate));  
}
/**
 * TerInsertFootnote and TerInsertFootnote2 go to different sec methods. The extra junk argument is
 * forwarded as given.
 */
public boolean        TerInsertFootnote(String type,String partName,int glc_offset,boolean popup)
 {
    return (sec.TerInsertFootnote( type,partName,glc_offset,popup)); 
}
public boolean TerInsertFootnote2(String type,String partName,int glc_offset,boolean popup,boolean junk)
{
     return (sec.TerInsertFootnote2( type,partName,glc_offset,popup,junk)); 
}
/**
 * Bookmark and tag operations are routed to fnt, not to link. Changing the target helper changes
 * which object's state they act on.
 */
public boolean TerDeleteBookmark( String mName)
{
    return (fnt.TerDeleteBookmark( mName)); 
}
public boolean TerPosBookmark(String mName,boolean focus)
{
    return (fnt.TerPosBookmark ( mName, focus)); 
}
public int        TerInsertBookmark (int origSelStart,int origSelEnd,String bkMkLabel)
{
    return (fnt.TerInsertBookmark (  origSelStart,  origSelEnd,  bkMkLabel)); 
}
public int       TerGetBookmark( int B_msg)
{
    return (fnt.TerGetBookmark (  B_msg)); 
}
public boolean TerPosTagEx(int id, int row_newSel, String tag, int line_offset,boolean other_tag)
{
    return (fnt.TerPosTagEx(   id,  row_newSel,  tag,  line_offset, other_tag)); 
}
public boolean TerPosTag( int paragraph,String tag,int startsWith,boolean other_tag)
{
   return (fnt.TerPosTag( paragraph, tag, startsWith, other_tag));
}
public boolean  TerInsertToc( boolean junk)
{
    return (sec.TerInsertToc (junk)); 
}
public boolean                 TerLocateField( int fName, String partName, boolean findLast,boolean repaint)
{
    return (fld.TerLocateField (  fName,   partName,   findLast, repaint)); 
}
public boolean                          TerDeleteField(boolean repaint)
{
   return (fld.TerDeleteField (repaint)); 
}
public boolean                    TerChangeField ( String name, String value,boolean update)
{
    return (fld.TerChangeField (  name,  value, update)); 
}
public int                 TerGetField( int size, int fName,int maxValue)
{
   return (fld.TerGetField ( size, fName, maxValue)); 
}
public boolean                     TerInsertField ( String fName,   String chunk,boolean repaint)
{
   return (fld.TerInsertField ( fName,  chunk,  repaint)); 
}
public boolean                    TerFindHlinkField( String friend, String buf,int at,int index)
{
  return (link.TerFindHlinkField ( friend, buf, at, index)); 
}
public boolean                    TerUpdateHyperlinkCode(String buf)
{
     return (link.TerUpdateHyperlinkCode ( buf)); 
}
public boolean            TerUpdateHyperlinkText(String insert,boolean repaint)
{
     return (link.TerUpdateHyperlinkText ( insert, repaint)); 
}
public boolean             TerApplyHyperlink(String hlink,boolean repaint)
{
     return (link.TerApplyHyperlink ( hlink, repaint)); 
}
public int                      TerInsertHyperlink ( String hlinkText,   String hlinkCode,int textFirst,boolean repaint )
{
    return (link.TerInsertHyperlink (   hlinkText,    hlinkCode,  textFirst,  repaint)); 
}

/**
 * The start and end offsets and the onlyInSel flag go to fld as given. No range check happens
 * here.
 */
public boolean TerLocateFieldChar( int block, String targetFlags, boolean onlyInSel,int start,int end,boolean re_search)
{
 return (fld.TerLocateFieldChar (   block, targetFlags,   onlyInSel, start, end, re_search)); 
}

}
