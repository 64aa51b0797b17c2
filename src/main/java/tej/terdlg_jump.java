package tej;

import javax.swing.JTextField;

/**
 * Modal dialog for Jump: asks for a line number. The result goes to e.DlgResult (1-based), which
 * the caller hands to TerPosLine.
 */
public class terdlg_jump extends terdlg_form
{

    JTextField LineNo;

    public terdlg_jump(final Tej TejRef) {
        super(TejRef, "Jump");
        this.LineNo = Field("Line number (1 - " + this.e.TotalLines + ")");
        Start();
    }

    void OnLoad() {
        // Assigned at once, so a stale DlgResult never moves the cursor.
        this.e.DlgResult = -1;
        this.LineNo.setText(this.ctl.IntToStr(this.e.CurLine + 1));
        this.LineNo.selectAll();
    }

    void OK_Click() {
        final int line = ToInt(this.LineNo, 1, this.e.TotalLines);
        if (line == BAD) {
            Reject(this.LineNo);
            return;
        }
        this.e.DlgResult = line;
        Done();
    }
}
