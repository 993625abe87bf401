import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Temperature-slider logic as in ThermoAppFull, but it sets no constant-state code.
 */
class TempSliderListener implements AdjustmentListener{
    private final ThermoAppFull temp;
    TempSliderListener(ThermoAppFull temp){
        this.temp = temp;
    }
    public void adjustmentValueChanged(AdjustmentEvent e){
        double newtemp = ((double)(((Scrollbar)(e.getSource())).getValue()))/10;
        boolean f = true;
        // Unlocked, pressure is held and position is clamped to 1..10 with temperature
        // back-solved; clamped steps add no graph point. Locked, volume is held.
        if(!temp.locked){
            double v = newtemp*8.31d;
            v/=temp.pressure;
            if(v < 1){
                f = false;
                temp.position = 1;
                temp.temperature = (temp.pressure*temp.position)/8.31;
            }
            else if(v > 10){
                f = false;
                temp.position = 10;
                temp.temperature = (temp.pressure*temp.position)/8.31;
            }
            else{
                temp.temperature = newtemp;
                temp.position = v;
            }
        }
        else{
            temp.temperature = newtemp;
            temp.pressure = (8.31*temp.temperature)/temp.position;
        }
        //update readouts
        temp.tempLabel.setText("Temperature: " + ((int)(temp.temperature*100))/100.0d + " \u00b0K");
        temp.posLabel.setText("Position: " + ((int)(temp.position*100))/100.0d);
        //tell animation to redraw stuff
        temp.anim.setTemp(temp.temperature);
        temp.anim.setPos(temp.position);
        temp.anim.setPress(temp.pressure);
        temp.posSlider.setValue((int)(temp.position*10));
        //tell animation to add the point to the graphs
        if(f)
            temp.anim.setTrace();
    }
}
