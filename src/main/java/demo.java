/*
 * Runs a desktop demo for the Tej editor: an AWT Frame holds a Swing menu bar, and menu clicks are
 * routed by their text to MenuItemClick, which acts on one of ten editor slots in ctl. The
 * constructor fills every slot with default geometry and options. OpenTej claims a free slot and
 * opens an editor window for it, while SelectControl picks which in-use slot a command targets and
 * asks the user only when more than one slot holds an editor. CurCtl and DlgCancel are read after
 * each modal dialog closes, to learn the chosen slot and whether the user cancelled. Two commands
 * render the document into PNG files through off-screen bitmaps.
 */
import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;

import javax.imageio.ImageIO;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import tej.Tej;
import tej.TejAdapter;
import tej.TejEvent;
import tej.TejPrint;

/**
 * Extends Frame directly and is its own WindowListener, so closing the main window goes through
 * windowClosing below.
 */
public class demo extends Frame implements WindowListener {
    /**
     * Size of the ctl slot table; OpenTej refuses to open another editor once this many slots are
     * in use, and SelectControl scans exactly this many.
     */
    public static final int MAX_CTLS = 10;

    JMenuBar MainMenu = null;
    boolean ShowMenu = true;
    /**
     * Read after the modal dialogs in OpenTej and SelectControl to tell whether the user
     * cancelled.
     */
    boolean DlgCancel = false;

    /**
     * One entry per possible editor window; the constructor fills every element, so later loops
     * read InUse without null checks. SelectControl counts a slot as live only while InUse is set
     * and its tej is non-null.
     */
    ClsCtl[] ctl = new ClsCtl[MAX_CTLS];

    /**
     * Index into ctl of the slot a command acts on; SelectControl sets it to -1 when no slot is
     * chosen, and OpenTej sets it to the free slot before showing its dialog.
     */
    int CurCtl;
    int PageCount;
    Tej CurToc;

    /**
     * Builds the frame and shows it; the constructor has laid out the menu and slot defaults
     * before the frame becomes visible.
     */
    public static void main(String args[]) {
        new demo().setVisible(true);
    }

    public demo() {
        super("Demo- TE Edit Control for Java");
        setLocation(0, 0);
        setSize(475, 325);
        addWindowListener(this);

        // main menu
        JMenuBar MainMenu = new JMenuBar();
        // Open and Close are top-level menus with no items; their action comes from the mouse
        // listener in AddTopMenu, which passes the menu text, without the ampersand, to
        // MenuItemClick.
        AddTopMenu(MainMenu, "&Open");
        AddTopMenu(MainMenu, "&Close");

        // Each item's text is matched case-insensitively in MenuItemClick, so renaming an item
        // here means changing the string there too.
        JMenu OtherMenu = AddTopMenu(MainMenu, "&Other");
        AddMenuItem(OtherMenu, "Page Mode");
        AddMenuItem(OtherMenu, "Fitted View");
        AddMenuItem(OtherMenu, "Fields");
        AddMenuItem(OtherMenu, "Embed Control");
        AddMenuItem(OtherMenu, "Debug Mode");
        AddMenuItem(OtherMenu, "Show Frames");
        AddMenuItem(OtherMenu, "Use Twips");
        AddMenuItem(OtherMenu, "Save RTF");
        AddMenuItem(OtherMenu, "Save to Image");
        AddMenuItem(OtherMenu, "Page to Image");

        // OtherMenu is reassigned to the nested submenu, so the Test items below land one level
        // deeper, under Other > Other.
        OtherMenu = AddSubMenu(OtherMenu, "Other");
        AddMenuItem(OtherMenu, "Test1");
        AddMenuItem(OtherMenu, "Test2");
        AddMenuItem(OtherMenu, "Test3");
        AddMenuItem(OtherMenu, "Test4");
        AddMenuItem(OtherMenu, "Test5");
        AddMenuItem(OtherMenu, "Test5");
        AddMenuItem(OtherMenu, "Test6");
        AddMenuItem(OtherMenu, "Test7");
        AddMenuItem(OtherMenu, "Test8");
        AddMenuItem(OtherMenu, "Test9");
        AddMenuItem(OtherMenu, "Test10");

        // Frame is an AWT container without setJMenuBar, so the Swing menu bar is placed as an
        // ordinary component in the north region of the frame's default BorderLayout.
        add(MainMenu, BorderLayout.NORTH);

        // set up initial values for ctls
        int window_width = 650;
        int screen_width = Toolkit.getDefaultToolkit().getScreenSize().width;
        // Centers the first editor horizontally: on a 1920-pixel-wide screen hstart is (1920 -
        // 650) / 2 = 635. Screens narrower than 650 pixels give a negative start.
        int hstart = (screen_width - window_width) / 2;

        for (int i = 0; i < MAX_CTLS; i++) {
            ctl[i] = new ClsCtl();
            // Each slot is shifted 100 pixels right of the previous one, so on that screen slot 9
            // starts at 635 + 900 = 1535 and the editors cascade instead of stacking exactly.
            ctl[i].x = hstart + i * 100;
            ctl[i].y = 50;
            ctl[i].width = window_width;
            ctl[i].height = 900;
            // Every slot starts with identical options and the same file name, demo.rtf; only x
            // differs between slots.
            ctl[i].ShowMenu = ctl[i].ShowToolBar = ctl[i].ShowStatusBar = ctl[i].ShowRuler = ctl[i].ShowVRuler = true;
            ctl[i].HorzScrollBar = ctl[i].VertScrollBar = true;
            ctl[i].BorderMargin = true;
            ctl[i].file = "demo.rtf";
            ctl[i].WordWrap = true;
            ctl[i].PrintViewMode = ctl[i].PageMode = true;
        }
    }

    /**
     * Claims the first free slot, asks for file details in a dialog, then opens the editor window
     * for that slot. CurCtl is set before either the dialog or the window is constructed, so it
     * already names the new slot while they run.
     */
    void OpenTej() {
        int i;

        for (i = 0; i < MAX_CTLS; i++) {
            if (!ctl[i].InUse) {
                break;
            }
        }
        // The loop ran to the end without a break, meaning all MAX_CTLS slots are in use.
        if (i == MAX_CTLS) {
            JOptionPane.showMessageDialog(null, "Ran out of open slots!", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        CurCtl = i;
        // show open dialog to prompt for file and newline flag
        dmo_open OpenDlg = new dmo_open(this);
        OpenDlg.setLocationRelativeTo(this);
        // DlgCancel is read only after the dialog has been shown; the dialog is disposed whatever
        // the answer.
        OpenDlg.setVisible(true);
        boolean res = DlgCancel ? false : true;
        OpenDlg.dispose();
        if (!res) {
            return;
        }

        // The slot was free when it was chosen, so the window is opened only if the slot has been
        // marked in use since then; otherwise the method ends quietly without creating a frame.
        if (!ctl[CurCtl].InUse) {
            return;
        }

        // creat frame for tej first, so it is visible aready when text is loaded. Otherwise it may appear all white first and then fill with the text.
        dmo_te fr = new dmo_te(this);
        fr.setVisible(true);
    }

    /**
     * Unlike the other tests it accepts null, because the test1 branch of MenuItemClick passes
     * null when no editor is selected.
     */
    void DemoTest1(Tej tej) {
        if (tej == null) {
            return;
        }
        tej.TerSearchReplace("", "", 4, 10, 100);
    }

    /**
     * No null check here: MenuItemClick calls it only after SelectControl returned an index of 0
     * or more.
     */
    void DemoTest2(Tej tej) {
        tej.TerSetFlags9(true, 131072);
    }

    void DemoTest3(Tej tej) {
        tej.TerSetCustomFontList("Arial,Courier New", true);
    }

    /**
     * Ignores its argument and builds a fresh Tej that belongs to no slot, registering two
     * listeners on it; each prints its message through OurPrintf when ControlCreated is delivered.
     */
    void DemoTest4(Tej tej) {
        TejAdapter adaptor1 = new TejAdapter() {
            public void ControlCreated(TejEvent e) {
                OurPrintf("created - listener 1");
            }
        };

        TejAdapter adaptor2 = new TejAdapter() {
            public void ControlCreated(TejEvent e) {
                OurPrintf("created - listener 1");
            }
        };

        Tej tejx = new Tej();
        tejx.addTejListener(adaptor1);
        tejx.addTejListener(adaptor2);
    }

    void DemoTest5(Tej tej) {
    }

    void DemoTest6(Tej tej) {
    }

    void DemoTest7(Tej tej) {
    }

    void DemoTest8(Tej tej) {
    }

    void DemoTest9(Tej tej) {
        AddCustomBullets(tej);
    }

    /**
     * Builds single-character strings from code points and passes them with font names to
     * TerSetDefListFormat2; the four calls differ only in their first argument, symbol and font.
     */
    void DemoTest10(Tej tej) {
        char[] arrowleft = new char[1];
        arrowleft[0] = 0xf0a3;

        char[] square = new char[1];
        square[0] = 0x25a0;

        char[] arrowright = new char[1];
        arrowright[0] = 0xf0a1;

        char[] circle = new char[1];
        circle[0] = 0xf099;

        char[] arrowup = new char[1];
        arrowup[0] = 0xf052;

        char[] arrowdown = new char[1];
        arrowdown[0] = 0xf053;

        tej.TerSetDefListFormat2(0, 23, new String(arrowright), "Wingdings");
        tej.TerSetDefListFormat2(1, 23, new String(circle), "Wingdings 2");
        tej.TerSetDefListFormat2(2, 23, new String(arrowdown), "Wingdings 2");
        tej.TerSetDefListFormat2(3, 23, new String(arrowup), "Wingdings 2");
    }

    // replace the internal bullet list with a custom set of bullets
    boolean AddCustomBullets(Tej tej) {

        tej.TerRemoveAllBullets(false);

        tej.TerAddBullet2(61592, "Wingdings 2", 120, false);

        tej.TerAddBullet2(61594, "Wingdings 2", 130, false);


        tej.TerAddBullet(61592, "Wingdings 2", false);
        tej.TerAddBullet(61591, "Wingdings 2", false);
        tej.TerAddBullet(61595, "Wingdings 2", false);
        tej.TerAddBullet(61594, "Wingdings 2", false);

        tej.TerAddBullet(61523, "Wingdings 2", false);
        tej.TerAddBullet(61524, "Wingdings 2", false);
        tej.TerAddBullet(61522, "Wingdings 2", false);
        tej.TerAddBullet(61603, "Wingdings 2", false);
        tej.TerAddBullet(45, "Courier New", false);
        tej.TerAddBullet(111, "Courier New", false);

        tej.TerRecreateToolbar(true);
        return true;
    }

    // menu functions
    JMenu AddTopMenu(JMenuBar MainMenu, String menutext) {

        char cMnemonic = ' ';
        int pos;
        // No usable ampersand: either there is none, or it is the last character, as in "Edit&",
        // with no letter after it; the text is then kept unchanged, ampersand included, and no
        // mnemonic is set.
        if (((pos = menutext.indexOf('&')) < 0) || (pos >= menutext.length() - 1)) {

        } else {
            cMnemonic = menutext.toCharArray()[pos + 1];       // the character after the ampersand,so the next one
            if (pos == 0) {
                menutext = menutext.substring(1);
            } else {
                // Removes only the first ampersand: "Save &As" has pos 5 and becomes "Save As"
                // with mnemonic A.
                menutext = menutext.substring(0, pos) + menutext.substring(pos + 1);
            }
        }
        JMenu MainItem = new JMenu(menutext);
        // A heavyweight popup is drawn as its own window, so heavyweight AWT components in the
        // frame cannot cover the open menu.
        MainItem.getPopupMenu().setLightWeightPopupEnabled(false);
        // A space is the sentinel for no mnemonic, so a text like "& x" becomes " x" and also ends
        // up without one.
        if (cMnemonic != ' ') {
            MainItem.setMnemonic(cMnemonic);
        }
        MainItem.addMenuListener(new MenuListener() {
            public void menuCanceled(MenuEvent e) {
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuSelected(MenuEvent e) {
                JMenu item = (JMenu) e.getSource();
                MenuClick(item, true);
            }
        });
        MainItem.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                JMenu item = (JMenu) e.getSource();
                MenuClick(item, false);
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {

            }

            public void mouseReleased(MouseEvent e) {
            }
        });
        MainMenu.add(MainItem);
        return MainItem;
    }

    /**
     * Same ampersand parsing and listeners as AddTopMenu, but the new menu is nested inside
     * MainItem. Its menuSelected handler also feeds MenuClick, and since the submenu built in the
     * constructor is also titled Other, MenuClick explores it as well.
     */
    JMenu AddSubMenu(JMenu MainItem, String menutext) {

        char cMnemonic = ' ';
        int pos;
        if (((pos = menutext.indexOf('&')) < 0) || (pos >= menutext.length() - 1)) {

        } else {
            cMnemonic = menutext.toCharArray()[pos + 1];       // the character after the ampersand,so the next one
            if (pos == 0) {
                menutext = menutext.substring(1);
            } else {
                menutext = menutext.substring(0, pos) + menutext.substring(pos + 1);
            }
        }
        JMenu TextMenu = new JMenu(menutext);
        TextMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        if (cMnemonic != ' ') {
            TextMenu.setMnemonic(cMnemonic);
        }

        TextMenu.addMenuListener(new MenuListener() {
            public void menuCanceled(MenuEvent e) {
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuSelected(MenuEvent e) {
                JMenu item = (JMenu) e.getSource();
                MenuClick(item, true);
            }
        });
        TextMenu.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                JMenu item = (JMenu) e.getSource();
                MenuClick(item, false);
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {

            }

            public void mouseReleased(MouseEvent e) {
            }
        });
        MainItem.add(TextMenu);
        return TextMenu;
    }

    /**
     * Leaf items parse the ampersand the same way; on activation the listener reads the item's
     * text at that moment and hands it to MenuItemClick, so the displayed label is the command
     * key.
     */
    JMenuItem AddMenuItem(JMenu TextMenu, String itemtext) {

        char cMnemonic = ' ';
        int pos;
        if (((pos = itemtext.indexOf('&')) < 0) || (pos >= itemtext.length() - 1)) {

        } else {
            cMnemonic = itemtext.toCharArray()[pos + 1];       // the character after the ampersand,so the next one
            if (pos == 0) {
                itemtext = itemtext.substring(1);
            } else {
                itemtext = itemtext.substring(0, pos) + itemtext.substring(pos + 1);
            }
        }
        JMenuItem Item = new JMenuItem(itemtext);
        if (cMnemonic != ' ') {
            Item.setMnemonic(cMnemonic);
        }

        Item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                JMenuItem yy = (JMenuItem) e.getSource();
                String t = yy.getText();
                MenuItemClick(t);
            }
        });

        TextMenu.add(Item);
        return Item;
    }

    // methods
    void MenuItemClick(String menutext) {
        String cmd = menutext.toLowerCase();
        if (cmd.equals("open")) {
            OpenTej();
        } else if (cmd.equals("close")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                // Disposes the editor window and clears the slot so OpenTej can reuse it; with
                // InUse false and tej null, SelectControl no longer counts it.
                ctl[i].frame.dispose();
                ctl[i].InUse = false;
                ctl[i].tej = null;
                ctl[i].frame = null;
            }
        } else if (cmd.equals("page mode")) {
            int i = CurCtl = SelectControl();
            // Logs before the selection check, so the line is printed even when no editor is open.
            OurPrintf(" page mode: %s", cmd);
            if (i >= 0) {
                ctl[i].tej.TerCommand(674);
            }
        } else if (cmd.equals("fitted view")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                ctl[i].tej.TerCommand(739);
            }
        } else if (cmd.equals("fields")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                ctl[i].tej.TerPrintVars();
            }
        } else if (cmd.equals("embed control")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                Tej tej = ctl[i].tej;

                JTextArea area = new JTextArea();
                area.setSize(200, 200);
                area.setLineWrap(true);
                area.setWrapStyleWord(true);

                // The 200 by 200 word-wrapping text area is sized before it is handed to the
                // editor through TerInsertControl.
                tej.TerInsertControl(area, "", 0, 2000, true);
            }
        } else if (cmd.equals("debug mode")) {
            // This is a static setting on Tej, so no editor needs to be selected.
            Tej.TerSetDebugMode(true);
        } else if (cmd.equals("show frames")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                ctl[i].tej.TerSetFlags3(true, 2097152);
            }
        } else if (cmd.equals("use twips")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                ctl[i].tej.TerSetFlags8(false, 16384);
            }
        } else if (cmd.equals("save rtf")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                Tej tej = ctl[i].tej;
                // The output format is set on the editor before saving. The file is written to the
                // working directory as new.rtf and then opened with the system's default
                // application for that type.
                tej.TerSetOutputFormat(2);
                tej.SaveTerFile("new.rtf");

                try {
                    File file = new File("new.rtf");
                    Desktop.getDesktop().open(file);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else if (cmd.equals("save to image")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                // 7200 by 10080 twips is 5 by 7 inches, so at 600 dpi the image is 3000 by 4200
                // pixels. Both image commands write print.png, so each run replaces the previous
                // file.
                MergePrintToImage(ctl[i].tej, 7200, 10080, "print.png", 600);
            }
        } else if (cmd.equals("page to image")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                PrintPreviewToImage(ctl[i].tej, 0, 7200, 10080, "print.png", 600);
            }
        } else if (cmd.equals("test1")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                DemoTest1(ctl[i].tej);
            } else {
                DemoTest1(null);
            }
        } else if (cmd.equals("test2")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                DemoTest2(ctl[i].tej);
            }
        } else if (cmd.equals("test3")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                DemoTest3(ctl[i].tej);
            }
        } else if (cmd.equals("test4")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                DemoTest4(ctl[i].tej);
            }
        } else if (cmd.equals("test5")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                DemoTest5(ctl[i].tej);
            }
        } else if (cmd.equals("test6")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                DemoTest6(ctl[i].tej);
            }
        } else if (cmd.equals("test7")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                DemoTest7(ctl[i].tej);
            }
        } else if (cmd.equals("test8")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                DemoTest8(ctl[i].tej);
            }
        } else if (cmd.equals("test9")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                DemoTest9(ctl[i].tej);
            }
        } else if (cmd.equals("test10")) {
            int i = CurCtl = SelectControl();
            if (i >= 0) {
                DemoTest10(ctl[i].tej);
            }
        }
    }

    /**
     * With fromMenuselect false, the menu's own text becomes a command, which is how the item-less
     * Open and Close menus work. With true, only a menu titled Other is walked: each child that
     * casts to JMenu is visited recursively, and cast failures are swallowed by the catch blocks,
     * so plain items raise no error.
     */
    void MenuClick(JMenu menu, boolean fromMenuselect) {
        int subs = menu.getItemCount();
        int index = 0;
        String text = menu.getText();

        if (fromMenuselect == false) {       // this gets fired when there is an actual menu item click
            MenuItemClick(text);
        } else if (fromMenuselect) {
            if (menu.getText().equals("Other")) {
                int lenx = Array.getLength(menu.getSubElements());
                int lx2 = menu.getItemCount();
                for (int i = 0; i < lx2; i++) {
                    boolean isMenu = false;
                    JMenuItem xx;
                    try {
                        xx = (JMenu) menu.getItem(i);
                        MenuClick((JMenu) xx, true);
                        isMenu = true;
                    } catch (Exception ex) {
                    }
                    if (!isMenu) {      // otherwise a plain menu item
                        try {
                            DmoMenuItem subxx = (DmoMenuItem) menu.getItem(i);
                            String saxText = menu.getText();
                            if (saxText != "-") {
                                int cmdid = subxx.CmdId;
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts slots that are in use and hold a tej, remembering the last one found. With none it
     * returns -1; with exactly one it returns that index without asking. With two or more it
     * resets CurCtl to -1 and shows dmo_sel, then returns -1 if DlgCancel is set, otherwise
     * whatever CurCtl holds once the dialog is done. Callers also assign the result to CurCtl.
     */
    int SelectControl() {
        int ctlcount = 0;
        CurCtl = -1;
        for (int i = 0; i < MAX_CTLS; i++) {
            if (ctl[i].InUse) {
                if (ctl[i].tej != null) {
                    CurCtl = i;
                    ++ctlcount;
                }
            }
        }
        if (ctlcount <= 1) {
            return (CurCtl);
        }

        CurCtl = -1;
        dmo_sel SelectDlg = new dmo_sel(this);
        SelectDlg.setVisible(true);
        if (this.DlgCancel) {
            return (-1);
        }
        SelectDlg.dispose();
        return (CurCtl);
    }

    //click on "Save to Image"
    void MergePrintToImage(Tej tej, int width, int height, String path, int dpi) {
        TejPrint tp = new TejPrint();
        tp.InputType = 'B';

        tp.buffer = tej.GetTerBuffer();
        tp.rect = new Rectangle(0, 0, -width, -height);
        tp.IsPrinter = false;
        tp.OnePage = false;
        tp.StartPos = 0;
        tp.PrintHiddenText = false;
        tp.dpi = dpi;

        int imageDPI;
        // A dpi of 0 falls back to the screen resolution: at 96 dpi, 7200 twips gives 7200 * 96 /
        // 1440 = 480 pixels.
        if (dpi == 0) { //if not set, use screen dpi
            imageDPI = Toolkit.getDefaultToolkit().getScreenResolution();
        } else {
            imageDPI = dpi;
        }

        // 1440 twips make an inch. The product is computed in int before dividing, so very large
        // sizes or resolutions can overflow, and the division truncates.
        int targetImageWidth = width * imageDPI / 1440;
        int targetImageHeight = height * imageDPI / 1440;

        // Pixels of a new BufferedImage start at zero, which in this premultiplied ARGB type is
        // fully transparent, so anything the renderer does not paint stays transparent in the PNG.
        BufferedImage bi = new BufferedImage(targetImageWidth, targetImageHeight, BufferedImage.TYPE_INT_ARGB_PRE);
        tp.gr = bi.createGraphics();

        Tej.TerMergePrint(tp);

        // The Graphics2D is released after rendering and before encoding; the pixels remain in bi.
        tp.gr.dispose();

        try {
            File outputfile = new File(path);
            ImageIO.write(bi, "PNG", outputfile);
            // The success message appears only after ImageIO.write returns; an IOException is
            // printed to standard error with no dialog.
            JOptionPane.showMessageDialog(this, "Image saved to: " + path, "Image Saved", JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // you can do the same with page instead of the entire document
    //click on "Page to Image"
    void PrintPreviewToImage(Tej tej, int page, int width, int height, String path, int dpi) {

        int imageDPI;
        if (dpi == 0) {   //if not set, use screen dpi
            imageDPI = Toolkit.getDefaultToolkit().getScreenResolution();
        } else {
            imageDPI = dpi;
        }

        int targetImageWidth = width * imageDPI / 1440;
        int targetImageHeight = height * imageDPI / 1440;

        Rectangle rect = new Rectangle(0, 0, targetImageWidth, targetImageHeight);

        BufferedImage bi = new BufferedImage(targetImageWidth, targetImageHeight, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D targetGraphics2D = bi.createGraphics();
        tej.TerPrintPreview(targetGraphics2D, rect, page, true);
        targetGraphics2D.dispose();

        try {
            File outputfile = new File(path);
            ImageIO.write(bi, "PNG", outputfile);
            JOptionPane.showMessageDialog(this, "Image saved to: " + path, "Image Saved", JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // other
    public boolean OurPrintf(String format, Object... args) {
        String s = String.format(format, args);
        System.out.println(s);
        return true;
    }


    // Window events
    @Override
    public void windowOpened(WindowEvent e) {
    }

    @Override
    public void windowClosing(WindowEvent e) {
        Window win = e.getWindow();
        win.setVisible(false);
        win.dispose();
        System.exit(0);
    }

    @Override
    public void windowClosed(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }

    @Override
    public void windowActivated(WindowEvent e) {
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }

}
