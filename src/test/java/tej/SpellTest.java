package tej;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Spell check through Tej, with the spell checker stand-in of stubs/stj. */
class SpellTest {
    TejFixture f;

    @AfterEach
    void close() throws Exception { if (f != null) f.close(); }

    /** The showing dialog that holds a label with the given text, waited for up to five seconds. */
    static JDialog dialog(String label) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && find(w, JLabel.class, label) != null) return (JDialog) w;
            Thread.sleep(50);
        }
        return null;
    }

    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component x : c.getComponents()) {
            if (type.isInstance(x)) {
                String s = x instanceof JLabel ? ((JLabel) x).getText() : x instanceof AbstractButton ? ((AbstractButton) x).getText() : "";
                if (text == null || (s != null && s.contains(text))) return type.cast(x);
            }
            if (x instanceof Container) {
                T t = find((Container) x, type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** In the question for word, picks the suggestion repl and presses Replace. */
    static void replace(String word, String repl) throws Exception {
        JDialog d = dialog("Not in dictionary: " + word);
        assertNotNull(d, "asked about " + word);
        TejFixture.edt(() -> {
            @SuppressWarnings("unchecked")
            JList<String> list = find(d, JList.class, null);
            list.setSelectedValue(repl, false);
            assertEquals(repl, list.getSelectedValue(), repl + " among the suggestions");
            find(d, AbstractButton.class, "Replace").doClick();
            return null;
        });
    }

    @Test
    void spellCheckFindsTheMisspeltWordsInOrderAndReplacesThem() throws Exception {
        f = TejFixture.open(600, 400);
        TejFixture.edt(() -> { f.tej.setRTFOutput(false); f.tej.SetTerBuffer("This sentnce has a speling error", ""); return null; });
        EventQueue.invokeLater(() -> f.tej.TerCommand(741));
        replace("sentnce", "sentence");
        replace("speling", "spelling");
        JDialog done = null;   // the closing count of words and errors
        for (int i = 0; i < 100 && done == null; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) done = (JDialog) w;
        assertNotNull(done);
        JDialog result = done;
        TejFixture.edt(() -> { find(result, AbstractButton.class, null).doClick(); return null; });
        TejFixture.settle();
        assertEquals("This sentence has a spelling error", TejFixture.edt(() -> f.tej.GetTerBuffer().trim()));
    }

    @Test
    void autoSpellMarksAMisspeltWordAsItIsTyped() throws Exception {
        f = TejFixture.open(600, 400);
        Tej t = f.tej;
        TejFixture.edt(() -> { t.TerCommand(776); t.InsertTerText("A good speling here", true); return null; });
        TejFixture.settle();
        TejFixture.edt(() -> {
            short[] fmt = t.fnt.OpenCfmt(0);
            assertTrue((t.TerFont[fmt[8]].flags & 0x400) != 0, "speling is marked");
            assertEquals(0, t.TerFont[fmt[2]].flags & 0x400, "good is not");
            t.fnt.CloseCfmt(0);
            return null;
        });
    }
}
