/*
 * Supplies the editor's selection to the clipboard in plain text, RTF, a serialized-String flavor
 * and a clip-info flavor. Data given through the setters is returned as is; otherwise
 * getTransferData builds it from the editor when asked. The clip-info flavor is listed and
 * reported as supported only while the editor's ClipInfo is non-null.
 */
package tej;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.ByteArrayInputStream;

class OurTransferable implements Transferable
{
    Tej e;
    String TextData;
    String RtfData;
    ClsClipInfo ClipInfo;

    public OurTransferable(Tej tej) {
            TextData = null;
            RtfData = null;
            ClipInfo = null;
            e = tej;
    }

    public Object getTransferData(DataFlavor df) {

        df.getMimeType();

        // This flavor is rebuilt on each call and matched by MIME type only, so its human-readable
        // name plays no part in matching.
        DataFlavor df1 = new DataFlavor("application/x-java-serialized-object; class=java.lang.String", "Oracle Form Plain Text Format");

        if(df.isMimeTypeEqual(e.RtfFlavor)) {
            // RTF is produced on first request: the block is normalized, RtfWrite with mode 2
            // fills e.RtfClipData, and the result is kept in RtfData so later requests reuse it.
            // If RtfClipData stays null, control falls through to return null.
            if(RtfData == null) {
                e.blk.NormalizeBlock();
                e.ctl.RtfWrite(2, "");
                if(e.RtfClipData != null) {
                    RtfData = new String(e.RtfClipData);
                }
            }
            if(RtfData != null) {
		// getBytes uses the platform default charset, and the bytes are handed back as a stream.
		byte[] buf = RtfData.getBytes();
		ByteArrayInputStream bis = new ByteArrayInputStream(buf);
                return bis;
            }
        } else if(df.isMimeTypeEqual(e.TextFlavor)) {
            if(TextData != null) {
                return TextData;
            }
            // With no preset text, the current selection is read on every call and is not cached.
            String s = e.TerGetTextSel();
            return s;
        } else if(df.isMimeTypeEqual(df1)) {
            if(TextData != null) {
                return TextData;
            }
            String s = e.TerGetTextSel();
            return s;
        } else if(df.isMimeTypeEqual(e.SSClipInfoFlavor)) {
            // ClipInfo given through setClipInfoData wins. Otherwise the editor's ClipInfo is returned.
            if(ClipInfo != null) {
                return ClipInfo;
            }
            return e.ClipInfo;
        }
        return null;
    }

    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor Flavors[] = null;

        // The array holds three flavors normally and four when clip info exists, with the
        // clip-info flavor last.
        int flavcount = 3;
        if(e.ClipInfo != null) flavcount = 4;

        Flavors = new DataFlavor[flavcount];

        Flavors[0] = e.TextFlavor;
        Flavors[1] = e.RtfFlavor;
        Flavors[2] = new DataFlavor("application/x-java-serialized-object; class=java.lang.String", "Oracle Form Plain Text Format");
        if(e.ClipInfo != null) Flavors[3] = e.SSClipInfoFlavor;
        return Flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor df) {

        df.getMimeType();
        if(df.isMimeTypeEqual(e.TextFlavor)) return true;
        if(df.isMimeTypeEqual(e.RtfFlavor)) return true;
        if(e.ClipInfo != null) {
            if(df.isMimeTypeEqual(e.SSClipInfoFlavor)) return true;
        }
        DataFlavor df1 = new DataFlavor("application/x-java-serialized-object; class=java.lang.String", "Oracle Form Plain Text Format");
        if(df.isMimeTypeEqual(df1)) return true;
        return false;
    }

    public void setTextData(String s1) {
            TextData = s1;
    }

    public void setRtfData(String s1) {
            RtfData = s1;
    }

    public void setClipInfoData(ClsClipInfo ci) {
            ClipInfo = ci;
    }
}
