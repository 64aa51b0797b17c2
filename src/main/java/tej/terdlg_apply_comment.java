package tej;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Modal dialog to apply a comment to the selection (e.DlgInt1 1) or to edit one (0). e.DlgTitle
 * is the title; e.DlgText1, e.DlgText2 and e.DlgText3 carry the author, the initials and the
 * comment text in and out. An empty text is refused when applying; when editing it deletes the
 * comment.
 */
public class terdlg_apply_comment extends terdlg_form
{

    JTextField Author;

    JTextField Initials;

    JTextArea Comment;

    public terdlg_apply_comment(final Tej TejRef) {
        super(TejRef, TejRef.DlgTitle);
        this.Author = Field("Author");
        this.Initials = Field("Initials");
        this.Comment = new JTextArea(6, 30);
        this.Comment.setLineWrap(true);
        this.Comment.setWrapStyleWord(true);
        this.Comment.setFont(DlgFont);
        Row("Comment", new JScrollPane(this.Comment));
        Start();
    }

    void OnLoad() {
        this.Author.setText(this.e.DlgText1 == null ? "" : this.e.DlgText1);
        this.Initials.setText(this.e.DlgText2 == null ? "" : this.e.DlgText2);
        this.Comment.setText(this.e.DlgText3 == null ? "" : this.e.DlgText3);
        this.Comment.requestFocus();
    }

    void OK_Click() {
        if (this.e.DlgInt1 == 1 && this.Comment.getText().length() == 0) {
            Reject(this.Comment);
            return;
        }
        this.e.DlgText1 = this.Author.getText();
        this.e.DlgText2 = this.Initials.getText();
        this.e.DlgText3 = this.Comment.getText();
        Done();
    }
}
