/*
 * Reacts to a temperature scrollbar by writing new temperature, position and pressure into the
 * fields of a shared ThermoAppLite. It then refreshes that object's labels, animation and position
 * slider. With the piston free it moves the piston so pressure stays fixed; with the piston locked
 * it changes pressure instead.
 */
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class TempSliderListenerLite implements AdjustmentListener {
    private final ThermoAppLite app;

    TempSliderListenerLite(ThermoAppLite app) {
        this.app = app;
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {

        // Scrollbar units are tenths of a kelvin, so a value of 3000 gives 300.0 K.
        double newTemp = ((Scrollbar) e.getSource()).getValue() / 10.0;
        boolean yes = true;

        if (!app.locked) {
            double newPos = 8.31 * newTemp / app.pressure;
            // Outside 1 to 10 the piston is pinned at the limit and temperature is solved back
            // from the fixed pressure; yes then stays false, so no trace is set.
            if (newPos < 1) {
                app.position = 1;
                app.temperature = app.pressure * app.position / 8.31;
                yes = false;
            } else if (newPos > 10) {
                app.position = 10;
                app.temperature = app.pressure * app.position / 8.31;
                yes = false;
            } else {
                app.temperature = newTemp;
                app.position = newPos;
            }
        } else {
            app.temperature = newTemp;
            app.pressure = 8.31 * app.temperature / app.position;
        }

        app.tempLabel.setText("Temperature: " + (int) (app.temperature * 100) / 100.0 + " °K");
        app.posLabel.setText("Position: " + (int) (app.position * 100) / 100.0);
        app.anim.setTemp(app.temperature);
        app.anim.setPos(app.position);
        app.anim.setPress(app.pressure);

        app.posSlider.setValue((int) (10.0 * app.position));
        if (yes) app.anim.setTrace();

    }
}
