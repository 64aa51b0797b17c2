/*
 * Drives the character, paragraph, tab, list and style dialogs of one shared Tej from the test
 * thread. Each test posts a menu command with command, which returns a latch released when
 * TerCommand returns. answer polls the open windows for the expected dialog class, lets a Step set
 * its controls, and clicks OK or Cancel. finish then waits on the latch while closing other
 * showing JDialogs. The editor and its two lines of text are made once for the class, so formats,
 * tab stops, lists and styles made by one test remain for the tests run after it.
 */
package tej;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The character, paragraph, tab, list and style dialogs, each opened through its menu command in a
 * Tej, with its controls set by the test and OK (or Cancel) pressed.
 */
class DlgCharParaTest {
    /**
     * Opened in open and closed in close, once for the class; paragraph formats changed by one
     * test are seen by the tests run after it.
     */
    static TejFixture f;
    static Tej e;

    @BeforeAll
    static void open() throws Exception {
        f = TejFixture.open(800, 600);
        e = f.tej;
        TejFixture.edt(() -> e.InsertTerText("First paragraph\nSecond paragraph", true));
        TejFixture.settle();
    }

    @AfterAll
    static void close() throws Exception {
        f.close();
    }

    /**
     * Like a Consumer but allowed to throw, so a step can assert inside the event-thread task that
     * answer runs it in.
     */
    interface Step<D> { void run(D d) throws Exception; }

    /** Runs the command on the event thread; it returns once the dialogs it opens are closed. */
    static CountDownLatch command(int id) {
        CountDownLatch done = new CountDownLatch(1);
        // Posted with invokeLater rather than waited for, because TerCommand does not return while
        // its dialog is open and the test thread must stay free to find and answer it; the finally
        // releases the latch even when the command throws.
        EventQueue.invokeLater(() -> { try { e.TerCommand(id); } finally { done.countDown(); } });
        return done;
    }

    /** Waits for the showing dialog of the class, sets its controls and presses OK or Cancel. */
    static <D extends terdlg_form> D answer(Class<D> c, boolean ok, Step<D> set) throws Exception {
        // Polls 100 times with 50 ms sleeps, about five seconds, before failing.
        for (int i = 0; i < 100; i++) {
            D d = TejFixture.edt(() -> {
                // Only a showing instance counts, so a dialog of the same class left in
                // Window.getWindows by an earlier command is passed over.
                for (Window w : Window.getWindows()) if (c.isInstance(w) && w.isShowing()) return c.cast(w);
                return null;
            });
            if (d != null) {
                // Setting the controls and clicking run in one event-thread task, so OK reads the
                // values just set.
                TejFixture.edt(() -> { set.run(d); (ok ? d.OK : d.Cancel).doClick(); return null; });
                // The dialog is returned even when it stays open after bad input, so the caller
                // can check isShowing.
                return d;
            }
            // Between polls a notice is closed, so a command waiting under it can go on to open
            // the wanted form.
            closeNotices();
            Thread.sleep(50);
        }
        // fail throws, so the return below it is never reached.
        fail(c.getSimpleName() + " not shown");
        return null;
    }

    /** Closes, as a user would, a showing dialog that is not one of the control's forms: the demo notice, which a command waits under. */
    static void closeNotices() {
        // Forms are left open here because answer has to find them.
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && !(w instanceof terdlg_form)) w.dispose();
    }

    static void finish(CountDownLatch done) throws Exception {
        // At most 100 waits of 50 ms, closing notices between them, since a notice can keep the
        // command from returning after OK.
        for (int i = 0; i < 100 && done.getCount() > 0; i++) { closeNotices(); done.await(50, TimeUnit.MILLISECONDS); }
        // A count still at 1 means TerCommand never returned, as when its dialog is still showing.
        assertEquals(0, done.getCount(), "command still in its dialog");
        TejFixture.settle();
    }

    static <T> T edt(java.util.concurrent.Callable<T> c) throws Exception { return TejFixture.edt(c); }

    /**
     * A line's pfmt is an index into PfmtId; it is read on the event thread like every other
     * editor field.
     */
    static CTc.ClsPfmt pfmt(int line) throws Exception { return edt(() -> e.PfmtId[e.text[line].pfmt]); }

    /**
     * Goes from the line's paragraph format through its TabId into TerTab.
     */
    static TejTab tab(int line) throws Exception { return edt(() -> e.TerTab[e.PfmtId[e.text[line].pfmt].TabId]); }

    /** Puts the caret in the line, without a selection. */
    static void caret(int line) throws Exception {
        // After the empty selection, HilightType is cleared and CurLine and CurCol set directly,
        // so the caret sits at column 0 with nothing highlighted.
        edt(() -> { e.SelectTerText(line, 0, line, 0, false); e.HilightType = 0; e.CurLine = line; e.CurCol = 0; return null; });
        TejFixture.settle();
    }

    @Test
    void fontGivesFaceAndSizeToTheSelection() throws Exception {
        edt(() -> e.SelectTerText(0, 0, 0, 5, false));
        String face = edt(() -> e.AvailFontNames[0]);
        CountDownLatch done = command(655);
        answer(terdlg_font.class, true, d -> { d.Face.setSelectedValue(face, true); d.Size.setText("18"); });
        finish(done);
        CTc.ClsFont font = edt(() -> e.TerFont[e.ctl.GetCurCfmt(0, 1)]);
        // 18 points at 20 twips a point gives 360 twips.
        assertEquals(360, font.TwipsSize);
        assertEquals(face, font.TypeFace);
    }

    @Test
    void scalingWidensTheSelection() throws Exception {
        edt(() -> e.SelectTerText(0, 6, 0, 15, false));
        CountDownLatch done = command(818);
        answer(terdlg_char_scalex.class, true, d -> d.Scale.setText("150"));
        finish(done);
        assertEquals(50, (int) edt(() -> e.TerFont[e.ctl.GetCurCfmt(0, 7)].ScaleX));
    }

    /** Bad input beeps and keeps the dialog open, still cancelled; Cancel then changes nothing. */
    @Test
    void badInputKeepsTheDialogOpenAndCancelChangesNothing() throws Exception {
        caret(1);
        // The format index is kept to show that Cancel leaves the line on the same format.
        int pfmt = edt(() -> e.text[1].pfmt);
        CountDownLatch done = command(720);
        // 300 is rejected, so answer returns with the dialog still showing, which the next assert
        // checks along with DlgCancel.
        terdlg_para_space d = answer(terdlg_para_space.class, true, x -> x.Before.setText("300"));
        assertTrue(edt(() -> d.isShowing() && e.DlgCancel));
        // The same dialog is found again since it is still showing; a valid 12 typed before Cancel
        // must still change nothing.
        answer(terdlg_para_space.class, false, x -> x.Before.setText("12"));
        finish(done);
        assertEquals(pfmt, (int) edt(() -> e.text[1].pfmt));
    }

    /** Borders and shading go to the paragraph; a side it lacks is not cleared, which would take space off. */
    @Test
    void bordersAndShadingGoToTheParagraph() throws Exception {
        caret(0);
        edt(() -> e.TerSetParaSpacing2(240, -1, -9999, -1, true));
        CountDownLatch done = command(691);
        answer(terdlg_para_box.class, true, d -> {
            d.Side[2].setSelected(true); d.BoxDouble.setSelected(true); d.Shading.setText("25");
        });
        finish(done);
        // The mask keeps the border bits: 0x40 for the chosen side and 0x100 for the double line;
        // the 25 % shading is read back as 2500.
        assertEquals(0x40 | 0x100, pfmt(0).flags & 0x3F0);
        assertEquals(2500, pfmt(0).shading);
        assertEquals(240, pfmt(0).SpaceBefore);
        // Single clears the double line of the border kept.
        done = command(691);
        answer(terdlg_para_box.class, true, d -> d.BoxSingle.setSelected(true));
        finish(done);
        // Only the double bit goes; the side bit 0x40 stays set.
        assertEquals(0x40, pfmt(0).flags & 0x3F0);
    }

    @Test
    void spacingGoesToTheParagraphAndIsShownAgain() throws Exception {
        caret(1);
        // The height before the change, to measure how far the 12 points push the text.
        int height = edt(() -> e.text[1].height);
        CountDownLatch done = command(720);
        answer(terdlg_para_space.class, true, d -> {
            // Index 4 is Exactly; 12 points before becomes 240 twips and exactly 18 points is
            // stored as SpaceBetween -360.
            d.Before.setText("12"); d.Spacing.setSelectedIndex(4); d.At.setText("18");
        });
        finish(done);
        assertEquals(240, pfmt(1).SpaceBefore);
        assertEquals(-360, pfmt(1).SpaceBetween);
        // The 12 points before push the text of the paragraph down.
        assertTrue(edt(() -> e.text[1].height) >= height + 240);
        // Exactly 18 points is shown as such; Multiple 1.5 lines then gives 50 % extra.
        done = command(720);
        answer(terdlg_para_space.class, true, d -> {
            // Reopening loads the stored spacing back into the controls.
            assertEquals(4, d.Spacing.getSelectedIndex());
            assertEquals("18", d.At.getText());
            d.Spacing.setSelectedIndex(5); d.At.setText("1.5");
        });
        finish(done);
        assertEquals(0, pfmt(1).SpaceBetween);
        assertEquals(50, pfmt(1).LineSpacing);
    }

    @Test
    void textFlowTurnsTheParagraphRightToLeft() throws Exception {
        caret(1);
        CountDownLatch done = command(790);
        answer(terdlg_para_text_flow.class, true, d -> d.Flow[2].setSelected(true));
        finish(done);
        assertEquals(2, pfmt(1).flow);
        done = command(790);
        answer(terdlg_para_text_flow.class, true, d -> d.Flow[0].setSelected(true));
        finish(done);
    }

    @Test
    void setTabAddsTheStopAndClearTabRemovesIt() throws Exception {
        caret(0);
        CountDownLatch done = command(734);
        // A position of 1 inch is 1440 twips; type index 1 gives stop type 1.
        answer(terdlg_set_tab.class, true, d -> { d.Pos.setText("1"); d.Type.setSelectedIndex(1); });
        finish(done);
        TejTab tab = tab(0);
        assertEquals(1, tab.count);
        assertEquals(1440, tab.pos[0]);
        assertEquals(1, tab.type[0]);
        done = command(666);
        answer(terdlg_clear_tab.class, true, d -> {
            // The clear dialog lists the stop in inches, as "1".
            assertEquals("1", d.Stops.getModel().getElementAt(0));
            d.Stops.setSelectedIndex(0);
        });
        finish(done);
        assertEquals(0, tab(0).count);
    }

    /** In metric mode the position is read in cm. */
    @Test
    void setTabReadsCentimetresInMetricMode() throws Exception {
        caret(1);
        // The finally clears the flag even when the dialog fails, so the shared editor does not
        // read later tests' positions in cm.
        edt(() -> e.TerFlags |= 2);
        try {
            CountDownLatch done = command(734);
            answer(terdlg_set_tab.class, true, d -> d.Pos.setText("2"));
            finish(done);
        }
        finally {
            edt(() -> e.TerFlags &= ~2);
        }
        // 2 cm is 2 / 2.54 × 1440 = 1133.9 twips, which gives 1134.
        assertEquals(1134, tab(1).pos[0]);
    }

    /** Creates a list of 9 levels and an override of it; gives the override id. */
    static int listAndOverride() throws Exception {
        return edt(() -> {
            // The override is made from the id of the list just created.
            int list = e.TerEditList(true, -1, false, "Steps", true, 0);
            return e.TerEditListOr(true, -1, false, list, false, 0);
        });
    }

    @Test
    void listNumberingSetsAndRemovesTheParagraphList() throws Exception {
        int or = listAndOverride();
        caret(1);
        CountDownLatch done = command(784);
        answer(terdlg_list_para.class, true, d -> {
            d.None.setSelected(false);
            // The override is found by its ClsBox value rather than by index, since earlier tests
            // may have added other overrides.
            for (int i = 0; i < d.Overrides.getModel().getSize(); i++)
                if (((ClsBox) d.Overrides.getModel().getElementAt(i)).value == or) d.Overrides.setSelectedIndex(i);
            d.Level.setSelectedIndex(2);
        });
        finish(done);
        // The paragraph's BltId leads into TerBlt; ls holds the override id and lvl the level
        // index chosen.
        CTc.ClsBlt blt = edt(() -> e.TerBlt[e.PfmtId[e.text[1].pfmt].BltId]);
        assertEquals(or, blt.ls);
        assertEquals(2, blt.lvl);
        done = command(784);
        answer(terdlg_list_para.class, true, d -> d.None.setSelected(true));
        finish(done);
        assertEquals(0, pfmt(1).BltId);
    }

    @Test
    void listItemIsCreatedThenSelectedAndEdited() throws Exception {
        // The count before the dialog is the id the new list gets.
        int lists = edt(() -> e.TotalLists);
        CountDownLatch done = command(779);
        // Unchecking MultiLevel gives the new list one level.
        answer(terdlg_list_prop.class, true, d -> { d.ListName.setText("Plain"); d.MultiLevel.setSelected(false); });
        finish(done);
        int id = lists;
        assertEquals("Plain", edt(() -> e.list[id].name));
        assertEquals(1, (int) edt(() -> e.list[id].LevelCount));
        done = command(780);
        // Command 780 shows two dialogs in turn: the list is chosen here, then the property dialog
        // of that list is answered below.
        answer(terdlg_list_select.class, true, d -> {
            for (int i = 0; i < d.Lists.getModel().getSize(); i++)
                if (((ClsBox) d.Lists.getModel().getElementAt(i)).value == id) d.Lists.setSelectedIndex(i);
        });
        answer(terdlg_list_prop.class, true, d -> {
            assertEquals("Plain", d.ListName.getText());
            d.Restart.setSelected(true);
        });
        finish(done);
        // The mask isolates the restart flag from the list's other flags.
        assertEquals(Tej.LISTFLAG_RESTART_SEC, edt(() -> e.list[id].flags) & Tej.LISTFLAG_RESTART_SEC);
    }

    @Test
    void listOverrideIsCreatedThenSelectedAndEdited() throws Exception {
        int or = listAndOverride();
        // The override count before the command is the index the new override takes.
        int next = edt(() -> e.TotalListOr);
        CountDownLatch done = command(781);
        answer(terdlg_listor_prop.class, true, d -> d.OwnLevels.setSelected(true));
        finish(done);
        // OwnLevels gives the override 9 levels of its own, as many as its list has.
        assertEquals(9, (int) edt(() -> e.ListOr[next].LevelCount));
        done = command(782);
        answer(terdlg_listor_select.class, true, d -> {
            for (int i = 0; i < d.Overrides.getModel().getSize(); i++)
                if (((ClsBox) d.Overrides.getModel().getElementAt(i)).value == or) d.Overrides.setSelectedIndex(i);
        });
        answer(terdlg_listor_prop.class, true, d -> d.OwnLevels.setSelected(true));
        finish(done);
        assertEquals(9, (int) edt(() -> e.ListOr[or].LevelCount));
    }

    @Test
    void listLevelIsEditedInPlace() throws Exception {
        listAndOverride();
        // listAndOverride has just added the newest list, at TotalLists - 1.
        int list = edt(() -> e.TotalLists - 1);
        CountDownLatch done = command(783);
        answer(terdlg_list_level.class, true, d -> {
            d.UseList.setSelected(true);
            for (int i = 0; i < d.Lists.getItemCount(); i++)
                if (((ClsBox) d.Lists.getItemAt(i)).value == list) d.Lists.setSelectedIndex(i);
            d.Level.setSelectedIndex(1);
            d.Start.setText("5");
            d.LevelText.setText("(~2~)");
        });
        finish(done);
        CTc.ClsListLevel lvl = edt(() -> e.list[list].level[1]);
        assertEquals(5, lvl.start);
        // The level text is stored encoded; DecodeListText turns it back into the typed form.
        assertEquals("(~2~)", edt(() -> e.par.DecodeListText(lvl.text)));
    }

    /** Style... applies the chosen paragraph style; nothing chosen keeps the dialog open. */
    @Test
    void styleAppliesTheChosenParagraphStyle() throws Exception {
        caret(0);
        int id = edt(() -> {
            int sid = e.TerEditStyle(true, "Quote", true, 2, false);
            e.TerEditStyle(false, "Quote", true, 2, false);
            return sid;
        });
        CountDownLatch done = command(732);
        // OK with nothing chosen keeps the dialog open, so the next answer finds the same dialog
        // still showing.
        answer(terdlg_select_style.class, true, d -> d.Styles.clearSelection());
        answer(terdlg_select_style.class, true, d -> {
            for (int i = 0; i < d.Styles.getModel().getSize(); i++)
                if (((ClsBox) d.Styles.getModel().getElementAt(i)).value == id) d.Styles.setSelectedIndex(i);
        });
        finish(done);
        assertEquals(id, pfmt(0).StyId);
    }

    /** Refreshing the style of one paragraph, with changes tracked, leaves a paragraph of the same format alone. */
    @Test
    void refreshStylesChangesOnlyTheSelectedParagraph() throws Exception {
        edt(() -> {
            e.text[1].pfmt = e.text[0].pfmt;
            e.SelectTerText(0, 0, 0, 5, false);
            // With tracking on, the refresh is recorded as a revision in FmtRev; the finally turns
            // tracking off for the tests that follow.
            e.TerEnableTracking(true, "Reviewer", true, 0, (java.awt.Color) null, 0, (java.awt.Color) null);
            try {
                assertTrue(e.TerRefreshStyles(false));
            }
            finally {
                e.TerEnableTracking(false, "Reviewer", true, 0, (java.awt.Color) null, 0, (java.awt.Color) null);
            }
            return null;
        });
        assertNotEquals(0, pfmt(0).FmtRev);
        assertEquals(0, pfmt(1).FmtRev);
    }

    /** A new name starts a new style of the chosen type; an existing one, in any case, is edited. */
    @Test
    void editStyleStartsANewOrAnExistingStyle() throws Exception {
        CountDownLatch done = command(730);
        // A name not yet used starts a new style; CharStyle gives it type 1.
        answer(terdlg_edit_style.class, true, d -> { d.StyleName.setSelectedItem("Note"); d.CharStyle.setSelected(true); });
        finish(done);
        int sid = edt(() -> e.CurSID), total = edt(() -> e.TotalSID);
        assertEquals("Note", edt(() -> e.StyleId[sid].name));
        assertEquals(1, (int) edt(() -> e.StyleId[sid].type));
        // Run with no dialog answered: finish fails unless this 730 returns by itself.
        finish(command(730));
        done = command(730);
        // NOTE differs from Note only in case; the unchanged CurSID and TotalSID show the existing
        // style was opened rather than a new one.
        answer(terdlg_edit_style.class, true, d -> d.StyleName.setSelectedItem("NOTE"));
        finish(done);
        assertEquals(sid, (int) edt(() -> e.CurSID));
        assertEquals(total, (int) edt(() -> e.TotalSID));
        finish(command(730));
    }
}
