package tej;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Toolbar button bound to one CTc.ClsTlb entry. It serves as its own action and mouse listener.
 */
class TlbButton extends JButton implements ActionListener, MouseListener
{
    Tej e;
    Insets inset = new Insets(0, 0,0,0);
    public CTc.ClsTlb pTlb;		// Current tlb

    TlbButton(Tej te, CTc.ClsTlb tlb) {
        super();
        e = te;
        pTlb = tlb;
        addActionListener(this);
        addMouseListener(this);
    }

    /** Called when needing to repaint the button
     * @param g Graphics
     */
    public void update(Graphics g) {
        paint(g);
    }

    /** Called when needing to repaint the button
     * @param g Graphics
     */
    public void paint(Graphics g) {
        super.paint(g);
    }

    /** Called when pressing the button
     * @param ae ActionEvent
     */
    public void actionPerformed(ActionEvent ae) {
        // command 837 is handled in mouseClicked
        if(pTlb.CmdId != 837) {
            e.TerCommand(pTlb.CmdId);
            // After command 627, focus goes to FocusCtl when bit 0x400 of TerFlags3 is set or the
            // form is protected. Otherwise the editor takes focus unless a focus event is already
            // in progress.
            if(pTlb.CmdId == 627 && ((e.TerFlags3 & 0x400) != 0 || e.ProtectForm) && e.FocusCtl != null) {
                e.FocusCtl.requestFocus();
            } else if(!e.InFocusEvent) {
                e.requestFocus();
            }
        }
    }

    /** Button name
     * @return String
     */
    public String	toString() {
        return "TlbButton";
    }

    /** Mouse clicked
     * @param me MouseEvent
     */
    public void mouseClicked(MouseEvent me) {
        // Handled here so single and double clicks can be told apart. A double click first
        // delivers a count of 1, so the command runs before PaintMultiple is set, and only when
        // PaintFontId >= 0.
        if(pTlb.CmdId == 837) {
            if(me.getClickCount() == 1) {
                e.PaintMultiple = false;
                e.TerCommand(pTlb.CmdId);
                if(!e.InFocusEvent) e.requestFocus();
            } else {
                if(e.PaintFontId >= 0) {
                    e.PaintMultiple = true;
                }
            }
        }
    }
   
    /** Mouse entered
     * @param me MouseEvent
     */
    public void mouseEntered(MouseEvent me) {
        HilightIcon();
        // A connected button is highlighted and restored together with this one.
        if(pTlb.ConnectedTlb != null && pTlb.ConnectedTlb.btn != null)
            pTlb.ConnectedTlb.btn.HilightIcon();
    }

    /** Add hilight to icon
     */
    public void HilightIcon() {
        if(pTlb.image != null) {
            int w = pTlb.image.getWidth();
            int h = pTlb.image.getHeight();

            // Copy with a one-pixel frame: black top and left edges, white bottom and right. A
            // 16x16 image keeps its inner 14x14 pixels. TYPE_INT_BGR drops any alpha.
            BufferedImage mirrorImage = new BufferedImage(w, h,
            BufferedImage.TYPE_INT_BGR);
            int x, y, rgb;
            // dark top/left edge, white bottom/right edge
            for(x = 0;x < w; x++) {
                for(y = 0; y < h; y++) {
                    rgb = 0;
                    if(x == 0 || y == 0) {
                        rgb = 0;
                    } else if(x == w-1 || y == h-1) {
                        rgb = 0xffffff;
                    } else {
                        rgb = pTlb.image.getRGB(x,y);
                    }
                    mirrorImage.setRGB(x, y, rgb);
                }
            }
            setIcon(new ImageIcon(mirrorImage));
        }
    }
   
    /** Mouse exited
     * @param me MouseEvent
     */
    public void mouseExited(MouseEvent me) {
        RestoreIcon();
        if(pTlb.ConnectedTlb != null && pTlb.ConnectedTlb.btn != null)
            pTlb.ConnectedTlb.btn.RestoreIcon();
    }

    /** Restore icon
     */
    public void RestoreIcon() {
        if(pTlb.CurImage != null) {
            // Restores from CurImage, not image, so the currently chosen image is shown again.
            setIcon(new ImageIcon(pTlb.CurImage));
        }
    }
    
    /** Mouse pressed
     * @param me MouseEvent
     */
    public void mousePressed(MouseEvent me) {
    }
	
    /** Mouse released
     * @param me MouseEvent
     */
    public void mouseReleased(MouseEvent me) {
    }
}
