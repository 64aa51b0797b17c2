package tej;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Modal dialog for a footnote or an endnote (e.DlgBool1 true for a footnote). e.TempString gets
 * the reference mark, e.TempString1 the note text and e.DlgInt1 1 for a superscript mark.
 */
public class terdlg_footnote extends terdlg_form
{

    JTextField Mark;

    JTextField NoteText;

    JCheckBox Superscript;

    public terdlg_footnote(final Tej TejRef) {
        super(TejRef, TejRef.DlgBool1 ? "Footnote" : "Endnote");
        this.Mark = Field("Reference Mark");
        // One line: the caller copies the text into the current line as it is.
        this.NoteText = Row("Text", new JTextField(30));
        this.Superscript = Check("Superscript Mark");
        Start();
    }

    void OnLoad() {
        this.Superscript.setSelected(true);
        this.Mark.requestFocus();
    }

    void OK_Click() {
        // The caller takes the first character of the mark, and a space in it is refused
        // (message 2), so the mark must be a non-empty word.
        final String mark = this.Mark.getText().trim();
        if (mark.length() == 0 || mark.indexOf(' ') >= 0) {
            Reject(this.Mark);
            return;
        }
        this.e.TempString = mark;
        this.e.TempString1 = this.NoteText.getText();
        this.e.DlgInt1 = this.Superscript.isSelected() ? 1 : 0;
        Done();
    }
}
