import java.applet.Applet;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.ItemSelectable;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Drives a hosted app through its own components, and reads the fields of an app or tank by name,
 * since ThermoAppFull and ThermoAppLite share their field names but no type.
 */
class AppDriver{
    static Object get(Object o, String name) throws Exception{
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
    static double num(Object o, String name) throws Exception{
        return ((Number)get(o, name)).doubleValue();
    }
    static Object anim(Applet app) throws Exception{
        return get(app, "anim");
    }
    static String text(Applet app, String label) throws Exception{
        return ((Label)get(app, label)).getText();
    }
    static Scrollbar slider(Applet app, String name) throws Exception{
        return (Scrollbar)get(app, name);
    }
    static AdjustmentEvent moved(Scrollbar s, int value){
        s.setValue(value);
        return new AdjustmentEvent(s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value);
    }
    static void slide(Applet app, String name, int value) throws Exception{
        Scrollbar s = slider(app, name);
        s.dispatchEvent(moved(s, value));
    }
    static void click(Applet app, String name) throws Exception{
        ItemSelectable c = (ItemSelectable)get(app, name);
        ((Component)c).dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
    }
    static void call(Object o, String name, Object... args) throws Exception{
        for(Method m : o.getClass().getDeclaredMethods())
            if(m.getName().equals(name))
                m.invoke(o, args);
    }
    //Paints one frame of the tank on the event thread and reads a pixel of its buffer before the next
    static int pixel(Object tank, int x, int y) throws Exception{
        int[] rgb = new int[1];
        EventQueue.invokeAndWait(() -> {
            try{
                ((Component)tank).paint(((Component)tank).getGraphics());
                rgb[0] = ((BufferedImage)get(tank, "buffer")).getRGB(x, y);
            }
            catch(Exception e){
                throw new RuntimeException(e);
            }
        });
        return rgb[0];
    }
}
