/*
 * Stand-in host: does the part of the browser or appletviewer that hosted these applets, which no
 * JDK ships any more (Debian's IcedTea-Web `javaws -html` was tried and fails under JDK 17). It is
 * the applet's stub and context, opens its window and calls init and start, and nothing more.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppletViewer implements AppletStub, AppletContext{
    private final Applet applet;
    private final Map<String, String> params = new HashMap<>();

    AppletViewer(Applet applet, String[] params){
        this.applet = applet;
        for(String p : params){
            int eq = p.indexOf('=');
            this.params.put(p.substring(0, eq), p.substring(eq+1));
        }
    }

    //Usage: AppletViewer Thermo|ThermoAppFull|ThermoAppLite [name=value ...]
    public static void main(String[] args) throws Exception{
        Applet applet = (Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance();
        open(applet, Arrays.copyOfRange(args, 1, args.length));
    }

    //Opens the applet in a window the way a browser does, then calls init and start.
    public static Frame open(Applet applet, String... params){
        Frame frame = new Frame(applet.getClass().getName());
        applet.setStub(new AppletViewer(applet, params));
        applet.setPreferredSize(new Dimension(750, 480));
        frame.add(applet);
        frame.pack();
        frame.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                System.exit(0);
            }
        });
        frame.setVisible(true);
        applet.init();
        applet.start();
        return frame;
    }

    public boolean isActive(){ return true; }
    public URL getDocumentBase(){ return getCodeBase(); }
    public URL getCodeBase(){ return applet.getClass().getProtectionDomain().getCodeSource().getLocation(); }
    public String getParameter(String name){ return params.get(name); }
    public AppletContext getAppletContext(){ return this; }
    public void appletResize(int width, int height){ applet.setSize(width, height); }

    public Image getImage(URL url){ return Toolkit.getDefaultToolkit().getImage(url); }
    public AudioClip getAudioClip(URL url){ return null; }
    public Applet getApplet(String name){ return null; }
    public Enumeration<Applet> getApplets(){ return Collections.emptyEnumeration(); }
    public void showDocument(URL url){}
    public void showDocument(URL url, String target){}
    public void showStatus(String status){}
    public void setStream(String key, InputStream stream){}
    public InputStream getStream(String key){ return null; }
    public Iterator<String> getStreamKeys(){ return Collections.emptyIterator(); }
}
