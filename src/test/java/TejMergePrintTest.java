import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import tej.TejFixture;

/** TejMergePrint draws RTF into an image of the size asked for. */
class TejMergePrintTest {

    @Test
    void aLongParagraphWrapsWithinTheImage() throws Exception {
        StringBuilder sb = new StringBuilder("{\\rtf1\\ansi ");
        for (int i = 0; i < 30; i++) sb.append("word" + i + " ");
        String rtf = sb.append("\\par}").toString();

        // the control runs in demo mode: close its notice as a user would
        Thread closer = TejFixture.closeNotices();
        BufferedImage img = new TejMergePrint().GetImage(rtf, 600, 300);
        closer.interrupt();

        // the words fill several lines across the image, not one line cut at its right edge
        int rows = 0;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = img.getWidth() / 2; x < img.getWidth(); x++)
                if ((img.getRGB(x, y) >>> 24) > 128) { rows++; break; }
        assertTrue(rows > 24, "rows with ink: " + rows);
    }
}
