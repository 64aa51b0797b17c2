/*
 * Builds, paints and drives the editor's two toolbar rows and the bullet selection popup.
 * InitToolbarVars fills TlbItem with layout codes per row, InitToolbar filters those codes into
 * TlbId entries through TerAddToolbarItem, and CreateToolBar positions the entries and creates the
 * Swing toolbars, combos and buttons. UpdateToolBar and CheckAndPaintToolbar keep combo values and
 * icon states in step with the text, and combo choices come back through itemStateChanged to
 * SetComboResult. The bullet popup is laid out by ShowBulletBox, drawn by DrawBulletBox and
 * hit-tested by MouseOverPopupBox and MouseClickInPopupBox. A rebuild must free, re-initialise and
 * then re-create, in that order, as TerRecreateToolbar does.
 */
package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

/**
 * Works on state kept in fields of e: TlbItem and TlbItemHide hold the layout codes per row, TlbId
 * and TlbItemCount hold the built entries, and TerTlb holds the Swing toolbars. It listens to item
 * changes of every toolbar combo and to mouse exits from the last toolbar.
 */
class CBar extends COp implements ItemListener, MouseListener
{
   public CBar(Tej parent)
   {
      super(parent);
   }         

   //****************************************************************************
   //* TerRecreateToolbar
   //*
   //* 'b' = true to toggle the rebuilt toolbar back on.
   //****************************************************************************
   
   public boolean TerRecreateToolbar(boolean b) {
      // The control must exist first, because TerAddToolbarItem and CreateToolBar add to it and
      // size against it.
      if      (!e.IsHandleCreated)      e.TerCreateControl();
      
      // FreeToolbar turns a visible toolbar off and sets both TlbItemCount values to 0, so
      // InitToolbar starts from empty rows; without it TerAddToolbarItem would append after the
      // old entries and stop at the 200-entry cap.
      FreeToolbar();
      InitToolbar();

      // FreeToolbar left the toolbar off, so this toggle turns it on and CreateToolBar builds the
      // components from the fresh entries; with b false the toolbar stays hidden until toggled
      // again.
      if (b) ToggleToolBar();
      return true;
   }

   //****************************************************************************
   //* EnableToolbarIcons
   //*
   //* 'b' = true to enable, false to disable.
   //****************************************************************************
   
   @Override
   boolean EnableToolbarIcons(boolean b) {
      int row, col;
      CTc.ClsTlb Tlb;

      // Only built entries are visited, both rows; entries that have no Swing component yet, such
      // as before CreateToolBar, are passed over.
      for (row=0; row < 2; ++row)
         for (col=0; col < e.TlbItemCount[row]; ++col) {
            Tlb = e.TlbId[row][col];
            Component ctl = Tlb.ctl;
            if (ctl == null) continue;

            // CreateToolBar calls this with false in read-only mode, so the zoom box stays usable
            // there.
            if (!b && (Tlb.id == 14)) continue;  // The zoom combo is never disabled.
            if (b) 
               ctl.enable();
            else
               ctl.disable();
         }
      return true;
   }

   //****************************************************************************
   //* TerEditTooltip
   //*
   //* Dynamically edit the tooltip for the given icon.
   //*
   //* 'id' = The ID of the icon.
   //* 'pBalloon' = New tooltip text.
   //****************************************************************************   

   public boolean TerEditTooltip(int id, String pBalloon) {
      // Accepted ids run from 1 to 35; 0 (custom icons) and anything above 35 return false.
      if ((id <= 0) || (id >= 36)) return false;
      
      // The stored text is what TerAddToolbarItem falls back to for later builds, so the change
      // survives a rebuild.
      e.BalloonText[id] = pBalloon;
      
      // Before the control exists there are no built entries to update, so storing the default is
      // enough.
      if (!e.IsHandleCreated) return true;
      
      CTc.ClsTlb Tlb;
      for (int row = 0; row < 2; ++row)
         for (int col = 0; col < e.TlbItemCount[row]; ++col) {
            Tlb = e.TlbId[row][col];
            // Every entry with this id is updated, so an icon placed twice in the layout gets the
            // text in both places.
            if (Tlb.id != id) continue;
            
            Tlb.pBalloon = pBalloon;
            // Only button entries have btn set; combos keep their entry text but show no tooltip
            // here.
            if (Tlb.btn != null)
               Tlb.btn.setToolTipText(Tlb.pBalloon);
            
            e.TlbId[row][col] = Tlb;
         }
      return true;
   }  
   
   //****************************************************************************
   //* TerSetToolbarComboWidth
   //*
   //* Set the width of a toolbar combo.
   //*
   //* 'id' = Id of the combo icon (2 font, 3 point size, 13 style, 14 zoom).
   //* 'width' = New width of the combo.
   //* 'recreate' = If true, toolbar will be updated automatically.
   //****************************************************************************   

   public boolean TerSetToolbarComboWidth(int id, int width, boolean recreate) {
      if (!e.IsHandleCreated) e.TerCreateControl();
      
      // Unlike TerEditTooltip, id 0 passes this check.
      if ((id < 0) || (id >= 36)) return false;
      if (width < 0) return false;

      // A width of 0 makes TerAddToolbarItem fall back to the combo's built-in width, since it
      // only uses values above 0.
      e.TlbComboWidth[id] = width;
      // Without recreate, the width takes effect at the next rebuild.
      if (recreate) TerRecreateToolbar(true);
      return true;
   }  
   
   //****************************************************************************
   //* TerHideCustomToolbarIcon 
   //*
   //* Hide a single custom toolbar icon.
   //****************************************************************************
   
   public boolean TerHideCustomToolbarIcon(int CmdId) {
      if (!e.IsHandleCreated) e.TerCreateControl();

      // Every custom icon with this command is marked, not only the first; the mark takes effect
      // at the next InitToolbar, and the freed slot can be reused by TerAddToolbarIcon2.
      for (int k = 0; k < e.TotalTlbCustIds; ++k) {
         if (e.TlbCustId[k].CmdId != CmdId) continue;
         e.TlbCustId[k].InUse = false;
      }
               
      return true;
   }

   //****************************************************************************
   //* TerHideToolbarIcon
   //*
   //* Hide a single toolbar icon.
   //*
   //* NOTICE: To hide a custom icon you must use TerHideCustomToolbarIcon().
   //****************************************************************************
   
   public boolean TerHideToolbarIcon(int id, boolean hide) {
      if (!e.IsHandleCreated) e.TerCreateControl();
      
      // Same id range as TerEditTooltip: 1 to 35.
      if ((id <= 0) || (id >= 36)) return false;
      
      int row, col;

      for (row = 0; row < 2; ++row)
         for (col = 0; col < 200; ++col) {
            // Every layout position of the id in both rows is marked; nothing changes on screen
            // until InitToolbar runs again, which then also drops the spacers right after a hidden
            // position.
            if (e.TlbItem[row][col] != id) continue;

            e.TlbItemHide[row][col] = hide;

            if ((col + 1) == 200)
               if (e.TlbItem[row][col+1] == 18)
                  e.TlbItemHide[row][col+1] = hide;
         }
         
      return true;
   }

   //****************************************************************************
   //* ToggleToolBar
   //****************************************************************************
   
   @Override
   boolean ToggleToolBar() {
      Object tw = null;

      // Without windowing or in server mode nothing is toggled, yet true is returned just the
      // same.
      if (!e.UseWin) return true;
      if (InServer) return true;
      
      // The flag is flipped first because CreateToolBar returns at once when ToolBar is false.
      e.TerArg.ToolBar =! e.TerArg.ToolBar;

      if (e.TerArg.ToolBar) {
         CreateToolBar();
      } else {
         DestroyToolBar();
      }

      // The toolbar height has changed, so the window dimensions are recomputed before the control
      // is invalidated.
      GetWinDimension();
      e.invalidate();
      return true;
   }

   //****************************************************************************
   //* InitToolbar
   //****************************************************************************
   
   @Override
   boolean InitToolbar() {
      int      col, k, row, spaces, separators, items, firstrow;
      int      lastrow;
      
      // With lastrow 1 and firstrow 0 both rows are built; the flags below narrow that.
      lastrow = 1;

      // Use heavyweight tooltip popups.
      ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);

      // Bullets are added before the item loop because item 35, the bullet selection drop button,
      // is dropped while TotalCustBlts is 0.
      if (e.TotalCustBlts == 0) {
         AddBullets();
      }

      // Bit 0x2000 of TerFlags4 builds only row 1; bit 0x800000 of TerFlags5 then overrides it and
      // builds only row 0, so with both set row 0 alone is built.
      firstrow = (True(e.TerFlags4 & 0x2000)? 1 : 0);
      // Second toolbar hidden.
      if (True(e.TerFlags5 & 0x800000))  {
         firstrow = 0;
         lastrow = 0;
      }

      // Both rows get 201 slots and a count of 0, so TerAddToolbarItem appends from index 0.
      e.TlbId = new CTc.ClsTlb[3][];

      for (row = 0; row < 2; ++row) {
         e.TlbId[row] = new CTc.ClsTlb[201];
         e.TlbItemCount[row] = 0;
      }
      for (row = firstrow; row <= lastrow; ++row) {
         // Per-row counters: separators counts items added since the last kept separator, spaces
         // counts spacers, items counts every other processed code, including unused 0 slots.
         spaces    = 0;
         separators = 0;
         items= 0;

         for (col = 0; col < 200; col++) {
            if (e.TlbItem[row][col] == 1) {                    // a separator?

                  // Drop a separator when no item was added since the previous one.
                  if (col > 0)
                     if (e.TlbItem[row][col-1] != 0) {
                        // Trace for the default row 0 (18, 1, 1, 19...): at col 1 the previous
                        // code is a spacer and no item has been added, so the separator is
                        // dropped; col 2 is dropped the same way. When the next code is a spacer
                        // it is skipped as well, so a dropped separator does not leave its gap.
                        if (separators == 0) {
                           if  ((col+1) < 200)
                              if  (e.TlbItem[row][col+1] == 18)    // followed by space?
                                 col++;                            // skip space

                           continue;
                        }
                     }

                  // A kept separator restarts the count, so a separator following it with nothing
                  // but spacers between is dropped.
                  separators = 0;
            }

            // The style box and the bold, italic and underline buttons are left out when the
            // matching restriction flag is set; their codes are then not counted either.
            if ((e.TlbItem[row][col] == 13)    &&
                ((e.TerFlags3 & 0x100000) != 0))   {              // exclude style box?
               continue;
            }

            if ((e.TlbItem[row][col] == 4)    && 
                ((e.RestrictStyles & 2) != 0))  {                  // exclude bold?
               continue;
            }

            if ((e.TlbItem[row][col] == 5)   && 
                ((e.RestrictStyles & 4) != 0)) {                   // exclude italic?
               continue;
            }

            if ((e.TlbItem[row][col] == 6)  && 
                ((e.RestrictStyles & 1) != 0)) {                   // exclude underline?
               continue;
            }

            // With no bullets defined the bullet drop button would open an empty box, so it is
            // left out.
            if ((e.TlbItem[row][col] == 35) && (e.TotalCustBlts == 0)) {
               continue;
            }

            // Positions hidden by TerHideToolbarIcon are dropped without being counted.
            if (e.TlbItemHide[row][col]) continue;

            // A spacer right after a hidden position is dropped, and the next check drops a second
            // spacer after it, so hiding an item does not leave a double gap.
            if ((e.TlbItem[row][col] == 18) && (col > 0) && e.TlbItemHide[row][col-1])
               continue;

            if ((e.TlbItem[row][col] == 18) && (col > 1) &&
                  (e.TlbItem[row][col-1] == 18) && (e.TlbItemHide[row][col-2]))
               continue;

            // Avoid doubling up on space icons.
            if ((e.TlbItem[row][col] == 18) && (items == 0) && (spaces >= 2))
               continue;

            // Only codes 1 to 35 create entries; 0 marks an unused layout slot and adds nothing,
            // though it still counts as an item below.
            if  ((e.TlbItem[row][col] > 0) && (e.TlbItem[row][col] < 36))
               TerAddToolbarItem(row,e.TlbItem[row][col],null,null, -1);

            // Separators and spacers do not count as items here, which is what lets the separator
            // check above tell an empty group.
            if  (e.TlbItem[row][col] != 1 && e.TlbItem[row][col] != 18)
                separators++;

            if  (e.TlbItem[row][col] == 18)
                spaces++;
            else
               items++;
         }
      }

      // Add custom icons.
      for (k = 0; k < e.TotalTlbCustIds; ++k) {
         // Custom icons are appended after all layout entries, in table order; slots freed by
         // TerHideCustomToolbarIcon are passed over.
         if (!e.TlbCustId[k].InUse) continue;

         // When only row 0 is built, custom icons meant for row 1 are dropped instead of being
         // placed on a row that has no toolbar.
         if (True(e.TerFlags5 & 0x800000)) 
             if (e.TlbCustId[k].line != 0) continue;

         // A positive id places a built-in icon with the custom balloon; otherwise the stored
         // image and command are used with id 0.
         if  (e.TlbCustId[k].id > 0)
            TerAddToolbarItem(e.TlbCustId[k].line, e.TlbCustId[k].id, e.TlbCustId[k].pBalloon, null, -1);
         else 
            TerAddToolbarItem(e.TlbCustId[k].line, 0, e.TlbCustId[k].pBalloon, e.TlbCustId[k].image, e.TlbCustId[k].CmdId);   
                 
      }

      // Links the bullets button (command 729) with the bullet selection drop button (command
      // 841).
      ConnectTlbIcons(729,841);
      return true;
   }

   // Link the two toolbar icons with the given command ids to each other.
   void ConnectTlbIcons(int CmdId1, int CmdId2) {
      // Each lookup takes the first entry carrying the command, row 0 before row 1; when either
      // entry is missing nothing is linked.
      int   row, col;
      CTc.ClsTlb   Tlb, Tlb1, Tlb2;

      Tlb1 = null;
      Tlb2 = null;

      for (row=0; row < 2; ++row) {
         if (e.TlbItemCount[row] == 0) continue;

         for (col=0; col < e.TlbItemCount[row]; ++col) {
            Tlb = e.TlbId[row][col];
            if (Tlb.CmdId != CmdId1) continue;
   
            Tlb1 = Tlb;
            break;
         }   

         if (Tlb1 != null) break;
      }   
         
      if  (Tlb1 == null) return;  

      for (row=0; row < 2; ++row) {
         if  (e.TlbItemCount[row] == 0) continue;

         for (col=0; col < e.TlbItemCount[row]; ++col) {
            Tlb = e.TlbId[row][col];

            if  (Tlb.CmdId != CmdId2) continue;
     
            Tlb2 = Tlb;
            break;
         }   
   
         if  (Tlb2 != null) break;
      }   
         
      if  (Tlb2 == null) return;  

      // The link is set both ways, so each of the two entries can reach the other.
      Tlb1.ConnectedTlb = Tlb2;
      Tlb2.ConnectedTlb = Tlb1;

   }

   //****************************************************************************
   //* TerAddToolbarIcon
   //*
   //* User callable API to add a user defined toolbar icon.
   //****************************************************************************
   
   public boolean TerAddToolbarIcon(int line, int id, int CmdId, String BmpFile, String pBalloon) {
      // The icon image is read from BmpFile, a file name or an address starting with "http:".
      return TerAddToolbarIcon2(line, id, CmdId, BmpFile, null, pBalloon);
   }

   /**
    * The empty file name is never read, because TerAddToolbarIcon2 uses imageIn whenever it is not
    * null.
    */
   public boolean TerAddToolbarIcon3(int line, int id, int CmdId, Image image, String pBalloon) {
      return TerAddToolbarIcon2(line, id, CmdId, "", image, pBalloon);
   }
    
   /**
    * Registers a custom icon in TlbCustId; it appears only after the next InitToolbar. Returns
    * false when all 200 slots are taken, when id is above 35, or when the image cannot be loaded.
    */
   boolean TerAddToolbarIcon2(int line, int id, int CmdId, String BmpFile, Image imageIn, String pBalloon) {
      int i;
      CTc.ClsTlbCustId custId;

      custId = new CTc.ClsTlbCustId();

      // The table is created with 201 slots on the first add, and 200 of them are usable.
      if (e.TotalTlbCustIds == 0) {
         e.TlbCustId = new CTc.ClsTlbCustId[1+200];
      }
      
           
      // Out-of-range rows are clamped, so -3 becomes row 0 and 5 becomes row 1.
      if (line < 0) line = 0;
      if (line > 1) line = 1;
      
      // The first slot freed by TerHideCustomToolbarIcon is reused; with none free, i ends at
      // TotalTlbCustIds and the icon is appended.
      for (i = 0; i < e.TotalTlbCustIds; ++i)
         if (!e.TlbCustId[i].InUse) break;
                     
      // Full table: 200 slots in use and none freed.
      if (i >= 200) return false;
         
      custId.InUse = true;
      custId.line = line;

      // For a built-in id only the id and balloon are kept, and a null balloon later falls back to
      // the default text in TerAddToolbarItem.
      if (id > 0) {
         if (id >= 36) return false;
         custId.id = id;
      } else {
         byte [] bytes = null;

         if (imageIn == null) {
            // Names starting with "http:" are downloaded through io, and a failed download fails
            // the call; shorter names and all others are read as files.
            if (BmpFile.length() > 5) 
                if (Substring(BmpFile, 0, 5).equals("http:")) {
                   bytes = io.TerInternetGetBytes(BmpFile);   
                   if (bytes == null) return false;
                }

            if (bytes == null)
                bytes = e.TerFileToMemBytes(BmpFile);

            // An image that cannot be decoded fails the call before anything is stored in the
            // table.
            try {
               custId.image = new ImageIcon(bytes).getImage();
            } catch (Exception ex) {
               return false;
            }  
         
         } else {
            custId.image = imageIn;
         }

         custId.CmdId = CmdId;

         // Custom images get an empty balloon instead of null.
         if (pBalloon == null) pBalloon = "";
      }

      custId.pBalloon = pBalloon;
      e.TlbCustId[i] = custId;
      // The count grows only on append; reusing a freed slot leaves it unchanged.
      if (i == e.TotalTlbCustIds) ++e.TotalTlbCustIds;

      return true;
   }
   

   //***************************************************************************
   //* Add an item to the toolbar.
   //*
   //* line = 0 or 1.
   //***************************************************************************

   public boolean TerAddToolbarItem(int line, int id, String pBalloon, Image image, int CmdId) {
      // Appends one entry to row line and sets its size, flags, command and icon image; Swing
      // components are created later by CreateToolBar. Flag 1 marks a button, 0x10 a combo, 0x20
      // an editable combo and 0x40 a drawn drop arrow.
      int index, r, c;
      CTc.ClsTlb Tlb = new CTc.ClsTlb();

      if  (!e.IsHandleCreated) e.TerCreateControl();

      if  ((line < 0) || (line >= 2)) return false;
      // Each row holds at most 200 entries.
      if  (e.TlbItemCount[line] >= 200) return false;
      if  ((id < 0) || (id >= 36)) return false;

      // The index is taken before the count grows, so the new entry sits at the old count.
      index = e.TlbItemCount[line];
      e.TlbItemCount[line]++;

      Tlb.id = id;

      // A missing balloon falls back to the default text for this id, kept by InitToolbarVars and
      // TerEditTooltip.
      if  (False(pBalloon))
          pBalloon = e.BalloonText[id];

      Tlb.pBalloon = pBalloon;
      // Buttons get a 26x26 icon in a slot two pixels wider, so the default width is 28.
      Tlb.IconWidth  = 26;
      Tlb.IconHeight = 26;
      Tlb.height = 26;
      Tlb.width = 26 + 2;

      // Spacers and separators take a narrow 3-pixel slot and have no icon.
      if (id == 18 || id == 1)                          // spacer or separator
           Tlb.width = 3;

      else if (id == 2)   {                             // font
          // Default combo widths are font 182, point size 52, style 156 and zoom 71; a positive
          // TlbComboWidth from TerSetToolbarComboWidth replaces them.
          if  (e.TlbComboWidth[id] > 0) 
               Tlb.width = e.TlbComboWidth[id];
          else 
               Tlb.width = 180 + 2;

          Tlb.height = 26;

          Tlb.flags |= 0x10;                            // combo box
          Tlb.flags |= 0x20;                            // editable
      }

      else if (id == 3)  {                              // point size
          if  (e.TlbComboWidth[id] > 0) 
               Tlb.width = e.TlbComboWidth[id];
          else 
               Tlb.width = 50 + 2;

          Tlb.height = 26;

          Tlb.flags |= 0x10;
          Tlb.flags |= 0x20;
      }

      else if (id == 13)  {                             // style
          if  (e.TlbComboWidth[id] > 0) 
               Tlb.width = e.TlbComboWidth[id];
          else 
               Tlb.width = 150 + 6;

          Tlb.height = 26;

          // The style box gets no 0x20 flag, so unlike the other three combos it is not editable.
          Tlb.flags |= 0x10;
      }

      else if (id == 14)  {                             // zoom
          if  (e.TlbComboWidth[id] > 0) 
               Tlb.width = e.TlbComboWidth[id];
          else 
               Tlb.width = 65 + 6;

          Tlb.height = 26;
          Tlb.flags |= 0x10;
          Tlb.flags |= 0x20;
      }
  
      else {
          // Each built-in button gets its command, flag 1 and the top-left corner (IconX, IconY)
          // of its 26x26 cut in ToolbarBM. Id 35 instead gets flag 0x41 and half the width, 14
          // pixels, and its icon is drawn below rather than cut.
          if      (id == 4)  { Tlb.CmdId = 648; Tlb.flags |= 1; Tlb.IconX=  99; Tlb.IconY=120; }   // bold
          else if (id == 5)  { Tlb.CmdId = 650; Tlb.flags |= 1; Tlb.IconX= 128; Tlb.IconY=120; }   // italic
          else if (id == 6)  { Tlb.CmdId = 649; Tlb.flags |= 1; Tlb.IconX= 160; Tlb.IconY=116; }   // underline

          else if (id == 7)  { Tlb.CmdId = 772; Tlb.flags |= 1; Tlb.IconX=  29; Tlb.IconY= 62; }   // align left
          else if (id == 9)  { Tlb.CmdId = 657; Tlb.flags |= 1; Tlb.IconX=   2; Tlb.IconY= 63; }   // center
          else if (id == 8)  { Tlb.CmdId = 658; Tlb.flags |= 1; Tlb.IconX=  55; Tlb.IconY= 62; }   // align right

          else if (id == 10) { Tlb.CmdId = 663; Tlb.flags |= 1; Tlb.IconX=   1; Tlb.IconY= 90; }   // justify
          else if (id == 11) { Tlb.CmdId = 659; Tlb.flags |= 1; Tlb.IconX=  62; Tlb.IconY=152; }   // increase indent
          else if (id == 12) { Tlb.CmdId = 785; Tlb.flags |= 1; Tlb.IconX= 245; Tlb.IconY=147; }   // decrease indent

          else if (id == 15) { Tlb.CmdId = 628; Tlb.flags |= 1; Tlb.IconX= 157; Tlb.IconY= 86; }   // cut
          else if (id == 16) { Tlb.CmdId = 629; Tlb.flags |= 1; Tlb.IconX= 189; Tlb.IconY= 88; }   // copy
          else if (id == 17) { Tlb.CmdId = 630; Tlb.flags |= 1; Tlb.IconX= 219; Tlb.IconY= 88; }   // paste
          else if (id == 34) { Tlb.CmdId = 837; Tlb.flags |= 1; Tlb.IconX= 196; Tlb.IconY=148; }   // format painter

          else if (id == 19) { Tlb.CmdId = 626; Tlb.flags |= 1; Tlb.IconX= 218; Tlb.IconY= 58; }   // new
          else if (id == 20) { Tlb.CmdId = 627; Tlb.flags |= 1; Tlb.IconX= 158; Tlb.IconY=150; }   // open
          else if (id == 21) { Tlb.CmdId = 640; Tlb.flags |= 1; Tlb.IconX= 189; Tlb.IconY= 59; }   // save
          else if (id == 22) { Tlb.CmdId = 643; Tlb.flags |= 1; Tlb.IconX= 247; Tlb.IconY= 57; }   // print

          else if (id == 25) { Tlb.CmdId = 717; Tlb.flags |= 1; Tlb.IconX= 124; Tlb.IconY= 87; }   // print preview
          else if (id == 23) { Tlb.CmdId = 637; Tlb.flags |= 1; Tlb.IconX= 253; Tlb.IconY= 29; }   // help
          else if (id == 24) { Tlb.CmdId = 692; Tlb.flags |= 1; Tlb.IconX= 252; Tlb.IconY= 86; }   // show markers

          else if (id == 26) { Tlb.CmdId = 748; Tlb.flags |= 1; Tlb.IconX=  34; Tlb.IconY=152; }   // numbering
          else if (id == 27) { Tlb.CmdId = 729; Tlb.flags |= 1; Tlb.IconX=   5; Tlb.IconY=152; }   // bullets
          else if (id == 35) { Tlb.CmdId = 841; Tlb.flags |= 0x41; Tlb.IconX= 0; Tlb.IconY= 0; Tlb.width /= 2; Tlb.IconWidth = Tlb.width; }   // bullet selection drop button

          else if (id == 28) { Tlb.CmdId = 638; Tlb.flags |= 1; Tlb.IconX=  92; Tlb.IconY= 33; }   // undo
          else if (id == 29) { Tlb.CmdId = 747; Tlb.flags |= 1; Tlb.IconX= 124; Tlb.IconY= 33; }   // redo

          else if (id == 30) { Tlb.CmdId = 633; Tlb.flags |= 1; Tlb.IconX= 192; Tlb.IconY= 30; }   // find
          else if (id == 31) { Tlb.CmdId = 770; Tlb.flags |= 1; Tlb.IconX= 222; Tlb.IconY= 31; }   // date/time

          else if (id == 32) { Tlb.CmdId = 719; Tlb.flags |= 1; Tlb.IconX= 167; Tlb.IconY=  1; }   // page number
          else if (id == 33) { Tlb.CmdId = 752; Tlb.flags |= 1; Tlb.IconX= 192; Tlb.IconY=  1; }   // page count

          else if  (id == 0) {                        // user custom icon?
             // Custom icons take the caller's command and show the caller's image.
             Tlb.CmdId = CmdId;  Tlb.flags |= 1;

             // Custom entries get an id above every other built entry, starting at 36: with
             // entries of id 36 and 37 present the new one becomes 38. The new entry itself is
             // excluded from the scan.
             Tlb.id = 36;

             // Give the custom icon an id above all others.
             for (r = 0; r < 2; ++r)
                for (c = 0; c < e.TlbItemCount[r]; ++c)  
                   if ((r != line) || (c != index)) {
                      CTc.ClsTlb Tlb2 = e.TlbId[r][c]; 
                      if  (Tlb2.id >= Tlb.id)
                          Tlb.id = Tlb2.id + 1;             
                   }
          }
      }  
  
      // This tests the id parameter, so custom icons (0) get an image too; combos, spacers and
      // separators lack flag 1 and get none.
      if  ((id < 36) && (True(Tlb.flags & 1))) {

          // Drop-arrow geometry traced for the 14x26 icon of id 35: d is 11, h2 is 5, x1 is 6 and
          // y2 is 10, giving a triangle at (1,10), (11,10) and (6,15).
          if  (True(Tlb.flags & 0x40)) {
              int   w = Tlb.IconWidth;
              int   h = Tlb.IconHeight;
              Color color;
              
              int x1, y2, d, h2;

              // Down arrow geometry.
              d = w/2 + 4;
              h2 =  w/2 - 2;
              x1 =  w/2 - 1;
              y2 = (h - h2)/2;
              
              BufferedImage bmp = new BufferedImage(w, h, BufferedImage.TYPE_INT_BGR);

              Graphics2D d2 = bmp.createGraphics();

              // The arrow's background follows the toolbar color, the brush color when a toolbar
              // brush is set.
              color = e.StatusBkColor;

              if (e.ToolbarBrush != null) color = e.ToolbarBrushClr;
    
              OurFillRectangle(d2, color, new CTc.RECT(0, 0, w, h));
              OurDrawRectangle(d2, new CTc.Pen(color), 0,0,w,h);

              Point []rect = new Point[3];
                   
              rect[0] = new Point(x1-d/2, y2);                
              rect[1] = new Point(x1+d/2, y2);              
              rect[2] = new Point(x1   , y2+h2);                

              FillPolygon(d2, new CTc.Brush(Color.darkGray), rect);               

              d2.dispose();

              Tlb.CurImage = bmp;
              Tlb.image = bmp;
          }

          else {
              // The red fill shows wherever the source does not cover the icon; custom images are
              // scaled to 26x26, built-ins are cut from ToolbarBM at IconX and IconY.
              BufferedImage bmp = new BufferedImage(Tlb.IconWidth, Tlb.IconHeight, BufferedImage.TYPE_INT_BGR);

              Graphics2D d2 = bmp.createGraphics();

              OurFillRectangle(d2, Color.red, new CTc.RECT(0, 0, Tlb.IconWidth, Tlb.IconHeight));

              if (id == 0) {
                 if (image != null) d2.drawImage(image,0,0,Tlb.IconWidth,Tlb.IconHeight,null);
              } else 
                 d2.drawImage(ToolbarBM,0,0,Tlb.IconWidth,Tlb.IconHeight,Tlb.IconX,Tlb.IconY,Tlb.IconX + Tlb.IconWidth, Tlb.IconY + Tlb.IconHeight,null,null);

              d2.dispose();

              Tlb.CurImage = bmp;
              Tlb.image = bmp;

          }
      }

      // Stored at the index reserved above.
      e.TlbId[line][index] = Tlb;

      return true;
   }
   
   @Override
   boolean CreateToolBar() {
      CTc.ClsTlb   Tlb;
      int      x, y, id, row, col, h, i;
      
      // Nothing is built while the toolbar is off.
      if  (!e.TerArg.ToolBar) return true;

      e.ToolBarHeight = 0;
      h			   = 32;
      e.TotalToolbars = 0;

      // Only rows with entries get a toolbar, each 32 pixels high. With both rows filled, row 0
      // entries get y 3 and row 1 entries y 35, and ToolBarHeight ends at 64; with row 0 empty,
      // row 1 entries get y 3.
      y    = 3;

      for (row=0; row < 2; ++row) {
         if  (e.TlbItemCount[row] > 0) {
            y  += e.ToolBarHeight;

            e.ToolBarHeight  += h;
            e.TotalToolbars++;
         }

         // x is the running offset within the row: a leading 3-pixel spacer sits at 3 and the next
         // entry at 6.
         x = 3;

         for (col=0; col < e.TlbItemCount[row]; ++col)   {            
            Tlb = e.TlbId[row][col];
            id = Tlb.id;
            Tlb.x = x;
            Tlb.y = y;

            // Buttons sit one pixel lower and combos three.
            if (False(Tlb.flags & 0x10))
               ++Tlb.y;

            if  (True(Tlb.flags & 0x10)) Tlb.y += 3;

            x += Tlb.width;      
            
            e.TlbId[row][col] = Tlb;
         }
      }

      // One Swing toolbar per non-empty row.
      e.TerTlb = new TlbToolBar[e.TotalToolbars];
      e.EachToolBarHeight = new int[e.TotalToolbars];
     
      y = 0;

      // When the menu is hidden, the toolbars start below the control border.
      if  (!e.TerArg.ShowMenu) y += e.CtlBorderWidth; 

      int yScroll;
      yScroll = 0;
      if  ((e.VBar != null) || (e.JVBar != null)) yScroll++;
      if ((e.HBar != null) || (e.JHBar != null)) yScroll++;

      for (row = 0; row < e.TotalToolbars; ++row) {
          e.TerTlb[row] = new TlbToolBar(e, JToolBar.HORIZONTAL);
          if  (e.TerTlb[row] == null) return false;

          // Only the last toolbar gets the mouse listener, so only leaving it triggers
          // mouseExited.
          if (row == e.TotalToolbars - 1)
             e.TerTlb[row].addMouseListener(e.bar);

          // The height is split evenly and the last toolbar takes the remainder, so the parts
          // always add up to ToolBarHeight: 64 over two gives 32 and 32, 65 would give 32 and 33.
          e.EachToolBarHeight[row] = e.ToolBarHeight/e.TotalToolbars;
          if (row > 0 && row == e.TotalToolbars - 1)
              e.EachToolBarHeight[row] = e.ToolBarHeight - e.EachToolBarHeight[0] * (e.TotalToolbars - 1);

          // Each toolbar spans the control width minus both borders.
          e.TerTlb[row].setLayout(new TlbLayoutManager(e.getWidth() - 2*e.CtlBorderWidth, e.EachToolBarHeight[row]));

          if (e.ToolbarBrush == null)
              e.TerTlb[row].setBackground(e.StatusBkColor);
          else
              e.TerTlb[row].setBackground(e.ToolbarBrushClr);

          e.TerTlb[row].setBorderPainted(true);
          e.TerTlb[row].setFloatable(false);

          e.TerTlb[row].setLocation(e.TerRect.left, y);    

          e.TerTlb[row].setSize(e.getWidth() - 2*e.CtlBorderWidth, e.EachToolBarHeight[row]);

          e.TerTlb[row].setPreferredSize(new Dimension(e.getWidth() - 2*e.CtlBorderWidth, e.EachToolBarHeight[row]));

          e.add(e.TerTlb[row]);
          
          y += e.EachToolBarHeight[row];
      }    
 
      for (row=0; row < 2; ++row) {
         // When row 0 is empty only one toolbar exists, so row 1 entries go onto toolbar 0.
         int tb = (e.TlbItemCount[0] > 0) ? row : 0;
         for (col=0; col < e.TlbItemCount[row]; ++col)   {            
            Tlb = e.TlbId[row][col];
            id = Tlb.id;

            // A separator is a vertical line nine pixels shorter than its toolbar.
            if  (id == 1) {
               JSeparator   separator;
               separator = new JSeparator(JToolBar.VERTICAL);
               separator.setLocation(new Point(Tlb.x, 3));
               separator.setSize(1, e.EachToolBarHeight[tb] - 9);

               e.TerTlb[tb].add(separator);
            }

            else if  (True(Tlb.flags & 0x10)) {
                // TrackEditText is passed to the box below; it stays true except when the font-box
                // case next fails to switch look and feel.
                boolean jvm15 = true;
                boolean change = false;

                LookAndFeel L_and_f = UIManager.getLookAndFeel();

                // For the font box, when the current look and feel does not pass the Metal check,
                // bit 8 of TerFlags8 has the box built under the cross-platform look and feel; the
                // old one is restored right after construction, and failures are ignored.
                if ((id == 2) && (L_and_f != null) && (L_and_f.getName() != "Metal")) {
                   jvm15 = false;
                   if (True(e.TerFlags8 & 8)) {
                      try {   
                         // Build the font box with the cross platform look and feel.
                         UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
                         change = true;
                         jvm15 = true;
                      } catch(Exception ex) { }
                   }
                }

                // The box is given this bar, so its events can reach the methods here.
                TlbComboBox   box = new TlbComboBox(this);

                if (change)
                   try {   
                      UIManager.setLookAndFeel(L_and_f);
                   } catch(Exception ex) { }

                // Heavyweight popups, matching the tooltip setting made in InitToolbar.
                box.setLightWeightPopupEnabled(false);
                box.addItemListener(e.bar);
                box.setLocation(new Point(Tlb.x,3));
                box.setSize(Tlb.width, Tlb.height);
                box.id = id;
                box.TrackEditText = jvm15;

                if (True(Tlb.flags & 0x20)) 
                   box.setEditable(true);

                // The component is stored on the entry so EnableToolbarIcons, CheckAndPaintToolbar
                // and SetTypefaceListBox can reach it.
                Tlb.ctl = box;

                e.TerTlb[tb].add(box);

                // Each combo gets its own contents; zoom gets fixed percentages 200% down to 10%.
                if  (id == 2)
                    FillFontBox(false, box, null);
                else if  (id == 3)
                    FillPointBox(false, box, null);
                else if  (id == 14) {
                    int items = 7;
                    int pct[] = {200,150,100,75,50,25,10};

                    box.removeAllItems();

                    for (i=0; i<items; ++i) {
                        e.TempString = ((Integer) pct[i]).toString() + "%";
                        box.addItem(e.TempString);
                    }
                } else if  (id == 13)
                    FillStyleBox(box, 0, true, false);

                // DoEvents is set only after filling, so the items added above do not reach
                // itemStateChanged.
                box.DoEvents = true;
            }           
            
            else if (True(Tlb.flags & 1)) {
                TlbButton   Button;

                // The button keeps a reference to its entry, and the entry to its button, which
                // TerEditTooltip and PaintToolbarIcon use later.
                Button = Tlb.btn = new TlbButton(e, Tlb);
                Button.setLayout(null);
            
                Button.setBounds(Tlb.x, 3, Tlb.width, Tlb.height);

                Button.setBorder(null);

               if (e.ToolbarBrush == null)
                   Button.setBackground(e.StatusBkColor);
               else
                   Button.setBackground(e.ToolbarBrushClr);

                if (Tlb.pBalloon != null)
                   Button.setToolTipText(Tlb.pBalloon);

                // The initial icon is the base image; PaintToolbarIcon replaces it with the
                // state-dependent version.
                if  (Tlb.image != null)
                    Button.setIcon(new ImageIcon(Tlb.image));

                e.TerTlb[tb].add(Button);
            }

            e.TlbId[row][col] = Tlb;
         }      

         // Each non-empty row's toolbar is laid out once after all of its components are added.
         if  (e.TlbItemCount[row] > 0) e.TerTlb[tb].validate();
      }
      
      // Read-only mode disables every component except the zoom box.
      if  (e.TerArg.ReadOnly) EnableToolbarIcons(false);

      // Both cached format values are reset to -1 before the full update that sets every combo and
      // icon from the current text.
      e.ToolBarCfmt = -1;
      e.ToolBarPfmt = -1;
      UpdateToolBar(true);

      e.repaint();

      return true;
   }

   //****************************************************************************
   //* TerRemoveAllBullets
   //****************************************************************************
   
   public boolean TerRemoveAllBullets(boolean recreate) {

      // With recreate true, the rebuild's InitToolbar finds no bullets and calls AddBullets, so
      // the default set is filled in again.
      e.TotalCustBlts = 0;

      if  (recreate) TerRecreateToolbar(true); 

      return true;
   }

   //***************************************************************************
   //* AddBullets
   //***************************************************************************
   
   boolean AddBullets() {
      int unicode;

      String typeface;

      // Adds the 13 default bullets, each at automatic size and without a rebuild; starting from
      // none, entry 0 ("None") comes first and TotalCustBlts ends at 14.
      unicode = 61623;
      typeface = "Symbol";

      e.TerAddBullet2(unicode,typeface,0,false);

      unicode = 111;
      typeface = "Courier New";
      e.TerAddBullet2(unicode,typeface,0,false);

      unicode = 61608;
      typeface = "Symbol";
      e.TerAddBullet2(unicode,typeface,0,false);

      unicode = 61607;
      typeface = "Wingdings";
      e.TerAddBullet2(unicode,typeface,0,false);

      unicode = 61601;
      typeface = "Wingdings";
      e.TerAddBullet2(unicode,typeface,0,false);
      
      unicode = 113;
      typeface = "Wingdings";
      e.TerAddBullet2(unicode,typeface,0,false);
      
      unicode = 118;
      typeface = "Wingdings";
      e.TerAddBullet2(unicode,typeface,0,false);
      
      unicode = 216;
      typeface = "Wingdings";
      e.TerAddBullet2(unicode,typeface,0,false);
      
      unicode = 252;
      typeface = "Wingdings";
      e.TerAddBullet2(unicode,typeface,0,false);
      
      unicode = 61603;
      typeface = "Wingdings 2";
      e.TerAddBullet2(unicode,typeface,0,false);
      
      unicode = 61523;
      typeface = "Wingdings 2";
      e.TerAddBullet2(unicode,typeface,0,false);
      
      unicode = 61522;
      typeface = "Wingdings 2";
      e.TerAddBullet2(unicode,typeface,0,false);
      
      unicode = 45;
      typeface = "Courier New";
      e.TerAddBullet2(unicode,typeface,0,false);
      
      return true;
   }
     
   //****************************************************************************
   //* TerAddBullet
   //****************************************************************************   

   public boolean TerAddBullet(int unicode, String typeface, boolean recreate) {
      // A size of 0 selects automatic sizing.
      return TerAddBullet2(unicode, typeface, 0, recreate);

   } 

   public boolean TerAddBullet2(int unicode, String typeface, int TwipsSize, boolean recreate) {
       int CharSet;

       CharSet = 0;

       // Capacity grows to five more than the current count, and PopupBoxHotRect grows with it, so
       // ShowBulletBox has one hot rectangle per bullet.
       if  (e.TotalCustBlts >= e.MaxCustBlts) {
            e.MaxCustBlts = e.TotalCustBlts + 5;
            if  (e.CustBlt == null) {
                e.CustBlt = new CTc.ClsCustBlt[1 + e.MaxCustBlts];
            } else
                e.CustBlt = ReAlloc(e.CustBlt,e.MaxCustBlts);

            if  (e.PopupBoxHotRect == null) {
                e.PopupBoxHotRect = new CTc.RECT[1 + e.MaxCustBlts];
            } else
                e.PopupBoxHotRect = ReAlloc(e.PopupBoxHotRect, e.MaxCustBlts);
       }

       // Entry 0 is the "None" item.
       if  (e.TotalCustBlts == 0) {
           // The first add creates entry 0, the "None" item with unicode 0, which the popup draws
           // as text and which removes bullets when clicked.
           e.CustBlt[e.TotalCustBlts] = new CTc.ClsCustBlt();
           e.CustBlt[e.TotalCustBlts].unicode = 0;
           e.TotalCustBlts++;
       }

       e.CustBlt[e.TotalCustBlts] = new CTc.ClsCustBlt();
       e.CustBlt[e.TotalCustBlts].unicode = unicode;
       e.CustBlt[e.TotalCustBlts].typeface = typeface;
       // A size of 0 or below becomes 240 twips; AutoSize is set only for exactly 0, so a negative
       // size gets 240 but is treated as fixed.
       e.CustBlt[e.TotalCustBlts].TwipsSize = (TwipsSize > 0 ? TwipsSize : 240);
       e.CustBlt[e.TotalCustBlts].AutoSize = (TwipsSize == 0);

       // Symbol fonts use the symbol charset.
       if  (typeface.toLowerCase().indexOf("wingdings") >= 0)
           CharSet = 2;
       else
           if  (typeface.toLowerCase().indexOf("webdings") >= 0)
               CharSet = 2;
           else
               if  (typeface.toLowerCase().indexOf("symbol") >= 0)
                   CharSet = 2;

       // The match is a case-insensitive substring test, so "Wingdings 2" gets charset 2 while
       // "Courier New" keeps 0.
       e.CustBlt[e.TotalCustBlts].CharSet = CharSet;

       e.TotalCustBlts++;

       if  (recreate) TerRecreateToolbar(true);

       return true;
   }

   //***************************************************************************
   //* MouseOverPopupBox
   //***************************************************************************
   
   @Override
   boolean MouseOverPopupBox(int x, int y) { 
      int      i, j, ux1, uy, ux2, uy2, ox, oy, k;

      // The box position is converted into the same space as the mouse below: relative to the
      // window, plus the scroll origin.
      ux1 = e.PopupBoxX - e.TerWinRect.left + e.TerWinOrgX;
      uy = e.TerWinOrgY + e.PopupBoxY;

      // Returns false when no box is showing or the mouse is outside it, and true when inside.
      if  (!e.PopupBoxShowing) return false;

      x -= e.TerWinRect.left;
      y -= e.TerWinRect.top;
      x += e.TerWinOrgX;
      y += e.TerWinOrgY;

      if  ((x < ux1) || (x > ux1 + e.PopupBoxWidth))   return false;
      if  ((y < uy)  || (y > uy + e.PopupBoxHeight))   return false;

      // Check main button list.

      i = e.PopupBoxMouseItem;
      // The old hover indices are kept so the repaint below happens only when the hovered item
      // changes.
      e.PopupBoxMouseItem = -1;

      // Hot rectangle k belongs to bullet k; the first rectangle containing the mouse wins.
      for (k = 0; k < e.TotalCustBlts; ++k) {
          ox = e.PopupBoxHotRect[k].left - e.TerWinRect.left + e.TerWinOrgX;
          oy = e.PopupBoxHotRect[k].top + e.TerWinOrgY;

          ux2 = ox + e.PopupBoxHotRect[k].right - e.PopupBoxHotRect[k].left;
          uy2 = oy + e.PopupBoxHotRect[k].bottom - e.PopupBoxHotRect[k].top;

          if  ((x >= ox) && (x <= ux2) && (y >= oy) && (y <= uy2)) {
              e.PopupBoxMouseItem = k;
              break;
          }
      }

      // Check size icons auxilary buttons.
      j = e.PopupBoxMouseAuxItem;
      e.PopupBoxMouseAuxItem = -1;

      // The size icons exist only when they are not hidden.
      if  (!e.PopupBoxHideSizeIcons) 
          for (k=0; k < e.PopupBoxAuxRect.length; ++k) {
              ox = e.PopupBoxAuxRect[k].left - e.TerWinRect.left + e.TerWinOrgX;
              oy = e.PopupBoxAuxRect[k].top + e.TerWinOrgY;

              ux2 = ox + e.PopupBoxAuxRect[k].right - e.PopupBoxAuxRect[k].left;
              uy2 = oy + e.PopupBoxAuxRect[k].bottom - e.PopupBoxAuxRect[k].top;

              if  ((x >= ox) && (x <= ux2) && (y >= oy) && (y <= uy2)) {
                  e.PopupBoxMouseAuxItem = k;
                  break;
              }
          }

      if  (i != e.PopupBoxMouseItem || j != e.PopupBoxMouseAuxItem) 
          PaintTer();
   
      return true;
   }


   //***************************************************************************
   //* MouseClickInPopupBox
   //***************************************************************************

   @Override
   boolean MouseClickInPopupBox(int x, int y) {
      int      ux1, uy, ux2, uy2, ox, oy, k;

      // Same conversion as in MouseOverPopupBox.
      ux1 = e.PopupBoxX - e.TerWinRect.left + e.TerWinOrgX;
      uy  = e.TerWinOrgY + e.PopupBoxY;

      if  (!e.PopupBoxShowing) return false;

      x -= e.TerWinRect.left;
      y -= e.TerWinRect.top;
      x += e.TerWinOrgX;
      y += e.TerWinOrgY;

      // A click inside the box is handled here and returns true even when it hits no item, leaving
      // the box open.
      if  ((x >= ux1) && (x <= ux1 + e.PopupBoxWidth) &&
           (y >= uy)  && (y <= uy  + e.PopupBoxHeight)) {
          // Check main button list.

          k = -1;

          for (int j = 0; j < e.TotalCustBlts; ++j) {
              ox = e.PopupBoxHotRect[j].left - e.TerWinRect.left + e.TerWinOrgX;
              oy = e.PopupBoxHotRect[j].top + e.TerWinOrgY;

              ux2 = ox + e.PopupBoxHotRect[j].right - e.PopupBoxHotRect[j].left;
              uy2 = oy + e.PopupBoxHotRect[j].bottom - e.PopupBoxHotRect[j].top;

              if  ((x >= ox) && (x <= ux2) && (y >= oy) && (y <= uy2)) {
                  k = j;
                  break;
              }
          }

          if  (k >= 0) {
              e.PopupBoxShowing = false;

              // A bullet is applied only when it differs from the current one; "None" (0) is
              // applied even when it is current, so it can still clear list formatting.
              if  ((e.PopupBoxCmdId == 841) && (k != e.PopupBoxCurItem || k == 0)) {
                   MouseClickInBulletBox(k);
              } 

              PaintTer();
          }

          // Check size icons auxilary buttons.

          if  (!e.PopupBoxHideSizeIcons) {
              k = -1;

              for (int j=0; j < e.PopupBoxAuxRect.length; ++j) {
                  ox = e.PopupBoxAuxRect[j].left - e.TerWinRect.left + e.TerWinOrgX;
                  oy = e.PopupBoxAuxRect[j].top + e.TerWinOrgY;

                  ux2 = ox + e.PopupBoxAuxRect[j].right - e.PopupBoxAuxRect[j].left;
                  uy2 = oy + e.PopupBoxAuxRect[j].bottom - e.PopupBoxAuxRect[j].top;

                  if  ((x >= ox) && (x <= ux2) && (y >= oy) && (y <= uy2)) {
                      k = j;
                      break;
                  }
              }

              // Clicking a size icon closes the box, and MouseClickInBulletAuxRect reopens it at
              // the new size.
              if  (k >= 0) {
                  e.PopupBoxShowing = false;

                  if  (e.PopupBoxCmdId == 841) {
                       MouseClickInBulletAuxRect(k);
                       return true;
                  }
              }
          }

          return true;
      }

      // A click outside the box closes it and returns false.
      e.PopupBoxShowing = false;
      PaintTer();
      
      return false;
   }


   //***************************************************************************
   //* MouseClickInBulletAuxRect
   //***************************************************************************
   
   boolean MouseClickInBulletAuxRect(int iItem) 
   {
      // Item 0 (plus) adds 10 twips to every bullet's display size and item 1 (minus) takes 10
      // off.
      if  (iItem == 0)
          e.PopupBoxIncrement += 10;
      else 
         if  (iItem == 1)
             e.PopupBoxIncrement -= 10;

      // The caller has already cleared PopupBoxShowing, so ShowBulletBox reopens the box with
      // fonts rebuilt at the new size instead of closing it.
      ShowBulletBox();
      
      return true;
   }

   //***************************************************************************
   //* MouseClickInBulletBox
   //***************************************************************************
   
   @Override
   boolean MouseClickInBulletBox(int iItem) 
   {
      int pfmt, ls;
      boolean z;
      CTc.ClsListLevel levels []; 
      int listIdx, lvl, bltId;
      CTc.ClsCustBlt CustBlt;

      // The bullet state comes from the paragraph format of the current line.
      pfmt = e.text[e.CurLine].pfmt;
      bltId   = e.PfmtId[pfmt].BltId;
      listIdx = 0;
      levels = null;

      // "None" removes bullets when the bullets command (729) reports selected and numbering when
      // 748 does.
      if  (iItem == 0) {
          if  (e.TerMenuSelect2(729)) 
              e.TerSetListBullet(false,23,-1,1,"","",false);
          
          if  (e.TerMenuSelect2(748))
               e.TerSetListBullet(false,0,-1,1,"",".",false);
  
          return true;
      }

      CustBlt = e.CustBlt[iItem];
      // Automatic size holds only while no size change is in effect: with an increment of 20 the
      // bullet is applied at a fixed size.
      z = CustBlt.AutoSize;

      if  (z && e.PopupBoxIncrement != 0) 
          z = false;

      // When the paragraph is already in a list, the current list level is rewritten in place.
      // The ListOr level wins over the base list level when both have it.
      // Undo is saved and the document repaginated only when the level actually changes.
      if (bltId != 0 && e.TerBlt[bltId].ls != 0) {
          // The level comes from the base list, but the ListOr level replaces it when ListOr holds
          // enough levels; with neither, levels stays null and nothing changes.
          if  (bltId > 0) {
              ls = e.TerBlt[bltId].ls;
              listIdx = e.ListOr[ls].ListIdx;
              lvl = e.TerBlt[bltId].lvl;

              if  (e.list[listIdx].LevelCount > lvl) 
                  levels = e.list[listIdx].level;

              if  (e.ListOr[ls].LevelCount > lvl) 
                  levels = e.ListOr[ls].level;

              // The level is rewritten only when its text, font or number type differ, so undo and
              // repagination happen only on a real change.
              if  (levels != null &&
                   (levels[lvl].text[0] != 1 || levels[lvl].text[1] != CustBlt.unicode || 
                    levels[lvl].FontId != CustBlt.FontId || levels[lvl].NumType != 23)) {
                  // Undo is saved before the level is altered.
                  SaveUndo(e.CurLine,0,e.CurLine,0,'7');

                  levels[lvl].text[0] = (char) 1;
                  levels[lvl].text[1] = (char) CustBlt.unicode;
                  levels[lvl].FontId = CustBlt.FontId; 
                  levels[lvl].NumType = 23;
                  // Bit 2 is cleared, 0x1c01 set and bit 2 set again only for a fixed size;
                  // CheckAndPaintToolbar tests the same values on styles for typeface and size.
                  levels[lvl].CharMask = ResetUintFlag(levels[lvl].CharMask,2);

                  levels[lvl].CharMask |= 0x1c01;

                  if  (!z)
                      levels[lvl].CharMask |= 2;

                  e.TerRepaginate(true);
              }
          }
      } else if (iItem == 1 && e.TotalCustBlts >= 3) {
          // Outside a list, item 1 runs the bullets command 729 when at least three entries exist,
          // instead of setting a custom bullet.
          e.TerCommand(729);
      } else {
          // Otherwise numbering is removed first and the custom bullet is set with the font
          // ShowBulletBox created for it.
          if  (e.TerMenuSelect2(748))
              e.TerSetListBullet(false,0,-1,1,"",".",false);

          e.TerSetCustBullet(CustBlt.unicode,CustBlt.FontId,z);
      }

      return true;
   }

   //***************************************************************************
   //* TerSetPopupBoxParam
   //***************************************************************************
   
   public boolean TerSetPopupBoxParam(int userX, int userY, boolean HideSizeIcons) 
      {
       // Passing -4 for both keeps the stored position; any other pair is stored and used from
       // then on.
       if  ((userX != -4) || (userY != -4)) {
           e.PopupBoxUserX = userX;
           e.PopupBoxUserY = userY;
           e.PopupBoxPosSet = true;
       }
       // The size-icon setting is stored on every call, even when the position is kept.
       e.PopupBoxHideSizeIcons = HideSizeIcons;

       return true;
   }

   //***************************************************************************
   //* ShowBulletBox
   //***************************************************************************
   
   @Override
   boolean ShowBulletBox() 
   {
      int         cols, row, col, i, k, ox, oy, ux, inset, total;
      int         x, width, height, twips, pfmt, c, fontId;
      int         bltId;
      CTc.ClsTlb   Tlb;
      CTc.ClsListLevel level; 

      // x starts far off to the left; with no drop icon and no user position, the clamping loop
      // below moves the box to the window's left edge.
      x = -9999;
      cols = 4;
      width = 50;
      height = 50;
      inset = 7; 
      total = e.TotalCustBlts;

      // A second call while the box is open closes it, so the drop button toggles the box.
      if  (e.PopupBoxShowing)  {
          e.PopupBoxShowing = false;
          PaintTer();
          return true;
      }

      // With no bullets at all nothing is shown.
      if  (e.TotalCustBlts <= 0) return true;

      // Place the box under the bullet selection icon.
      if (e.TotalCustBlts > 0) {
         // The box is centred under the drop icon; the break leaves only the inner loop, so a
         // match in a later row replaces an earlier one.
         for (row=0; row < e.TotalToolbars; ++row) {
            if  (e.TlbItemCount[row] == 0) continue;

            for (col=0; col < e.TlbItemCount[row]; ++col) {
               Tlb = e.TlbId[row][col];

               if  (Tlb.CmdId != 841) continue;

               x = Tlb.x + Tlb.IconWidth/2;
               break;         
            }
         }
      } else
          x = e.TerWinRect.left + e.TerWinWidth;

      // User position: a value of 0 or more is an offset from the window's left edge, -1 the left
      // edge, -2 the centre and -3 the right edge.
      if  (e.PopupBoxPosSet) {
          if  (e.PopupBoxUserX >= 0) 
              x = e.TerWinRect.left + e.PopupBoxUserX;
          else if  (e.PopupBoxUserX == -1)
              x = e.TerWinRect.left;
          else if  (e.PopupBoxUserX == -2)
              x = e.TerWinRect.left + e.TerWinWidth/2;
          else if  (e.PopupBoxUserX == -3)
              x = e.TerWinRect.left + e.TerWinWidth;

      }

      ux = 0;

      // Fonts are rebuilt for every bullet but entry 0, at the stored size plus the increment and
      // no less than 10 twips: 240 with an increment of -240 gives 10.
      for (k = 1; k < e.TotalCustBlts; ++k) {
          twips = e.CustBlt[k].TwipsSize + e.PopupBoxIncrement;

          if  (twips < 10) twips = 10;

          e.CustBlt[k].FontId = GetNewFont(e.TerGr,0,e.CustBlt[k].typeface,twips,
                        0,e.TerFont[0].TextColor,e.TerFont[0].TextBkColor,e.TerFont[0].UlineColor,
                        0,0,0,1,0,0,0,0,null,0,e.CustBlt[k].CharSet,0,e.TerFont[0].TextAngle);

          if  (twips > ux) ux  = twips;
      }

      // get max pointsize.
      if  (TwipsToScrX(ux) > width)  width = TwipsToScrX(ux);
      // Cells are at least 50x50 pixels and grow to the largest bullet's size on screen.
      if  (TwipsToScrY(ux) > height) height = TwipsToScrY(ux);

      e.PopupBoxLeftMargin = 5;
      e.PopupBoxRightMargin = 5;

      // The top margin, one and a half ruler-font heights, holds the title and the size icons.
      e.PopupBoxTopMargin = (e.RulerFontHeight*3)/2;
      e.PopupBoxBotMargin = 5;

      // Example with 14 entries: sqrt gives 3, raised to 4 columns, so 4 rows (12 is short of 14)
      // and a width of 4*50+10, 210. The loop stops when the box fits the window width or is at
      // least as tall as the window, otherwise it retries with one column fewer.
      for (; cols > 1; cols--) {
         e.PopupBoxCols = (int) Math.sqrt(total);

         if  (e.PopupBoxCols < cols) e.PopupBoxCols = cols;

         e.PopupBoxRows = total / e.PopupBoxCols;

         if  (e.PopupBoxCols * e.PopupBoxRows < total)
              e.PopupBoxRows++;

         e.PopupBoxWidth  = width * e.PopupBoxCols + e.PopupBoxLeftMargin + e.PopupBoxRightMargin;
         e.PopupBoxHeight = height * e.PopupBoxRows + e.PopupBoxTopMargin + e.PopupBoxBotMargin;

         // The box is centred on x and then kept inside the window; when it is wider than the
         // window the left-edge clamp wins.
         e.PopupBoxX = x - e.PopupBoxWidth/2;

         if  (e.PopupBoxX + e.PopupBoxWidth > e.TerWinRect.left + e.TerWinWidth)
              e.PopupBoxX = e.TerWinRect.left + e.TerWinWidth - e.PopupBoxWidth;

         if  (e.PopupBoxX < e.TerWinRect.left) e.PopupBoxX = e.TerWinRect.left;

         if  (e.PopupBoxWidth <= e.TerWinWidth || e.PopupBoxHeight >= e.TerWinHeight || cols <= 1) 
             break;
      }

      // User Y: a value of 0 or more centres the box on it, -2 centres it in the window, -3 puts
      // it at the bottom; the result is never above 0.
      e.PopupBoxY = 0;

      e.PopupBoxItemWidth  = width;
      e.PopupBoxItemHeight = height;

      if  (e.PopupBoxPosSet) {
          if  (e.PopupBoxUserY >= 0) 
              e.PopupBoxY = e.PopupBoxUserY - e.PopupBoxHeight/2;
          else if  (e.PopupBoxUserY == -2)
              e.PopupBoxY = (e.TerWinHeight - e.PopupBoxHeight)/2;
          else if  (e.PopupBoxUserY == -3)
              e.PopupBoxY = e.TerWinHeight - e.PopupBoxHeight;

          if  (e.PopupBoxY < 0) e.PopupBoxY = 0;
      }

      // Hot rectangles run row by row: with 4 columns, entry 5 is in row 1, column 1, and each
      // cell is inset 7 pixels on every side.
      for (k = 0; k < e.TotalCustBlts; ++k) {
         ox = e.PopupBoxX + e.PopupBoxLeftMargin;
         oy = e.PopupBoxY + e.PopupBoxTopMargin;

         row = k / e.PopupBoxCols;
         col = k - row*e.PopupBoxCols;

         e.PopupBoxHotRect[k] = new CTc.RECT(ox + col*width + inset,oy + row*height + inset,width - 2*inset,height - 2*inset);
      }


      if  (!e.PopupBoxHideSizeIcons) {
         // Both size icons are squares one ruler-font height wide, the plus three heights in from
         // the right edge and the minus half a height after it, centred in the top margin.
         e.PopupBoxAuxRect = new CTc.RECT[2];

         e.PopupBoxAuxRect[0] = new CTc.RECT();
         e.PopupBoxAuxRect[0].left = e.PopupBoxX + e.PopupBoxWidth - 3*e.RulerFontHeight;
         e.PopupBoxAuxRect[0].right = e.PopupBoxAuxRect[0].left +  e.RulerFontHeight;
         e.PopupBoxAuxRect[0].top = e.PopupBoxY + (e.PopupBoxTopMargin - e.RulerFontHeight)/2;
         e.PopupBoxAuxRect[0].bottom = e.PopupBoxAuxRect[0].top + e.RulerFontHeight;

         e.PopupBoxAuxRect[1] = new CTc.RECT();
         e.PopupBoxAuxRect[1].left = e.PopupBoxAuxRect[0].right + (e.RulerFontHeight/2);
         e.PopupBoxAuxRect[1].right = e.PopupBoxAuxRect[1].left +  e.RulerFontHeight;
         e.PopupBoxAuxRect[1].top = e.PopupBoxAuxRect[0].top;
         e.PopupBoxAuxRect[1].bottom = e.PopupBoxAuxRect[0].bottom;
      }

      // -1 marks no current item; it stays so when the paragraph's list level is no known bullet.
      e.PopupBoxCurItem = -1;

      pfmt = e.text[e.CurLine].pfmt;
      bltId = e.PfmtId[pfmt].BltId;

      // Mark the bullet used by the current paragraph.
      if  (bltId > 0 && e.TerBlt[bltId].ls > 0) {
         // A bullet level matches an entry when the character, the typeface (ignoring case) and
         // the size agree; a paragraph outside a list marks "None" (0) as current.
         level = GetListLevelPtr(e.TerBlt[bltId].ls,e.TerBlt[bltId].lvl);

         if  (level != null && level.NumType == 23 && level.text[0] == 1) {
               i = level.FontId;
               c = level.text[1];

               if  (i >= 0 && i < e.TotalFonts)
                  for (k=1; k<e.TotalCustBlts; ++k) {
                      fontId = e.CustBlt[k].FontId;
                      
                      if  (fontId < 0 || fontId >= e.TotalFonts) continue;

                      if  (e.CustBlt[k].unicode == c && strcmpi(e.TerFont[fontId].TypeFace,e.TerFont[i].TypeFace) == 0 &&
                            e.TerFont[fontId].TwipsSize == e.TerFont[i].TwipsSize) {
                           e.PopupBoxCurItem = k;
                           break;
                      }
                  }
         }
      }
      else
         e.PopupBoxCurItem = 0;

      e.PopupBoxMouseItem = -1;
      // Command 841 routes drawing and clicks to the bullet code.
      e.PopupBoxShowing = true;
      e.PopupBoxCmdId = 841;

      PaintTer();

      return true;
   }


   //***************************************************************************
   //* DrawPopupBox
   //***************************************************************************
   
   @Override
   boolean DrawPopupBox(Graphics2D d) {
      // Only the bullet popup is drawn; other command ids draw nothing and return true.
      if  (e.PopupBoxCmdId == 841)
          return DrawBulletBox(d);

      return true;
   }

   //***************************************************************************
   //* DrawBulletBox
   //*
   //* Draw the bullet popup box.
   //***************************************************************************
   
   @Override
   boolean DrawBulletBox(Graphics2D d) {
      int      i, k, ux1, uy, ox, oy, w, h, tx, ty, tw, th;
      int      x, y;
      boolean  auto_size;
      Font     font;
      Color    color;
      String   TempString;

      // Box position converted as in MouseOverPopupBox.
      ux1 = e.PopupBoxX - e.TerWinRect.left + e.TerWinOrgX;
      uy = e.TerWinOrgY + e.PopupBoxY;

      auto_size = false;

      // Near-white body, a light gray title band the height of the top margin, and a gray frame
      // one pixel inside the edge.
      OurFillRectangle(d,ToColor(251,251,251),new CTc.RECT(ux1,uy,e.PopupBoxWidth,e.PopupBoxHeight)); 
      OurFillRectangle(d,ToColor(240,240,240),new CTc.RECT(ux1,uy,e.PopupBoxWidth,e.PopupBoxTopMargin)); 
      OurDrawRectangle(d,new CTc.Pen(ToColor(204,204,204)),ux1+1,uy+1,e.PopupBoxWidth-2,e.PopupBoxHeight-2);

      TempString = "Bullet Library";      

      ox = ux1 + e.PopupBoxLeftMargin;
      oy = uy + (e.PopupBoxTopMargin - e.RulerFontHeight)/2;

      OurDrawString(d,TempString,e.RulerFontBold,ToColor(48,48,48),new Rectangle(ox,oy,e.PopupBoxWidth - e.PopupBoxLeftMargin,e.RulerFontHeight));

      // auto_size is true only when no increment is set and every bullet after entry 0 has
      // automatic size; the size icons are then drawn in green.
      if  (e.PopupBoxIncrement == 0) {
          for (k = 1; (k < e.TotalCustBlts && e.CustBlt[k].AutoSize); ++k);

          if  (k == e.TotalCustBlts) auto_size = true;
      }

      if  (!e.PopupBoxHideSizeIcons) {
          // SIZE UP (+)

          color = (e.PopupBoxMouseAuxItem == 0? ToColor(128,208,128) : ToColor(48,48,48));

          // A hovered icon gets a two-pixel pen, a lighter green and an inset one pixel smaller,
          // so its cross grows: with a ruler font 12 high the inset is 2 and the cross 8 pixels,
          // and hovered it is 10.
          i = e.PopupBoxMouseAuxItem == 0? 2 : 1;

          if  (auto_size) color = ToColor(96,160,96);

          k = e.RulerFontHeight/6;

          // Draw slightly smaller while hovered.
          if (e.PopupBoxMouseAuxItem == 0) k--;
          
          ox = e.PopupBoxAuxRect[0].left - e.TerWinRect.left + e.TerWinOrgX + k;
          oy = e.PopupBoxAuxRect[0].top + e.TerWinOrgY + k;

          x = y = e.RulerFontHeight - 2*k;

          // The horizontal and vertical strokes together form the plus.
          OurDrawLine(d,new CTc.Pen(i,color),ox,oy + (y/2),ox + x,oy + (y/2));

          OurDrawLine(d,new CTc.Pen(i,color),ox + (x/2),oy,ox + (x/2),oy + y);

          // SIZE DOWN (-)

          color = (e.PopupBoxMouseAuxItem == 1? ToColor(128,208,128) : ToColor(48,48,48));
          i = (e.PopupBoxMouseAuxItem == 1? 2 : 1);

          if  (auto_size) color = ToColor(96,160,96);

          k = e.RulerFontHeight/6;
          if (e.PopupBoxMouseAuxItem == 1) k--;

          ox = e.PopupBoxAuxRect[1].left - e.TerWinRect.left + e.TerWinOrgX + k;
          oy = e.PopupBoxAuxRect[0].top + e.TerWinOrgY + k;

          x = y = e.RulerFontHeight - 2*k;

          // The minus is a single horizontal stroke.
          OurDrawLine(d,new CTc.Pen(i,color),ox,oy + (y/2),ox + x,oy + (y/2));
      }

      // Draw main buttons.

      for (k = 0; k < e.TotalCustBlts; ++k) {
         ox = e.PopupBoxHotRect[k].left - e.TerWinRect.left + e.TerWinOrgX;
         oy = e.PopupBoxHotRect[k].top + e.TerWinOrgY;
         w = e.PopupBoxHotRect[k].right - e.PopupBoxHotRect[k].left;
         h = e.PopupBoxHotRect[k].bottom - e.PopupBoxHotRect[k].top;

         // Each bullet character is drawn centred in its cell with the font ShowBulletBox made;
         // entry 0 is drawn as "None" in the ruler font.
         TempString = CharToStr((char) e.CustBlt[k].unicode);
         i = e.CustBlt[k].FontId;
         font = e.TerFont[i].font;

         if  (e.CustBlt[k].unicode == 0) {
              TempString = "None";
              font = e.RulerFont;
         }

         tw = GetTextExtentWidth(d,font, TempString);
         tx = ox + (w - tw)/2;

         if  (e.CustBlt[k].unicode == 0)
              th = e.RulerFontHeight;
         else
              th = e.TerFont[i].height;

         ty = oy + (h - th)/2;

         OurDrawString(d,TempString,font,CLR_BLACK,new Rectangle(tx,ty,tw,th));

         OurDrawRectangle(d,new CTc.Pen(ToColor(160,160,160)),ox,oy,w,h);

         // Draw hilighted item.
         if  ((k == e.PopupBoxCurItem) || (k == e.PopupBoxMouseItem)) {
             // A three-pixel frame is drawn just outside the cell; the hover color replaces the
             // current-item color when both apply.
             i = 3;
             color = ToColor(96,160,96);
             if  (k == e.PopupBoxMouseItem)
                 color = ToColor(128,208,128);

             OurDrawRectangle(d,new CTc.Pen(i,color),ox-i,oy-i,w + 2*i,h + 2*i);
         }
      }

      return true;
   }


   //***************************************************************************
   //* PaintToolbar
   //***************************************************************************
   
   boolean PaintToolbar()  {
      return PaintToolbar(false);
   }

   /**
    * The modified flag is saved and restored, so painting the toolbar never changes it;
    * PaintingToolbar makes UpdateToolBar return at once while painting runs.
    */
   boolean PaintToolbar(boolean AllAndRepaint) {
      int      row, col, modified, r, right;
      Color    color;
      
      modified = e.TerArg.modified;
      e.PaintingToolbar = true;

      right = e.TerRect.right;

      for (row = 0; row < 2; ++row)
         for (col = 0; col < e.TlbItemCount[row]; ++col) {
            CTc.ClsTlb Tlb = e.TlbId[row][col];

            if (Tlb.x + Tlb.width > right) right = Tlb.x + Tlb.width;   
         }


      // Toolbars are resized when the control width or their stored height no longer match.
      for (r = 0; r < e.TotalToolbars; ++r) {
         int w = e.getWidth() - 2*e.CtlBorderWidth;
         if ((e.TerTlb[r].getWidth() != w) || (e.TerTlb[r].getHeight() != e.EachToolBarHeight[r])) {
            e.TerTlb[r].setSize(w,e.EachToolBarHeight[r]);
         }
      }

      if  (GetEffectiveCfmt() < 0) {
           color = CLR_BLACK;
      }

      CheckAndPaintToolbar(false);

      e.TerArg.modified = modified;
      e.PaintingToolbar = false;

      return true;
   }
   
   //***************************************************************************
   //* CheckAndPaintToolbar
   //*
   //* 'Check' = true to only report whether any icon or combo needs a repaint.
   //***************************************************************************

   boolean CheckAndPaintToolbar(boolean Check)  {
      // With Check true nothing is changed: it returns true at the first combo or icon that
      // differs from the text state, and false when none does. With Check false every combo is set
      // and every command icon repainted, and true is returned.
      int      modified, row, col, tw, ch, pt, TwipsSize, cfmt;
      int      x2, y2, y, sid, id, idx;
      String   s;
      CTc.ClsTlb   Tlb;
      boolean  SafeCheck;
      TlbComboBox ctl;
      
      modified = e.TerArg.modified;
      SafeCheck = !Check;
      cfmt = GetEffectiveCfmt();

      // A negative format index falls back to font 0.
      if (cfmt < 0) cfmt = 0;
      
      y = 0;

      for (row = 0; row < 2; ++row) {
         for (col = 0; col < e.TlbItemCount[row]; ++col) {
            Tlb = e.TlbId[row][col];
            id = Tlb.id;

            if (id == 2) {                                      // font
               ctl = (TlbComboBox) Tlb.ctl;
               
               // With a current style id, the font comes from the style when its mask has any of
               // 0x1c01, otherwise from font 0; without one it comes from the current character
               // format.
               if (e.CurSID >= 0)
                  if (True(e.StyleId[e.CurSID].CharMask & 0x1c01)) 
                      s = e.StyleId[e.CurSID].TypeFace;
                  else
                      s = e.TerFont[0].TypeFace;          
               else
                   s = e.TerFont[cfmt].TypeFace;          // the cfmt can change without generating an event.

               if (ctl != null) {
                  if (Check && !same(s, (String) ctl.getSelectedItem()))
                     return true;

                  if (SafeCheck) {
                     // locked is set around the programmatic selection so itemStateChanged ignores
                     // it.
                     ctl.locked = true;
                     ctl.setSelectedItem(s);
                     ctl.locked = false;  
                  }
               }

            } else
            if (id == 3) {                                      // point size
               ctl = (TlbComboBox) Tlb.ctl;

               // Size follows the same rule as the font name, with mask bit 2.
               if (e.CurSID >= 0)
                   if (True(e.StyleId[e.CurSID].CharMask & 2)) 
                       TwipsSize = e.StyleId[e.CurSID].TwipsSize;
                   else
                       TwipsSize = e.TerFont[0].TwipsSize;
               else
                   TwipsSize = e.TerFont[cfmt].TwipsSize;        

               // Whole points, and any leftover twips add ".5". Examples:
               // 210 -> "10.5", 205 -> "10.5", 180 -> "9".
               pt = TwipsSize/20;
               s = String.valueOf(pt);
                       
               if (TwipsSize > pt*20) s = s + ".5";

               if (ctl != null) {
                  if (Check && !same(s, (String) ctl.getSelectedItem()))
                     return true;

                  if (SafeCheck) {
                     ctl.locked = true;
                     ctl.setSelectedItem(s);
                     ctl.locked = false;  
                  }               
               }
            } else
            if (id == 14) {                                     // zoom
                ctl = (TlbComboBox) Tlb.ctl;
                // Zoom is shown as the percent value with a "%" sign, e.g. 100 as "100%".
                tw = e.ZoomPercent;

                if (ctl != null) {
                    s = IntToStr(tw) + "%";
                    
                   if (Check && !same(s, (String) ctl.getSelectedItem()))
                      return true;                    
                    
                    if (SafeCheck) {
                       ctl.locked = true;
                       ctl.setSelectedItem(s);
                       ctl.locked = false;  
                    }
                }
            } else
            if  (id == 13) {                                    // style
                ctl = (TlbComboBox) Tlb.ctl;

                // A paragraph style wins; otherwise the character style of the font is used, and
                // id 1 or an unused style falls back to 0.
                if  (True(e.PfmtId[e.text[e.CurLine].pfmt].StyId))
                    sid = e.PfmtId[e.text[e.CurLine].pfmt].StyId;
                else {
                    sid = e.TerFont[cfmt].CharStyId;

                    if  (sid != 1 && e.StyleId[sid].InUse)
                        sid = sid;
                    else  
                        sid = 0;
                }

                if (ctl != null) {
                   // A missing style or a pending request from TerUpdateToolbar refills the list
                   // under lock, then looks the name up again.
                   idx = ctl.FindStringExact(e.StyleId[sid].name);

                   // Refill the style list when the style is missing or a refill was requested.
                   if ((idx == -1) || e.ToolBarFillStyles) {
                       ctl.locked = true;
                       FillStyleBox(ctl, 0, true, false);  
                       ctl.locked = false;  
                       idx = ctl.FindStringExact(e.StyleId[sid].name);
                       e.ToolBarFillStyles = false;
                   }

                   // Style items are ClsBox objects and are compared by their text.
                   if (Check && !same(((ClsBox) ctl.getSelectedItem()).item, e.StyleId[sid].name))
                      return true;

                   if (SafeCheck) {
                      ctl.locked = true;
                      ctl.setSelectedIndex(idx);
                      ctl.locked = false;  
                   }
                }
            }

            if (Tlb.CmdId > 0) {
               x2 = Tlb.CmdId; 
               y2 = Tlb.flags;

               ch = Tlb.flags;
               // Only bits 2 (enabled) and 4 (pressed) are recomputed; the other flag bits are
               // kept.
               ch = ResetUintFlag(ch, 2);

               // ToolbarIconEnabled is indexed from command 600 and written only inside its
               // bounds.
               boolean inRange = Tlb.CmdId >= 600 && Tlb.CmdId - 600 < e.ToolbarIconEnabled.length;
               if (inRange) e.ToolbarIconEnabled[Tlb.CmdId - 600] = false;

               ch = ResetUintFlag(ch, 4);

               // A result of 0 from TerMenuEnable counts as enabled; the icon shows pressed when
               // it was clicked or the menu reports it checked (0x0008).
               if (e.TerMenuEnable(XlateCommandId(x2)) == 0) {
                  ch = ch | 2;                                  // enabled
                  if (inRange) e.ToolbarIconEnabled[Tlb.CmdId - 600] = true;
               }

               if  ((id == e.TlbIdClicked) || (e.TerMenuSelect(XlateCommandId(x2)) == 0x0008))
                    ch |= 4;                                    // pressed

               // Bits 2, 4 and 8 are compared, so a change in enabled or pressed state alone
               // triggers a repaint.
               if (Check && (y2 & 14) != (ch & 14))
                   return true;

               if  (SafeCheck) {
                   Tlb.flags = ch;
                   PaintToolbarIcon(Tlb);
               }
            }

            e.TlbId[row][col] = Tlb;
         }

         y += 32;
      }

      e.TerArg.modified = modified;

      if  (Check) return false;
      
      return true;
   }


   /**
    * The icon is rebuilt from the base image each time, so graying, recoloring and the pressed
    * pattern never pile up.
    */
   boolean PaintToolbarIcon(CTc.ClsTlb Tlb)  {
       boolean Pressed = false;
       int      x, y;

       // Entries with bit 8 show their pressed state as a sunken frame below instead of the
       // checked pattern.
       if  ((True(Tlb.flags & 4)) && (False(Tlb.flags & 8)))
            Pressed = true;

       x = Tlb.image.getWidth();
       y = Tlb.image.getHeight();

       BufferedImage bi = new BufferedImage(Tlb.IconWidth, Tlb.IconHeight, BufferedImage.TYPE_INT_BGR);
       // copy image
       for (int i = 0; i < x; i++) {
          for (int j = 0; j < y; j++) {
             bi.setRGB(i, j, Tlb.image.getRGB(i, j));
          }
       }

       // The background is recolored only when a toolbar brush is set.
       if (e.ToolbarBrush != null)
           ColorToolbarIcon(bi,0,0,x,y);

       // Icons without bit 2 are drawn disabled.
       if  (False(Tlb.flags & 2))
           GrayToolbarIcon(bi,0,0,x,y);

       if (Pressed)
           CheckToolbarIcon(bi,0,0,x,y); 
       

       // Bit 8 draws a frame: white top and left with gray bottom and right when raised, reversed
       // when pressed.
       if  (True(Tlb.flags & 8)) {
            CTc.Pen black = new CTc.Pen(1,Color.gray);
            CTc.Pen white = new CTc.Pen(1,Color.white);

            Graphics2D d2 = bi.createGraphics();
            boolean pressed = True(Tlb.flags & 4);

            DrawShadowLine(d2,0,0,0+x,0,(pressed? black : white),null);
            DrawShadowLine(d2,0,0,0,0+y,(pressed? black : white),null);

            pressed = !pressed;

            DrawShadowLine(d2,0,0+y-1,0+x,0+y-1,(pressed? black : white),null);
            DrawShadowLine(d2,0+x-1,0,0+x-1,0+y,(pressed? black : white),null);

            d2.dispose();
       }

       // The button icon is replaced with the freshly built image.
       if (Tlb.CurImage == null || !Tlb.CurImage.equals(bi)) {
          Tlb.CurImage = bi;
          if  (Tlb.btn != null)
               Tlb.btn.setIcon(new ImageIcon(bi));
       }

       return true;
   }

   // Replace the icon background (upper left color) with the status background color.
   boolean ColorToolbarIcon(BufferedImage bi, int x, int y, int width, int height) {
      int r, c, x2, y2;
      Color color;

      x2 = x + width-1;
      y2 = y + height-1;

      // Pixels are visited column by column, so the first one read, at (x, y), becomes the
      // reference, and every pixel of that color, including it, is set to the status background
      // color.
      Color upperLeft = Color.lightGray;     // upper left background color.

      boolean hasbeenset = false;

      for (c = x; c <= x2; ++c)
          for (r = y; r <= y2; ++r) {
             color = ToColor(bi.getRGB(c, r));
                
             if (!hasbeenset) {
                upperLeft = color;
                hasbeenset = true;
             }

             if (color.equals(upperLeft))
                bi.setRGB(c,r,ToColorRef(e.StatusBkColor));
          }

      return true;
   }

   // Gray out an icon by whitening every second pixel that differs from the background.
   boolean GrayToolbarIcon(BufferedImage bi, int x, int y, int width, int height) {
      int         UpperLeft, PureWhite, HalfColor, color;
      int         c, r, x2, y2, blue, green, red, db, dg, dr;

      x2 = x + width-1;
      y2 = y + height-1;

      HalfColor = 0x808080;
      PureWhite = ToColorRef(CLR_WHITE);

      UpperLeft = ToColorRef(Color.lightGray);

      // Background color from the top row.
      for (c = x; c <= x2; ++c) {
         // The loop leaves UpperLeft as the last pixel of the top row, at column x2, which is the
         // background color compared against below.
         r = y;
         if (r <= y2)
            UpperLeft = bi.getRGB(c, r);
      }

      blue  = UpperLeft & 0xFF;
      green = (UpperLeft >> 8) & 0xFF;
      red   = (UpperLeft >> 16) & 0xFF;

      // The one-pixel border is left alone, and only every second column and row inside it is
      // tested.
      x++;
      y++;
      x2--;
      y2--;

      for (c = x; c <= x2; c += 2)
         for (r = y; r <= y2; r += 2) {
            color = bi.getRGB(c, r);

            // A pixel is whitened when any channel differs from the background by more than 16:
            // against (192,192,192), (200,180,192) differs by 8, 12 and 0 and stays, while black
            // is whitened.
            db = (color & 0xFF) - blue;
            dg = ((color >> 8) & 0xFF) - green;
            dr = ((color >> 16) & 0xFF) - red;

            if (db < 0) db = -db;
            if (dg < 0) dg = -dg;
            if (dr < 0) dr = -dr;

            // amount that it must be different by.
            if (db > 16 || dg > 16 || dr > 16)
               bi.setRGB(c, r, 0xFFFFFF);
         }

      return true;
   }

   // Draw a pressed frame and a checkered background on the icon.
   boolean CheckToolbarIcon(BufferedImage bi, int x, int y, int width, int height) {
      int      r, c, x2, y2;
      int      black, white, PaperColor, BackColor;
      boolean  first;
      boolean  debug = false;

      x2 = x + width-1;
      y2 = y + height-1;

      // The frame uses 0x808080 on top and left and white on bottom and right; paper-colored
      // pixels inside become 0xE0E0E0.
      black = 0x808080;
      PaperColor = ToColorRef(Color.lightGray);
      white = ToColorRef(Color.white);
      BackColor = 0xE0E0E0;

      // Background color from the top row.
      for (c = x; c <= x2; ++c) {
         // As in GrayToolbarIcon, the reference ends as the last pixel of the top row.
         r = y;
         if (r <= y2)
            PaperColor = bi.getRGB(c, r);
      }

      if  (debug) {
           black = white = ToColorRef(Color.blue);
           BackColor = ToColorRef(Color.blue);
      }

      // Top row and left column are gray; bottom row and right column are white except the shared
      // corners, which stay gray.
      for (c = x; c <= x2; ++c) {
         bi.setRGB(c, y, black);
         if (c > x) 
            bi.setRGB(c, y2, white);
      }

      for (r = y; r <= y2; ++r) {
         bi.setRGB(x, r, black);
         if (r > y) 
            bi.setRGB(x2, r, white);
      }

      x++;
      y++;
      x2--;
      y2--;

      // The outside is done. Now on the inside alternate the background.

      first = true;
         
      // Columns alternate their starting row; from there every paper-colored pixel in the column
      // becomes BackColor, so alternate columns keep only their first interior pixel unchanged.
      for (c = x; c <= x2; ++c) {
         for (r = (first ? y : y + 1); r <= y2; ++r) {
            if (bi.getRGB(c, r) == PaperColor) {
               bi.setRGB(c, r, BackColor); 
            }

            if  (debug) r = r + 2;
         }

         first = !first;
      }

      return true;
   }

   
   public boolean TerUpdateToolbar()
   {
      // ToolBarFillStyles makes the next style check refill the style list before the full update.
      if  (!e.IsHandleCreated) e.TerCreateControl();

      e.ToolBarFillStyles = true;

      return UpdateToolBar(true);
   }
   
   //***************************************************************************
   //* UpdateToolBar
   //*
   //* Set new icon states and combo box values.
   //***************************************************************************
   
   @Override
   boolean UpdateToolBar(boolean all) {
      boolean set;
      
      // Returns false without updating when the caret is not engaged (unless all is set), while
      // the toolbar is painting, or while the popup is open.
      if  ((!e.CaretEngaged) && !all) return false;
      if  (e.PaintingToolbar) return false;

      if  (e.PopupBoxShowing) return false;
   
      set = true;
   
      // set stays true unless all is requested or this selection case applies; when true, the
      // mouse messages below skip the update.
      if  (e.HilightType != 0) 
          if  (!e.ToolbarIconEnabled[28]) 
              if  (e.TerMenuEnable2(628)) 
                   set = false;
   
      if (all) set = false;
   
      // Skip updates for these mouse messages.
      if  (set && ((e.MessageId == 132) || (e.MessageId == 32) || 
                   (e.MessageId == 160))) return true;

      // Focus is read before painting, and requested back afterwards when the control had it,
      // unless this runs inside a focus event.
      boolean focus = e.hasFocus();

      if  (e.TerTlb != null)  {
            // A full update paints right away; otherwise the check pass decides whether painting
            // is needed.
            if  (all || CheckAndPaintToolbar(true))  
                 PaintToolbar();
      }

      // The parent is notified after every update that gets this far.
      e.SendMessageToParent(2729,e.hTerWnd,0,false);

      if  (focus && !e.InFocusEvent) {
           e.requestFocus();
      }

     return true;
}


   //** INITIALIZE GLOBALS **********************************************************

   @Override
   boolean InitToolbarVars() {
      int   i, k, m;

      // Default balloon texts, indexed by item id; spacer (18) and separator (1) get empty text.
      e.BalloonText[1] = "";
      e.BalloonText[2] = "Font";
      e.BalloonText[3] = "Font Size";
      e.BalloonText[4] = "Bold";
      e.BalloonText[5] = "Italic";
      e.BalloonText[6] = "Underline";
      e.BalloonText[7] = "Align Left";
      e.BalloonText[8] = "Align Right";
      e.BalloonText[9] = "Center";
      e.BalloonText[10] = "Justify";
      e.BalloonText[11] = "Increase Indent";
      e.BalloonText[12] = "Decrease Indent";
      e.BalloonText[13] = "Style";
      e.BalloonText[14] = "Zoom";
      e.BalloonText[15] = "Cut";
      e.BalloonText[16] = "Copy";
      e.BalloonText[17] = "Paste";
      e.BalloonText[34] = "Format Painter";
      e.BalloonText[18] = "";
      e.BalloonText[19] = "New";
      e.BalloonText[20] = "Open";
      e.BalloonText[21] = "Save";
      e.BalloonText[22] = "Print";
      e.BalloonText[23] = "Help";
      e.BalloonText[24] = "Show Markers";
      e.BalloonText[25] = "Print Preview";
      e.BalloonText[26] = "Numbering";
      e.BalloonText[27] = "Bullets";
      e.BalloonText[35] = "Bullet Selection";
      e.BalloonText[28] = "Undo";
      e.BalloonText[29] = "Redo";
      e.BalloonText[30] = "Find";
      e.BalloonText[31] = "Insert Date/Time";
      e.BalloonText[32] = "Insert Page Number";
      e.BalloonText[33] = "Insert Page Count";

      // Both layout rows get 201 slots, with 200 cleared to 0 (unused) and shown.
      for (k = 0; k < 2; ++k) {
           e.TlbItem[k] = new int[1+200];
           e.TlbItemHide[k] = new boolean[1+200];

           for (i=0; i<200; i++) {
                e.TlbItem[k][i] = 0;
                e.TlbItemHide[k][i] = false;
           }
      }

      // 18 = spacer, 1 = separator.

      k = -1;

      // Row 0 layout: file commands, clipboard, undo and redo, find, insert fields, help and zoom,
      // grouped by separators with spacers around them; InitToolbar trims the leading separators.
      m = 0;
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 1;
      k++; e.TlbItem[m][k] = 1;
      k++; e.TlbItem[m][k] = 19;        // new
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 20;        // open
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 21;        // save
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 22;        // print
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 25;        // print preview
      k++; e.TlbItem[m][k] = 18;

      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 1;
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 15;        // cut
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 16;        // copy
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 17;        // paste
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 34;        // format painter
      k++; e.TlbItem[m][k] = 18;

      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 1;
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 28;        // undo
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 29;        // redo
      k++; e.TlbItem[m][k] = 18;

      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 1;
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 30;        // find
      k++; e.TlbItem[m][k] = 18;

      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 1;
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 31;        // date/time
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 32;        // page number
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 33;        // page count
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 24;        // show markers
      k++; e.TlbItem[m][k] = 18;

      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 1;
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 23;        // help
      k++; e.TlbItem[m][k] = 18;

      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 14;        // zoom
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 1;
      k++; e.TlbItem[m][k] = 18;

      k = -1;

      // Row 1 layout: style, font and size boxes, character styles, alignment, lists with the
      // bullet drop button, and indents.
      m = 1;
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 1;
      k++; e.TlbItem[m][k] = 1;
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 13;        // style
      k++; e.TlbItem[m][k] = 18;

      k++; e.TlbItem[m][k] = 2;         // font
      k++; e.TlbItem[m][k] = 18;

      k++; e.TlbItem[m][k] = 3;         // point size
      k++; e.TlbItem[m][k] = 18;

      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 4;         // bold
      k++; e.TlbItem[m][k] = 5;         // italic
      k++; e.TlbItem[m][k] = 6;         // underline
      
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 1;
      k++; e.TlbItem[m][k] = 18;

      k++; e.TlbItem[m][k] = 7;         // align left
      k++; e.TlbItem[m][k] = 9;         // center
      k++; e.TlbItem[m][k] = 8;         // align right
      k++; e.TlbItem[m][k] = 10;        // justify

      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 1;
      k++; e.TlbItem[m][k] = 18;

      k++; e.TlbItem[m][k] = 26;        // numbering
      k++; e.TlbItem[m][k] = 27;        // bullets
      k++; e.TlbItem[m][k] = 35;        // bullet selection
     
      k++; e.TlbItem[m][k] = 18;
      k++; e.TlbItem[m][k] = 11;        // increase indent
      k++; e.TlbItem[m][k] = 12;        // decrease indent

      return true;
   }
   
   @Override
   boolean FreeToolbar() {
       int   row, col;

       // A visible toolbar is turned off first, which removes its Swing components through
       // DestroyToolBar.
       if  (e.TerArg.ToolBar) 
            ToggleToolBar();

       for (row=0; row < 2; ++row) {
          for (col=0; col < e.TlbItemCount[row]; ++col)  
            e.TlbId[row][col].pBalloon = null;

          // Counts are reset so InitToolbar and TerAddToolbarItem start again from index 0.
          e.TlbItemCount[row] = 0;
       }   
       
       return true;
   }
   
   //***************************************************************************
   // DestroyToolBar
   //***************************************************************************
   
   @Override
   boolean DestroyToolBar() {
      int row;

      // Nothing to remove when no toolbars were created.
      if  (e.TerTlb == null) return true;

      // Each toolbar is removed from the control and hidden; TerTlb is then cleared and the
      // heights reset so layout code sees no toolbar.
      for (row=0; row < e.TotalToolbars; ++row) {
         e.remove(e.TerTlb[row]);
         e.TerTlb[row].setVisible(false);
         e.TerTlb[row] = null;    
      }

      e.TerTlb = null;

      e.ToolBarHeight = 0;
      e.TotalToolbars = 0;

      e.repaint();
      
      return true;
   }
   
   
   //*** END OF TOOLBAR CODE ************************************************************************************
   

   //***************************************************************************
   //* SetComboResult
   //*
   //* Apply the value chosen in a toolbar combo.
   //***************************************************************************

   void SetComboResult(TlbComboBox box, int LocalId, String s) {

      // Focus returns to the text before the change is applied, except during a focus event.
      if  (!e.InFocusEvent) e.requestFocus();

      if (LocalId == 2) {                                   // font
         // With no style selected, no selection and an empty paragraph (length 1), a one-character
         // selection is set up so the empty paragraph takes the font too, then cleared before the
         // normal call.
         if  ((e.CurSID < 0) && (e.HilightType == 0))
            if  (e.text[e.CurLine].len == 1) {
                 // Set font attributes for empty paragraph
                 e.HilightBegRow = e.HilightEndRow = e.CurLine;
                 e.HilightBegCol = 0;
                 e.HilightEndCol =1;
                 e.HilightType = 2;
                 e.SetTerFont(s,false);
                 e.HilightType = 0;
            }
 
         e.SetTerFont(s, true);
         e.SendMessageToParent(2731, 1, 655, false); 

      } else if  (LocalId == 3) {                           // point size
         // Points become twips: "10.5" gives 210, passed as -210.
         int   Tp = (int) (ToDouble(s) * 20.0);

         if  ((e.CurSID < 0) && (e.HilightType == 0))
            if  (e.text[e.CurLine].len == 1) {
                 // Set font attributes for empty paragraph
                 e.HilightBegRow =e.HilightEndRow =e.CurLine;
                 e.HilightBegCol =0;
                 e.HilightEndCol =1;
                 e.HilightType = 2;
                 e.SetTerPointSize(-Tp,false);
                 e.HilightType = 0;
            }

            // The size is applied to the current selection or position and the parent notified.
            e.SetTerPointSize(-Tp,true);
            e.SendMessageToParent(2731, 1, 655, false); 

      } else if (LocalId == 13) {                           // style
         // Style items carry their style id; a preprocess message can stop the change, and type 1
         // selects a character style while any other type selects a paragraph style.
         ClsBox   ComboData =(ClsBox) box.getSelectedItem();
         int      style_id = ComboData.value;

         if (style_id >= 0 && e.StyleId[style_id].InUse)
             if (!SendPreprocessMessage(-15,style_id,0)) {
                 if  (e.StyleId[style_id].type == 1)
                      e.TerSelectCharStyle(style_id,true);
                 else
                      e.TerSelectParaStyle(style_id,true);

                 SendActionMessage(-15,style_id,0);
             }   
      } else if (LocalId == 14) {                           // zoom
          int   len, pct;

          len = s.length();

          char[] cs = s.toCharArray();

          // A trailing "%" is stripped, so "150%" gives 150.
          if (len > 0 && cs[len - 1] == '%') s = Substring(s,0,len-1);

          pct = ToInt(s);

          e.TerSetZoom(pct);

          e.SendMessageToParent(2731, 1, 733, false);
      }
           
      PostIdleMessage();
   }

   //***************************************************************************
   //* itemStateChanged
   //*
   //* Responds to mouse click on any combobox.
   //***************************************************************************
   
   @Override
   public void itemStateChanged(ItemEvent event)
   {
      TlbComboBox box = (TlbComboBox) event.getSource();
      int   LocalId = box.id;      
      String s = "";
      
      // Events are ignored while the box is being filled (DoEvents false) or set by code (locked),
      // and only selections pass, not deselections.
      if (!box.DoEvents || (box.locked == true)) return;
      if (event.getStateChange() != ItemEvent.SELECTED) return;

      // Style items are ClsBox, the rest Strings; when the cast fails s keeps the empty literal
      // and the event is dropped.
      if (LocalId == 13) {
            try {
             ClsBox   ComboData =(ClsBox) box.getSelectedItem();
             s = ComboData.item;
            } catch(Exception ex) { }
          
            if  (s == "") return;
      
      } else {
               try {
                s = (String) box.getSelectedItem();
               } catch(Exception ex) { }
          
               if  (s == "") return;
               
      }

      SetComboResult(box,LocalId,s);
   }

   @Override
   public void mouseClicked(MouseEvent event) {
   }
   
   @Override
   public void mouseEntered(MouseEvent event) {
   }

   @Override
   public void mouseExited(MouseEvent event) {
      // Leaving the last toolbar redraws the horizontal ruler when a document is open.
      if (e.TerArg.open) e.draw.DrawHRuler(true);
   }

   @Override
   public void mousePressed(MouseEvent event) {
   }

   @Override
   public void mouseReleased(MouseEvent event) {
   }

   //***************************************************************************
   //* SetTypefaceListBox
   //*
   //* Refill the toolbar's typeface box with the typefaces the control offers.
   //***************************************************************************

   void SetTypefaceListBox() {
      int row, col;
      TlbComboBox box;

      for (row = 0; row < 2; ++row) {
         for (col = 0; col < e.TlbItemCount[row]; ++col) {
            // Only font boxes that already have a Swing component are refilled.
            if (e.TlbId[row][col].id != 2 || e.TlbId[row][col].ctl == null) continue;
            box = (TlbComboBox) e.TlbId[row][col].ctl;
            // Locked during refill so the new items do not reach itemStateChanged.
            box.locked = true;
            FillFontBox(false, box, null);
            box.locked = false;
         }
      }
      // The cached format is reset and a full update reselects the current font in the refilled
      // boxes.
      e.ToolBarCfmt = -1;
      UpdateToolBar(true);
   }
}
