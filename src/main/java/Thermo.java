import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;

/**
 * Loader applet: paints a starfield with a "loading" message, then hosts ThermoAppFull or
 * ThermoAppLite as a child and acts as that child's stub.
 */
public class Thermo extends Applet implements AppletStub{
    //Message and number of stars for loading screen
    final String MESSAGE = "Please Wait, Loading ";
    final int NUMBEROFSTARS = 50;
    
    //Detect Java version
    boolean java2 = Double.valueOf(System.getProperty("java.class.version")).doubleValue() >= 46.0;
    
    //The real app. Instance of ThermoAppFull or ThermoAppLite.
    Applet realApplet = null;
    //Thermo must be its own stub for its child applet to function properly
    AppletStub thisApplet = this;
    //Double buffering
    Image ibMain;
    Graphics gMain;
    //Metrics of the MESSAGE font
    FontMetrics fm;
    /**
     * Message size plus a 2 px margin, computed once in init and used only to centre the text.
     */
    int w,h; //w and h used for MESSAGE centering.
    
    animationThread otAnimation;
    
    //Init just sets up the buffers and threads, and does nothing else.
    public void init(){
        // The buffer is sized once here, so a later resize is not reflected in the drawing area.
        ibMain = createImage(getSize().width, getSize().height);
        gMain = ibMain.getGraphics();
        gMain.setFont(new Font("Sans Serif", Font.BOLD, 20));
        fm = gMain.getFontMetrics();
        w = fm.stringWidth(MESSAGE)+2;
        h = fm.getMaxAscent() + fm.getMaxDescent()+2;
        repaint();
        validate();
        
        // Only the exact value "1" skips the starfield; a missing or any other value shows it.
        if(getParameter("skiploader") == null || !getParameter("skiploader").equals("1")){
            //Throw out starfield thread
            otAnimation = new animationThread(this);
            otAnimation.start();
        }
        
        //Throw out thread to start loading
        (new startThread(this)).start();
    }

    //Occasionally catch AppletStub resize event
    public void appletResize(int w, int h){
        resize(w,h);
    }

    //Overide paint and update, for double buffering
    public void update(Graphics g){
        // Only the buffer is copied and the background is not cleared, which avoids flicker.
        // Nothing is drawn until init has made the buffer.
        if(gMain != null){
            g.drawImage(ibMain, 0,0, this);
        }
    }

    public void paint(Graphics g){
        if(ibMain!=null){
            g.drawImage(ibMain, 0,0, this);
        }
    }
    
    //Thread to load the real applet and stop the animation
    private static class startThread extends Thread{
        private final Thermo owner;
        public startThread(Thermo owner){
            this.owner=owner;
            setDaemon(true); //let applet die w/o waiting for thread to finish
        }
        public void run(){
            try{
                //Sleep for 3 seconds, unless skiploader param is set to 1
                if(owner.getParameter("skiploader") == null || !owner.getParameter("skiploader").equals("1"))
                    Thread.sleep(3000);
                // Class file version 46.0 is Java 1.2, so older VMs get the Lite app.
                if(owner.java2) owner.realApplet = new ThermoAppFull();
                else owner.realApplet = new ThermoAppLite();
                // Kept hidden until init and start have run, so a half-built interface never
                // shows.
                owner.realApplet.setVisible(false);
                // The stub must be set before init, because the child's getCodeBase and
                // getParameter go through it.
                owner.realApplet.setStub(owner.thisApplet);
                
                //Add the new app to thermo and reset it and repaint
                owner.setLayout(new GridLayout(1, 0));
                // GridLayout(1, 0) with a single child makes the child fill the whole applet.
                owner.add(owner.realApplet);
                owner.realApplet.init();
                owner.realApplet.start();
                owner.realApplet.setVisible(true);
                owner.realApplet.validate();
                owner.realApplet.repaint();
                //No animation thread runs when the loader is skipped
                if(owner.otAnimation != null)
                    owner.otAnimation.interrupt();
            }
            catch(Exception e){
                //Don't even try to handle exceptions. Just dump it if anything
                //screws up.
                e.printStackTrace();
            }
        }
    }
    //Animation thread
    private static class animationThread extends Thread{
        //x velocity, x position, y position, brightness
        int[] vel_x, pos_x, pos_y, brights;

        final int min_brightness = 50;
        final int max_brightness = 200;
        final int top_star_speed = 10;
        int fps = 30, delay, numEllipse = 0;
        private final Thermo owner;
        public animationThread(Thermo owner){
            this.owner = owner;
            setDaemon(true); //let applet die w/o waiting for thread to finish
        }
        //If fps is set use it, else use default of 30.
        public animationThread(Thermo owner, int fps){
            this(owner);
            this.fps=fps;
        }
        public void run(){
            // An fps of 0 would throw ArithmeticException. The default 30 gives 33 ms per frame.
            delay = 1000/fps;
            long time = System.currentTimeMillis();
            
            //Create the star background
            vel_x = new int[owner.NUMBEROFSTARS];
            pos_x = new int[owner.NUMBEROFSTARS];
            pos_y = new int[owner.NUMBEROFSTARS];
            brights = new int[owner.NUMBEROFSTARS];
            for(int i=0; i<owner.NUMBEROFSTARS; i++){
                // Speeds run from 0 to -9, so every star drifts left or stands still.
                vel_x[i] = -(int)Math.floor(Math.random()*top_star_speed);
                pos_x[i] = (int)Math.floor(Math.random()*owner.getSize().width);
                pos_y[i] = (int)Math.floor(Math.random()*owner.getSize().height);
                // Faster stars end up brighter, within 50..200. Speed 0 or 1 gives 50, speed 2
                // gives 200/2=100 and so 150, speeds 4 to 9 give 200.
                brights[i] = (vel_x[i]!=0)? max_brightness/Math.abs(vel_x[i]): max_brightness;
                brights[i] = max_brightness - (((brights[i]<min_brightness)?min_brightness:brights[i]) - min_brightness);
            }
            while(true){
                //Clear screen
                owner.gMain.setColor(Color.black);
                owner.gMain.fillRect(0, 0, owner.getSize().width, owner.getSize().height);
                int w = owner.getSize().width;
                int h = owner.getSize().height;
                for(int i=0; i<owner.NUMBEROFSTARS; i++){
                    // Stars only move left, so they wrap by adding the width.
                    pos_x[i]+=vel_x[i];
                    //keep stars on screen
                    if(pos_x[i]<0) pos_x[i]+=w;
                    else if(pos_x[i]>w) pos_x[i]-=w;
                    // Draw star
                    int b = brights[i];
                    owner.gMain.setColor(new Color(b,b,b));
                    // The streak length equals the speed; a still star is drawn as a point.
                    owner.gMain.drawLine(pos_x[i], pos_y[i], pos_x[i]+vel_x[i], pos_y[i]);
                }
                
                //Build loading state string
                String str="";
                // The counter cycles through 0..39, giving 0 to 3 dots, each held for 10 frames.
                numEllipse = (numEllipse+1)%40;
                for(int i=0; i<numEllipse/10; i++)
                    str += ".";
                //Draw loading state string
                owner.gMain.setColor(Color.white);
                owner.gMain.drawString(owner.MESSAGE+str, (owner.getSize().width - owner.w)/2, (owner.getSize().height - owner.h)/2);

                owner.repaint();
                try{
                    // Sleep until the next frame is due, keeping a steady frame rate.
                    time += delay;
                    // This sleeps until the next frame is due. If drawing runs late, the wait is
                    // clamped to 0, because a negative sleep throws, and frames run back to back
                    // until they catch up.
                    Thread.sleep(Math.max(0, time - System.currentTimeMillis()));
                }
                catch (InterruptedException e){
                    System.out.println("Loaded. ");
                    e.printStackTrace();
                    break;
                }
            }
        }
    }
}
