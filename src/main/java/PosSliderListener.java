import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Position-slider logic as in ThermoAppFull.processPosSlider, but it sets no constant-state code.
 */
class PosSliderListener implements AdjustmentListener{
    private final ThermoAppFull pos;
    PosSliderListener(ThermoAppFull pos){
        this.pos = pos;
    }
    public void adjustmentValueChanged(AdjustmentEvent e){
        Scrollbar source = (Scrollbar)(e.getSource());
        // With the reservoir on, temperature is held and P = 8.31*T/V, so halving the position
        // doubles the pressure.
        if(pos.useRes){
            //pressure changes
            pos.position = ((double)(source.getValue()))/10;
            pos.pressure = (8.31*pos.temperature)/pos.position;
            pos.posLabel.setText("Position: " + ((int)(pos.position*100))/100.0d);
            //tell animation to redraw stuff
            pos.anim.setPos(pos.position);
            pos.anim.setPress(pos.pressure);
            //tell animation to add the point to the graphs
            pos.anim.setTrace();
        }
        else{
            //temperature changes (adiabatic, gamma = 1.4)
            boolean f = true;
            double newPos = ((double)(source.getValue()))/10;
            double newPressure = pos.constantOfPressure/Math.pow(newPos, 1.4);
            double newTemperature = pos.constantOfTemperature/Math.pow(newPos, 0.4);
            // Without the reservoir, temperature is clamped to 100..1000 K and position is
            // back-solved as (C/T)^2.5, since T*V^0.4 = C. The result may fall off the 0.1 slider
            // grid, and clamped steps add no graph point.
            if(newTemperature < 100){
                f = false;
                pos.temperature = 100;
                pos.position = Math.pow(pos.constantOfTemperature/pos.temperature, 2.5);
                pos.pressure = pos.constantOfPressure/Math.pow(pos.position, 1.4);
            }
            else if(newTemperature > 1000){
                f = false;
                pos.temperature = 1000;
                pos.position = Math.pow(pos.constantOfTemperature/pos.temperature, 2.5);
                pos.pressure = pos.constantOfPressure/Math.pow(pos.position, 1.4);
            }
            else{
                pos.position = newPos;
                pos.pressure = newPressure;
                pos.temperature = newTemperature;
            }
            //update readouts
            pos.tempLabel.setText("Temperature: " + ((int)(pos.temperature*100))/100.0d + " \u00b0K");
            pos.posLabel.setText("Position: " + ((int)(pos.position*100))/100.0d);
            //tell animation to redraw stuff
            pos.anim.setTemp(pos.temperature);
            pos.anim.setPos(pos.position);
            pos.anim.setPress(pos.pressure);
            // setValue fires no AdjustmentEvent, so resyncing the temperature slider does not
            // trigger its listener.
            pos.tempSlider.setValue((int)(pos.temperature*10));
            //tell animation to add the point to the graphs
            if(f)
                pos.anim.setTrace();
        }
    }
}
