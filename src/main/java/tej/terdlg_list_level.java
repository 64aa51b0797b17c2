package tej;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Edits one level of a list, or of a list override with levels of its own, in place: OK writes
 * the shown level (e.CrListLevelPtr) and the caller only marks the document changed. The CPar
 * helpers fill the controls and find the level.
 */
public class terdlg_list_level extends terdlg_form
{

    /** LISTLEVEL_RESTART, _LEGAL, _REFORMAT and _NO_RESET, in the order of Flag. */
    static final int[] FlagBit = { Tej.LISTLEVEL_RESTART, Tej.LISTLEVEL_LEGAL, Tej.LISTLEVEL_REFORMAT,
            Tej.LISTLEVEL_NO_RESET };

    JRadioButton UseList = new JRadioButton("Lists");

    JRadioButton UseOverride = new JRadioButton("Overrides");

    JComboBox Lists = new JComboBox();

    JComboBox Overrides = new JComboBox();

    JComboBox Level = new JComboBox();

    JCheckBox[] Flag = { new JCheckBox("Restart"), new JCheckBox("Legal numbering"),
            new JCheckBox("Reformat"), new JCheckBox("No restart") };

    JTextField Start = new JTextField(6);

    JComboBox NumType = new JComboBox();

    JComboBox CharAft = new JComboBox();

    /** The level text, with ~1~ .. ~9~ standing for the level numbers. */
    JTextField LevelText = new JTextField(20);

    JButton FontButton = new JButton("Font...");

    /** The level's font, changed by the Font button. */
    int FontId;

    private boolean loading;

    public terdlg_list_level(Tej TejRef) {
        super(TejRef, "Edit List Level");
        this.Lists.setPrototypeDisplayValue("List: Unnamed List #000");
        this.Overrides.setPrototypeDisplayValue("List: Unnamed List #000, Override# 000");
        Group(this.UseList, this.UseOverride);
        Row("Edit", this.UseList, this.UseOverride);
        Row("List", this.Lists);
        Row("Override", this.Overrides);
        Row("Level", this.Level);
        Row(null, this.Flag);
        Row("Start at", this.Start);
        Row("Number type", this.NumType);
        Row("Followed by", this.CharAft);
        Row("Level text", this.LevelText, this.FontButton);
        Start();
        this.UseList.addItemListener(evt -> SourceChanged());
        this.Lists.addActionListener(evt -> SourceChanged());
        this.Overrides.addActionListener(evt -> SourceChanged());
        this.Level.addActionListener(evt -> LevelChanged());
        // The font dialog nested here sets DlgCancel again, so it is put back to cancelled.
        this.FontButton.addActionListener(evt -> {
            this.FontId = this.e.par.DlgEditListFont(this.FontId);
            this.e.DlgCancel = true;
        });
    }

    void OnLoad() {
        // Both boxes select the list of the current paragraph; overrides without levels of their
        // own have nothing to edit and are left out.
        this.e.par.FillListBox(this.Lists, true, false, -1);
        this.e.par.FillListOrBox(this.Overrides, true, false, -1, true);
        if (this.Lists.getItemCount() > 0 || this.Overrides.getItemCount() == 0) this.UseList.setSelected(true);
        else this.UseOverride.setSelected(true);
        SourceChanged();
    }

    /** Another list or override: refills the levels and shows the selected one. */
    private void SourceChanged() {
        if (this.loading) return;
        this.loading = true;
        this.ctl.SetDlgListLevel(this.UseList.isSelected(), this.Lists, this.Overrides, this.Level);
        this.loading = false;
        LevelChanged();
    }

    private void LevelChanged() {
        if (this.loading) return;
        if (this.ctl.SetDlgListLevelProp(this.UseList.isSelected(), this.Lists, this.Overrides, this.Level,
                this.Flag[0], this.Flag[1], this.Flag[2], this.Flag[3], this.Start, this.NumType, this.CharAft,
                this.LevelText))
            this.FontId = this.e.DlgInt1;
    }

    void OK_Click() {
        if (!this.ctl.GetDlgListLevelPtr(this.UseList.isSelected(), this.Lists, this.Overrides, this.Level)) {
            Reject(this.Level);
            return;
        }
        CTc.ClsListLevel lvl = this.e.CrListLevelPtr;
        double start = Num(this.Start, 0, 32767);
        if (Double.isNaN(start)) return;
        // CodeListText writes the coded length first and a closing 0 after the text.
        String text = this.LevelText.getText();
        if (text.length() > lvl.text.length - 2) {
            Reject(this.LevelText);
            return;
        }
        for (int i = 0; i < FlagBit.length; i++) {
            if (this.Flag[i].isSelected()) lvl.flags |= FlagBit[i];
            else lvl.flags &= ~FlagBit[i];
        }
        lvl.start = (int) Math.round(start);
        lvl.NumType = this.ctl.DlgListNumType(this.NumType, 0, false);
        lvl.CharAft = this.ctl.DlgListCharAft(this.CharAft, 0, false);
        this.ctl.CodeListText(text, lvl.text);
        lvl.FontId = this.FontId;
        Done();
    }
}
