/*
 * Handles position slider moves by updating the shared state of a ThermoAppFull and pushing the
 * results to its labels, tank animation and temperature slider. With the reservoir on, temperature
 * stays fixed and pressure follows P = 8.31·T/position. With it off, the move is adiabatic, and
 * pressure and temperature come from the constants kept on the app. Each branch writes the state
 * before any readout is refreshed.
 */
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class PosSliderListener implements AdjustmentListener{
    private final ThermoAppFull app;
    PosSliderListener(ThermoAppFull app){
        this.app = app;
    }
    public void adjustmentValueChanged(AdjustmentEvent e){
        Scrollbar source = (Scrollbar)(e.getSource());
        if(app.useRes){
            //pressure changes
            app.position = ((double)(source.getValue()))/10;
            // Slider values are tenths of a position. For example, value 50 gives position 5, and
            // at 300 K that gives pressure 8.31·300/5 = 498.6.
            app.pressure = (8.31*app.temperature)/app.position;
            app.posLabel.setText("Position: " + ((int)(app.position*100))/100.0d);
            //tell animation to redraw stuff
            app.anim.setPos(app.position);
            app.anim.setPress(app.pressure);
            //tell animation to add the point to the graphs
            app.anim.setTrace();
        }
        else{
            //temperature changes (adiabatic, gamma = 1.4)
            boolean f = true;
            double newPos = ((double)(source.getValue()))/10;
            double newPressure = app.constantOfPressure/Math.pow(newPos, 1.4);
            double newTemperature = app.constantOfTemperature/Math.pow(newPos, 0.4);
            // An adiabatic temperature outside 100..1000 is pinned at the bound. Position is then
            // solved back from T·position^0.4 = constant, as position = (constant/T)^2.5, and f =
            // false keeps this pinned point off the graph trace.
            if(newTemperature < 100){
                f = false;
                app.temperature = 100;
                app.position = Math.pow(app.constantOfTemperature/app.temperature, 2.5);
                app.pressure = app.constantOfPressure/Math.pow(app.position, 1.4);
            }
            else if(newTemperature > 1000){
                f = false;
                app.temperature = 1000;
                app.position = Math.pow(app.constantOfTemperature/app.temperature, 2.5);
                app.pressure = app.constantOfPressure/Math.pow(app.position, 1.4);
            }
            else{
                app.position = newPos;
                app.pressure = newPressure;
                app.temperature = newTemperature;
            }
            //update readouts
            app.tempLabel.setText("Temperature: " + ((int)(app.temperature*100))/100.0d + " \u00b0K");
            app.posLabel.setText("Position: " + ((int)(app.position*100))/100.0d);
            //tell animation to redraw stuff
            app.anim.setTemp(app.temperature);
            app.anim.setPos(app.position);
            app.anim.setPress(app.pressure);
            app.tempSlider.setValue((int)(app.temperature*10));
            //tell animation to add the point to the graphs
            if(f)
                app.anim.setTrace();
        }
    }
}
