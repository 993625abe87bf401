/*
 * Calls each pair of slider listeners directly on a hosted app and checks the model against
 * hand-computed values through four steps: an isothermal position move, an adiabatic move after
 * the reservoir is switched off, an isobaric temperature move, and an isochoric move after
 * locking. Each step starts from the state the previous one left, so the order of steps matters.
 * The same sequence in moveTheModel runs on the full app and on the lite app.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentListener;
import org.junit.jupiter.api.Test;

/**
 * The separate slider listeners, each handed its slider's event directly: they move the model as
 * the app's own handler does, and leave the highlighted process alone.
 */
class SliderListenerTest{
    @Test
    void fullListenersMoveTheModel() throws Exception{
        ThermoAppFull app = new ThermoAppFull();
        moveTheModel(app, new PosSliderListener(app), new TempSliderListener(app));
    }

    @Test
    void liteListenersMoveTheModel() throws Exception{
        ThermoAppLite app = new ThermoAppLite();
        moveTheModel(app, new PosSliderListenerLite(app), new TempSliderListenerLite(app));
    }

    /**
     * The app is opened first so that init has built the sliders and labels the listeners touch.
     */
    static void moveTheModel(Applet app, AdjustmentListener pos, AdjustmentListener temp) throws Exception{
        Frame frame = AppletViewer.open(app);
        try{
            Object anim = AppDriver.anim(app);
            Scrollbar posSlider = AppDriver.slider(app, "posSlider");
            Scrollbar tempSlider = AppDriver.slider(app, "tempSlider");
            //Isothermal
            pos.adjustmentValueChanged(AppDriver.moved(posSlider, 20));
            assertEquals(2.0, AppDriver.num(app, "position"));
            assertEquals(1246.5, AppDriver.num(app, "pressure"), 1e-9);
            assertEquals(1246.5, AppDriver.num(anim, "pressure"), 1e-9);
            // A single unclamped move adds exactly one trace point.
            assertEquals(1, AppDriver.num(anim, "traceTo"));
            //Adiabatic from position 2
            AppDriver.click(app, "resButton");
            // Position goes from 2 to 4, so temperature scales by (2/4)^0.4 and pressure by
            // (2/4)^1.4.
            pos.adjustmentValueChanged(AppDriver.moved(posSlider, 40));
            double t = 300*Math.pow(0.5, 0.4);
            assertEquals(t, AppDriver.num(app, "temperature"), 1e-9);
            assertEquals(1246.5*Math.pow(0.5, 1.4), AppDriver.num(app, "pressure"), 1e-9);
            // The temperature slider holds truncated tenths of the new temperature.
            assertEquals((int)(t*10), tempSlider.getValue());
            //Isobaric
            temp.adjustmentValueChanged(AppDriver.moved(tempSlider, 5000));
            // Pressure is read back because the isobaric move keeps the adiabatic value from the
            // previous step.
            double p = AppDriver.num(app, "pressure");
            assertEquals(500, AppDriver.num(app, "temperature"));
            // With p ≈ 472.3, position is 8.31 * 500 / 472.3 ≈ 8.8, inside 1..10, so no clamp
            // applies.
            assertEquals(8.31*500/p, AppDriver.num(app, "position"), 1e-9);
            assertEquals((int)(8.31*500/p*10), posSlider.getValue());
            //Isochoric
            AppDriver.click(app, "lockButton");
            temp.adjustmentValueChanged(AppDriver.moved(tempSlider, 4000));
            assertEquals(8.31*400/AppDriver.num(app, "position"), AppDriver.num(app, "pressure"), 1e-9);
            assertEquals(400, AppDriver.num(anim, "temperature"));
            assertEquals(-1, AppDriver.num(anim, "constantState"));
        }
        finally{
            // Disposing in finally closes the window even when an assertion fails.
            frame.dispose();
        }
    }
}
