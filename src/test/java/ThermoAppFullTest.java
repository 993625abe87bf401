/*
 * Runs every ThermoAppTest case on a ThermoAppFull.
 */
import java.applet.Applet;

class ThermoAppFullTest extends ThermoAppTest{
    Applet newApp(){
        return new ThermoAppFull();
    }
}
