/*
 * Handles position-slider moves for a ThermoAppLite by writing new position, pressure and
 * temperature into the app's fields, then pushing them to its labels and animation. With the
 * reservoir on, temperature is held and pressure follows 8.31 * T / V. With it off, pressure and
 * temperature follow the adiabatic constants P * V^1.4 and T * V^0.4 held in the app, the
 * temperature slider is moved to match, and a trace point is added only when no clamp applied.
 */
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Repeats the app's position-slider logic on the app's fields without calling setConstantState;
 * the reservoir-off branch uses the adiabatic constants the app last set.
 */
class PosSliderListenerLite implements AdjustmentListener {
    /**
     * The app whose fields this listener reads and overwrites on every event.
     */
    private final ThermoAppLite app;

    PosSliderListenerLite(ThermoAppLite app) {
        this.app = app;
    }

    /**
     * Slider values are tenths of a position unit, so a value of 20 gives position 2.0.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {

        Scrollbar source = (Scrollbar) e.getSource();

        if (app.useRes) {
            app.position = source.getValue() / 10.0;
            // At T = 300 and position 2 this gives 8.31 * 300 / 2 = 1246.5.
            app.pressure = 8.31 * app.temperature / app.position;
            // The int cast truncates rather than rounds to two decimals.
            app.posLabel.setText("Position: " +
                    ((int) (app.position * 100)) / 100.0);
            app.anim.setPos(app.position);
            app.anim.setPress(app.pressure);
            app.anim.setTrace();
        } else {

            // Cleared by either clamp below, which suppresses the trace point.
            boolean yes = true;

            double newPos = source.getValue() / 10.0;

            // Example: from T = 300, P = 1246.5 at position 2, moving to 4 gives T = 300 * 0.5^0.4
            // ≈ 227.4 and P = 1246.5 * 0.5^1.4.
            double newPress = app.constantOfPressure / Math.pow(newPos, 1.4);
            double newTemp = app.constantOfTemperature / Math.pow(newPos, 0.4);

            // Temperature is clamped to 100..1000, the temperature slider's range, and position is
            // solved back from T * V^0.4 with exponent 2.5 (= 1 / 0.4); clamped moves add no trace
            // point.
            if (newTemp < 100) {
                app.temperature = 100;
                // The position is recomputed so that the clamped state stays on the same adiabat.
                app.position = Math.pow(app.constantOfTemperature / app.temperature, 2.5);
                app.pressure = app.constantOfPressure / Math.pow(app.position, 1.4);
                yes = false;
            } else if (newTemp > 1000) {
                app.temperature = 1000;
                app.position = Math.pow(app.constantOfTemperature / app.temperature, 2.5);
                app.pressure = app.constantOfPressure / Math.pow(app.position, 1.4);
                yes = false;
            } else {
                app.position = newPos;
                app.pressure = newPress;
                app.temperature = newTemp;
            }

            // Both labels are truncated to hundredths, as in the reservoir branch.
            app.tempLabel.setText("Temperature: " + (int) (app.temperature * 100) / 100.0 + " °K");
            app.posLabel.setText("Position: " + (int) (app.position * 100) / 100.0);
            app.anim.setTemp(app.temperature);
            app.anim.setPos(app.position);
            app.anim.setPress(app.pressure);
            // The temperature slider counts tenths of a kelvin, so 227.36 K becomes 2273.
            app.tempSlider.setValue((int) (10.0 * app.temperature));

            // A clamped move still updates the model but leaves the trace unchanged.
            if (yes) app.anim.setTrace();
        }
    }
}
