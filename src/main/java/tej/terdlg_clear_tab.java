package tej;

import javax.swing.JList;

/**
 * Picks the tab stop to clear from the tab set e.DlgInt1. Out: e.DlgInt2, the index of the stop in
 * that set, or -1 for none.
 */
public class terdlg_clear_tab extends terdlg_form
{

    JList Stops = new JList();

    public terdlg_clear_tab(Tej TejRef) {
        super(TejRef, "Clear Tab");
        Row(this.metric ? this.e.MsgString[188] : "Tab Positions (in)", Scroll(this.Stops, 120));
        Start();
    }

    void OnLoad() {
        TejTab tab = this.e.TerTab[this.e.DlgInt1];
        String[] pos = new String[tab != null ? tab.count : 0];
        for (int i = 0; i < pos.length; i++) pos[i] = FromTwips(tab.pos[i]);
        this.Stops.setListData(pos);
        this.Stops.setSelectedIndex(0);
    }

    void OK_Click() {
        this.e.DlgInt2 = this.Stops.getSelectedIndex();
        Done();
    }
}
