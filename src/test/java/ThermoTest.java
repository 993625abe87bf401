/*
 * Opens the Thermo loader in a window and waits for it to show its app. With skiploader=1 the
 * tests expect a ThermoAppFull to appear at once as the loader's only child, with no starfield
 * thread. Without that parameter they expect a starfield thread to run first, with no app yet,
 * then the app to appear and the thread to finish. Because the loader works on its own threads,
 * shownApp polls its fields instead of assuming any timing.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.Frame;
import org.junit.jupiter.api.Test;

class ThermoTest{
    //Waits for the loader to show its app, and returns it
    static Applet shownApp(Thermo thermo, long millis) throws InterruptedException{
        // Polls realApplet every 50 ms until it is set and visible, failing with an AssertionError
        // once the deadline passes.
        long end = System.currentTimeMillis() + millis;
        while(System.currentTimeMillis() < end){
            Applet app = thermo.realApplet;
            if(app != null && app.isVisible())
                return app;
            Thread.sleep(50);
        }
        throw new AssertionError("no app shown after " + millis + " ms");
    }

    @Test
    void skiploaderShowsTheAppAtOnce() throws Exception{
        Thermo thermo = new Thermo();
        Frame frame = AppletViewer.open(thermo, "skiploader=1");
        try{
            Applet app = shownApp(thermo, 2000);
            assertTrue(app instanceof ThermoAppFull);
            // A single child means the loader holds only the app it shows.
            assertEquals(1, thermo.getComponentCount());
            assertSame(app, thermo.getComponent(0));
            assertEquals("Position: 5", ((ThermoAppFull)app).posLabel.getText());
            assertNull(thermo.otAnimation);
        }
        finally{
            frame.dispose();
        }
    }

    @Test
    void loaderShowsTheStarfieldThenTheApp() throws Exception{
        Thermo thermo = new Thermo();
        Frame frame = AppletViewer.open(thermo);
        try{
            // The one-second pause lets the starfield start before the app has loaded.
            Thread.sleep(1000);
            Thread starfield = thermo.otAnimation;
            assertTrue(starfield.isAlive());
            assertNull(thermo.realApplet);
            assertTrue(shownApp(thermo, 5000) instanceof ThermoAppFull);
            // The bounded join makes a starfield thread that never ends fail the test instead of
            // hanging it.
            starfield.join(2000);
            assertFalse(starfield.isAlive());
        }
        finally{
            frame.dispose();
        }
    }
}
