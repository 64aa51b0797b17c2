/*
 * Modal Open dialog of the demo that edits the ClsCtl in slot d.ctl[d.CurCtl]: its file name and
 * four view flags. The constructor copies the slot's current values into the fields and sets
 * d.DlgCancel to true before anything else, so every way of leaving the dialog except OK reads as
 * cancelled. OnOk copies the fields back into the slot, marks the slot InUse and clears DlgCancel.
 * Browse only fills the text field, and nothing reaches the slot until OK.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The demo's Open dialog: the file to open and the view options of the slot demo.CurCtl. OK marks
 * the slot in use; DlgCancel tells the caller how the dialog ended.
 */
public class dmo_open extends JDialog {
    demo d;
    ClsCtl c;
    JTextField file;
    JCheckBox WordWrap, PageMode, PrintViewMode, ReadOnlyMode;
    JButton ok, cancel;

    public dmo_open(demo d) {
        super(d, "Open", true);
        this.d = d;
        // The slot is chosen once, here, so the caller must set d.CurCtl before building the
        // dialog; changing CurCtl later does not redirect OnOk.
        c = d.ctl[d.CurCtl];
        d.DlgCancel = true;   // closing the window counts as Cancel

        JPanel top = new JPanel(new BorderLayout(5, 5));
        top.add(new JLabel("File:"), BorderLayout.WEST);
        top.add(file = new JTextField(c.file, 30), BorderLayout.CENTER);
        JButton browse = new JButton("Browse...");
        browse.addActionListener(ev -> {
            JFileChooser fc = new JFileChooser(new java.io.File(".").getAbsoluteFile());
            if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) file.setText(fc.getSelectedFile().getPath());
        });
        top.add(browse, BorderLayout.EAST);

        JPanel opts = new JPanel(new GridLayout(2, 2));
        opts.add(WordWrap = new JCheckBox("Word Wrap", c.WordWrap));
        opts.add(PageMode = new JCheckBox("Page Mode", c.PageMode));
        opts.add(PrintViewMode = new JCheckBox("Print View", c.PrintViewMode));
        opts.add(ReadOnlyMode = new JCheckBox("Read Only", c.ReadOnlyMode));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok = new JButton("OK"));
        buttons.add(cancel = new JButton("Cancel"));
        ok.addActionListener(ev -> OnOk());
        cancel.addActionListener(ev -> setVisible(false));
        getRootPane().setDefaultButton(ok);

        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(opts, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    void OnOk() {
        // Trimmed so blanks typed around the path are not stored; an empty field stores an empty
        // name.
        c.file = file.getText().trim();
        c.WordWrap = WordWrap.isSelected();
        c.PageMode = PageMode.isSelected();
        c.PrintViewMode = PrintViewMode.isSelected();
        c.ReadOnlyMode = ReadOnlyMode.isSelected();
        c.InUse = true;
        d.DlgCancel = false;
        setVisible(false);
    }
}
