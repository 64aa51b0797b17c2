import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import tej.Tej;

/**
 * The demo's editor window for slot demo.CurCtl: a frame holding a Tej set up with the slot's view
 * options. The file of the slot is read once the window shows; closing the window frees the slot.
 */
public class dmo_te extends JFrame {
    ClsCtl c;
    Tej tej;
    boolean loaded;

    public dmo_te(demo d) {
        c = d.ctl[d.CurCtl];
        setTitle(c.file);
        setBounds(c.x, c.y, c.width, c.height);
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        tej = new Tej();
        // the start-only options go in before the control starts
        tej.setWordWrap(c.WordWrap);
        tej.setPageMode(c.PageMode);
        tej.setPrintViewMode(c.PrintViewMode);
        tej.setFittedView(c.FittedView);
        tej.setVertScrollBar(c.VertScrollBar);
        tej.setHorzScrollBar(c.HorzScrollBar);
        tej.setShowRuler(c.ShowRuler);
        tej.setShowVertRuler(c.ShowVRuler);
        tej.setShowStatusBar(c.ShowStatusBar);
        tej.setShowToolBar(c.ShowToolBar);
        tej.setBorderMargin(c.BorderMargin);
        tej.setReadOnlyMode(c.ReadOnlyMode);
        getContentPane().add(tej, BorderLayout.CENTER);

        if (c.ShowMenu) {
            JMenuBar bar = tej.TerBuildMenu();
            JMenu view = new JMenu("Demo");
            AddItem(view, "Page Mode", 674);
            AddItem(view, "Fitted View", 739);
            AddItem(view, "Ruler", 680);
            AddItem(view, "Tool Bar", 681);
            AddItem(view, "Status Bar", 682);
            bar.add(view);
            DmoTopMenuItem preview = new DmoTopMenuItem();
            preview.setText("Preview");
            preview.CmdId = 717;
            preview.addActionListener(ev -> tej.TerCommand(preview.CmdId));
            bar.add(preview);
            setJMenuBar(bar);
        }
        c.tej = tej;
        c.frame = this;

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent ev) {
                // as the demo's Close does
                dispose();
                c.InUse = false;
                c.tej = null;
                c.frame = null;
            }
        });
    }

    /** A menu item for a control command, enabled and ticked as the control reports when its menu opens. */
    void AddItem(JMenu menu, String text, int CmdId) {
        DmoCheckMarkIcon icon = new DmoCheckMarkIcon(tej);
        DmoMenuItem item = new DmoMenuItem(text, icon);
        icon.setMenu(item);
        item.CmdId = CmdId;
        item.addActionListener(ev -> tej.TerCommand(item.CmdId));
        menu.add(item);
        if (menu.getItemCount() == 1) {
            menu.addMenuListener(new MenuListener() {
                public void menuSelected(MenuEvent ev) {
                    for (int i = 0; i < menu.getItemCount(); i++) {
                        DmoMenuItem mi = (DmoMenuItem) menu.getItem(i);
                        mi.setEnabled(tej.TerMenuEnable2(mi.CmdId));
                        mi.setSelected(tej.TerMenuSelect2(mi.CmdId));
                    }
                }

                public void menuDeselected(MenuEvent ev) {
                }

                public void menuCanceled(MenuEvent ev) {
                }
            });
        }
    }

    /** The slot's file is read once the window first shows, so the text appears in a visible window. */
    public void setVisible(boolean b) {
        super.setVisible(b);
        if (b && !loaded) {
            loaded = true;
            if (c.file != null && c.file.length() > 0) tej.ReadTerFile(c.file);
        }
    }
}
