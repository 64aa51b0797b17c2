package tej;

import java.awt.Color;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.MenuElement;
import javax.swing.Timer;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
* Menu and command handler */

class CMnu extends COp {
   //------------------------------------------------------------------------
   // Constructor
   //------------------------------------------------------------------------
   public CMnu(Tej mth) { super(mth); } 
   
   int MenuId=0, MenuX=0, MenuY=0;
   
   //------------------------------------------------------------------------
   // TerShowPopupMenu
   //------------------------------------------------------------------------
   public boolean TerShowPopupMenu(int Row, int Col) {
      if (Row>=0) e.SetTerCursorPos(Row,Col,true);
      else {Row=e.CurLine; Col=e.CurCol;}
         
      int cfmt=GetCurCfmt(Row,Col);  
      int pfmt=e.text[Row].pfmt;

      JPopupMenu popup = new JPopupMenu(); 
      e.OrgContextMenu=e.ContextMenu; e.ContextMenu=null;

      AddMenuItem(popup,"Cut",628,false,null,true);
      AddMenuItem(popup,"Copy",629,false,null,true);
      AddMenuItem(popup,"Paste",630,false,null,true);
      AddSeparator(popup,true);
      if (True(e.TerFont[cfmt].style & 0x80))
         AddMenuItem(popup,"Edit Picture...",685,false,null,true);
      else {
        JMenu submenu;
   
        if ((submenu=AddSubMenu(popup,"Font",true))!=null) {
           AddMenuItem(submenu,"Normal",647,false,null,false);
   
           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Bold",648,true,null,false);
           AddMenuItem(submenu,"Underline",649,true,null,false);
           AddMenuItem(submenu,"Double Underline",688,true,null,false);
           AddMenuItem(submenu,"Italic",650,true,null,false);
           AddMenuItem(submenu,"Superscript",652,true,null,false);
           AddMenuItem(submenu,"Subscript",653,true,null,false);
           AddMenuItem(submenu,"Strike",651,true,null,false);
           AddMenuItem(submenu,"Double Strike",832,true,null,false);
           AddMenuItem(submenu,"All Caps",774,true,null,false);
           AddMenuItem(submenu,"Small Caps",775,true,null,false);
   
           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Fonts...",655,true,null,false);
           AddMenuItem(submenu,"Style...",731,true,null,false);
   
           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Text Color...",654,true,null,false);
           AddMenuItem(submenu,"Background Color...",711,true,null,false);
           AddMenuItem(submenu,"Underline Color...",796,true,null,false);
           AddMenuItem(submenu,"Highlight Color...",838,true,null,false);
   
           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Spacing...",760,true,null,false);
           AddMenuItem(submenu,"Horizontal Scaling...",818,true,null,false);
           AddMenuItem(submenu,"Hidden",687,true,null,false);
           AddMenuItem(submenu,"Boxed",725,true,null,false);
           AddMenuItem(submenu,"Protect",689,true,null,false);
        }

        if ((submenu=AddSubMenu(popup,"Paragraph",true))!=null) { 
           AddMenuItem(submenu,"Normal",656,false,null,false);

           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Center",657,true,null,false);
           AddMenuItem(submenu,"Right Justify",658,true,null,false);
           AddMenuItem(submenu,"Justify Both",663,false,null,false);
           AddMenuItem(submenu,"Double Space",661,false,null,false);

           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Indent Left",659,false,null,false);
           AddMenuItem(submenu,"Indent Right",660,false,null,false);
           AddMenuItem(submenu,"Hanging Indent",662,false,null,false);

           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Keep Together",723,false,null,false);
           AddMenuItem(submenu,"Keep with Next",724,false,null,false);
           AddMenuItem(submenu,"Widow/Orphan Control",743,false,null,false);
           AddMenuItem(submenu,"Page Break Before",773,false,null,false);         

           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Border and Shading...",691,false,null,false);
           AddMenuItem(submenu,"Paragraph Spacing...",720,false,null,false);
           AddMenuItem(submenu,"Background Color...",749,false,null,false);

           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Bullet",729,false,null,false);
           AddMenuItem(submenu,"Numbering",748,false,null,false);

           AddMenuItem(submenu,"Increase Level",797,false,null,false);
           AddMenuItem(submenu,"Decrease Level",798,false,null,false);
           AddMenuItem(submenu,"List Numbering...",784,false,null,false);
 
           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Set Tab...",734,false,null,false);
           AddMenuItem(submenu,"Clear Tab...",666,false,null,false);      
           AddMenuItem(submenu,"Clear All Tabs",667,false,null,false);

           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Style...",732,false,null,false);
           AddMenuItem(submenu,"Text Flow...",790,false,null,false);
        }

        if (e.text[Row].cid>0 && (submenu=AddSubMenu(popup,"Table",true))!=null) { 
           AddMenuItem(submenu,"Insert &Table...",694,false,null,false);
      
           AddSeparator(submenu,false);
           AddMenuItem(submenu,"&Insert Row",695,false,null,false);
           AddMenuItem(submenu,"Insert Column",704,false,null,false);
           AddMenuItem(submenu,"&Merge Cells",697,false,null,false);      
           AddMenuItem(submenu,"&Split Cell Horizontally",696,false,null,false); 
           AddMenuItem(submenu,"Split Cell Vertically",705,false,null,false);
           AddMenuItem(submenu,"Split Table",840,false,null,false);      
           AddMenuItem(submenu,"&Delete Cells...",698,false,null,false);

           AddSeparator(submenu,false);
           AddMenuItem(submenu,"&Row Position...",700,false,null,false);
           AddMenuItem(submenu,"Row &Height...",703,false,null,false);
           AddMenuItem(submenu,"&Header Row",762,false,null,false);
           AddMenuItem(submenu,"&Keep Row Together",764,false,null,false);
           AddMenuItem(submenu,"Row Text &Flow...",791,false,null,false);
        
           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Cell &Width...",788,false,null,false);
           AddMenuItem(submenu,"Cell &Border Width...",701,false,null,false);
           AddMenuItem(submenu,"Cell &Border Color...",786,false,null,false);
           AddMenuItem(submenu,"Cell S&hading...",702,false,null,false);
           AddMenuItem(submenu,"Cell &Color...",765,false,null,false);
           AddMenuItem(submenu,"Cell Vertical Align...",750,false,null,false);
           AddMenuItem(submenu,"Cell Rotate Text...",803,false,null,false);  
 
           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Select Current Column",751,false,null,false);
           AddMenuItem(submenu,"Show &Gridlines",699,false,null,false);
        }

        AddSeparator(popup,true);
        if (e.TerMenuEnable2(769)) AddMenuItem(popup,"Edit Input Field...",769,false,null,true);
        if (e.text[Row].fid>0 && (submenu=AddSubMenu(popup,"Edit Frame/Drawing Object",true))!=null) { 
           AddMenuItem(submenu,"Edit Drawing Object...",736,false,null,false);
           AddMenuItem(submenu,"Vertical Base Position...",735,false,null,false);
           AddMenuItem(submenu,"Rotate Text...",789,false,null,false);
        }

        if (e.PfmtId[pfmt].BltId>0 && (submenu=AddSubMenu(popup,"List and Overrides",true))!=null) { 
           AddMenuItem(submenu,"Create List Item...",779,false,null,false);
           AddMenuItem(submenu,"Edit List Item...",780,false,null,false);

           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Create List Override...",781,false,null,false);
           AddMenuItem(submenu,"Edit List Override...",782,false,null,false);

           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Edit List Level...",783,false,null,false);
        }
        
        if ((submenu=AddSubMenu(popup,"Track Changes",true))!=null) {
           AddMenuItem(submenu,"Enable Tracking",795,false,null,false);    
           AddMenuItem(submenu,"Find Next Change\tCtrl+N",804,false,null,false);      
           AddMenuItem(submenu,"Find Prev Change\tCtrl+P",805,false,null,false);
             
           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Accept Change",806,false,null,false);       
           AddMenuItem(submenu,"Accept All Changes...",807,false,null,false);       
      
           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Reject Change",819,false,null,false);      
           AddMenuItem(submenu,"Reject All Changes...",820,false,null,false);
                          
           AddSeparator(submenu,false);
           AddMenuItem(submenu,"Hide Changes",833,false,null,false);          
        }
              
        if (e.TerMenuEnable2(835)) AddMenuItem(popup,"Apply Comment...",835,false,null,true);
        
        AddSeparator(popup,true);
        if (e.TerMenuEnable2(643)) AddMenuItem(popup,"Print...\tF4",643,false,null,true);
        AddMenuItem(popup,"Print Preview",717,false,null,true);
      }
      
      e.TerTextPosToPix(1,Row,Col);
      int x=e.MouseX, y=e.CrY+e.TerScrLineHeight(Row);
      popup.show(e,GetMouseOrgX(x),GetMouseOrgY(y));

      e.ContextMenu=e.OrgContextMenu;
      return true;  
   }
      
   //------------------------------------------------------------------------
   // TerShowSubMenu
   //------------------------------------------------------------------------
   public boolean TerShowSubMenu(int MenuNo, int x, int y) {
      if (MenuNo==8) return TerCommand(637); 
      ShowSubMenu(MenuNo,x,y);   
      return true;  
   } 
   
   //------------------------------------------------------------------------
   // ShowSubMenu
   //------------------------------------------------------------------------
   boolean ShowSubMenu(int MenuNo, int x, int y) {
      if (InIE) {MenuNo=MenuId; x=MenuX; y=MenuY;}

      JPopupMenu popup = new JPopupMenu(); 
      e.OrgContextMenu=e.ContextMenu; e.ContextMenu=null;
      BuildSubMenu(popup,MenuNo,true,true);
      popup.show(e,x,y); 
      e.ContextMenu=e.OrgContextMenu;
      return true;
   }

   //------------------------------------------------------------------------
   // TerRecreateMenu
   //------------------------------------------------------------------------
   public boolean TerRecreateMenu() {
      if (e.applet!=null) {
         JMenuBar menubar = e.TerBuildMenu();
         menubar.setBorder(BorderFactory.createLineBorder(Color.black));
         e.OverrideMenu=menubar;
         e.applet.setJMenuBar(menubar);
         return true;
      }
      return false;
   }
   
   //------------------------------------------------------------------------
   // TerGetOverrideMenu
   //------------------------------------------------------------------------
   public JMenuBar TerGetOverrideMenu() {
      return e.OverrideMenu;
   }   
   
   //------------------------------------------------------------------------
   // TerBuildMenu
   //------------------------------------------------------------------------
   public JMenuBar TerBuildMenu() {
      JMenuBar menubar = new JMenuBar();
     
      BuildSubMenu(AddTopMenu(menubar,"&File",0),0,false,false);
      BuildSubMenu(AddTopMenu(menubar,"&Edit",1),1,false,false);
      BuildSubMenu(AddTopMenu(menubar,"&View",2),2,false,false);
      BuildSubMenu(AddTopMenu(menubar,"&Insert",3),3,false,false);
      BuildSubMenu(AddTopMenu(menubar,"&Font",4),4,false,false);
      BuildSubMenu(AddTopMenu(menubar,"&Paragraph",5),5,false,false);
      BuildSubMenu(AddTopMenu(menubar,"&Table",6),6,false,false);
      BuildSubMenu(AddTopMenu(menubar,"&Other",7),7,false,false);
      return menubar;
   }

   //------------------------------------------------------------------------
   // BuildSubMenu
   //------------------------------------------------------------------------
   boolean BuildSubMenu(Object menu, int MenuNo, boolean Enable, boolean popup) {
      JMenu submenu;
        
      if (MenuNo==0) {
         AddMenuItem(menu,"&New",626,false,null,popup);
         AddMenuItem(menu,"&Open...",627,false,null,popup);
         AddMenuItem(menu,"&Save...",640,false,null,popup);
         AddMenuItem(menu,"Save&As...",641,false,null,popup);
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Page &Layout...",644,false,null,popup);
         AddMenuItem(menu,"Printer &Setup...\tShift+F4",645,false,null,popup);   
         AddMenuItem(menu,"Print...\tF4",643,false,null,popup);
         AddMenuItem(menu,"Print Preview",717,false,null,popup);
      } 
      else if (MenuNo==1) {
         AddMenuItem(menu,"Cut\tCtrl+X",628,false,null,popup);
         AddMenuItem(menu,"Copy\tCtrl+C",629,false,null,popup);
         AddMenuItem(menu,"Paste\tCtrl+V",630,false,null,popup);
         AddMenuItem(menu,"Paste Special...",631,false,null,popup);
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Edit Picture...",685,false,null,popup); 
         AddMenuItem(menu,"&Undo\tCtrl+Z",638,false,null,popup);
         AddMenuItem(menu,"&Redo\tCtrl+Y",747,false,null,popup);
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Select All\tCtrl+A",625,false,null,popup); 
         AddSeparator(menu,popup);
         AddMenuItem(menu,"&Repaginate",671,false,null,popup);
         AddMenuItem(menu,"&Edit Section...",673,false,null,popup);
         AddMenuItem(menu,"Edit Style...",730,false,null,popup);
         AddMenuItem(menu,"Edit Input Field...",769,false,null,popup);
         
         submenu=AddSubMenu(menu,"Edit Frame/Drawing Object",popup);
         AddMenuItem(submenu,"Edit Drawing Object...",736,false,null,false);
         AddMenuItem(submenu,"Vertical Base Position...",735,false,null,false);
         AddMenuItem(submenu,"Rotate Text...",789,false,null,false);
         
         submenu=AddSubMenu(menu,"List and Overrides",popup);
         AddMenuItem(submenu,"Create List Item...",779,false,null,false);
         AddMenuItem(submenu,"Edit List Item...",780,false,null,false);

         AddSeparator(submenu,false);
         AddMenuItem(submenu,"Create List Override...",781,false,null,false);
         AddMenuItem(submenu,"Edit List Override...",782,false,null,false);

         AddSeparator(submenu,false);
         AddMenuItem(submenu,"Edit List Level...",783,false,null,false);
         AddSeparator(menu,popup);
         
         AddMenuItem(menu,"Edit Page Header/Footer",677,false,null,popup);
         
         submenu=AddSubMenu(menu,"First Page Header/Footer",popup);
         AddMenuItem(submenu,"Create First Page Header",754,false,null,false);
         AddMenuItem(submenu,"Create First Page Footer",755,false,null,false);
         AddSeparator(submenu,false);
         AddMenuItem(submenu,"Delete First Page Header",756,false,null,false);
         AddMenuItem(submenu,"Delete First Page Footer",757,false,null,false);
         
         submenu=AddSubMenu(menu,"Left Page Header/Footer",popup);
         AddMenuItem(submenu,"Create Left Page Header",828,false,null,false);
         AddMenuItem(submenu,"Create Left Page Footer",829,false,null,false);
         AddSeparator(submenu,false);
         AddMenuItem(submenu,"Delete Left Page Header",830,false,null,false);
         AddMenuItem(submenu,"Delete Left Page Footer",831,false,null,false);
         
         submenu=AddSubMenu(menu,"Right Page Header/Footer",popup);
         AddMenuItem(submenu,"Create Right Page Header",824,false,null,false);
         AddMenuItem(submenu,"Create Right Page Footer",825,false,null,false);
         AddSeparator(submenu,false);
         AddMenuItem(submenu,"Delete Right Page Header",826,false,null,false);
         AddMenuItem(submenu,"Delete Right Page Footer",827,false,null,false);
         AddSeparator(menu,popup);
           
         submenu=AddSubMenu(menu,"Edit Footnote/Endnote",popup);
         AddMenuItem(submenu,"Edit Footnote Text",722,false,null,false);
         AddMenuItem(submenu,"Edit Endnote Text",778,false,null,false);
         
         submenu=AddSubMenu(menu,"Track Changes",popup);
         AddMenuItem(submenu,"Enable Tracking",795,false,null,false);    
         AddMenuItem(submenu,"Find Next Change\tCtrl+N",804,false,null,false);      
         AddMenuItem(submenu,"Find Prev Change\tCtrl+P",805,false,null,false);
           
         AddSeparator(submenu,false);
         AddMenuItem(submenu,"Accept Change",806,false,null,false);       
         AddMenuItem(submenu,"Accept All Changes...",807,false,null,false);       
         AddSeparator(submenu,false);
         AddMenuItem(submenu,"Reject Change",819,false,null,false);      
         AddMenuItem(submenu,"Reject All Changes...",820,false,null,false);
                        
         AddSeparator(submenu,false);
         AddMenuItem(submenu,"Hide Changes",833,false,null,false);   
         AddSeparator(menu,popup);
           
         AddMenuItem(menu,"Apply Comment...",835,false,null,popup); 
               
         AddMenuItem(menu,"Inline Ime",761,false,null,popup);
         AddMenuItem(menu,"Document Text Flow...",793,false,null,popup);
      } 
      else if (MenuNo==2) {
         AddMenuItem(menu,"Page Layout Mode",744,false,null,popup);
         AddSeparator(menu,popup);
         AddMenuItem(menu,"&Horizontal Ruler",680,false,null,popup);
         AddMenuItem(menu,"&Vertical Ruler",821,false,null,popup);
         AddMenuItem(menu,"&Tool Bar",681,false,null,popup);
         AddMenuItem(menu,"&Status Ribbon",682,false,null,popup);
         AddMenuItem(menu,"&Paragraph &Marker",692,false,null,popup);
         AddSeparator(menu,popup);
         AddMenuItem(menu,"&Hidden Text",686,false,null,popup);
         AddMenuItem(menu,"&Field Names",758,false,null,popup);
         AddMenuItem(menu,"Hyper&link Cursor",710,false,null,popup);
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Page Header/&Footer",676,false,null,popup);
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Zoom...",733,false,null,popup);
      } 
      else if (MenuNo==3) {
         submenu=AddSubMenu(menu,"Insert Break",popup);
         AddMenuItem(submenu,"&Page Break\tCtrl+Enter",670,false,null,false);    
         AddMenuItem(submenu,"&Section Break",672,false,null,false);    
         AddMenuItem(submenu,"&Column Break",675,false,null,false);  
         AddSeparator(menu,popup);

         AddMenuItem(menu,"Embed Picture...",632,false,null,popup);
         AddMenuItem(menu,"Link Picture...",738,false,null,popup);
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Frame",718,false,null,popup);
         AddMenuItem(menu,"Drawing Objects...",726,false,null,popup);
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Page Number",719,false,null,popup);
         AddMenuItem(menu,"Page Count",752,false,null,popup);

         AddMenuItem(menu,"Date and Time...",770,false,null,popup);
         
         submenu=AddSubMenu(menu,"Footnote/Endnote",popup);      
         AddMenuItem(submenu,"Footnote...",721,false,null,false);
         AddMenuItem(submenu,"Endnote...",777,false,null,false);
         
         AddMenuItem(menu,"Bookmark...",753,false,null,popup);
         AddMenuItem(menu,"Table of Contents",771,false,null,popup);
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Data Field...",766,false,null,popup);
         AddMenuItem(menu,"Text Input Field...",767,false,null,popup);
         AddMenuItem(menu,"CheckBox Field...",768,false,null,popup);
         AddMenuItem(menu,"Selection Field...",834,false,null,popup);
         AddMenuItem(menu,"Hyperlink...",794,false,null,popup);
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Non-breaking Space",740,false,null,popup);
         AddMenuItem(menu,"Non-breaking Dash",746,false,null,popup);
         AddMenuItem(menu,"Optional Hyphen",759,false,null,popup);
      } 
      else if (MenuNo==4) {
         AddMenuItem(menu,"Normal",647,false,null,popup);
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Bold",648,false,null,popup);
         AddMenuItem(menu,"Underline",649,false,null,popup);
         AddMenuItem(menu,"Double Underline",688,false,null,popup);
         AddMenuItem(menu,"Italic",650,false,null,popup);
         AddMenuItem(menu,"Superscript",652,false,null,popup);
         AddMenuItem(menu,"Subscript",653,false,null,popup);
         AddMenuItem(menu,"Strike",651,false,null,popup);
         AddMenuItem(menu,"Double Strike",832,false,null,popup);
         AddMenuItem(menu,"All Caps",774,false,null,popup);
         AddMenuItem(menu,"Small Caps",775,false,null,popup);

         AddSeparator(menu,popup);
         AddMenuItem(menu,"Fonts...",655,false,null,popup);
         AddMenuItem(menu,"Style...",731,false,null,popup);

         AddSeparator(menu,popup);
         AddMenuItem(menu,"Text Color...",654,true,null,popup);
         AddMenuItem(menu,"Background Color...",711,true,null,popup);
         AddMenuItem(menu,"Underline Color...",796,true,null,popup);
         AddMenuItem(menu,"Highlight Color...",838,true,null,popup);
 
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Spacing...",760,true,null,popup);
         AddMenuItem(menu,"Horizontal Scaling...",818,true,null,popup);
         AddMenuItem(menu,"Hidden",687,true,null,popup);
         AddMenuItem(menu,"Boxed",725,true,null,popup);
         AddMenuItem(menu,"Protect",689,true,null,popup);
      } 
      else if (MenuNo==5) {
         AddMenuItem(menu,"Normal",656,false,null,popup);
         AddSeparator(menu,popup);
         
         AddMenuItem(menu,"Center",657,true,null,popup);
         AddMenuItem(menu,"Right Justify",658,true,null,popup);
         AddMenuItem(menu,"Justify Both",663,false,null,popup);
         AddMenuItem(menu,"Double Space",661,false,null,popup);

         AddSeparator(menu,popup);
         AddMenuItem(menu,"Indent Left",659,false,null,popup);
         AddMenuItem(menu,"Indent Right",660,false,null,popup);
         AddMenuItem(menu,"Hanging Indent",662,false,null,popup);

         AddSeparator(menu,popup);
         AddMenuItem(menu,"Keep Together",723,false,null,popup);
         AddMenuItem(menu,"Keep with Next",724,false,null,popup);
         AddMenuItem(menu,"Widow/Orphan Control",743,false,null,popup);
         AddMenuItem(menu,"Page Break Before",773,false,null,popup);         
      
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Border and Shading...",691,false,null,popup);
         AddMenuItem(menu,"Paragraph Spacing...",720,false,null,popup);
         AddMenuItem(menu,"Background Color...",749,false,null,popup);

         AddSeparator(menu,popup);
         AddMenuItem(menu,"Bullet",729,false,null,popup);
         AddMenuItem(menu,"Numbering",748,false,null,popup);

         AddMenuItem(menu,"Increase Level",797,false,null,popup);
         AddMenuItem(menu,"Decrease Level",798,false,null,popup);
         AddMenuItem(menu,"List Numbering...",784,false,null,popup);
 
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Set Tab...",734,false,null,popup);
         AddMenuItem(menu,"Clear Tab...",666,false,null,popup);  
         AddMenuItem(menu,"Clear All Tabs",667,false,null,popup);

         AddSeparator(menu,popup);
         AddMenuItem(menu,"Style...",732,false,null,popup);
         AddMenuItem(menu,"Text Flow...",790,false,null,popup);
      } 
      else if (MenuNo==6) {
         AddMenuItem(menu,"Insert &Table...",694,false,null,popup);
 
         AddSeparator(menu,popup);
         AddMenuItem(menu,"&Insert Row",695,false,null,popup);
         AddMenuItem(menu,"Insert Column",704,false,null,popup);
         AddMenuItem(menu,"&Merge Cells",697,false,null,popup);      
         AddMenuItem(menu,"&Split Cells Horizontally",696,false,null,popup);
         AddMenuItem(menu,"Split Cells &Vertically",705,false,null,popup);
         AddMenuItem(menu,"Split Table",840,false,null,popup);      

         AddMenuItem(menu,"&Delete Cells...",698,false,null,popup);

         AddSeparator(menu,popup);
         AddMenuItem(menu,"&Row Position...",700,false,null,popup);
         AddMenuItem(menu,"Row &Height...",703,false,null,popup);      
         AddMenuItem(menu,"&Header Row",762,false,null,popup);
         AddMenuItem(menu,"&Keep Row Together",764,false,null,popup);
         AddMenuItem(menu,"Row Text &Flow...",791,false,null,popup);
        
         AddSeparator(menu,popup);
         AddMenuItem(menu,"Cell &Width...",788,false,null,popup);
         AddMenuItem(menu,"Cell &Border Width...",701,false,null,popup);
         AddMenuItem(menu,"Cell &Border Color...",786,false,null,popup);
         AddMenuItem(menu,"Cell S&hading...",702,false,null,popup);      
         AddMenuItem(menu,"Cell &Color...",765,false,null,popup);
         AddMenuItem(menu,"Cell Vertical Align...",750,false,null,popup);
         AddMenuItem(menu,"Cell Rotate Text...",803,false,null,popup);  

         AddSeparator(menu,popup);
         AddMenuItem(menu,"Select Current Column",751,false,null,popup);
         AddMenuItem(menu,"Show &Gridlines",699,false,null,popup);
      } 
      else if (MenuNo==7) {
         AddMenuItem(menu,"&Search...\tCtrl+F",633,false,null,popup);
         AddMenuItem(menu,"Search &Forward\tF3",634,false,null,popup);
         AddMenuItem(menu,"Search &Backward\tCtrl+F3",635,false,null,popup);
         AddMenuItem(menu,"&Replace...\tCtrl+H",636,false,null,popup);
         AddSeparator(menu,popup);
         AddMenuItem(menu,"&Jump...\tF10",646,false,null,popup);
         AddMenuItem(menu,"&Protection Lock",690,false,null,popup);
         AddMenuItem(menu,"Protect Form",801,false,null,popup);
         AddMenuItem(menu,"Snap to &Grid",728,false,null,popup);
         AddMenuItem(menu,"Background Picture...",737,false,null,popup);
         AddMenuItem(menu,"Watermark Picture...",802,false,null,popup);
         if (!StSearched) SearchSpellTime();
         if (stj_2!=null) {
            AddSeparator(menu,popup);
            AddMenuItem(menu,"Spell Check",741,false,null,popup);
            AddMenuItem(menu,"Auto Spell",776,false,null,popup);
         }
      } 
      else return false;
      if (Enable && popup) MenuPopup((JPopupMenu)menu);
      else if (Enable) MenuPopup((JMenu)menu);
      return true;
   } 

   void MenuPopup(JMenu menu) {   
      int Count=menu.getItemCount();
      int Checked=0;
      boolean done;
 
      if (e.PopupBoxShowing) {
         e.PopupBoxShowing=false;
         PaintTer();
      }
      
       int count=Array.getLength(menu.getSubElements());
       int Top=menu.getItemCount();
       for (int i=0; i<Top; i++) {
           done=false;
           try {    
              MenuPopup((JMenu)menu.getItem(i));
              done=true;
           }
           catch (Exception e) {}
           if (!done) {
              try {   
                 OurMenuItem item = (OurMenuItem)menu.getItem(i);
                 if (menu.getText()!="-") {
                    int CmdId=item.CmdId;
                    if (CmdId<1000 && CmdId!=637) {
                       item.setEnabled(TerMenuEnable2(CmdId));
                       item.setSelected(TerMenuSelect2(CmdId));
                    }
                 }
              }
              catch (Exception e) {}
           }
       }
   }
   
   // A popup's items are enabled and checked as a menu's are.
   void MenuPopup(JPopupMenu menu) {
      for (MenuElement elem : menu.getSubElements()) {
         if (elem instanceof JMenu) MenuPopup((JMenu)elem);
         else if (elem instanceof OurMenuItem) {
            OurMenuItem item = (OurMenuItem)elem;
            if (item.CmdId<1000 && item.CmdId!=637) {
               item.setEnabled(TerMenuEnable2(item.CmdId));
               item.setSelected(TerMenuSelect2(item.CmdId));
            }
         }
      }
   }

   void NotUsedMenuPopup(Object menu) {}

//------------------------------------------------------------------------- 
   void MenuClick(OurMenuItem item) {
      int CmdId=item.CmdId;
      if (e.MainMenu!=null) e.MainMenu.repaint();
      if (CmdId==0) return;
      e.TerCommand(CmdId);
   }         

//-------------------------------------------------------------------------
   void TopMenuClick(OurTopMenuItem item) {
      int CmdId=item.CmdId;
      if (e.MainMenu!=null) e.MainMenu.repaint();   
      if (CmdId==0) return;
      e.TerCommand(CmdId);
   }         
   
   //------------------------------------------------------------------------
   // AddTopMenu
   //------------------------------------------------------------------------
   JMenu AddTopMenu(JMenuBar menubar, String miName, int MenuId) {
      char mc=' ';
      
      int i=miName.indexOf('&');
      if (i>=0 && i<miName.length()-1) {
         char cs[]=miName.toCharArray(); 
         mc=cs[i+1];
         if (i==0) miName=Substring(miName,1);
         else miName=Substring(miName,0,i)+Substring(miName,i+1);
      }
      
      if (e.TopMenuDesc[MenuId]!=null) miName=e.TopMenuDesc[MenuId];
      
      JMenu item = new JMenu(miName);  
 
      item.getPopupMenu().setLightWeightPopupEnabled(false);
          
      if (mc!=' ') item.setMnemonic(mc); 
      
      item.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {  
            MenuPopup((JMenu)e.getSource());
         }
      }); 
      
      item.addMenuListener(new MenuListener() {  
         public void menuCanceled(MenuEvent e) {
            ExitSubMenu((JMenu)e.getSource());
         }
          
         public void menuDeselected(MenuEvent e) {
            ExitSubMenu((JMenu)e.getSource());
         }
          
         public void menuSelected(MenuEvent e) {
            EnterSubMenu((JMenu)e.getSource());
         }
      });
      
      menubar.add(item);   
      
      return item;
   }   

   void EnterSubMenu(JMenu submenu) {
      e.HasMenuSpill=true;
      MenuPopup(submenu);
   }   
   
   void ExitSubMenu(JMenu submenu) {
      e.HasMenuSpill=true;
   }   
   
   //------------------------------------------------------------------------
   // AddTopMenuItem
   //------------------------------------------------------------------------
   OurTopMenuItem AddTopMenuItem(JMenuBar menubar, String miName, int CmdId) {  
		  char mc, blank=' ';
      
      int i=miName.indexOf('&');
      if (i>=0 && i<miName.length()-1) {
         char cs[]=miName.toCharArray(); 
         mc=cs[i+1];
         if (i==0) miName=Substring(miName,1);
         else miName=Substring(miName,0,i)+Substring(miName,i+1);
      }
      
      OurTopMenuItem item = new OurTopMenuItem();
      item.setText(miName);  
      item.CmdId=CmdId;
      
      item.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            TopMenuClick((OurTopMenuItem)e.getSource());
         }
      });
      
      menubar.add(item);   
              
      return item;
   }   
   
   //------------------------------------------------------------------------
   // AddSubMenu
   //------------------------------------------------------------------------
   JMenu AddSubMenu(Object top, String miName, boolean popup) {    
      JMenu submenu = new JMenu(); 
      submenu.setText(miName);  
      submenu.getPopupMenu().setLightWeightPopupEnabled(false);
          
		  if (top!=null) {
         if (popup) ((JPopupMenu)top).add(submenu);
         else ((JMenu)top).add(submenu);
      }
      return submenu;
   }   
   
   JMenu AddSubMenu(JMenu top, String miName) {    
      JMenu submenu = new JMenu(); 
      submenu.setText(miName);  
      submenu.getPopupMenu().setLightWeightPopupEnabled(false);
          
		  if (top!=null) top.add(submenu);
      return submenu;
   }   

   //------------------------------------------------------------------------
   // TerAddMenuItem
   //------------------------------------------------------------------------
   public void TerAddMenuItem(JMenu menu, String text, int code) {
      if (text=="-") AddSeparator(menu);
      else AddMenuItem(menu, text, code, false, null, false);
   }
   
   //------------------------------------------------------------------------
   // AddMenuItem
   //------------------------------------------------------------------------
   void AddMenuItem(Object top, String miName, int CmdId, boolean Checkbox, MenuShortcut ms, boolean popup) {    
      char mc, blank=' ';
      
      OurMenuItem Mi = null;
      
      if (CmdId>=600 && CmdId<900) {
         int i=CmdId-600;
         if (e.MenuItemDesc[i]!=null) {
            miName=e.MenuItemDesc[i];
            if (same(miName,"")) return;
         }
      }
      
      int i=miName.indexOf('&');
      if (i>=0 && i<miName.length()-1) {
         char cs[]=miName.toCharArray(); 
         mc=cs[i+1];
         if (i==0) miName=Substring(miName,1);
         else miName=Substring(miName,0,i)+Substring(miName,i+1);
      }
      
      String text=miName.replaceAll("\t",".....");
      CheckMarkIcon cmi = new CheckMarkIcon(e);
      Mi = new OurMenuItem("text", cmi);
      cmi.setMenu(Mi);
      Mi.setText(text);
      Mi.CmdId=CmdId;      
  
      Mi.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            MenuClick((OurMenuItem)e.getSource());
         }
      });
      	
      if (top!=null) {
         if (popup) ((JPopupMenu)top).add(Mi);
         else ((JMenu)top).add(Mi);
      }
   }   
   
   void AddSeparator(Object top, boolean popup) {
      JSeparator Mi = new JSeparator();
      if (top!=null) {
         if (popup) ((JPopupMenu)top).add(Mi);
         else ((JMenu)top).add(Mi);
      }
   }   
   
   void AddSeparator(JMenu top) {
      JSeparator Mi = new JSeparator();
      if (top!=null) top.add(Mi);
   } 
   
   void AddSeparator(JPopupMenu top) {
      JSeparator Mi = new JSeparator();
      if (top!=null) top.add(Mi);
   }   
   
   //------------------------------------------------------------------------
   // TerSetMenuItemDesc
   //------------------------------------------------------------------------
   public boolean TerSetMenuItemDesc(int CmdId, String txt) {      
      if (CmdId>=600 && CmdId<900) {
         e.MenuItemDesc[CmdId-600]=txt;
         return true;
      }
      if (CmdId>=0 && CmdId<=8) e.TopMenuDesc[CmdId]=txt;
      return false;
   }
   
   //------------------------------------------------------------------------
   // TerCommandApp
   //------------------------------------------------------------------------
   public boolean TerCommandApp(int CmdId) {
      e.TlDone=false;
      e.TlInTimer=false;
      e.TlCmdId=CmdId;
      e.TlReturnBool=false;
      e.TimerMth = new Timer(50, TlCommand);
      e.TimerMth.start();
      while (!e.TlDone) sleep(50);
      e.TimerMth.stop(); 
      e.TimerMth=null;
      e.TlDone=true;
      e.TlInTimer=false;
      return(e.TlReturnBool);
   }
   
   ActionListener TlCommand = new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
         if (!e.TlDone && !e.TlInTimer) {
            e.TlInTimer=true;
            e.TlReturnBool=TerCommand(e.TlCmdId);
         }
         e.TlDone=true; 
      }
   };

   //------------------------------------------------------------------------
   // TerCommand
   //------------------------------------------------------------------------      
   public boolean TerCommand(int CmdId) {
      return TerCommand2(CmdId,true);
   }
   
   public boolean TerCommand2(int CmdId_, boolean InvokePublic) { 
      if (!e.IsHandleCreated) e.TerCreateControl();    
      e.PrePublicMth();     
      Boolean done = (Boolean) AccessController.doPrivileged(new PrivilegedAction() {
         public Object run() { 
            try {
               int CmdId=CmdId_;  
               if (TerMenuEnable(CmdId)==0) ProcessCommand(CmdId);
               return true; 
            }
            catch (Exception ex) {
               ex.printStackTrace();
               return false;
            }   
         }
      });      
      e.PostPublicMth();
      return done;
   }
   
   //------------------------------------------------------------------------
   // ProcessCommand
   //------------------------------------------------------------------------      
   @Override
   boolean ProcessCommand(int CmdId) {
      if (e.WindowBeingCreated || e.HoldMessages || e.WaitForOle || !e.TerArg.open) return true;
      e.MessageId=WM_COMMAND;
      e.CommandId=CmdId;     
      if (CmdId!=0) { e.PrevRShiftDown=e.PrevLShiftDown=false; }
      
      if (e.InPrintPreview && CmdId!=600 && CmdId!=601 && CmdId!=717) return true;
      
      if (e.CurLine>=0 && e.CurLine<e.TotalLines && (LineTextAngle(e.CurLine)!=0 || 
                           (e.text[e.CurLine].flags2 & 0x20)!=0)) {
         CmdId=e.CommandId=XlateCommandId(CmdId);
      }

      if (SendPreprocessMessage(273,CmdId,0)) return true;
      boolean CanEdit=!e.TerArg.ReadOnly;
      boolean WordWrap=e.TerArg.WordWrap;
      e.CaretPositioned=false;
      if (CmdId!=763 && CmdId!=607) e.InAutoComp=false;

      if ((e.TerFlags4 & 0x400)!=0) e.DocHeight=GetDocHeight();
      
      e.SendActionMsg=true;
      
      if (CmdId>=2500 && CmdId<=2511) DoPopupSelection(CmdId);
      else if (CmdId>=1000 && CmdId<=1100); // commands in this range are not processed here
      else {
         if (e.TerHelpWanted) e.TerHelpWanted=false;
         else if (e.HilightType!=0 && (e.StretchHilight || e.TblSelCursShowing) && !e.IgnoreMouseMove) beep(); 
      
         else {
            if (!e.CaretEnabled && UseCaret()) InitCaret();
            if (!e.CaretEngaged && !e.InPrintPreview) EngageCaret(CmdId);

            if (e.WheelShowing) ResetWheel();
            
            if (CmdId!=763) e.UsePrevFont=false;

            switch (CmdId) {
            case 600:   TerPageUp(true);    break; // Key_Page_Up
            case 601:   TerPageDn(true);    break; // Key_Page_Down
            case 602:   TerUp();            break; // Key_Up_Arrow    
            case 603:   TerDown();          break; // Key_Down_Arrow 
            case 604:   TerLeft();          break; // Key_Left_Arrow
            case 605:   TerRight();         break; // Key_Right_Arrow
            case 606:   if (!CanEdit && !EditingInputField(true,false)) break;
                        TerDel();           break; // Key_Delete
            case 607:   if (!CanEdit && !EditingInputField(false,true)) break;
                        TerBackSpace();     break; // Key_Backspace
            case 608:
            case 614:   TerInsertTab();     break;
            case 609:   TerBackTab();       break; // Shift Tab
            case 610:   TerBeginLine();     break; // Key_Home
            case 611:   TerEndLine();       break; // Key_End
            case 612:   TerBeginFile();     break; // Key_Ctrl Home 
            case 613:   TerEndFile();       break; // Key_Ctrl End
            case 620:   TerNextWord();      break;
            case 621:   TerPrevWord(true);  break;

            case 625:      // Select All
               if (True(e.TerFlags8 & 4)) {
                  if (e.TotalLines<=1 && e.text[0].len<=1) break;
                  e.HilightType=2;
                  e.HilightBegCol=e.HilightBegRow=0;
                  e.HilightEndRow=e.TotalLines-1;
                  e.HilightEndCol=e.text[e.HilightEndRow].len-1;
                  if (e.HilightEndCol<=0 && e.HilightEndRow>0 && e.HilightEndRow>e.HilightBegRow) {
                     e.HilightEndRow--;
                     e.HilightEndCol=e.text[e.HilightEndRow].len;
                  }
                  e.StretchHilight=false;
                  PaintTer();
                  break;
               }
               e.HilightType=2;
               e.HilightBegCol=e.HilightBegRow=0;
               e.HilightEndRow=e.TotalLines-1;
               e.HilightEndCol=e.text[e.HilightEndRow].len;
               e.StretchHilight=false;
               PaintTer();
               break;

            case 626:   if (CanEdit) TerNew(""); break;
            case 627:   TerOpen(); break;
            case 628:   if (!CanEdit && !EditingInputField(true,false)) break;
                        CopyToClipboard(CmdId,true); break;
            case 629:   CopyToClipboard(CmdId,true); break;
            case 630:   if (e.TerMenuEnable2(630) && (CanEdit || EditingInputField(false,false))) CopyFromClipboard("",null);
                        break;
            case 631:   if (CanEdit) TerPasteSpecial(); break;
            case 632:   if (CanEdit) e.TerInsertPictureFile(null,true,0,true); break;
            case 633:   TerSearchString(); break;
            case 634:   TerSearchForward(); break;
            case 635:   TerSearchBackward(); break;
            case 636:   if (CanEdit) TerReplaceString(); break;
            case 638:   if (CanEdit) TerUndo(true); break;   
            case 639:   if (CanEdit) TerInsert(); break;
            case 640:   if (!CanEdit && !e.ProtectForm) break;
                        if (e.DocName.length()>0) TerSave(e.DocName,true);
                        else TerSaveAs(e.DocName);
                        break;
            case 641:   TerSaveAs(e.DocName); break;
            case 642:   return true;
            case 643:   e.TerPrint(true); break;    
            case 644:   TerPageOptions(); break;
            case 645:   TerPrintOptions(); break;
            case 646:   TerJump(); break;  
            case 647:   if (CanEdit) {
                           int style=524607; 
                           if (e.ShowHiddenText) style|=0x40;
                           if (!e.ProtectionLock) style|=0x200;
                           e.SetTerCharStyle(style,false,true);
                        }                              
                        break;
            case 648:   if (CanEdit) e.SetTerCharStyle(2,TerMenuSelect(CmdId)==0,true); break;
            case 649:   if (CanEdit) e.SetTerCharStyle(1,TerMenuSelect(CmdId)==0,true); break;
            case 650:   if (CanEdit) e.SetTerCharStyle(4,TerMenuSelect(CmdId)==0,true); break;   
            case 651:   if (CanEdit) e.SetTerCharStyle(8,TerMenuSelect(CmdId)==0,true); break;
            case 652:   if (CanEdit) e.SetTerCharStyle(16,TerMenuSelect(CmdId)==0,true); break;
            case 653:   if (CanEdit) e.SetTerCharStyle(32,TerMenuSelect(CmdId)==0,true); break;
            case 654:   if (CanEdit) TerColors(true); break;
            case 655:   if (CanEdit) TerFonts(); break; 

            // Paragraph formatting 
            case 656:   if (CanEdit) e.ParaNormal(true); break;
            case 657:   if (CanEdit) e.SetTerParaFmt(1,TerMenuSelect(657)==0,true); break;   
            case 658:   if (CanEdit) e.SetTerParaFmt(2,TerMenuSelect(658)==0,true); break;           
            case 659:   if (CanEdit) e.ParaLeftIndent(true,true); break;
            case 660:   if (CanEdit) e.ParaRightIndent(true,true); break;   
            case 661:   if (CanEdit) e.SetTerParaFmt(4,TerMenuSelect(661)==0,true); break;
            case 662:   if (CanEdit) e.ParaHangingIndent(true,true); break;
            case 663:   if (CanEdit) e.SetTerParaFmt(2048,TerMenuSelect(663)==0,true); break;
            case 666:   if (CanEdit) ClearTabDlg(); break;
            case 667:   if (CanEdit) e.ClearAllTabs(true); break;          
            case 670:   if (CanEdit) e.TerPageBreak(true); break;   
            case 671:   Repaginate(false,false,0,true); PaintTer(); break;   
            case 672:   if (CanEdit) e.TerSectBreak(true); break;
            case 673:   e.TerSetSect(0,0,true); break; 
            case 674:   TogglePageMode(); break;
            case 675:   if (CanEdit) e.TerColBreak(true); break;
            case 676:   ToggleViewHdrFtr(); break; 
            case 677:   ToggleEditHdrFtr(); break;   
            case 680:   ToggleRuler(); break;
            case 681:   ToggleToolBar(); break;
            case 682:   ToggleStatusRibbon(); break;              
            case 685:   if (CanEdit) EditPicture(); break;
            case 686:   ToggleHiddenText(); break; 
            case 687:   if (CanEdit) e.SetTerCharStyle(64,TerMenuSelect(CmdId)==0,true); break;
            case 688:   if (CanEdit) e.SetTerCharStyle(256,TerMenuSelect(CmdId)==0,true); break;
            case 689:   if (CanEdit) e.SetTerCharStyle(512,TerMenuSelect(CmdId)==0,true); break;   
            case 690:   if (CanEdit) e.ProtectionLock=!e.ProtectionLock; break;   
            case 691:   if (CanEdit) TerParaBorder(); break;   
            case 692:   ToggleParaMark(); break;  

            // Table
            case 694:   if (CanEdit) e.TerCreateTable(-1,-1,true); break;
            case 695:   if (CanEdit) e.TerInsertTableRow(true,true); break;
            case 696:   if (CanEdit) TerSplitCell(); break; 
            case 697:   if (CanEdit) TerMergeCells(); break;
            case 698:   if (CanEdit) e.TerDeleteCells(0,true); break;
            case 699:   TerToggleTableGrid(); break;
            case 700:   if (CanEdit) e.TerRowPosition(0,true,true); break;
            case 701:   if (CanEdit) e.TerCellBorder(0,0,0,0,0,true); break;
            case 702:   if (CanEdit) e.TerCellShading(0,0,true); break;
            case 703:   if (CanEdit) e.TerRowHeight(-1,true,true); break;   
            case 704:   if (CanEdit) e.TerInsertTableCol(true,true,true); break;
            case 705:   if (CanEdit) TerSplitCellVert(); break;

            case 710:   e.ShowHyperlinkCursor=!e.ShowHyperlinkCursor; break;
            case 711:   if (CanEdit) TerColors(false); break;
            case 715:   TerCtrlUp(); break;
            case 716:   TerCtrlDown(); break;
            case 717:   TerPrintPreviewMode(e.ShowPvToolbar); 
                        SendActionMessage(273,CmdId,0); return true;
            case 718:   if (CanEdit) e.TerInsertParaFrame(-1,-1,-1,-1,true); break;  
            case 719:   if (CanEdit) InsertDynField(1,e.PageNumFormat); break;    
            case 720:   if (CanEdit) TerParaSpacing(); break;
            case 721:   if (CanEdit) e.TerInsertFootnote(null,null,0,true); break;
            case 722:   ToggleFootnoteEdit(true); break;
            case 723:   if (CanEdit) e.SetTerParaFmt(16384,TerMenuSelect(723)==0,true); break;
            case 724:   if (CanEdit) e.SetTerParaFmt(32768,TerMenuSelect(724)==0,true); break;
            case 725:   if (CanEdit) e.SetTerCharStyle(8192,TerMenuSelect(CmdId)==0,true); break;
            case 726:   if (CanEdit) e.TerInsertDrawObject(-1,-1,-1,-1,-1); break;   
            case 728:   if (CanEdit) e.SnapToGrid=!e.SnapToGrid; break;
            case 729:   if (CanEdit) {
                           if (TerMenuSelect2(748)) e.TerSetListBullet(false,0,-1,1,"",".",false);
                           e.TerSetListBullet(TerMenuSelect(729)==0,23,-1,1,"","",true);
                        }
                        break;
            case 730:   if (CanEdit) e.TerEditStyle(true,null,true,0,true); break;
            case 731:   if (CanEdit) e.TerSelectCharStyle(-1,true); break;
            case 732:   if (CanEdit) e.TerSelectParaStyle(-1,true); break;
            case 733:   e.TerSetZoom(-1); break;
            case 734:   if (CanEdit) e.SetTab(0,-1,true); break;
            case 735:   if (CanEdit) e.TerSetFrameYBase(-1,0); break;
            case 736:   if (CanEdit) e.TerSetObjectAttrib(-1,0,0,Color.black,true,Color.black); break;
            case 737:   if (e.BkPictId==0) e.TerSetBkPictId(-1,1,true); 
                        else e.TerSetBkPictId(0,0,true);   
                        break;
            case 738:   if (CanEdit) e.TerInsertPictureFile(null,false,0,true); break;
            case 739:   ToggleFittedView(); break; 
            case 740:   if (CanEdit) TerAscii(14); break;
            case 741:   e.TerSpellCheck(false,true); break; 
            case 743:   if (CanEdit) e.TerSetPflags(32,TerMenuSelect(743)==0,true); break;
            case 744:   TogglePageBorder(); break;
            case 745:   if (CanEdit) TerDelPrevWord(); break;
            case 746:   if (CanEdit) TerAscii(23); break;
            case 747:   if (CanEdit) TerUndo(false); break; 
            case 748:   if (CanEdit) {
                           if (TerMenuSelect2(729)) e.TerSetListBullet(false,23,-1,1,"","",false); 
                           if (e.DefListLevel!=null && e.DefListLevel[0]!=null) {
                              String txt="", lbl=DecodeListText(e.DefListLevel[0].text);
                              e.TerSetListBullet2(TerMenuSelect(748)==0,e.DefListLevel[0].NumType,-1,1,"","",lbl,true);                  
                              break;
                           }
                           e.TerSetListBullet(TerMenuSelect(748)==0,0,-1,1,"" ,".",true);
                        } 
                        break;
            case 749:   if (CanEdit) e.TerSetParaBkColor(true,Color.white,true); break; 
            case 750:   if (CanEdit) e.TerCellVertAlign(0,0,true); break;
            case 751:   if (CanEdit) e.TerSelectCol(true); break;
            case 752:   if (CanEdit) InsertDynField(5,e.PageNumFormat); break;   
            case 753:   if (CanEdit) InsertBookmark(); break;      
            case 754:   e.TerCreateFirstHdrFtr(true); break;
            case 755:   e.TerCreateFirstHdrFtr(false); break;
            case 756:   e.TerDeleteFirstHdrFtr(true,true); break;
            case 757:   e.TerDeleteFirstHdrFtr(false,true); break;
            case 758:   ToggleFieldNames(); break;   
            case 759:   if (CanEdit) TerAscii(6); break;
            case 760:   if (CanEdit) e.TerSetCharSpace(true,0,true); break;
            case 761:   if (CanEdit) {
                           if (e.ImeEnabled) DisableIme(true);
                           e.InlineIme=!e.InlineIme;
                        }
                        break;
            case 762:   if (CanEdit) e.TerSetHdrRow(0,TerMenuSelect(762)==0,true); break;
            case 763:   if (!CanEdit && !EditingInputField(true,false)) break;
                        TerReturn(); break;  
            case 764:   if (CanEdit) e.TerSetRowKeep(0,TerMenuSelect(764)==0,true); break; 
            case 765:   if (CanEdit) e.TerCellColor(0,Color.black,true); break;
            case 766:   if (CanEdit) e.TerInsertField(null,null,true); break;
            case 767:   if (CanEdit) e.TerInsertTextInputField(null,null,0,true,null,0,0,Color.black,true,true); break;
            case 768:   if (CanEdit) e.TerInsertCheckboxField(null,0,false,true,true); break;
            case 769:   EditInputField(); break;
            case 770:   if (CanEdit) e.TerInsertDate(null,true); break;
            case 771:   if (CanEdit) e.TerInsertToc(true); break;
            case 772:   if (CanEdit) e.SetTerParaFmt(1024,TerMenuSelect(772)==0,true); break;
            case 773:   if (CanEdit) e.TerSetPflags(64,TerMenuSelect(773)==0,true); break;
            case 774:   if (CanEdit) e.SetTerCharStyle(65536,TerMenuSelect(CmdId)==0,true); break;
            case 775:   if (CanEdit) e.SetTerCharStyle(131072,TerMenuSelect(CmdId)==0,true); break;
            case 776:   if (e.st!=null) { 
                           if (True(e.TerFlags4 & 0x100))
                              e.TerFlags4=ResetFlag(e.TerFlags4,256);
                           else e.TerFlags4|=0x100;
                           PaintTer();
                        }
                        break;
            case 777:   if (CanEdit) e.TerInsertFootnote2(null,null,0,false,true); break;         
            case 778:   ToggleFootnoteEdit(false); break;
            case 779:   if (CanEdit) e.TerEditList(true,-1,true,null,true,0); break;
            case 780:   if (CanEdit) e.TerEditList(false,-1,true,null,false,0); break;
            case 781:   if (CanEdit) e.TerEditListOr(true,-1,true,1,true,0); break;
            case 782:   if (CanEdit) e.TerEditListOr(false,-1,true,1,true,0); break;
            case 783:   if (CanEdit) e.TerEditListLevel(true,-1,0,1,0,0,"",0,0); break;
            case 784:   if (CanEdit) e.TerSetParaList(true,-1,0,0,true); break;
            case 785:   if (CanEdit) e.ParaLeftIndent(false,true); break;
            case 786:   if (CanEdit) e.TerCellBorderColor(0,Color.black,Color.black,Color.black,Color.black,true); break;
            case 787:   if (!CanEdit && !EditingInputField(false,false)) break;
                        CopyFromClipboard("text/plain",null); break;
            case 788:   if (CanEdit) e.TerCellWidth(0,0,0,true); break;
            case 789:   if (CanEdit) e.TerRotateFrameText(true,e.CurLine,0,true); break;  
            case 790:   if (CanEdit) e.TerSetParaTextFlow(true,0,true); break;
            case 791:   if (CanEdit) e.TerSetRowTextFlow(true,true,0,true); break;
            case 793:   if (CanEdit) e.TerSetDocTextFlow(true,0,true); break;
            case 794:   if (CanEdit) InsertHyperlink(); break;   
            case 795:   if (CanEdit) e.TerEnableTracking(!e.TrackChanges,null,true,0,CLR_AUTO,0,CLR_AUTO); break;
            case 796:   if (CanEdit) e.TerSetUlineColor(true,CLR_AUTO,true); break;
            case 797:   if (CanEdit) e.TerSetListLevel(-1,1,true); break;
            case 798:   if (CanEdit) e.TerSetListLevel(-1,-1,true); break;				
            case 800:   e.TerArg.BorderMargin=!e.TerArg.BorderMargin; e.TerRepaint(true); break;
            case 801: 
               e.ProtectForm=!e.ProtectForm;
               e.TerSetReadOnly(e.ProtectForm); 
               break;
            case 802:   if (e.WmParaFID<=0) e.TerSetWatermarkPict(-1,true,true);
                        else e.TerSetWatermarkPict(0,true,true);
                        break;
            case 803:   if (CanEdit) e.TerCellRotateText(0,0,true); break;	 
            case 804:   e.TerFindNextChange(true,true); break;
            case 805:   e.TerFindNextChange(false,true); break;
            case 806:   if (CanEdit) e.TerAcceptChanges(false,false,true); break;
            case 807:   if (CanEdit) e.TerAcceptChanges(true,true,true); break;
            case 817:   if (CanEdit) TerDelNextWord(); break;
            case 818:   if (CanEdit) e.TerSetCharScaleX(true,0,true); break;
            case 819:   if (CanEdit) e.TerRejectChanges(false,false,true); break;
            case 820:   if (CanEdit) e.TerRejectChanges(true,true,true); break;
            case 821:   ToggleVRuler(); break;
            case 822:   if (CanEdit) e.TerSetParaTextFlow(false,2,true); break;
            case 823:   if (CanEdit) e.TerSetParaTextFlow(false,1,true); break;
            case 824:   e.TerCreateLeftRightHdrFtr(2); break;
            case 825:   e.TerCreateLeftRightHdrFtr(3); break;
            case 826:   e.TerDeleteHdrFtr('\u0002',true); break;
            case 827:   e.TerDeleteHdrFtr('\u0003',true); break;
            case 828:   e.TerCreateLeftRightHdrFtr(7); break;
            case 829:   e.TerCreateLeftRightHdrFtr(8); break;
            case 830:   e.TerDeleteHdrFtr('\u0007',true); break;
            case 831:   e.TerDeleteHdrFtr('\b',true); break;    
            case 832:   if (CanEdit) e.SetTerCharStyle(524288,TerMenuSelect(CmdId)==0,true); break;
            case 833:   ToggleHideChanges(); break;
            case 834:   if (CanEdit) e.TerInsertComboBoxField("","","",true,true); break;
            case 835:   if (CanEdit) e.TerApplyComment(true,"","","",true); break;
            case 836:   if (CanEdit) NumToChar(); break;
            case 837:   if (CanEdit) PaintFormat(); break;
            case 838:   if (CanEdit) e.TerSetHilightColor(true,CLR_AUTO,true,true); break;
            case 839:   if (CanEdit) ClearAllFormatting(); break;
            case 840:   if (CanEdit) TerSplitTable(); break; 
            case 841:   if (CanEdit) ShowBulletBox(); break;
            default:    break;
            }
         }
      }
      
      boolean SendActionMsg=e.SendActionMsg;
      TerPostProcessing(273, CmdId, 0);
      e.SendActionMsg=SendActionMsg;
      SendActionMessage(273, CmdId, 0);
      return true;
   }
   
   //------------------------------------------------------------------------ 
   // TerMenuEnable2/ TerMenuEnable
   //------------------------------------------------------------------------ 
   public boolean TerMenuEnable2(int CmdId) {
      return(TerMenuEnable(CmdId)==0);
   }
   
   public int TerMenuEnable(int CmdId) {
      int frame_fid=0, list_level=0, prev_row=0;

      if (!e.TerArg.open) return 1;
      if (e.InPrintPreview) return (CmdId==717 || CmdId==600 || CmdId==601) ? 0 : 1;
      
      boolean ReadOnly=e.TerArg.ReadOnly;
      boolean CanFormat=!ReadOnly;
      boolean CanFormatPara=(!ReadOnly && (e.CurSID<0 || e.StyleId[e.CurSID].type==2) && e.TerArg.WordWrap);
      boolean CanEdit=!(ReadOnly || e.CurSID>=0);
      boolean WordWrap=e.TerArg.WordWrap;
      int sect=GetSection(e.CurLine);
    
      int RowPos=e.CurLine;
      if (e.HilightType!=0) RowPos=(e.HilightEndRow>=e.HilightBegRow) ? e.HilightEndRow : e.HilightBegRow;  

      int pfmt=e.text[RowPos].pfmt;
      int fid=e.text[e.CurLine].fid; 
      int cfmt=GetCurCfmt(e.CurLine,e.CurCol);
      if (True(e.TerFont[cfmt].style & 0x80) && e.TerFont[cfmt].FrameType!=0) frame_fid=e.TerFont[cfmt].ParaFID;
      if (fid==0) fid=frame_fid;        
  
      boolean BadInsertChar=!CanInsert(e.CurLine,e.CurCol);
      boolean NoInsertFormat=BadInsertChar && True(e.TerFlags2 & 0x4000); 
      if (NoInsertFormat) CanFormat=false;

      boolean CanInsertBreak=CanInsertBreakChar(e.CurLine,e.CurCol);
      CanInsertObject(e.CurLine,e.CurCol);
      boolean TextObjectOk=CanInsertTextObject(e.CurLine,e.CurCol);
    
      // first list and list override in use
      int list_index, listor_index;
      for (list_index=1; list_index<e.TotalLists && !e.list[list_index].InUse; list_index++) {}
      for (listor_index=1; listor_index<e.TotalListOr && !e.ListOr[listor_index].InUse; listor_index++) {}
      
      // check new, open, save, saveas, and print commands first
      if (CmdId==626) return (!CanEdit && !True(e.TerFlags11 & 0x100)) ? 1 : 0;
      else if (CmdId==627) return 0;                     
      else if (CmdId==640) return (!CanEdit && !e.ProtectForm) ? 1 : 0;
      else if (CmdId==641) return 0;
      else if (CmdId==643) return e.PrinterAvailable ? 0 : 1;
      else if (CmdId==717) return 0; 
      else if (CmdId==645) return e.PrinterAvailable ? 0 : 1;  
      else if (CmdId==644) return CanEdit ? 0 : 1;
      else if (CmdId==642) return 0;
      
      // move commands    
      else if (CmdId==615) return (CanEdit && !WordWrap && !e.InFootnote) ? 0 : 1;
      else if (CmdId==616) return (CanEdit && !WordWrap && !e.InFootnote) ? 0 : 1;
      else if (CmdId==619) return (CanEdit && !WordWrap && !e.InFootnote) ? 0 : 1;
      else if (CmdId==618) return (CanEdit && !WordWrap && !e.InFootnote) ? 0 : 1;
      else if (CmdId==617) return (CanEdit && !e.InFootnote) ? 0 : 1;
      else if (CmdId==836) return (CanEdit && !e.InFootnote) ? 0 : 1;
      
      // select all
      else if (CmdId==625) return 0;
      
      // undo commands
      else if (CmdId==638) return (CanEdit && e.UndoCount>0) ? 0 : 1;
      else if (CmdId==747) return (CanEdit && e.UndoTblSize>e.UndoCount) ? 0 : 1;
      
      else if (CmdId==761) return CanEdit ? 0 : 1; // inline ime
      else if (CmdId==793) return CanEdit ? 0 : 1; // doc text flow
      
      else if (CmdId==628) return (CanEdit && (e.HilightType==2 || e.HilightType==1)) ? 0 : 1; 
      else if (CmdId==629) return (e.HilightType!=2 && e.HilightType!=1) ? 1 : 0;
      else if (CmdId==630) return ((!CanEdit && !EditingInputField(false,false)) || e.InFootnote || BadInsertChar ||
                                   (!IsClipboardFormatAvailable(1) && (!e.TerArg.WordWrap || 
                                   (!IsClipboardFormatAvailable(e.RtfClipFormat) && !IsClipboardFormatAvailable(2) && 
                                    !IsClipboardFormatAvailable(8) && !IsClipboardFormatAvailable(3))))) ? 1 : 0;                         
      else if (CmdId==787) return (CanEdit && !e.InFootnote && !BadInsertChar && IsClipboardFormatAvailable(1)) ? 0 : 1;
      else if (CmdId==631) {
         if (True(e.TerFlags & 0x10000000)) return 1;
         if (CanEdit && e.TerArg.WordWrap && !e.WaitForOle && !BadInsertChar && !e.InFootnote) {
            return (IsClipboardFormatAvailable(1) || IsClipboardFormatAvailable(2) || 
                    IsClipboardFormatAvailable(8) || IsClipboardFormatAvailable(3) || 
                    IsClipboardFormatAvailable(e.RtfClipFormat) || IsClipboardFormatAvailable(e.OwnerLinkClipFormat) ||
                    IsClipboardFormatAvailable(e.ObjectLinkClipFormat)) ? 0 : 1;
         }
         return 1;
      }
      else if (CmdId==837) return (!CanEdit && (!EditingInputField(true,false) || e.CurSID>=0)) ? 1 : 0;
                                  
      else if (CmdId==632) return (CanEdit && !e.InFootnote) ? 0 : 1; // embed picture
      else if (CmdId==738) return (CanEdit && !e.InFootnote) ? 0 : 1; // Link picture
      else if (CmdId==685 || CmdId==727) {
         cfmt=GetCurCfmt(e.CurLine,e.CurCol);
         frame_fid=e.TerFont[cfmt].ParaFID;
         boolean Inframe=frame_fid>0 && True(e.ParaFrame[frame_fid].flags & 0x100);
         if (CmdId==685) return (CanEdit && !Inframe && !e.InFootnote && True(e.TerFont[cfmt].style & 0x80)) ? 0 : 1; 
         else return (CanEdit && !e.InFootnote && True(e.TerFont[cfmt].style & 0x80) && e.TerFont[cfmt].ObjectType!=0 &&
                      False(e.TerFlags & 0x400000)) ? 0 : 1; 
      }      
      else if (CmdId==769) return (CanEdit && (IsFormField(e.CurInputField,0) || e.TerFont[cfmt].FieldId==2)) ? 0 : 1; // Edit Input Field
      else if (CmdId==673) return CanEdit ? 0 : 1; // Edit Sect
      else if (CmdId==730) return (!ReadOnly) ? 0 : 1; // Edit Style
      else if (CmdId==779) return (!ReadOnly) ? 0 : 1; // List items
      else if (CmdId==780) return (!ReadOnly && list_index<e.TotalLists) ? 0 : 1;
      else if (CmdId==781) return (!ReadOnly && list_index<e.TotalLists) ? 0 : 1;
      else if (CmdId==782) return (!ReadOnly && listor_index<e.TotalListOr) ? 0 : 1;
      else if (CmdId==783) return (!ReadOnly && list_index<e.TotalLists) ? 0 : 1;  

      else if (CmdId==623) return (CanEdit && e.HilightType==1) ? 0 : 1;
      else if (CmdId==624) return (CanEdit && e.HilightType==1) ? 0 : 1;

      // Font commands
      else if (CmdId==647) return CanFormat ? 0 : 1; // Normal 
      else if (CmdId==839) return CanFormat ? 0 : 1; // Clear All Formatting
      else if (CmdId==648) return CanFormat ? 0 : 1; // Bold
      else if (CmdId==649) return CanFormat ? 0 : 1; // Underline
      else if (CmdId==688) return CanFormat ? 0 : 1; // Double Underline
      else if (CmdId==650) return CanFormat ? 0 : 1; // Italic
      else if (CmdId==651) return CanFormat ? 0 : 1; // Strike
      else if (CmdId==832) return CanFormat ? 0 : 1; // Double Strike
      else if (CmdId==652) return CanFormat ? 0 : 1; // Superscript
      else if (CmdId==653) return CanFormat ? 0 : 1; // Subscript
      else if (CmdId==689) return (!ReadOnly && !e.ProtectionLock) ? 0 : 1; // Protect
      else if (CmdId==654) return CanFormat ? 0 : 1; // Text Color
      else if (CmdId==796) return CanFormat ? 0 : 1; // Underline Color
      else if (CmdId==711) return CanFormat ? 0 : 1; // Background Color
      else if (CmdId==838) return CanFormat ? 0 : 1; // Highlight Color
      else if (CmdId==655) return CanFormat ? 0 : 1; // Fonts
      else if (CmdId==687) return CanFormat ? 0 : 1; // Hidden
      else if (CmdId==760) return CanFormat ? 0 : 1; // Spacing
      else if (CmdId==818) return CanFormat ? 0 : 1; // Horizontal scaling
      else if (CmdId==725) return (CanFormat && e.CurSID<0) ? 0 : 1; // Boxed
      else if (CmdId==742) return CanFormat ? 0 : 1;
      else if (CmdId==774) return CanFormat ? 0 : 1; // All Caps
      else if (CmdId==775) return CanFormat ? 0 : 1; // Small Caps
      else if (CmdId==731) return (!ReadOnly && !NoInsertFormat && e.CurSID<0) ? 0 : 1; // Character Style
  
      // Paragraph formatting
      int Flags, BltId, LeftIndent; 
      if (e.EditingParaStyle) {
         Flags=e.StyleId[e.CurSID].ParaFlags;
         BltId=e.StyleId[e.CurSID].BltId;
         LeftIndent=e.StyleId[e.CurSID].LeftIndentTwips;
         if (e.StyleId[e.CurSID].FirstIndentTwips<0) LeftIndent+=e.StyleId[e.CurSID].FirstIndentTwips; 
      }
      else {
         Flags=e.PfmtId[pfmt].flags;
         BltId=e.PfmtId[pfmt].BltId;
         LeftIndent=e.PfmtId[pfmt].LeftIndentTwips;
         if (e.PfmtId[pfmt].FirstIndentTwips<0) LeftIndent+=e.PfmtId[pfmt].FirstIndentTwips;
      }
      if (True(Flags & 8) && e.TerBlt[BltId].ls>0) list_level=e.TerBlt[BltId].ls;

      if (CmdId==656) return CanFormatPara ? 0 : 1;  // Normal
      else if (CmdId==661) return CanFormatPara ? 0 : 1;  // Double Space
      else if (CmdId==723) return CanFormatPara ? 0 : 1; // Keep Together
      else if (CmdId==724) return CanFormatPara ? 0 : 1;  // Keep with next
      else if (CmdId==743) return CanFormatPara ? 0 : 1; // Widow/Orphan Control
      else if (CmdId==773) return CanFormatPara ? 0 : 1; // Page Break Before
      else if (CmdId==657) return CanFormatPara ? 0 : 1; // Centered
      else if (CmdId==772) return CanFormatPara ? 0 : 1;
      else if (CmdId==658) return CanFormatPara ? 0 : 1; // Right aligned
      else if (CmdId==663) return CanFormatPara ? 0 : 1; // Justify both
      else if (CmdId==659) return CanFormatPara ? 0 : 1; // Left Indent
      else if (CmdId==785) return (CanFormatPara && LeftIndent>0) ? 0 : 1;
      else if (CmdId==660) return CanFormatPara ? 0 : 1; // Right Indent
      else if (CmdId==662) return CanFormatPara ? 0 : 1; // Hanging Indent
      else if (CmdId==691) return CanFormatPara ? 0 : 1; // Border/Shading
      else if (CmdId==720) return CanFormatPara ? 0 : 1; // Paragraph Spacing
      else if (CmdId==729) return CanFormatPara ? 0 : 1; // Bullet
      else if (CmdId==841) return (CanFormatPara && e.HilightType==0) ? 0 : 1;
      else if (CmdId==797) return (CanFormatPara && list_level>0) ? 0 : 1; // Increase List Level
      else if (CmdId==798) return (CanFormatPara && list_level>0) ? 0 : 1; // Decrease List Level
      else if (CmdId==748) return CanFormatPara ? 0 : 1; // Numbering
      else if (CmdId==784) return (CanFormatPara && listor_index<e.TotalListOr) ? 0 : 1; // List Numbering
      else if (CmdId==749) return CanFormatPara ? 0 : 1; // Background Color
      else if (CmdId==790) return CanFormatPara ? 0 : 1; // Text Flow
      else if (CmdId==822) return CanFormatPara ? 0 : 1;
      else if (CmdId==823) return CanFormatPara ? 0 : 1;
   
      else if (CmdId==732) return (!ReadOnly && e.CurSID<0) ? 0 : 1; // Style
      else if (CmdId==734) return CanFormatPara ? 0 : 1; // Set Tab
      else if (CmdId==666) { // Clear tab
         int tabId = 0;
         if (e.TerArg.WordWrap) tabId = e.PfmtId[e.text[e.CurLine].pfmt].TabId;
         return (CanFormatPara && e.TerTab[tabId].count>0) ? 0 : 1;
      }
      else if (CmdId==667) { // Clear all tabs
         int tabId = 0;
         if (e.TerArg.WordWrap) tabId = e.PfmtId[e.text[e.CurLine].pfmt].TabId;
         return (CanFormatPara && e.TerTab[tabId].count>0) ? 0 : 1;
      }

      // Table commands
      boolean check;
      if (e.HilightType==2 && (e.text[e.HilightBegRow].cid>0 || e.text[e.HilightEndRow].cid>0))
         check=InSameTable(e.text[e.HilightBegRow].cid,e.text[e.HilightEndRow].cid);
      else check=True(e.text[e.CurLine].cid);

      if (!CanEdit || !e.TerArg.PrintView) check=false;
      int row=0;
      if (check) {
         int cid=e.text[e.CurLine].cid; 
         row=e.cell[cid].row; 
         prev_row=e.TableRow[row].PrevRow;
      }
               
      if (CmdId==694) return (CanEdit && CanInsertTable(e.CurLine,e.CurCol) && e.TerArg.PrintView) ? 0 : 1;  // Create Table
      else if (CmdId==695) return check ? 0 : 1;  // Insert Row
      else if (CmdId==697) return check ? 0 : 1;  // Merge Cells
      else if (CmdId==698) return check ? 0 : 1;  // Delete Cells
      else if (CmdId==696) return (check && e.HilightType==0) ? 0 : 1;  // Split Cells Horizontally
      else if (CmdId==705) return (check && e.HilightType==0) ? 0 : 1;  // Split Cells Vertically
      else if (CmdId==840) return (check && e.TableRow[row].PrevRow>0 && e.HilightType==0) ? 0 : 1;  // Split Table
      else if (CmdId==700) return check ? 0 : 1;  // Row Position
      else if (CmdId==762) return (check && (prev_row<=0 || True(e.TableRow[prev_row].flags & 4))) ? 0 : 1;  // Header Row
      else if (CmdId==764) return check ? 0 : 1;  // Keep Row Together
      else if (CmdId==703) return check ? 0 : 1;  // Row Height 
      else if (CmdId==791) return check ? 0 : 1;  // Row Text Flow
      else if (CmdId==704) return check ? 0 : 1;  // Insert Column
      else if (CmdId==701) return check ? 0 : 1;  // Cell Border Width
      else if (CmdId==786) return check ? 0 : 1;  // Cell Border Color
      else if (CmdId==788) return check ? 0 : 1;  // Cell Width
      else if (CmdId==702) return check ? 0 : 1;  // Cell Shading
      else if (CmdId==765) return check ? 0 : 1;  // Cell Color 
      else if (CmdId==750) return check ? 0 : 1;  // Cell Vertical Align
      else if (CmdId==803) return check ? 0 : 1;  // Cell Rotate Text
      else if (CmdId==751) return (CanEdit && e.TerArg.PrintView && e.HilightType==0 && e.text[e.CurLine].cid>0) ? 0 : 1;  // Select Column
      else if (CmdId==699) return e.TerArg.PageMode ? 0 : 1; // Show table gridlines
         
      // View comands                        
      else if (CmdId==674) return e.TerArg.PrintView ? 0 : 1; // Page Mode
      else if (CmdId==739) return e.TerArg.PrintView ? 0 : 1; // Fitted view
      else if (CmdId==676) return e.TerArg.PrintView ? 0 : 1; // Page Header/Footer
      else if (CmdId==686) return CanEdit ? 0 : 1; // Hidden text
      else if (CmdId==758) return CanEdit ? 0 : 1; // Field names
      else if (CmdId==722) return (CanEdit && !e.TerArg.FittedView) ? 0 : 1; // Edit footnote text
      else if (CmdId==778) return (CanEdit && !e.TerArg.FittedView) ? 0 : 1; // Edit endnote text
      else if (CmdId==692) return e.TerArg.WordWrap ? 0 : 1; // Show Para Mark 
      else if (CmdId==744) return (e.TerArg.WordWrap && e.TerArg.PageMode && !e.TerArg.FittedView) ? 0 : 1; // Page Layout Mode
      else if (CmdId==693) return (CanEdit && !e.InFootnote && False(e.TerFlags & 0x10000000)) ? 0 : 1;
      else if (CmdId==735) return (CanEdit && WordWrap && e.TerArg.PageMode && fid>0) ? 0 : 1; // Frame Vert alignment
      else if (CmdId==736) return (CanEdit && WordWrap && e.TerArg.PageMode && fid>0 && True(e.ParaFrame[fid].flags & 0x380)) ? 0 : 1;
      else if (CmdId==789) return (CanEdit && WordWrap && e.TerArg.PageMode && fid>0 && False(e.ParaFrame[fid].flags & 0x300)) ? 0 : 1;
      else if (CmdId==671) return (CanEdit && WordWrap && e.TerArg.PrintView) ? 0 : 1; // Repaginate
      else if (CmdId==670) return (CanEdit && CanInsertPageBreak(e.CurLine,e.CurCol) && WordWrap) ? 0 : 1;  // Page Break
      else if (CmdId==718) return (CanEdit && !e.InFootnote && e.TerArg.PrintView) ? 0 : 1; // Frame
      else if (CmdId==726) return (CanEdit && !e.InFootnote && e.TerArg.PrintView) ? 0 : 1; // Drawing Objects

      else if (CmdId==767) return (CanEdit && TextObjectOk) ? 0 : 1; // Text input field
      else if (CmdId==766) return (CanEdit && TextObjectOk) ? 0 : 1; // Data field
      else if (CmdId==768) return (CanEdit && TextObjectOk) ? 0 : 1; // Checkbox field
      else if (CmdId==834) return (CanEdit && TextObjectOk) ? 0 : 1; // Selection field
      else if (CmdId==794) return (CanEdit && TextObjectOk) ? 0 : 1; // Hyperlink
      else if (CmdId==719) return (CanEdit && !e.InFootnote) ? 0 : 1; // Page Number
      else if (CmdId==752) return (CanEdit && !e.InFootnote) ? 0 : 1; // Page Count
      else if (CmdId==770) return (CanEdit && !e.InFootnote) ? 0 : 1; // Date and Time
      else if (CmdId==771) return (CanEdit && !e.InFootnote && e.DocHasHeadings) ? 0 : 1; // Table of Contents

      else if (CmdId==740) return (CanEdit && !BadInsertChar) ? 0 : 1; // Non-breaking space
      else if (CmdId==746) return (CanEdit && !BadInsertChar) ? 0 : 1; // Non-breaking dash
      else if (CmdId==759) return (CanEdit && !BadInsertChar) ? 0 : 1; // Optional hyphen
      else if (CmdId==721) return (CanEdit && !e.InFootnote && False(e.PfmtId[pfmt].flags & 0x3000)) ? 0 : 1; // Footnote
      else if (CmdId==777) return (CanEdit && !e.InFootnote && False(e.PfmtId[pfmt].flags & 0x3000)) ? 0 : 1; // Endnote
      else if (CmdId==753) return CanEdit ? 0 : 1; // Bookmark
      else if (CmdId==672) return (CanEdit && CanInsertBreak && e.TerArg.PrintView && !e.EditPageHdrFtr) ? 0 : 1; // Section Break 
      else if (CmdId==675) return (CanEdit && CanInsertBreak && e.TerArg.PrintView && e.TerSect[sect].columns>1) ? 0 : 1; // Column Break
      else if (CmdId==636) return CanEdit ? 0 : 1;  // Replace
      else if (CmdId==745) return CanEdit ? 0 : 1;
      else if (CmdId==817) return CanEdit ? 0 : 1;
      else if (CmdId==690) return CanEdit ? 0 : 1; // Protection Lock
      else if (CmdId==802) return CanEdit ? 0 : 1; // Watermark
      else if (CmdId==795) return CanEdit ? 0 : 1; // Track Changes
      else if (CmdId==835) return (CanEdit && e.HilightType!=0 && False(e.TerFlags9 & 0x20)) ? 0 : 1; // Comment
      else if (CmdId==833) return 0; // Hide changes
      else if (CmdId==806) return (CanEdit && !e.TrackChanges && IsTrackChange(cfmt,pfmt)) ? 0 : 1;  // Accept Change
      else if (CmdId==807) return (CanEdit && !e.TrackChanges) ? 0 : 1;  // Accept All Changes
      else if (CmdId==819) return (CanEdit && !e.TrackChanges && IsTrackChange(cfmt,pfmt)) ? 0 : 1;  // Reject Change
      else if (CmdId==820) return (CanEdit && !e.TrackChanges) ? 0 : 1;  // Reject All Changes
      else if (CmdId==728) return CanEdit ? 0 : 1; // Snap to grid

      else if (CmdId==677) return (CanEdit && e.TerArg.PageMode) ? 0 : 1; // Edit Hdr/Ftr
      else if (CmdId==754) return (CanEdit && e.TerSect1[sect].fhdr.FirstLine==-1) ? 0 : 1; // First Page Header
      else if (CmdId==755) return (CanEdit && e.TerSect1[sect].fftr.FirstLine==-1) ? 0 : 1; // First Page Footer
      else if (CmdId==756) return (CanEdit && e.TerSect1[sect].fhdr.FirstLine>=0) ? 0 : 1; // Delete First Page Header
      else if (CmdId==757) return (CanEdit && e.TerSect1[sect].fftr.FirstLine>=0) ? 0 : 1; // Delete First Page Footer

      else if (CmdId==828) return (CanEdit && e.TerSect1[sect].lhdr.FirstLine==-1) ? 0 : 1;
      else if (CmdId==829) return (CanEdit && e.TerSect1[sect].lftr.FirstLine==-1) ? 0 : 1;
      else if (CmdId==830) return (CanEdit && e.TerSect1[sect].lhdr.FirstLine>=0) ? 0 : 1;
      else if (CmdId==831) return (CanEdit && e.TerSect1[sect].lftr.FirstLine>=0) ? 0 : 1;
      else if (CmdId==824) return (CanEdit && e.TerSect1[sect].rhdr.FirstLine==-1) ? 0 : 1;
      else if (CmdId==825) return (CanEdit && e.TerSect1[sect].rftr.FirstLine==-1) ? 0 : 1;
      else if (CmdId==826) return (CanEdit && e.TerSect1[sect].rhdr.FirstLine>=0) ? 0 : 1;
      else if (CmdId==827) return (CanEdit && e.TerSect1[sect].rftr.FirstLine>=0) ? 0 : 1;
      else if (CmdId==741) return (CanEdit && e.st!=null) ? 0 : 1; // Spell Check
      else if (CmdId==776) return (CanEdit && e.st!=null) ? 0 : 1; // Auto Spell
      return 0;
   }
   
   //------------------------------------------------------------------------ 
	// TerMenuSelect2 / TerMenuSelect 
	//------------------------------------------------------------------------ 
   public boolean TerMenuSelect2(int CmdId) {
      return(TerMenuSelect(CmdId)==8);
   }
      
   public int TerMenuSelect(int CmdId) {
      int cfmt=0, TextFlow=0, ls=0;
      int ParaFlags, FirstIndent, LeftIndent, RightIndent, SpaceBefore, SpaceAfter, SpaceBetween, LineSpacing;
      int BltId, PageFlags;
      Color BkColor;
      CTc.ClsListLevel ls_lvl = new CTc.ClsListLevel();
      
      if (!e.TerArg.open) return(0);
      if (CmdId==717) return(!e.InPrintPreview && e.PvDlg==null) ? 0 : 8; // print preview

      else if (CmdId==674) return(e.TerArg.PageMode) ? 8 : 0;   // page mode
      else if (CmdId==739) return(e.TerArg.PageMode && e.TerArg.FittedView) ? 8 : 0;  // fitted view 
      else if (CmdId==676) return(e.ViewPageHdrFtr) ? 8 : 0;   // Page Header/Footer
      else if (CmdId==686) return(e.ShowHiddenText) ? 8 : 0;   // Hidden Text
      else if (CmdId==758) return(e.ShowFieldNames) ? 8 : 0;   // Field names
      else if (CmdId==722) return(e.EditFootnoteText) ? 8 : 0; // Edit Footnote text
      else if (CmdId==778) return(e.EditEndnoteText) ? 8 : 0; // Edit Endnote text 
      else if (CmdId==681) return(e.TerArg.ToolBar) ? 8 : 0;   // Show ToolBar
      else if (CmdId==680) return(e.TerArg.ruler) ? 8 : 0;
      else if (CmdId==821) return(e.ShowVRuler) ? 8 : 0; 
      else if (CmdId==682) return(e.TerArg.ShowStatus) ? 8 : 0;      
      else if (CmdId==692) return(e.ShowParaMark) ? 8 : 0;
      else if (CmdId==744) return(e.ShowPageBorder) ? 8 : 0;       
      else if (CmdId==690) return(e.ProtectionLock) ? 8 : 0;
      else if (CmdId==801) return(e.ProtectForm) ? 8 : 0;
      else if (CmdId==795) return(e.TrackChanges) ? 8 : 0; 
      else if (CmdId==833) return(e.HideChanges) ? 8 : 0;
      else if (CmdId==728) return(e.SnapToGrid) ? 8 : 0;   // Snap to grid
      else if (CmdId==800) return(e.TerArg.BorderMargin) ? 8 : 0;
      else if (CmdId==801) return(e.ProtectForm) ? 8 : 0;
      else if (CmdId==648 || CmdId==649 || CmdId==688 || CmdId==650 || CmdId==651 || CmdId==832 ||
               CmdId==652 || CmdId==653 || CmdId==689 || CmdId==687 || CmdId==725 || CmdId==731 || 
               CmdId==742 || CmdId==719 || CmdId==752 || CmdId==770 || CmdId==771 || CmdId==760 ||
               CmdId==818 || CmdId==774 || CmdId==775) {
         cfmt=GetEffectiveCfmt();
         if (True(e.TerFont[cfmt].style & 0x200)) {
            e.InputFontId=-1; // recalculate without the input font
            cfmt=GetEffectiveCfmt();
         }
      }
           
      int Style=(e.CurSID>=0) ? (e.StyleId[e.CurSID].style & (e.StyleId[e.CurSID].StyleMask)) |
                                (e.TerFont[0].style & ~e.StyleId[e.CurSID].StyleMask) : e.TerFont[cfmt].style;
                                                                  
      int Expand=(e.CurSID>=0) ? (True(e.StyleId[e.CurSID].CharMask & 4)) ? 
                   e.StyleId[e.CurSID].expand : e.TerFont[0].expand : e.TerFont[cfmt].expand;

      int ScaleX=(e.CurSID>=0) ? (True(e.StyleId[e.CurSID].CharMask & 0x200)) ? 
                    e.StyleId[e.CurSID].CharScaleX : e.TerFont[0].ScaleX : e.TerFont[cfmt].ScaleX; 
      
      // Font formatting/commands
      if (CmdId==648) return True(Style & 2) ? 8 : 0;  // Bold
      else if (CmdId==649) return True(Style & 1) ? 8 : 0; // Underline
      else if (CmdId==688) return True(Style & 0x100) ? 8 : 0; // Double Underline
      else if (CmdId==650) return True(Style & 4) ? 8 : 0; // Italic 
      else if (CmdId==651) return True(Style & 8) ? 8 : 0; // Strike
      else if (CmdId==832) return True(Style & 0x80000) ? 8 : 0; // Double Strike
      else if (CmdId==652) return True(Style & 0x10) ? 8 : 0; // Superscript
      else if (CmdId==653) return True(Style & 0x20) ? 8 : 0; // Subscript
      else if (CmdId==689) return True(Style & 0x200) ? 8 : 0; // Protect
      else if (CmdId==687) return True(Style & 0x40) ? 8 : 0; // Hidden 
      else if (CmdId==760) return True(Expand) ? 8 : 0;
      else if (CmdId==818) return True(ScaleX) ? 8 : 0;
      else if (CmdId==725) return True(Style & 0x2000) ? 8 : 0; // Boxed
      else if (CmdId==742) return True(Style & 0x4000) ? 8 : 0;
      else if (CmdId==774) return True(Style & 0x10000) ? 8 : 0; // All Caps
      else if (CmdId==775) return True(Style & 0x20000) ? 8 : 0; // Small Caps
      else if (CmdId==838) return e.InHilighting ? 8 : 0; // Highlight Color
      else if (CmdId==731) return (e.TerFont[cfmt].CharStyId>1) ? 8 : 0;
      else if (CmdId==719) return (e.TerFont[cfmt].FieldId==1) ? 8 : 0;
      else if (CmdId==752) return (e.TerFont[cfmt].FieldId==5) ? 8 : 0;
      else if (CmdId==770) return (e.TerFont[cfmt].FieldId==8 || 
                                   e.TerFont[cfmt].FieldId==10) ? 8 : 0; // date and time
      else if (CmdId==771) return (e.TerFont[cfmt].FieldId==9) ? 8 : 0; // table of contents
      else if (CmdId==740) { // non-breaking space
         char txt[]=e.text[e.CurLine].txt;
         return (e.CurCol<e.text[e.CurLine].len && txt[e.CurCol]==14) ? 8 : 0;
      } 
      else if (CmdId==746) {// non-breaking dash
         char txt[]=e.text[e.CurLine].txt;
         return (e.CurCol<e.text[e.CurLine].len && txt[e.CurCol]==23) ? 8 : 0;
      } 
      else if (CmdId==759) { // optional hyphen
         char txt[]=e.text[e.CurLine].txt;
         return (e.CurCol<e.text[e.CurLine].len && txt[e.CurCol]==6) ? 8 : 0;
      } 
    
      // paragraph formats
      int pfmt=e.text[e.CurLine].pfmt;
      if (e.CurLine>0 && e.CurCol==0 && e.HilightType!=0) {
         if (e.HilightEndRow==e.CurLine-1 && e.HilightEndCol==e.text[e.HilightEndRow].len)
            pfmt=e.text[e.CurLine-1].pfmt;
        if (e.HilightEndRow==e.CurLine && e.HilightEndCol==0 && e.HilightBegRow<e.CurLine)
           pfmt=e.text[e.CurLine-1].pfmt;
      }     
      
      if (e.EditingParaStyle) {
         ParaFlags=e.StyleId[e.CurSID].ParaFlags;
         LeftIndent=e.StyleId[e.CurSID].LeftIndentTwips;
         RightIndent=e.StyleId[e.CurSID].RightIndentTwips;
         FirstIndent=e.StyleId[e.CurSID].FirstIndentTwips;
         SpaceBefore=e.StyleId[e.CurSID].SpaceBefore;
         SpaceAfter=e.StyleId[e.CurSID].SpaceAfter;
         SpaceBetween=e.StyleId[e.CurSID].SpaceBetween;
         LineSpacing=e.StyleId[e.CurSID].LineSpacing;
         BltId=e.StyleId[e.CurSID].BltId; 
         PageFlags=e.StyleId[e.CurSID].pflags;
         BkColor=e.StyleId[e.CurSID].ParaBkColor;
      }  
      else {
         ParaFlags=e.PfmtId[pfmt].flags;
         LeftIndent=e.PfmtId[pfmt].LeftIndentTwips;
         RightIndent=e.PfmtId[pfmt].RightIndentTwips;
         if (True(e.text[e.CurLine].flags2 & 0x20)) {
            LeftIndent=SwapInts(LeftIndent, RightIndent);
            RightIndent=e.CrInt;
         }
         FirstIndent=e.PfmtId[pfmt].FirstIndentTwips;
         SpaceBefore=e.PfmtId[pfmt].SpaceBefore;
         SpaceAfter=e.PfmtId[pfmt].SpaceAfter;
         SpaceBetween=e.PfmtId[pfmt].SpaceBetween;
         LineSpacing=e.PfmtId[pfmt].LineSpacing;
         BltId=e.PfmtId[pfmt].BltId; 
         PageFlags=e.PfmtId[pfmt].pflags;
         BkColor=e.PfmtId[pfmt].BkColor;
         TextFlow=e.PfmtId[pfmt].flow;
      }      

      if (True(ParaFlags & 8) && e.TerBlt[BltId].ls>0) {
         ls_lvl=GetListLevelPtr(e.TerBlt[BltId].ls,e.TerBlt[BltId].lvl);
         ls=e.TerBlt[BltId].ls;
      }

      if (CmdId==661) return True(ParaFlags & 4) ? 8 : 0; // Double space
      else if (CmdId==723) return True(ParaFlags & 0x4000) ? 8 : 0; // Keep together
      else if (CmdId==724) return True(ParaFlags & 0x8000) ? 8 : 0; // Keep with next
      else if (CmdId==743) return True(PageFlags & 0x20) ? 8 : 0; // Widow/Orphan Control
      else if (CmdId==773) return True(PageFlags & 0x40) ? 8 : 0;  // Page Break Before
      else if (CmdId==657) return True(ParaFlags & 1) ? 8 : 0; // Center
      else if (CmdId==772) return False(ParaFlags & 0x803) ? 8 : 0;
      else if (CmdId==658) return True(ParaFlags & 2) ? 8 : 0; // Right justify
      else if (CmdId==663) return True(ParaFlags & 0x800) ? 8 : 0; // Justify both
      else if (CmdId==659) return (LeftIndent!=0) ? 8 : 0; // Left Indent
      else if (CmdId==785) return 0;
      else if (CmdId==660) return (RightIndent!=0) ? 8 : 0; // Right Indent
      else if (CmdId==662) return (FirstIndent!=0) ? 8 : 0; // Hanging Indent
      else if (CmdId==691) return True(ParaFlags & 0x100f0) ? 8 : 0; // Border/Shading
      else if (CmdId==720) {
         return (True(SpaceBefore) || True(SpaceAfter) || True(SpaceBetween) || True(LineSpacing)) ? 8 : 0;
      }
      else if (CmdId==729) return True(ParaFlags & 8) && 
                                   ((ls==0 && e.TerBlt[BltId].IsBullet) || 
                                    (ls!=0 && ls_lvl.NumType==23)) ? 8 : 0; // Bullet
      else if (CmdId==748) return True(ParaFlags & 8) && 
                                   ((ls==0 && !e.TerBlt[BltId].IsBullet) || 
                                    (ls!=0 && ls_lvl.NumType!=23)) ? 8 : 0; // Numbering
      else if (CmdId==784) return True(ParaFlags & 8) && e.TerBlt[BltId].ls!=0 ? 8 : 0; // List Numbering
      else if (CmdId==749) return (BkColor != CLR_WHITE) ? 8 : 0; // Background Color
      else if (CmdId==790) return TextFlow==2 ? 8 : 0; // Para Text Flow
      else if (CmdId==822) return TextFlow==2 ? 8 : 0;
      else if (CmdId==823) return TextFlow!=2 ? 8 : 0;
      else if (CmdId==732) return (e.PfmtId[pfmt].StyId>0) ? 8 : 0; // Style
      
      int cid=e.text[e.CurLine].cid;
      int row=(cid>0 && cid<=e.TotalCells) ? e.cell[cid].row : 0;     
      if (CmdId==699) return (e.ShowTableGridLines && e.TerArg.PageMode) ? 8 : 0; // Show Gridlines
      else if (CmdId==762) return (row>0 && True(e.TableRow[row].flags & 4)) ? 8 : 0; // Header Row
      else if (CmdId==764) return (row>0 && True(e.TableRow[row].flags & 0x2000)) ? 8 : 0; // Keep row together
      else if (CmdId==791) return (row>0 && e.TableRow[row].flow==2) ? 8 : 0; // Row Text Flow
         
      else if (CmdId==710) return e.ShowHyperlinkCursor ? 8 : 0; // Hyperlink Cursor
      else if (CmdId==730) return (e.CurSID>=0) ? 8 : 0; // Edit Style
      else if (CmdId==677) return (e.EditPageHdrFtr) ? 8 : 0;
      else if (CmdId==837) return (e.PaintFontId>=0) ? 8 : 0;
      else if (CmdId==733) return (e.ZoomPercent!=100) ? 8 : 0;
         
      else if (CmdId==737) return (e.BkPictId>0) ? 8 : 0;// Background picture
      else if (CmdId==802) return (e.WmParaFID>0) ? 8 : 0;// watermark picture
      else if (CmdId==639) return e.InsertMode ? 8 : 0;// Insert mode
      else if (CmdId==761) return e.InlineIme ? 8 : 0; // Inline Ime
      else if (CmdId==793) return e.DocTextFlow==2 ? 8 : 0; // doc text flow
      else if (CmdId==776) return stj_2!=null && True(e.TerFlags4 & 0x100) ? 8 : 0; // auto spell
   
      return(0);
   }

   //------------------------------------------------------------------------      
   // TerIgnoreCommand
   //------------------------------------------------------------------------                             
   public boolean TerIgnoreCommand() {
      if (!e.IsHandleCreated) e.TerCreateControl();
      e.SkipCommand=true;
      return true;
   }
}
