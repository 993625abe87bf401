import java.awt.Button;

/**
 * The Clear Graph button of ThermoAppFull and ThermoAppLite.
 */
class ButtonM extends Button{
    ButtonM(String label){
        super(label);
    }
}
