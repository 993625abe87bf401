import java.awt.Checkbox;

/**
 * The check boxes of ThermoAppFull and ThermoAppLite.
 */
class CheckboxM extends Checkbox{
    CheckboxM(String label){
        super(label);
    }
    CheckboxM(String label, boolean state){
        super(label, state);
    }
}
