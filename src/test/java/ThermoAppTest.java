/*
 * Exercises an app through its real components by dispatching slider, item, action and mouse
 * events, then reads the app's and its animation's fields by reflection. Before each test a new
 * app is made by the subclass's newApp and opened in its own window, and after each test that
 * window is disposed, so tests share no state. The helper methods wrap AppDriver so that each test
 * names only fields and components. Worked values in the tests follow 8.31 * T / V and the
 * adiabatic exponents 0.4 and 1.4.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of an app, run on ThermoAppFull and ThermoAppLite by the two subclasses. Each starts
 * from T = 300, position 5, P = 498.6.
 */
abstract class ThermoAppTest{
    /**
     * Both fields are replaced before each test by open.
     */
    Applet app;
    Frame frame;

    /**
     * Called once per test, so each test gets a new app instance.
     */
    abstract Applet newApp();

    @BeforeEach
    void open(){
        app = newApp();
        // Opening the app calls init and start, so its components exist before the test body runs.
        frame = AppletViewer.open(app);
    }

    @AfterEach
    void close(){
        frame.dispose();
    }

    double num(String field) throws Exception{
        return AppDriver.num(app, field);
    }
    double animNum(String field) throws Exception{
        return AppDriver.num(AppDriver.anim(app), field);
    }
    void slide(String slider, int value) throws Exception{
        AppDriver.slide(app, slider, value);
    }
    void click(String name) throws Exception{
        AppDriver.click(app, name);
    }
    void drag(int x, int y) throws Exception{
        Component anim = (Component)AppDriver.anim(app);
        // The drag carries the button-1 mask, and x and y are in the animation's own coordinates.
        anim.dispatchEvent(new MouseEvent(anim, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false));
    }
    /**
     * Selecting programmatically fires no item event, so click dispatches one to the chooser.
     */
    void choose(String graph) throws Exception{
        ((Choice)AppDriver.get(app, "graphChooser")).select(graph);
        click("graphChooser");
    }

    @Test
    void positionSliderWithReservoirIsIsothermal() throws Exception{
        // 20 tenths is position 2.0; at 300 K, 8.31 * 300 / 2 gives 1246.5.
        slide("posSlider", 20);
        assertEquals(2.0, num("position"));
        assertEquals(1246.5, num("pressure"), 1e-9);
        assertEquals("Position: 2.0", AppDriver.text(app, "posLabel"));
        assertEquals(2.0, animNum("position"));
        assertEquals(1246.5, animNum("pressure"), 1e-9);
        // These tests expect constantState to be 1 isothermal, 0 adiabatic, 2 isobaric, 3
        // isochoric and -1 for none.
        assertEquals(1, animNum("constantState"));
        assertEquals(1, animNum("traceTo"));
    }

    @Test
    void positionSliderWithoutReservoirIsAdiabatic() throws Exception{
        click("resButton");
        slide("posSlider", 20);
        // Compressing from position 5 to 2 scales T by (5/2)^0.4 and P by (5/2)^1.4.
        double t = 300*Math.pow(2.5, 0.4);
        assertEquals(t, num("temperature"), 1e-9);
        assertEquals(498.6*Math.pow(2.5, 1.4), num("pressure"), 1e-9);
        assertEquals(t, animNum("temperature"), 1e-9);
        assertEquals((int)(t*10), AppDriver.slider(app, "tempSlider").getValue());
        // The label truncates to hundredths and ends in a degree sign.
        assertEquals("Temperature: " + (int)(t*100)/100.0 + " \u00b0K", AppDriver.text(app, "tempLabel"));
        assertEquals(0, animNum("constantState"));
        assertEquals(1, animNum("traceTo"));
    }

    @Test
    void adiabaticMovePastTheHottestIsClamped() throws Exception{
        slide("tempSlider", 5000);
        // Isobaric heating to 500 K at P = 498.6 leaves position v ≈ 8.33.
        double v = 8.31*500/498.6;
        click("resButton");
        //Compressing from 500 K and v to position 1 would give 500 * v^0.4 = 1167 K
        slide("posSlider", 10);
        // Temperature is clamped to 1000, and position is v * (500/1000)^2.5 ≈ 1.47; traceTo stays
        // 1 because the clamped move adds no point.
        assertEquals(1000, num("temperature"));
        assertEquals(v*Math.pow(0.5, 2.5), num("position"), 1e-9);
        assertEquals(8310/num("position"), num("pressure"), 1e-6);
        assertEquals(10000, AppDriver.slider(app, "tempSlider").getValue());
        assertEquals(1, animNum("traceTo"));
    }

    @Test
    void temperatureSliderWithFreePistonIsIsobaric() throws Exception{
        slide("tempSlider", 4000);
        // Position v = 8.31 * 400 / 498.6 ≈ 6.67, so the slider shows 66.
        double v = 8.31*400/498.6;
        assertEquals(400, num("temperature"));
        assertEquals(v, num("position"), 1e-9);
        assertEquals(498.6, num("pressure"), 1e-9);
        assertEquals((int)(v*10), AppDriver.slider(app, "posSlider").getValue());
        assertEquals(2, animNum("constantState"));
        assertEquals(1, animNum("traceTo"));
        //600 K would need position 10, so 700 K stops the piston there
        slide("tempSlider", 7000);
        // 700 K would need position ≈ 11.7, so position is clamped to 10 and temperature is set
        // back to 498.6 * 10 / 8.31 = 600.
        assertEquals(10, num("position"));
        assertEquals(600, num("temperature"), 1e-9);
        assertEquals(1, animNum("traceTo"));
    }

    @Test
    void lockedPistonIsIsochoric() throws Exception{
        // Locking disables the position slider and holds position at 5.
        click("lockButton");
        assertFalse(AppDriver.slider(app, "posSlider").isEnabled());
        slide("tempSlider", 4000);
        assertEquals(5, num("position"));
        assertEquals(8.31*400/5, num("pressure"), 1e-9);
        assertEquals(3, animNum("constantState"));
        // Unlocking re-enables the slider; pressure stays 664.8 from the locked step, so 500 K
        // gives position 6.25.
        click("lockButton");
        assertTrue(AppDriver.slider(app, "posSlider").isEnabled());
        slide("tempSlider", 5000);
        assertEquals(8.31*500/num("pressure"), num("position"), 1e-9);
    }

    @Test
    void reservoirOffTakesTheAdiabatFromHere() throws Exception{
        // The adiabatic constants are taken from the state at switch-off: T * V^0.4 and P * V^1.4
        // at position 2.
        slide("posSlider", 20);
        click("resButton");
        assertFalse(AppDriver.slider(app, "tempSlider").isEnabled());
        assertFalse((Boolean)AppDriver.get(AppDriver.anim(app), "useRes"));
        assertEquals(300*Math.pow(2, 0.4), num("constantOfTemperature"), 1e-9);
        assertEquals(1246.5*Math.pow(2, 1.4), num("constantOfPressure"), 1e-9);
        // A second click turns the reservoir back on and re-enables the temperature slider.
        click("resButton");
        assertTrue(AppDriver.slider(app, "tempSlider").isEnabled());
        assertTrue((Boolean)AppDriver.get(AppDriver.anim(app), "useRes"));
    }

    @Test
    void graphChooserSelectsTheFloatingGraph() throws Exception{
        // Each choice sets curGraph to the chooser's entry and resets graphTo to 0, even after
        // another move.
        slide("posSlider", 20);
        choose("Volume");
        assertEquals(1, animNum("curGraph"));
        assertEquals(0, animNum("graphTo"));
        slide("posSlider", 30);
        choose("Temperature");
        assertEquals(2, animNum("curGraph"));
        assertEquals(0, animNum("graphTo"));
        choose("Molecular Act.");
        assertEquals(3, animNum("curGraph"));
        assertTrue((Boolean)AppDriver.get(AppDriver.anim(app), "showWindow"));
        // Hiding graphs only clears showWindow.
        choose("Hide Graphs");
        assertFalse((Boolean)AppDriver.get(AppDriver.anim(app), "showWindow"));
    }

    @Test
    void clearGraphEmptiesTheTrace() throws Exception{
        // Two unclamped moves give two trace points, which Clear Graph resets to zero.
        slide("posSlider", 20);
        slide("posSlider", 30);
        assertEquals(2, animNum("traceTo"));
        Button reset = (Button)AppDriver.get(app, "resetButton");
        reset.dispatchEvent(new ActionEvent(reset, ActionEvent.ACTION_PERFORMED, "Clear Graph"));
        assertEquals(0, animNum("traceTo"));
    }

    @Test
    void longGraphTrailKeepsMorePoints() throws Exception{
        Checkbox largeMem = (Checkbox)AppDriver.get(app, "largeMemCB");
        slide("posSlider", 20);
        // The state is set before dispatching because the dispatched event does not toggle the
        // box; each change resizes the trail to 600 or 200 and empties it.
        largeMem.setState(true);
        click("largeMemCB");
        assertEquals(600, animNum("traceNum"));
        assertEquals(0, animNum("traceTo"));
        slide("posSlider", 30);
        largeMem.setState(false);
        click("largeMemCB");
        assertEquals(200, animNum("traceNum"));
        assertEquals(0, animNum("traceTo"));
    }

    @Test
    void draggingThePistonMovesIt() throws Exception{
        // This point maps to position 5.5 and slider value 55; drags at x 99 and 301 are ignored,
        // and so is any drag while locked.
        drag(200, 175);
        assertEquals(5.5, num("position"));
        assertEquals(55, AppDriver.slider(app, "posSlider").getValue());
        drag(99, 100);
        drag(301, 100);
        assertEquals(5.5, num("position"));
        click("lockButton");
        drag(200, 100);
        assertEquals(5.5, num("position"));
    }

    @Test
    void leavingASliderResyncsBoth() throws Exception{
        slide("posSlider", 20);
        // setValue from code fires no event, so the model stays at position 2 and 300 K until the
        // mouse leaves.
        AppDriver.slider(app, "posSlider").setValue(80);
        AppDriver.slider(app, "tempSlider").setValue(5000);
        Component slider = AppDriver.slider(app, "posSlider");
        slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_EXITED, 0, 0, 0, 0, 0, false));
        assertEquals(20, AppDriver.slider(app, "posSlider").getValue());
        assertEquals(3000, AppDriver.slider(app, "tempSlider").getValue());
        // Leaving the slider restores both sliders from the model and clears the highlighted
        // process.
        assertEquals(-1, animNum("constantState"));
    }
}
