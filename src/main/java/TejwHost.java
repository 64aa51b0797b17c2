import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import tej.Tejw;

/**
 * Host for the applet form of the control: gives Tejw its applet parameters from the command line
 * (name=value arguments, for example ShowMenu=true "Data={\rtf1 Hello}"), puts it in a frame and
 * starts it as a browser would.
 */
public class TejwHost implements AppletStub {
    final Map<String, String> params = new HashMap<String, String>();
    final Tejw applet = new Tejw();

    TejwHost(String[] args) {
        for (String a : args) {
            int i = a.indexOf('=');
            if (i > 0) params.put(a.substring(0, i), a.substring(i + 1));
        }
    }

    public static void main(final String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                start(args);
            }
        });
    }

    /** Builds the frame and runs init() and start(); call it on the event thread. */
    static TejwHost start(String[] args) {
        TejwHost host = new TejwHost(args);
        JFrame f = new JFrame("Tejw");
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        f.setSize(new Dimension(800, 600));
        host.applet.setStub(host);
        f.getContentPane().add(host.applet);
        f.setVisible(true);
        host.applet.init();
        host.applet.start();
        f.validate();
        return host;
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return getCodeBase();
    }

    public URL getCodeBase() {
        try {
            return new File(".").toURI().toURL();
        } catch (MalformedURLException ex) {
            return null;
        }
    }

    public String getParameter(String name) {
        return params.get(name);
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
        applet.setSize(width, height);
    }
}
