/*
 * Handles temperature slider moves on a ThermoAppFull. Unlocked, pressure is held and the new
 * position is solved from the ideal gas rule. Locked, position is held and pressure is recomputed.
 * Labels, the animation and the position slider are then refreshed.
 */
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class TempSliderListener implements AdjustmentListener{
    private final ThermoAppFull app;
    TempSliderListener(ThermoAppFull app){
        this.app = app;
    }
    public void adjustmentValueChanged(AdjustmentEvent e){
        double newTemp = ((double)(((Scrollbar)(e.getSource())).getValue()))/10;
        boolean f = true;
        if(!app.locked){
            double v = newTemp*8.31d;
            v/=app.pressure;
            // v is the position that keeps pressure fixed, and outside 1..10 it is clamped with
            // temperature recomputed. For example, P = 498.6 at 700 K gives v ≈ 11.7, so position
            // becomes 10, temperature becomes 600 and no trace point is added.
            if(v < 1){
                f = false;
                app.position = 1;
                app.temperature = (app.pressure*app.position)/8.31;
            }
            else if(v > 10){
                f = false;
                app.position = 10;
                app.temperature = (app.pressure*app.position)/8.31;
            }
            else{
                app.temperature = newTemp;
                app.position = v;
            }
        }
        else{
            app.temperature = newTemp;
            app.pressure = (8.31*app.temperature)/app.position;
        }
        //update readouts
        app.tempLabel.setText("Temperature: " + ((int)(app.temperature*100))/100.0d + " \u00b0K");
        app.posLabel.setText("Position: " + ((int)(app.position*100))/100.0d);
        //tell animation to redraw stuff
        app.anim.setTemp(app.temperature);
        app.anim.setPos(app.position);
        app.anim.setPress(app.pressure);
        app.posSlider.setValue((int)(app.position*10));
        //tell animation to add the point to the graphs
        if(f)
            app.anim.setTrace();
    }
}
