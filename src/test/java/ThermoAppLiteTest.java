/*
 * Runs every ThermoAppTest case on a ThermoAppLite.
 */
import java.applet.Applet;

class ThermoAppLiteTest extends ThermoAppTest{
    Applet newApp(){
        return new ThermoAppLite();
    }
}
