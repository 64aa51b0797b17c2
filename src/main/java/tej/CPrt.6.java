package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

class CPrt extends COp implements Printable, Pageable, ItemListener, ActionListener
{
   private int      PrtFirstPage;
   private int      PrtLastPage;
   private int      PrtCopies;
   private int      PrtCurCopy;
   private boolean  PrtCollate = false;


   // --------------------------------------------------------------------------------------------------------------------
   //                                                     PrintControl(Graphics2D g, int FormIndex, int x, int y, int PrtWidth, int PrtHeight)
   // --------------------------------------------------------------------------------------------------------------------
   boolean PrintControl(Graphics2D g, int FormIndex, int x, int y, int PrtWidth, int PrtHeight)
   {
      Border    b=null;
      Insets    bi=null;
      CTc.RECT  r=null;
      int       i,ThickW=e.PrtFont[0].height,x0,y0,wi,hi;
      boolean   RaisedEdge=true, field=true, DisposePen=false;
      CTc.Pen pen1;

      CTc.ClsForm frm= e.TerFont[FormIndex].form;
      Component ctl= e.TerFont[FormIndex].ctl;

      // The height comes from the on-screen control, 2 pixels shorter, and replaces the passed
      // PrtHeight.
      if(ctl!=null)
         PrtHeight= ScrToUnitY(ctl.getHeight()-2);

      // When the draw-control handler returns true it has drawn the control itself, so nothing
      // more is drawn here.
      if(ctl!=null && e.FireDrawControl(e,e.TerFont[FormIndex].ctl,g,x,y,PrtWidth,PrtHeight))  return true;
      if(frm==null || e.TerFont[FormIndex].ctl==null)          return true;
      if(IsFormField(FormIndex,2) && !frm.border)  field=false;
      if(IsFormField(FormIndex,4)) field=false;

      pen1= (frm.CtlClass=="JTextField" || frm.CtlClass=="JTextArea") ? new CTc.Pen(Color.black, TwipsToUnitX(15)) : new CTc.Pen(Color.black, TwipsToUnitX(15));
      if(frm.CtlClass!="JTextField" && frm.CtlClass!="JTextArea") DisposePen=true;   // only the pen of non-text controls is released at the end

      if(frm.CtlClass=="JTextField" || frm.CtlClass=="JTextArea") {  // if we have any border or not
         b= ((JComponent)ctl).getBorder();
         // With no border there is neither a raised edge nor a box around the field.
         if(b==null) RaisedEdge=field=false;
         else if((bi=b.getBorderInsets(ctl)) == null || bi.top==0)
            RaisedEdge=false;
      }

      int FontId= frm!=null ? frm.FontId : 0;
      if(FontId<0 || FontId>=e.TotalFonts) FontId=0;
      Font f=e.PrtFont[0].font;                            // use the default printer font for now

      if(frm.CtlClass == "JRadioButton") {   // print radio button ellipse
         wi=PrtWidth*9/10;
         hi=PrtHeight*9/10;
         r= new CTc.RECT();
         x0=x+wi;
         y0=y+hi;
         wi= PrtWidth-2*wi;
         hi= PrtHeight-2*hi;
         r=SetRect(x0,y0,x0+wi,y0+hi);
         OurEllipse(g, false, Color.white, pen1,r);
         if(((JRadioButton)ctl).isSelected()) {
            r=SetRect(x0+wi/3,y0+hi/3,x0+wi/3+wi/3,y0+hi/3+hi/3);
            OurEllipse(g,true,Color.black, null,r);
         }
      } else if( frm.CtlClass == "JButton") {    // print push button
         OurDrawRectangle(g,pen1,x,y,PrtWidth, PrtHeight);
         PrintControlString(g,f,((JButton)ctl).getText(),x,y,PrtWidth,PrtHeight,0.5f,true,-1);
      } else if(field) {
         if(RaisedEdge) {
            int thick2= TwipsToUnitX(30);
            i= TwipsToUnitX(5);
            CTc.Pen pen3= new CTc.Pen(Color.gray,i);
            CTc.Pen pen2= new CTc.Pen(Color.gray,thick2);
            // Top and left edges are thick gray lines stopping half their thickness short of the
            // far corner; right and bottom edges are thin.
            DrawShadowLine(g,x,y,x+PrtWidth-thick2/2,y,pen2,null);
            DrawShadowLine(g,x,y,x,y+PrtHeight-thick2/2,pen2,null);
            DrawShadowLine(g,x+PrtWidth,y, x+PrtWidth, y+PrtHeight, pen3,null);
            DrawShadowLine(g,x, y+PrtHeight,x+PrtWidth, y+PrtHeight,pen3,null);
         } else OurDrawRectangle(g,pen1,x,y,PrtWidth,PrtHeight);
      }

      if( frm.CtlClass == "JCheckBox" ) {  // print check box
         if(((JCheckBox)ctl).isSelected()) {
            DrawShadowLine(g,x,y,x+PrtWidth,y+PrtHeight,pen1,null);
            DrawShadowLine(g,x,y+PrtHeight,x+PrtWidth,y,pen1,null);
         }
      } else if( frm.CtlClass == "JTextField") {
         JTextField ntx= (JTextField)ctl;
         String s= ntx.getText();
         try {
            // Plain text fields make this cast throw, and the catch leaves their text as it is;
            // password fields print one echo character per typed character.
            JPasswordField tx= (JPasswordField)ctl;
            i=s.length();
            char[] chars = new char[i];
            for( int j=0; j<i; j++ ) chars[j] = tx.getEchoChar();
            s= new String(chars);
         } catch( Exception ex) {;}
         PrintControlString(g,ntx.getFont(),s,x,y, PrtWidth, PrtHeight,ntx.getAlignmentX(),field,-1);
      } else if( frm.CtlClass == "JTextArea") {
         JTextArea atx= (JTextArea)ctl;
         PrintControlString(g,ctl.getFont(),atx.getText(), x,y,PrtWidth,PrtHeight,atx.getAlignmentX(), field,ScrToTwipsY(atx.getHeight()));
      } else if( frm.CtlClass == "JComboBox") {
         String s= ((JComboBox)ctl).getSelectedItem().toString();
         // A negative font id falls back to font 0.
         i= frm.FontId;
         if(i<0) i=0;

         f= e.PrtFont[i].font;
         if(e.SelectionFieldFontSize > 0)
            f= new Font(f.getFontName(), Font.PLAIN, (e.SelectionFieldFontSize * e.UnitResY /e.ScrResY));
         PrintControlString(g,f,s,x,y,PrtWidth,PrtHeight,0.0f,false,-1);
      }
     if(DisposePen) pen1.Dispose();
      return true;
   }

   /*--------------------------------------------------------------------------------------------------------------------------
      This function draws string in a rectangle specified by PrtWidth and PrtHeight. It could align text on left, center and
      right depending on the 'alignment' value.
   ----------------------------------------------------------------------------------------------------------------------------*/
   boolean PrintControlString(Graphics2D g, Font f, String s, int x, int y, int PrtWidth, int PrtHeight, float alignment, boolean field, int RealPrtHeight)
   {
      CTc.SIZE size = GetTextExtent(g,f,s);
      // A framed field indents the text by one space width; centred text ignores the indent, and
      // right-aligned text keeps one space from the right edge.
      int x1= x + (field? e.PrtFont[0].CharWidth[32]:0);
      if( alignment == 0.5f)
         x1=x+( PrtWidth-size.cx)/2;
      else if(alignment == 1.0f)
         x1= x+PrtWidth-size.cx- e.PrtFont[0].CharWidth[' '];
      // Centres the text vertically; a text area passes its own height to use as the box height.
      java.awt.Rectangle rect = new java.awt.Rectangle(x1, y+(PrtHeight-size.cy)/2, PrtWidth, RealPrtHeight>0? RealPrtHeight: PrtHeight);
      OurDrawString(g, s, f, Color.black, rect);
      return true;
   }

   boolean PrintBkndPicture(Graphics2D g, int CurPage)
   {
      int w= e.PrtFont[e.BkPictId].CharWidth[24];
      int h= e.PrtFont[e.BkPictId].height;
      if(e.BkPictId<=0) return true;
      e.TerGetPageOrient2(CurPage);
      int PageWidth= e.CrWidth, PageHeight=e.CrHeight;
      int PageHiddenX= e.CrHiddenX;
      int PageHiddenY= e.CrHiddenY;
      int PrtWidth= TwipsToUnitX(PageWidth-PageHiddenX*2);
      int PrtHeight= TwipsToUnitY(PageHeight-PageHiddenY*2);
      int y=0,x=0;

      // 1 stretches the picture over the printable area, 2 tiles it at native size, and any other
      // value prints one tile in the corner.
      if(e.BkPictFlag==1)
         PrintPicture(g, e.BkPictId, x, y, PrtWidth, PrtHeight, 1,0);
      else if(e.BkPictFlag==2) {
         int x1= x+PrtWidth;
         for(int y1= y+PrtHeight;y<y1;y+=h) {
            int x2=x;
            while(x2<x1) {
               PrintPicture(g, e.BkPictId, x2, y, w, h, 1,0);
               x2+=w;
               // In preview, a row stops before a tile that would cross the right edge.
               if(e.InPrintPreview && (x2+w)>x1) break;
            }
         }
      } else PrintPicture(g, e.BkPictId, x, y, w, h, 1,0);

      return true;
   }

   /**
    * Moves the print position to the next page and copy; returns false when the job is done. With
    * collation the whole page range prints once per copy (pages 1-2, 2 copies: 1,2,1,2); without
    * it each page prints PrtCopies times before moving on (1,1,2,2).
    */
   boolean SetNextPage()
   {
      if(PrtCollate)
      {
         boolean RepeatFlg= e.PrtInBlankPage;

         if(!RepeatFlg) e.PrtCurPage++;
         if(e.PrtCurPage > PrtLastPage)
         {
            PrtCurCopy++;
            e.PrtCurPage= PrtFirstPage;
         }
         e.PrtInBlankPage=false;
         // Checked only after the page wraps, so the last copy ends once the page number passes
         // PrtLastPage.
         if(PrtCurCopy >= PrtCopies) return false;
         // A page flagged 0x20 is first reached with PrtInBlankPage set; the next call sees
         // RepeatFlg, keeps the same page number and clears the flag, so that page number comes
         // out twice, first in blank-page mode.
         if((e.PageInfo[e.PrtCurPage].flags & 0x20)==0x20 && !RepeatFlg)
            e.PrtInBlankPage=true;
       } else {       // non collate
          PrtCurCopy++;

          if(PrtCurCopy >= PrtCopies)
          {
             boolean RepeatFlg= e.PrtInBlankPage;
             if(!RepeatFlg) e.PrtCurPage++;
             e.PrtInBlankPage= false;
             PrtCurCopy=0;
             if((e.PageInfo[e.PrtCurPage].flags & 0x20)==0x20 && !RepeatFlg)
                e.PrtInBlankPage=true;
          }
          if(e.PrtCurPage> PrtLastPage) return false;
       }
       return true;
    }
}
