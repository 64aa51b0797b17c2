/*
 * Loads test.rtf into a Tej editor created with setUseWindow(false) and a set of flags, gives a
 * selected range a green background, sets field AdrFeld1 to new text, saves new.rtf, then closes
 * the editor.
 */
import java.awt.Color;

import tej.Tej;

public class demo_hl {

    public static void main(String args[]) {
        new demo_hl();
    }

    public demo_hl() {
        Tej tej = new Tej();
        tej.setUseWindow(false);
        tej.TerSetFlags(true, 137363456);
        tej.TerSetFlags2(true, 64);
        tej.TerSetFlags3(true, 262144);
        tej.TerSetFlags4(true, 16384);
        tej.TerSetFlags5(true, 167772161);
        tej.TerSetFlags7(true, 268439552);
        tej.setSize(500, 500);
        tej.ReadTerFile("test.rtf");
        tej.SelectTerText(76, -1, 156, -1, false);
        tej.SetTerBkColor(Color.green, true);
        tej.TerChangeField("AdrFeld1", "12 Sample Street", true);
        tej.SaveTerFile("new.rtf");

        tej.CloseTer(true);
    }
}
