import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Frame;
import org.junit.jupiter.api.Test;

/**
 * What ThermoTankFull and ThermoTankLite draw and count, each hosted in its app.
 */
class ThermoTankTest{
    @Test
    void fullTankDrawsAndCounts() throws Exception{
        drawsAndCounts(new ThermoAppFull());
    }

    @Test
    void liteTankDrawsAndCounts() throws Exception{
        drawsAndCounts(new ThermoAppLite());
    }

    static void drawsAndCounts(Applet app) throws Exception{
        Frame frame = AppletViewer.open(app);
        try{
            Object tank = AppDriver.anim(app);
            //The locked piston stays at position 5, so the gas fills y 185 to 285 over x 87 to 287
            AppDriver.click(app, "lockButton");
            AppDriver.slide(app, "tempSlider", 1000);
            Color gas = new Color(AppDriver.pixel(tank, 187, 250));
            assertTrue(gas.getRed() > 100 && gas.getBlue() < 10, "red at 100 K: " + gas);
            AppDriver.slide(app, "tempSlider", 10000);
            gas = new Color(AppDriver.pixel(tank, 187, 250));
            assertTrue(gas.getBlue() > 100 && gas.getRed() < 30, "blue at 1000 K: " + gas);

            //The reservoir under the tank
            int reservoir = ((Color)AppDriver.get(tank, "tempColor")).getRGB();
            assertEquals(reservoir, AppDriver.pixel(tank, 187, 320));
            AppDriver.click(app, "resButton");
            assertNotEquals(reservoir, AppDriver.pixel(tank, 187, 320));

            AppDriver.call(tank, "setPress", 4200.0);
            assertEquals(13, AppDriver.num(tank, "numBalls"));
            //Molecular activity near the top of the plotted 0..8500 Pa has a ball for each row
            AppDriver.call(tank, "selectGraph", "Molecular Act.");
            AppDriver.call(tank, "setPress", 8400.0);
            AppDriver.pixel(tank, 0, 0);
            assertEquals(20, AppDriver.num(tank, "numBalls"));

            //The 160 px window on the 750 x 420 canvas
            AppDriver.call(tank, "moveWindow", 300, 200);
            assertEquals(220, AppDriver.num(tank, "winPosX"));
            assertEquals(120, AppDriver.num(tank, "winPosY"));
            AppDriver.call(tank, "moveWindow", 10, 415);
            assertEquals(0, AppDriver.num(tank, "winPosX"));
            assertEquals(260, AppDriver.num(tank, "winPosY"));
            AppDriver.call(tank, "moveWindow", 745, 5);
            assertEquals(590, AppDriver.num(tank, "winPosX"));
            assertEquals(0, AppDriver.num(tank, "winPosY"));
        }
        finally{
            frame.dispose();
        }
    }
}
