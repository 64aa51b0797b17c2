/*
 * Opens a 600 by 500 window with a Tej component inside a scrollable panel, then about a second
 * later shrinks it to 400 by 300.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import tej.Tej;

public class Test {

    public static void main(String[] args) {
        final JFrame f = new JFrame();
        f.setSize(new Dimension(600, 500));        
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        f.getRootPane().setLayout(new BorderLayout());
        JPanel p2 = new JPanel(new BorderLayout());
        
        p2.add(new Tej());        
        f.getRootPane().add(new JScrollPane(p2));
        // The wait runs on its own thread so the event thread stays free, and the resize is posted
        // back through invokeLater because Swing components must be changed on the event dispatch
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        f.setSize(new Dimension(400, 300));
                    }
                });
            }
        }).start();        
        f.setVisible(true);
    }
}
