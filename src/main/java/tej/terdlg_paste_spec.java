package tej;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * Modal dialog for Paste Special: lists the formats the clipboard offers and gives the chosen one
 * in e.DlgText as the keyword CopyFromClipboard takes: "rich" (RTF), "text" (unicode text) or
 * "picture".
 */
public class terdlg_paste_spec extends terdlg_form
{

    JList Formats;

    public terdlg_paste_spec(final Tej TejRef) {
        super(TejRef, "Paste Special");
        this.Formats = Row("Paste as", new JList(new DefaultListModel()));
        this.Formats.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.Formats.setVisibleRowCount(3);
        Start();
    }

    void OnLoad() {
        boolean rtf = false, text = false, pict = false;
        try {
            final Transferable data = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            if (data != null) {
                for (DataFlavor flavor : data.getTransferDataFlavors()) {
                    final String mime = flavor.getMimeType().toLowerCase();
                    // The same tests CopyFromClipboard makes for each keyword.
                    if (mime.indexOf("text/rtf") >= 0 || flavor.equals(this.e.RtfFlavor))
                        rtf = true;
                    else if (mime.indexOf("text/plain") >= 0 && mime.indexOf("charset=unicode") >= 0)
                        text = true;
                    else if (flavor.equals(DataFlavor.imageFlavor))
                        pict = true;
                }
            }
        }
        catch (Exception ex) {
            // An unavailable clipboard leaves the list empty.
        }
        final DefaultListModel model = (DefaultListModel) this.Formats.getModel();
        if (rtf)
            model.addElement(new ClsBox("Rich Text Format", "rich"));
        if (text)
            model.addElement(new ClsBox("Unformatted Text", "text"));
        if (pict)
            model.addElement(new ClsBox("Picture", "picture"));
        if (model.size() > 0)
            this.Formats.setSelectedIndex(0);
    }

    void OK_Click() {
        final ClsBox item = (ClsBox) this.Formats.getSelectedValue();
        if (item == null) {
            Reject(this.Formats);
            return;
        }
        this.e.DlgText = item.TextValue;
        Done();
    }
}
