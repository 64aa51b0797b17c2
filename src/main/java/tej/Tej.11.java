package tej;

import java.awt.Color;
import java.awt.Graphics2D;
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
import java.awt.print.PageFormat;

import javax.print.PrintService;
import javax.print.attribute.standard.MediaTray;

/**
 * Editor panel. The methods below forward each call to the helper component
 * that owns the work (drawing, fonts, printing, tables, sections, fields,
 * positioning and so on).
 */
public class Tej extends Panel implements MouseListener, KeyListener,
		FocusListener, MouseMotionListener, MouseWheelListener,
		DropTargetListener, DragGestureListener, ClipboardOwner {  
    
    // helper components
    CDraw draw=null;
    /**
     * Every helper field starts null. Each instance method below dereferences its helper with no
     * null check, so a call made while that helper is still null throws NullPointerException. Only
     * the static methods avoid this, since they cannot read these fields.
     */
    CFnt fnt=null;
    CMisc misc=null;
    CPrt prt=null;
    CBlk blk=null;
    CPage page=null;
    CSec sec=null;
    CFld fld=null;
    CUndo ud=null;
    CTbl tbl=null;
    CPos pos=null;
    CPar par=null;
    CIo io=null;
   
    //-----------------------------------------
    public char[] TerFileToMem(String fileName_) {
    	    // The two file readers both forward to blk: this one yields chars, TerFileToMemBytes
    	    // yields raw bytes. Whatever the helper returns is handed back unchanged, null
    	    // included.
    	    return blk.TerFileToMem(fileName_); 
    }
    //-----------------------------------------
    public boolean TerSetPictSize(int bb,int width,int height)
    {//set picture size
      return blk.TerSetPictSize(bb, width, height);
    }
    //----------------------------------------------
    public boolean TerPictLinkName(int choice,boolean anchorflag,String filename6)
    {//set picture link filename to filename6
      return blk.TerPictLinkName(choice,anchorflag,filename6);
    }
    //-----------------------------------------------
    public boolean SetTerFields(TejTerField TT1) //set fields used by TextEdit
    {  
      // The fields object is handed to misc as is. GetTerFields reads back through the same
      // helper.
      return misc.SetTerFields(TT1);
    }
    //--------------------------------------------
    public TejTerField GetTerFields()//returns fields as set by SetTerFields
    {   
    	  return misc.GetTerFields();
    }
    //--------------------------------------------
    public TejTerField GetTerFieldsAlt(int bb)
    {  
      // Unlike GetTerFields, this takes an int argument and forwards to a separate misc method.
      return misc.GetTerFieldsAlt(bb);
    }
    //--------------------------------------------
    public boolean TerSetBkColor(Color clr)
    {  
      return fnt.TerSetBkColor(clr);
    }
    //---------------------------------------------------------
    public int TerSearchReplace2(String findstr,String replacestr,int ln1,int ln2,int options)
    {         
      // Both search-and-replace entry points take the same arguments, but this one returns int and
      // TerSearchReplace returns boolean. Each maps to its own misc method.
      return misc.TerSearchReplace2(findstr,replacestr,ln1,ln2,options); 
    } 
    //----------------------------------------------
    public boolean TerSearchReplace(String findstr,String replacestr,int ln1,int ln2,int options)
    {  
      return misc.TerSearchReplace(findstr,replacestr,ln1,ln2,options); 
    } 
    //----------------------------------------------------------
    public byte[] TerFileToMemBytes(String fileName_) {
            return blk.TerFileToMemBytes(fileName_);
    }
    //----------------------------------------------------------
    public int TerSetUndoRef(int ref)
    {  
      // The helper's int result is returned as is, with no check here.
      return ud.TerSetUndoRef(ref);
    }
    //----------------------------------------------------------
    public boolean TerFlushUndo() //call to flush undo sets
    {  
      return ud.TerFlushUndo();
    }
    //----------------------------------------------------------
    public boolean TerSetSect(int apply,int pType,boolean printerFlag)
    {  
      return sec.TerSetSect(apply, pType, printerFlag);
    }
    //----------------------------------------------------------
    public boolean TerSetSectEx(int apply,int paperwidth,boolean landscape,int pType)
    {  
      return sec.TerSetSectEx(apply,paperwidth,landscape,pType); 
    }
    //----------------------------------------------------------
    public boolean TerSetSect2(int apply,int paperwidth,boolean landscape,int pType,MediaTray MT1,MediaTray MT2)
    {
      return sec.TerSetSect2(apply,paperwidth,landscape,pType,MT1,MT2);
    }
    //-----------------------------------------------------------------
    public boolean TerSetTextFieldInfo(int posinfo,String tjname,int maxlen,int wd,String newnumvalue,int checkflags,int tp)
    {
      return fld.TerSetTextFieldInfo(posinfo,tjname,maxlen,wd,newnumvalue,checkflags,tp);
    }
    //-----------------------------------------------------------------
    public boolean TerSetCheckboxInfo(int posinfo,boolean checked)
    {
      return fld.TerSetCheckboxInfo(posinfo,checked);
    }
    //----------------------------------------------------------------------
    public boolean TerSetInputFieldInfo(int posinfo,String value,boolean Editbox)
    {
      return fld.TerSetInputFieldInfo(posinfo,value,Editbox);
    }
    //----------------------------------------------------------------------
    public boolean TerGetTextFieldInfo(int posinfo) 
    {
    	  return fld.TerGetTextFieldInfo(posinfo);
    }
  //----------------------------------------------------------------------
    public boolean TerGetCheckboxInfo(int posinfo)
    {
    	  return fld.TerGetCheckboxInfo(posinfo);
  }
  //----------------------------------------------------------------------
  public boolean TerGetInputFieldInfo(int posinfo)
  {
    	  return fld.TerGetInputFieldInfo(posinfo);
  }
  //--------------------------------------------------------------------
  public boolean TerSetDocTextFlow(boolean RTL,int choice,boolean align)
  {
    	  return misc.TerSetDocTextFlow(RTL,choice,align); 
  }
  //--------------------------------------------------------------------
  public boolean TerInsertTableCol(boolean beforeflag,boolean moveto,boolean includehead)
  {
    	  return tbl.TerInsertTableCol(beforeflag,moveto,includehead);
  }
  //--------------------------------------------------------------------
  public boolean TerInsertTableRow(boolean aboveflag,boolean moveto)
  {
    	  return tbl.TerInsertTableRow(aboveflag,moveto);
  }
  //--------------------------------------------------------------------
  public boolean TerRowPositionEx(int rowpos,int xposition,boolean torightflag,boolean endstartflag)
  {
    	  return tbl.TerRowPositionEx(rowpos,xposition,torightflag,endstartflag);
  }
  //--------------------------------------------------------------------
  public boolean TerRowPosition(int Alignment,boolean torightflag,boolean autoflag)
  {
    	  return tbl.TerRowPosition(Alignment,torightflag,autoflag);
  }
  //--------------------------------------------------------------------
  public boolean TerRowHeight(int ht,boolean isexactflag,boolean settoall)
  {
    	  return tbl.TerRowHeight(ht,isexactflag,settoall);
  }
  //--------------------------------------------------------------------
  public boolean TerSetHdrRow(int choice,boolean pastehdrrow,boolean settoall)
  {
    	  return tbl.TerSetHdrRow(choice,pastehdrrow,settoall); 
  }
  //--------------------------------------------------------------------
  public boolean TerSetRowKeep(int choice,boolean pagekeep,boolean settoall)
  {
    	  return tbl.TerSetRowKeep(choice,pagekeep,settoall);
  }
  //--------------------------------------------------------------------
  public boolean TerSetRowTextFlow(boolean RTL,boolean auxFlag,int choice,boolean align)
  {
    	  return tbl.TerSetRowTextFlow(RTL,auxFlag,choice,align);
  }
  //--------------------------------------------------------------------
  public boolean TerCellWidth(int tablewidth,int pos,int width,boolean maxflag)
  {
    	  return tbl.TerCellWidth(tablewidth,pos,width,maxflag);
  }
  //--------------------------------------------------------------------
  public boolean TerCellBorder(int selflag,int Topborder,int Botborder,int Hinsideborder,int Vinsideborder,boolean Toall) 
  {
    	  // The four border values are top, bottom, horizontal inside and vertical inside, all
    	  // int. They are passed through unchanged in that order.
    	  return tbl.TerCellBorder(selflag,Topborder,Botborder,Hinsideborder,Vinsideborder,Toall); 
  }
  //--------------------------------------------------------------------
  public boolean TerCellBorderColor(int selflag,Color Topclr,Color Botclr,Color Lclr,Color Rclr,boolean Toall)
  {
    	  // The four border colours are passed as top, bottom, left, right, all of the same type.
    	  // A swapped pair still compiles and is forwarded as given.
    	  return tbl.TerCellBorderColor(selflag,Topclr,Botclr,Lclr,Rclr,Toall);
  }
  //--------------------------------------------------------------------
  public boolean TerCellBorderColor(int selflag,String Topclrname,String Botclrname,String Lclrname,String Rclrname,boolean Toall)
  {
   	  // The Color and String overloads share every other parameter type. A call with a literal
   	  // null in a colour position therefore matches both and fails to compile as ambiguous; cast
   	  // the null to Color or String to pick one.
   	  return tbl.TerCellBorderColor(selflag,Topclrname,Botclrname,Lclrname,Rclrname,Toall);
  }
  //--------------------------------------------------------------------
  public boolean TerCellShading(int selflag,int shading,boolean Toall)
  {
    	  return tbl.TerCellShading(selflag,shading,Toall);
  }
  //--------------------------------------------------------------------
  public boolean TerCellColor(int selflag,Color clr,boolean Toall)
  {
    	  // A literal null colour matches both TerCellColor overloads and does not compile without
    	  // a cast.
    	  return tbl.TerCellColor(selflag,clr,Toall);
  }
  //--------------------------------------------------------------------
  public boolean TerCellColor(int selflag,String colorname, boolean Toall)
  {
    	  return tbl.TerCellColor(selflag,colorname,Toall);
  }
  //--------------------------------------------------------------------
  public boolean TerCellVertAlign(int selflag,int vertalign,boolean applytoall)
  {
    	  return tbl.TerCellVertAlign(selflag,vertalign,applytoall);
  }
  //--------------------------------------------------------------------
  public boolean TerSelectCol(boolean includeheadrow) //select column
  {
    	  return tbl.TerSelectCol(includeheadrow);
  }
  //--------------------------------------------------------------------
  public boolean TerSetPrinter(PrintService PS1,PageFormat pf,boolean overrideflag)
  {
                    // The print service, page format and override flag reach prt unchanged. Static
                    // defaults go through TerSetDefPrinter instead.
                    return prt.TerSetPrinter(PS1,pf, overrideflag); 
                  }
  //--------------------------------------------------------------------
  public boolean TerPrint(boolean printbox)
  {           
	      // The print variants do not chain into one another. Each reaches its own prt method and
	      // this class supplies no defaults, so a change to one variant's behaviour belongs in
	      // prt.
	      return prt.TerPrint(printbox);
  }
  //--------------------------------------------------------------------
  public boolean TerPrintEx(boolean printbox,int fpageno,int lpageno)
  {     
	      return prt.TerPrintEx(printbox,fpageno,lpageno);
  }
  //--------------------------------------------------------------------
  public boolean TerPrint2(boolean printbox,int fpageno,int lpageno,int bstate,boolean dlgflag)
  {
	      return prt.TerPrint2(printbox,fpageno,lpageno,bstate,dlgflag);
  }
  //--------------------------------------------------------------------
  public boolean TerPrint3(boolean printbox,int fpageno,int lpageno,int bstate,boolean dlgflag,PageFormat pgfx)
  {
	      return prt.TerPrint3(printbox,fpageno,lpageno,bstate,dlgflag,pgfx);
  }
  //--------------------------------------------------------------------
  public int TerGetRowCellCount(boolean selrow) //get row's cell count
  {
    	  return tbl.TerGetRowCellCount(selrow) ; 
  }
  //--------------------------------------------------------------------
  public boolean TerGetPageOrient(int selpageno)
  {
      // The three orientation getters call three different page methods. The local only holds the
      // helper's result, which is returned unchanged.
      boolean retval=page.TerGetPageOrient(selpageno);
      return retval; 
  }
  //--------------------------------------------------------------------
  public boolean TerGetPageOrientEx(int selpageno)
  {
      boolean retval=page.TerGetPageOrientEx(selpageno);
      return retval;
  }
  //--------------------------------------------------------------------
  public boolean TerGetPageOrient2(int selpageno)
  {
      boolean retval=page.TerGetPageOrient2(selpageno);
      return retval;
  }

  //--------------------------------------------------------------------
  public boolean TerPrintPreview(Graphics2D gc,Rectangle rc,int toppageno,boolean sendToPrinter)
  {
    	  // The caller owns the graphics context and the target rectangle. Both are passed through
    	  // as given.
    	  return prt.TerPrintPreview(gc,rc,toppageno,sendToPrinter);
  }
  //--------------------------------------------------------------------
  public boolean TerSetPreview(int previewflag,int topframeoffsy,boolean VScrollFlag)
  {
    	  return prt.TerSetPreview(previewflag,topframeoffsy,VScrollFlag);
  }
  //--------------------------------------------------------------------
  public boolean TerGetPrinterHiddenXY(Graphics2D gc) 
  {
    	  return prt.TerGetPrinterHiddenXY(gc);
  }
  //--------------------------------------------------------------------
  public static boolean TerMergePrint(TejPrint TJP1)
  {
    	  // This is static and forwards to a static CPrt method, so it needs no Tej instance and
    	  // works even while every helper field is null.
    	  return CPrt.TerMergePrint(TJP1);
  }
  //--------------------------------------------------------------------
  public String GetTerBuffer()
  {
    	  return io.GetTerBuffer();
  }
  //--------------------------------------------------------------------
  public boolean SetTerBuffer(String newstr,String format)
  {
    	  // The new text and its format name are forwarded together. GetTerBuffer reads back
    	  // through the same io helper.
    	  return io.SetTerBuffer(newstr,format);
  }
  //--------------------------------------------------------------------
  public boolean TerMergeFields(String fieldsource,String format,boolean MSCompat)
  {
    	  return fld.TerMergeFields(fieldsource,format,MSCompat);
  }
  //--------------------------------------------------------------------
  public boolean TerSetOutputFormat(int outputfmt)
  {
       return io.TerSetOutputFormat(outputfmt);
  }
  //--------------------------------------------------------------------
  public boolean TerIsModified() //has document been modified
  {
    	  return misc.TerIsModified();
  }
  //--------------------------------------------------------------------
  public boolean TerSetModify(boolean val)
  {  
    	 // The modify and read-only setters return the misc helper's result directly. The matching
    	 // getters read back through the same helper.
    	 return misc.TerSetModify(val) ; 
     }
  //--------------------------------------------------------------------
  public boolean TerSetReadOnly(boolean val)
  {
    	  return misc.TerSetReadOnly(val);
  }
  //--------------------------------------------------------------------
  public boolean TerGetReadOnly()
  {
    	  return misc.TerGetReadOnly();
  }
  //--------------------------------------------------------------------
  public static boolean TerSetLicenseKey(String serialno)
  {
    	  // This is static and forwards to CInit, a class with no field in this panel. It can be
    	  // called before any editor instance exists.
    	  return CInit.TerSetLicenseKey(serialno);
  }
  //--------------------------------------------------------------------
  public boolean SaveTerFile(String fileName_)
  {
      return io.SaveTerFile(fileName_);
  }
  //--------------------------------------------------------------------
  public boolean SaveTerFileApp(String fileName_)
  {
    	   return io.SaveTerFileApp(fileName_);
  }
  //--------------------------------------------------------------------
  public boolean TerDocName(boolean setflag,String newfilename)
  {
    	  return io.TerDocName(setflag,newfilename);
  }
  //--------------------------------------------------------------------
  public boolean TerAppendText(String txt,int fontid,int color,boolean replaceflag)
  {
    	  return io.TerAppendText(txt,fontid,color,replaceflag);
  }
  //--------------------------------------------------------------------
  public boolean TerAppendTextEx(String txt,int fontid,int color,int ln,int p,boolean replaceflag)
  {
    return io.TerAppendTextEx(txt,fontid,color,ln,p,replaceflag);
  }
  //--------------------------------------------------------------------
  public boolean TerAppendText2(String txt,int fontid,int color,int ln,int p,boolean replaceflag)
  {
    	  return io.TerAppendText2(txt,fontid,color,ln,p,replaceflag);
  }
  //--------------------------------------------------------------------
  public int TerGetLine(int lineno)
  {
    	  return io.TerGetLine(lineno);
  }
  //--------------------------------------------------------------------
  public boolean TerGetLineInfo(int lineno)
  {
      return io.TerGetLineInfo(lineno);
  }
  //--------------------------------------------------------------------
  public boolean TerInsertLine(String linebuf,int ln,int p,int fontid,int color,boolean newpara)
  {
    	  return io.TerInsertLine(linebuf,ln,p,fontid,color,newpara);
  }
  //--------------------------------------------------------------------
  public boolean TerInsertText(String text,int Fontid,int color,boolean cursorEnd)
  {
    	  return io.TerInsertText(text,Fontid,color,cursorEnd);
  }
  //--------------------------------------------------------------------
  public boolean TerSetLine(int lineno,String linebuf,int params[])
  {
    	  return io.TerSetLine(lineno,linebuf,params);
  }
  //--------------------------------------------------------------------
  public boolean TerIsPrinting()
  {
    	  return prt.TerIsPrinting();
  }
  //--------------------------------------------------------------------
  public static boolean TerOverridePageSize(int overpgwidth,int overpgheight) 
  {
    	  // This is static, so any state it keeps lives with CPrt rather than with a single editor
    	  // instance.
    	  return CPrt.TerOverridePageSize(overpgwidth,overpgheight); // override page size for printing
  }
  //--------------------------------------------------------------------
  public boolean TerSelectPrint()
  {
    	  return prt.TerSelectPrint();
  }
  //--------------------------------------------------------------------
  public boolean TerSelectPrint2(int ppfdef)
  {
    	  return prt.TerSelectPrint2(ppfdef);
  }
  //--------------------------------------------------------------------
  public static boolean TerSetDefPrinter(PrintService PJ1,PageFormat PF1)
  {
    	  // This is static like TerOverridePageSize. The printer and page format go straight to
    	  // CPrt without touching this instance's prt helper.
    	  return CPrt.TerSetDefPrinter(PJ1,PF1);
  }
  //--------------------------------------------------------------------
  public boolean TerSetPrintPreview(boolean previewflag)
  {
    	 return prt.TerSetPrintPreview(previewflag);
  }
  //--------------------------------------------------------------------
  public boolean GetFontInfo(int pntr)
  {
    	  return fnt.GetFontInfo(pntr);
  }
  //--------------------------------------------------------------------
  public boolean GetFontInfo2(int pntr)
  {
    	  return fnt.GetFontInfo2(pntr);
  }
  //--------------------------------------------------------------------
  public boolean SetTerDefaultFont(String TJname,int rtljflag,int scriptval,Color clr,boolean paraflag)
  {
    	  // A literal null colour matches both SetTerDefaultFont overloads, since only that
    	  // parameter differs; cast it to select one.
    	  return fnt.SetTerDefaultFont(TJname,rtljflag,scriptval,clr,paraflag);
  }
  //--------------------------------------------------------------------
  public boolean SetTerDefaultFont(String TJname,int rtljflag,int scriptval,String colorname,boolean paraflag)
  {
    	  return fnt.SetTerDefaultFont(TJname,rtljflag,scriptval,colorname,paraflag);
  }
  //--------------------------------------------------------------------
  public int TerCreateFont3(int fsize,boolean usefmflag,String familyname,int bold,int italic,Color fontclr,Color backclr,int UL,int SO,int caps,int scriptval,int char_set,int rtljflag) 
  {
    	  // This overload and the next differ only in the two colour parameters. A call with null
    	  // in both colour positions is ambiguous at compile time.
    	  return fnt.TerCreateFont3(fsize,usefmflag,familyname,bold,italic,fontclr,backclr,UL,SO,caps,scriptval,char_set,rtljflag );
  }
  //--------------------------------------------------------------------
  public int TerCreateFont3(int fsize,boolean usefmflag,String familyname,int bold,int italic,String fontcolorname,String backcolorname,int UL,int SO,int caps,int scriptval,int char_set,int rtljflag)
  {
    	  return fnt.TerCreateFont3(fsize,usefmflag,familyname,bold,italic,fontcolorname,backcolorname,UL,SO,caps,scriptval,char_set,rtljflag);
  }
  //--------------------------------------------------------------------
  public int TerCreateFont2(int fsize,boolean usefmflag,String familyname,int bold,int italic,Color fontclr,Color backclr,int UL,int SO,int caps,int scriptval,int char_set)
  {
    	  return fnt.TerCreateFont2(fsize,usefmflag,familyname,bold,italic,fontclr,backclr,UL,SO,caps,scriptval,char_set);
  }
  //--------------------------------------------------------------------
  public int TerCreateFont(int fsize,boolean usefmflag,String familyname,int bold,int italic,Color fontclr,Color backclr,int UL,int SO)
  {
    	  return fnt.TerCreateFont(fsize,usefmflag,familyname,bold,italic,fontclr,backclr,UL,SO);
  }
  //--------------------------------------------------------------------
  public boolean TerSetCharAuxId(int auxid1,boolean wordflag)
  {
    	  return fnt.TerSetCharAuxId(auxid1,wordflag);
  }
  //--------------------------------------------------------------------
  public boolean TerSetNextFontAux1Id(int auxid)// set next font auxid
  {
    	  return fnt.TerSetNextFontAux1Id(auxid);
  }
  //--------------------------------------------------------------------
  public int TerGetFontAux1Id(int fontid)
  {
    	  return fnt.TerGetFontAux1Id(fontid);
  }
  //--------------------------------------------------------------------
  public int TerGetFontLang(int fontid)
  {
    	  return fnt.TerGetFontLang(fontid);
  }
  //--------------------------------------------------------------------
  public int  TerGetFontFieldId(int fontid)
  {
    	  return fnt.TerGetFontFieldId(fontid);
  }
  //--------------------------------------------------------------------
  public String  TerGetFontFieldCode(int fontid)
  {
    	  return fnt.TerGetFontFieldCode(fontid);
  }
  //--------------------------------------------------------------------
  public boolean TerSetFontField(int fontid, int fieldid,String fieldcode)
  {
    	  return fnt.TerSetFontField(fontid,fieldid,fieldcode);
  }
  //--------------------------------------------------------------------
  public int TerGetFontParam(int fontid,int parmid)
  {
    	  return fnt.TerGetFontParam(fontid,parmid);
  }
  //--------------------------------------------------------------------
  public Color TerGetFontParamClr(int fontid,int parmid)
  {
    	  return fnt.TerGetFontParamClr(fontid,parmid);
  }
  //--------------------------------------------------------------------
  public boolean TerGetTextColor(int fontid)
  {
    	  return fnt.TerGetTextColor(fontid);
  }
  //--------------------------------------------------------------------
  public boolean TerSetFontStyleId(int fontid,int parmid,int value)
  {
    	  return fnt.TerSetFontStyleId(fontid,parmid,value);
  }
  //--------------------------------------------------------------------
  public int TerGetFontStyleId(int fontid)
  {
    	  return fnt.TerGetFontStyleId(fontid);
  }
  //--------------------------------------------------------------------
  public boolean TerSetCharLang(int langId,boolean wordflag)
  {
    	  return fnt.TerSetCharLang(langId,wordflag);
  }
  //--------------------------------------------------------------------
  public boolean TerSetCharSet(int keymapid)
  {
    	  return fnt.TerSetCharSet(keymapid);
  }
  //--------------------------------------------------------------------
  public boolean TerSetDefLang(int langid)
  {
    	  return fnt.TerSetDefLang(langid);
  }
  //--------------------------------------------------------------------
  public boolean TerSetDefTextColor(Color clr,boolean autoflag)
  {
    	  return fnt.TerSetDefTextColor(clr,autoflag);
  }
  //--------------------------------------------------------------------
  public boolean TerSetFontId(int ID)
  {
    	  return fnt.TerSetFontId(ID);
  }
  //--------------------------------------------------------------------
  public boolean TerSetInitTypeface(String Tjname)
  {
    	  return fnt.TerSetInitTypeface(Tjname);
  }
  //--------------------------------------------------------------------
  public boolean TerSetTextCase(boolean AllCapsflag,boolean NonEditflag)
  {
    	  return fnt.TerSetTextCase(AllCapsflag,NonEditflag);
  }
  //--------------------------------------------------------------------
  public boolean TerSetWaveUnderline(int width,int pitch,int dgwidth,boolean filled,boolean dblwave)
  {
    	  return fnt.TerSetWaveUnderline(width,pitch,dgwidth,filled,dblwave);
  }
  //--------------------------------------------------------------------
  public int TerGetBulletInfo(int choice,int parmid)
  {
    	  return par.TerGetBulletInfo(choice,parmid);
  }
  //--------------------------------------------------------------------
  public int TerGetBulletInfo2(int lineno,int listno)
  {
    	  return par.TerGetBulletInfo2(lineno,listno);
  }
  //--------------------------------------------------------------------
 public boolean TerGetParaInfo(int pntr)
 {
	 return par.TerGetParaInfo(pntr);
 }
 //--------------------------------------------------------------------
 public int TerSetDefTabWidth(int deftabwd,boolean hangflag)
 {
	 return par.TerSetDefTabWidth(deftabwd,hangflag); 
 }
 //--------------------------------------------------------------------
 public boolean TerSetParaAuxId(int bullet,int lId,int aux4)
 {
	 return par.TerSetParaAuxId(bullet,lId,aux4);
 }
 //--------------------------------------------------------------------
 public boolean  TerSetParaId(int ListFlag,int formatchoices,int listno)
 {
	 return par.TerSetParaId(ListFlag,formatchoices,listno);
 }
 //--------------------------------------------------------------------
 public boolean TerSetParaIndent(int ivflag,int direction,int delta,boolean rtlflag)
 {
	 return par.TerSetParaIndent(ivflag,direction,delta,rtlflag);
 }
 //--------------------------------------------------------------------
 public boolean  DeselectTerText(boolean framedeselect) //deselect selected text
 {
	 return draw.DeselectTerText(framedeselect);
 }
 //--------------------------------------------------------------------
 public boolean SelectTerText(int ln1,int p1,int ln2,int p2,boolean NoCaretUpd)//select a range of text
 {
	 // Selection is made through draw, the selected text is read back through io (TerGetTextSel),
	 // and the caret goes through pos. Changes to selection handling can involve all three
	 // helpers.
	 return draw.SelectTerText(ln1,p1,ln2,p2,NoCaretUpd);
 }
 //------------------------------------------------------------------
 public boolean TerGetSelection()
 {
	 return draw.TerGetSelection();
 }
 //------------------------------------------------------------------
 public String TerGetTextSel()
 {
	 return io.TerGetTextSel();
 }
 //------------------------------------------------------------------
 public int TerGetCaretPos()
 {
	 return pos.TerGetCaretPos();
 }
 //------------------------------------------------------------------
 public boolean TerSetCaretPos(int caretpos)
 {
	 return pos.TerSetCaretPos(caretpos);
 }
 //------------------------------------------------------------------
 public int TerGetVisibleCol(int ln1,int scol)
 {
	 return pos.TerGetVisibleCol(ln1,scol);
 }
 //------------------------------------------------------------------
 public boolean TerPixToTextPos(int x1,int y1,int destbuf,boolean usekeypadflag)
 {
	 // The pixel coordinates and the destination value are forwarded untouched, with no range
	 // check here.
	 return pos.TerPixToTextPos(x1,y1,destbuf,usekeypadflag);
 }
 //------------------------------------------------------------------
 public boolean TerTextPosToPix(int lineno,int charpos,int pix)
 {
	 return pos.TerTextPosToPix(lineno,charpos,pix);
 }
 //------------------------------------------------------------------
 public boolean TerPosLineAtTop(int  ln,boolean CenterY)
 {
	 return pos.TerPosLineAtTop(ln,CenterY);
 }
 //------------------------------------------------------------------
 public boolean TerPosBodyText(int pos1,int pos2,boolean ScrollView)
 {
	 return pos.TerPosBodyText(pos1,pos2,ScrollView);
 }
 //------------------------------------------------------------------
 public boolean TerScrToTwipsX(int x1)
 {
	 return pos.TerScrToTwipsX(x1);
 }
 //------------------------------------------------------------------
 public boolean TerScrToTwipsY(int y1)
 {
	 return pos.TerScrToTwipsY(y1);
 }
 //------------------------------------------------------------------
 public boolean TerSetCellInfo2(int wd,Color clr,int spval,int alignment)
 {
	 return tbl.TerSetCellInfo2(wd,clr,spval,alignment);
 }
 //------------------------------------------------------------------
 public boolean TerSetCellInfo(int wd,Color clr,int spval)
 {
	 return tbl.TerSetCellInfo(wd,clr,spval);
 }
 //------------------------------------------------------------------
 public int TerCreateCellId(boolean RTLflag,int cellwd,int rowwd,int rowmaxwidth,int autoflag,int xorigin,
		    int cellval,int rightborder,int leftborder,int topborder,int botborder,int colorindex,int  shadingpct,int hitrow)
 {
	 // Fourteen mostly int parameters are forwarded in declaration order. The borders here run
	 // right, left, top, bottom, while the margin setters below use left, bottom, top, right. A
	 // swap between neighbours compiles silently, so keep this order in step with tbl.
	 return tbl.TerCreateCellId( RTLflag, cellwd, rowwd, rowmaxwidth, autoflag, xorigin,
		    		 	    cellval, rightborder, leftborder, topborder, botborder, colorindex, shadingpct,hitrow);
 }
 //------------------------------------------------------------------
  public boolean TerGetCellBorderColor(int cellmark1)
  {
	  return tbl.TerGetCellBorderColor(cellmark1);
  }
  //------------------------------------------------------------------
  public boolean TerGetCellBorderWidth(int celinfo)
  {
	  return tbl.TerGetCellBorderWidth(celinfo);
  }
  //------------------------------------------------------------------
  public boolean TerGetCellInfo2(int celval)
  {
	  return tbl.TerGetCellInfo2(celval);
  }
  //------------------------------------------------------------------
  public boolean TerGetCellInfo(int celval)
  {
	  return tbl.TerGetCellInfo(celval);
  }
  //------------------------------------------------------------------
  public boolean TerGetRowInfo(int pntr)
  {
	  return tbl.TerGetRowInfo(pntr);
  }
  //------------------------------------------------------------------
  public boolean TerPosTable4(int rn,int pid,int spos,int sofs,int ofs1,int startpos,boolean NoCaretUpd)
  {
	  return tbl.TerPosTable4(rn,pid,spos,sofs,ofs1,startpos,NoCaretUpd);
  }
  //------------------------------------------------------------------
  public boolean TerPosTable3(int rn,int colpos,int sofs,int startpos,boolean NoCaretUpd)
  {
	  return tbl.TerPosTable3(rn,colpos,sofs,startpos,NoCaretUpd);
  }  
  //------------------------------------------------------------------
  public boolean TerPosTable2(int rn,int colpos,int sofs,int startpos,int ofs1,boolean NoCaretUpd)
  {
	  return tbl.TerPosTable2(rn,colpos,sofs,startpos,ofs1,NoCaretUpd);
  }
  //------------------------------------------------------------------
  public boolean TerPosTable(int rn,int colpos,int sofs,int startpos,boolean NoCaretUpd)
  {
	  return tbl.TerPosTable( rn, colpos, sofs, startpos, NoCaretUpd);
  }
  //------------------------------------------------------------------
  public boolean TerSetTableId(int ID,int TDId)
  {
	  return tbl.TerSetTableId(ID,TDId);
  }
  //------------------------------------------------------------------
  public int TerGetTableId(int ID)
  {
	  return tbl.TerGetTableId(ID);
  }
  //------------------------------------------------------------------
  public boolean TerPosAfterTable(boolean beginenddocflag,boolean selendflag)
  {
	  return tbl.TerPosAfterTable(beginenddocflag,selendflag);
  }
  //------------------------------------------------------------------
  public boolean TerGetTablePos2(int rn)
  {
	  return tbl.TerGetTablePos2(rn);
  }
  //------------------------------------------------------------------
  public boolean TerGetTablePos()
  {
	  return tbl.TerGetTablePos();
  } 
  //------------------------------------------------------------------
  public boolean TerHtmlCellWidthFlag(int width2,int rn,boolean htmlencflag)
  {
	  return tbl.TerHtmlCellWidthFlag(width2, rn, htmlencflag);
  }
  //------------------------------------------------------------------
  public boolean TerIsTableSelected()
  {
	  return tbl.TerIsTableSelected();
  }
  //------------------------------------------------------------------
  public boolean TerSelectRow(boolean includeheadrow) //select row
  {
       // The local only holds tbl's result, which is returned unchanged. TerSelectTable and
       // TerSetTableColWidth below follow the same pattern.
       boolean retval=tbl.TerSelectRow(includeheadrow);
       return retval;
  }    
  //------------------------------------------------------------------
  public boolean TerSelectTable(int selecttype, boolean imageSelectflag)       
  {                
	  boolean retval=tbl.TerSelectTable(selecttype,imageSelectflag);
       return retval;
  }
  //------------------------------------------------------------------
  public boolean TerSetTableColWidth(int newcolwidth,boolean applysel)       
  {                
	  boolean retval= tbl.TerSetTableColWidth(newcolwidth, applysel);
       return retval;
  }
  //------------------------------------------------------------------
  public int TerGetMarginEx(int selpageno)
  {
	  return sec.TerGetMarginEx(selpageno);
  }
  //------------------------------------------------------------------
  public boolean TerSetMarginEx(int leftbdtw,int botbdtw,int topbdtw,int rightbtw,
		  int headeroffstw,int footeroffstw,int gutterwidthtw,boolean applyflag)
  {
	  // The margins run left, bottom, top, right, then header offset, footer offset and gutter,
	  // all int. The compiler cannot catch a reordered argument, so this list must stay in the
	  // same order as the sec method.
	  return sec.TerSetMarginEx(leftbdtw, botbdtw, topbdtw, rightbtw, headeroffstw, footeroffstw, gutterwidthtw, applyflag);
  }
  //------------------------------------------------------------------
  public boolean TerSetMargin(int leftbdtw,int botbdtw,int topbdtw,int rightbtw,boolean applyflag)
  {
	  // This uses the same left, bottom, top, right order as TerSetMarginEx but without the
	  // header, footer and gutter values. It forwards to its own sec method rather than calling
	  // TerSetMarginEx.
	  return sec.TerSetMargin( leftbdtw, botbdtw, topbdtw, rightbtw, applyflag);
  }
  //------------------------------------------------------------------
  public boolean TerCopyHeadersFooters(int choice,int seqsectorsource,boolean fieldsOKflag,boolean movetohdrfotflag,boolean sameflag,boolean NoCaretUpd,boolean applypage1)
  {
	  return sec.TerCopyHeadersFooters(choice,seqsectorsource,fieldsOKflag,movetohdrfotflag,sameflag,NoCaretUpd,applypage1);
  }
  //------------------------------------------------------------------
  public int TerGetSeqSect(int lineendpos)
  {
	  return sec.TerGetSeqSect(lineendpos);
  }
  //------------------------------------------------------------------
  public boolean TerGetSectInfo()
  {
	return sec.TerGetSectInfo();
  }
  //------------------------------------------------------------------
  public boolean TerSetPaper(int sectno,int choice,boolean landscape,boolean groupsectionsflag)
  {
	  return sec.TerSetPaper(sectno,choice,landscape,groupsectionsflag);
  }
  //------------------------------------------------------------------
 public boolean TerSetSectBorder(int choice,int INDFO,int topwidth,int botwidth,Color bdclr,boolean changeall) 
 {
	 // A literal null colour matches both TerSetSectBorder overloads and needs a cast to Color or
	 // String.
	 return sec.TerSetSectBorder(choice,INDFO,topwidth,botwidth,bdclr,changeall); 
 }
 //------------------------------------------------------------------
 public boolean TerSetSectBorder(int choice,int INDFO,int topwidth,int botwidth,String colorname,boolean changeall) 
 {
	 return sec.TerSetSectBorder(choice,INDFO,topwidth,botwidth,colorname,changeall);
 }
 //------------------------------------------------------------------
 public boolean TerSetSectTextFlow(int RTLinfo,int choice,boolean changeall)
 {
	 return sec.TerSetSectTextFlow(RTLinfo,choice,changeall);
 }
 //------------------------------------------------------------------
 public boolean TerDeleteObject(int pictno)
 {
	 return blk.TerDeleteObject(pictno);
 }
 //-----------------------------------------
 public int TerGetPictCropping(int objno,int side)
   {  
     return blk.TerGetPictCropping( objno, side);
   }
 //-----------------------------------------
 public boolean TerSetPictCropping(int objno,int crop_top,int crop_left,int crop_bottom,int crop_right,boolean hiresolution)
   {  
     // The four crop values are passed in top, left, bottom, right order, which differs from the
     // margin order above. A swap still compiles.
     return blk.TerSetPictCropping( objno,crop_top,crop_left,crop_bottom,crop_right, hiresolution);
   }
 //-----------------------------------------
 public boolean TerSetPictOffset(int objectno,int offsetbytes,boolean applytoall)//set object offset
   {  
	 // The offset and the apply-to-all flag go to blk unchanged. TerGetPictOffset reads back
	 // through the same helper.
	 return blk.TerSetPictOffset( objectno, offsetbytes,applytoall);
   }
 //-----------------------------------------
 public int TerGetPictOffset(int objectno) {// get object offset
     return blk.TerGetPictOffset( objectno);
   }

 
}
