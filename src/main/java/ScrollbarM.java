import java.awt.Scrollbar;

/**
 * The sliders of ThermoAppFull and ThermoAppLite.
 */
class ScrollbarM extends Scrollbar{
    ScrollbarM(int orientation, int value, int visible, int minimum, int maximum){
        super(orientation, value, visible, minimum, maximum);
    }
}
