/*
 * Builds the gas tank applet: a ThermoTankFull animation on top and a control panel below, sharing
 * one state of pressure, position and temperature. Slider, drag, checkbox, choice and button
 * events all arrive at this class. It updates that state with 8.31·T = P·position (reservoir on or
 * piston locked), or with P·position^1.4 and T·position^0.4 held constant when the reservoir is
 * off. It then refreshes the labels, pushes the values to the animation, resyncs the other slider
 * and may add a graph trace point. init must run first, since it creates the animation and the
 * starting pressure and constants.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class ThermoAppFull extends Applet implements AdjustmentListener, ActionListener, ItemListener, MouseListener, MouseMotionListener{
    //************************* Just setup and declarations*********************
    
        //Applet size
    int x = 750, y = 480;
    /**
     * The animation spans the full width and all but the bottom 60 pixels, which the control panel
     * fills starting at y = 420.
     */
    int animWidth = x, animHeight = y - 60;
    int winSize = 160;
    //Tank animation
    ThermoTankFull anim;
    
        //The control panel
        //Fonts
    Font panelFontSmallBig = new Font("Times", Font.BOLD, 14),
    panelFontSmall = new Font("Times", Font.PLAIN, 12);
        //Colors
    Color baseColor = new Color(.8f, .8f, .95f),
    headerColor = baseColor.darker().darker(),
    backColor = baseColor.darker().darker().darker(),
    emptyColor = baseColor.darker().darker().darker().darker();
        //The actual layout
    Panel guiPanel;
        //Labels and sliders for pos and temp
    Label tempLabel, posLabel;
    Scrollbar tempSlider, posSlider; //tempSlider for temperature, posSlider for position; this should be intuitive
    Checkbox lockButton, resButton, largeMemCB;
    Choice graphChooser;
    Button resetButton;
        //User variables
    double pressure, position = 5, temperature = 300;
        //Constants
    double constantOfTemperature, constantOfPressure;
        //Flags
    boolean locked = false;
    /**
     * Starts true to match the reservoir checkbox, which is created checked.
     */
    boolean useRes = true;
    //Mouse was down
    boolean mouseDown = false;

    //Does nothing.
    public void begin(){}
    
    public void init(){
        // The layout is null, so anim and guiPanel appear only where their own bounds place them.
        setSize(x,y);
        setBackground(Color.black);
        this.setLayout(null);
        Image back = this.createImage(animWidth, animHeight);
        Image winImage = this.createImage(winSize, winSize);
        // The images reach ThermoTankFull by array slot, so their order here must match the order
        // it reads them in.
        Image[] images = new Image[10];
        // loadImage waits for each image in turn, so init continues only after each has finished
        // loading or the wait was interrupted.
        images[0] = loadImage("tankBack.png");
        images[1] = loadImage("tankBack2.png");
        images[2] = loadImage("tankFront.png");
        images[3] = loadImage("piston.png");
        images[4] = loadImage("res.png");
        images[5] = loadImage("winBorder.png");
        images[6] = loadImage("background.jpg");
        images[7] = loadImage("graphLabelP.jpg");
        images[8] = loadImage("graphLabelV.jpg");
        images[9] = loadImage("graphLabelT.jpg");
        
        anim = new ThermoTankFull(animWidth, animHeight,back,winSize,winImage,images);
        anim.setLocation(0,0);
        // This creates guiPanel, so it must come before the panel is sized and placed.
        buildGuiPanel();
        guiPanel.setSize(x,(y - animHeight));
        guiPanel.setLocation(0, animHeight);
        
        this.add(anim);
        this.add(guiPanel);
        // Only the animation reports drags to mouseDragged, so drag coordinates are relative to
        // the tank area.
        anim.addMouseMotionListener(this);
        this.validate();
        // Starting pressure is 8.31·300/5 = 498.6. The adiabatic constants are taken from this
        // same point.
        pressure = (8.31*temperature)/position;
        constantOfPressure = pressure*Math.pow(position,1.4);
        constantOfTemperature = temperature*Math.pow(position,0.4);
    }
    
    public void buildGuiPanel(){
        guiPanel = new Panel();
        guiPanel.setBackground(backColor);
        guiPanel.setLayout(new BorderLayout());
        //Graph and reservoir controls
        Panel guiPanelL = new Panel();
        guiPanelL.setBackground(backColor);
        guiPanelL.setLayout(null);
        // The left panel is a fixed 339×60 with a null layout, and its children are placed by the
        // absolute bounds set below.
        guiPanelL.setBounds(0,0,339,60);
        Component graphChooserLabel = new Label("Floating Graph:", Label.LEFT);
        graphChooserLabel.setFont(panelFontSmall);
        graphChooserLabel.setForeground(Color.white);
        graphChooserLabel.setBackground(backColor);
        resButton = new Checkbox("Use Reservoir", true);
        resButton.setFont(panelFontSmall);
        resButton.setForeground(Color.white);
        resButton.setBackground(backColor);
        resButton.addItemListener(this);
        graphChooser = new Choice();
        graphChooser.addItemListener(this);
        // The selected item's text is what selectGraph receives, so renaming an entry changes what
        // the animation is sent.
        graphChooser.add("Pressure");
        graphChooser.add("Volume");
        graphChooser.add("Temperature");
        graphChooser.add("Molecular Act.");
        graphChooser.add("Hide Graphs");
        lockButton = new Checkbox("Lock Piston");
        lockButton.setFont(panelFontSmall);
        lockButton.setForeground(Color.white);
        lockButton.setBackground(backColor);
        lockButton.addItemListener(this);
        resetButton = new Button("Clear Graph");
        resetButton.setFont(panelFontSmall);
        resetButton.setForeground(Color.white);
        resetButton.setBackground(backColor);
        resetButton.addActionListener(this);
        largeMemCB = new Checkbox("Long Graph Trail", false);
        largeMemCB.setFont(panelFontSmall);
        largeMemCB.setForeground(Color.white);
        largeMemCB.setBackground(backColor);
        largeMemCB.addItemListener(this);
        guiPanelL.add(largeMemCB);
        guiPanelL.add(resetButton);
        guiPanelL.add(resButton);
        guiPanelL.add(graphChooserLabel);
        guiPanelL.add(graphChooser);
        guiPanelL.add(lockButton);
        //Main layout
        largeMemCB.setBounds(10,0,120,28);
        resetButton.setBounds(135, 3, 81, 22);
        resButton.setBounds(230,0,109,28);
        graphChooserLabel.setBounds(10,31,89,28);
        graphChooser.setBounds(105,31,111,28);
        lockButton.setBounds(230,31,109,28);
        //position and temperature
        Panel guiPanelC = new Panel();
        guiPanelC.setBackground(backColor);
        guiPanelC.setLayout(new BorderLayout());
        //Labels
        Panel guiPanelCL = new Panel();
        guiPanelCL.setBackground(backColor);
        guiPanelCL.setLayout(new GridLayout(2,1,3,3));
        tempLabel = new Label("Temperature: 300.00 \u00b0K", Label.CENTER);
        tempLabel.setFont(panelFontSmall);
        tempLabel.setForeground(Color.white);
        tempLabel.setBackground(backColor);
        posLabel = new Label("Position: 5", Label.CENTER);
        posLabel.setFont(panelFontSmall);
        posLabel.setForeground(Color.white);
        posLabel.setBackground(backColor);
        guiPanelCL.add(tempLabel);
        guiPanelCL.add(posLabel);
        //Sliders
        Panel guiPanelCR = new Panel();
        guiPanelCR.setBackground(backColor);
        guiPanelCR.setLayout(new GridLayout(2,1));
        //tempertaure slider
        tempSlider = new Scrollbar(Scrollbar.HORIZONTAL, 3000, 1000, 1000, 11000);
        tempSlider.addMouseListener(this);
        tempSlider.requestFocus();
        tempSlider.setBackground(backColor);
        tempSlider.addAdjustmentListener(this);
        Panel guiPanelCRT = new Panel();
        guiPanelCRT.setBackground(backColor);
        guiPanelCRT.setLayout(null);
        guiPanelCRT.add(tempSlider);
        tempSlider.setBounds(0,5, 256,20);
        //position slider
        posSlider = new Scrollbar(Scrollbar.HORIZONTAL, 50, 10, 10, 110);
        posSlider.addMouseListener(this);
        posSlider.setBackground(backColor);
        posSlider.addAdjustmentListener(this);
        Panel guiPanelCRP = new Panel();
        guiPanelCRP.setBackground(backColor);
        guiPanelCRP.setLayout(null);
        guiPanelCRP.add(posSlider);
        posSlider.setBounds(0,5,256,20);
        //Finish adding
        guiPanelCR.add(guiPanelCRT);
        guiPanelCR.add(guiPanelCRP);
        guiPanelC.add(guiPanelCL, BorderLayout.WEST);
        guiPanelC.add(guiPanelCR, BorderLayout.CENTER);
        guiPanel.add(guiPanelL, BorderLayout.WEST);
        guiPanel.add(guiPanelC, BorderLayout.CENTER);
    }
    /**
     * Takes a value on the position slider's scale, from either the slider or a piston drag, and
     * applies it to the state.
     */
    public void processPosSlider(int value){
        if(useRes){
            //pressure changes
            position = ((double)(value))/10;
            // This is the isothermal case. For example, value 80 at 300 K gives position 8 and
            // pressure 8.31·300/8 ≈ 311.6.
            pressure = (8.31*temperature)/position;
            posLabel.setText("Position: " + ((int)(position*100))/100.0d);
            //tell animation to redraw stuff
            anim.setPos(position);
            anim.setPress(pressure);
            //tell animation to add the point to the graphs
            anim.setTrace();
            // Each kind of change sends its own code to setConstantState: 1 here, 0 for adiabatic
            // moves, 2 or 3 for the temperature slider, and -1 on mouse exit.
            anim.setConstantState(1);
        }
        else{
            //temperature changes (adiabatic, gamma = 1.4)
            boolean f = true;
            // From the starting state the temperature constant is about 300·5^0.4 ≈ 571, so moving
            // to position 2 gives about 571/2^0.4 ≈ 433 K.
            double newPos = ((double)(value))/10;
            double newPressure = constantOfPressure/Math.pow(newPos, 1.4);
            double newTemperature = constantOfTemperature/Math.pow(newPos, 0.4);
            // A temperature outside the slider's 100..1000 K is replaced by the bound. Position is
            // inverted as (constant/T)^2.5, and f = false keeps the pinned point out of the trace.
            if(newTemperature < 100){
                f = false;
                temperature = 100;
                position = Math.pow(constantOfTemperature/temperature, 2.5);
                pressure = constantOfPressure/Math.pow(position, 1.4);
            }
            else if(newTemperature > 1000){
                f = false;
                temperature = 1000;
                position = Math.pow(constantOfTemperature/temperature, 2.5);
                pressure = constantOfPressure/Math.pow(position, 1.4);
            }
            else{
                position = newPos;
                pressure = newPressure;
                temperature = newTemperature;
            }
            //update readouts
            tempLabel.setText("Temperature: " + ((int)(temperature*100))/100.0d + " \u00b0K");
            posLabel.setText("Position: " + ((int)(position*100))/100.0d);
            //tell animation to redraw stuff
            anim.setTemp(temperature);
            anim.setPos(position);
            anim.setPress(pressure);
            // Moves the temperature slider to the new temperature in tenths, so it shows the
            // adiabatic result.
            tempSlider.setValue((int)(temperature*10));
            //tell animation to add the point to the graphs
            if(f)
                anim.setTrace();
            anim.setConstantState(0);
        }
    }
    public void adjustmentValueChanged(AdjustmentEvent ae){
        Scrollbar source = (Scrollbar)(ae.getSource());
        if(source == posSlider){
            processPosSlider(source.getValue());
        }
        else if(source == tempSlider){
            double temp = ((double)(source.getValue()))/10;
            boolean f = true;
            if(!locked){
                // This is the isobaric case, where v is the position that keeps pressure fixed at
                // the new temperature. For example, P = 498.6 at 600 K gives v = 4986/498.6 = 10,
                // the edge of the allowed range.
                double v = temp*8.31d;
                v/=pressure;
                // Out-of-range positions are clamped to 1 or 10 and temperature is recomputed from
                // the held pressure. With f = false that clamped point adds no trace.
                if(v < 1){
                    f = false;
                    position = 1;
                    temperature = (pressure*position)/8.31;
                }
                else if(v > 10){
                    f = false;
                    position = 10;
                    temperature = (pressure*position)/8.31;
                }
                else{
                    temperature = temp;
                    position = v;
                }
            }
            else{
                // This is the isochoric case. For example, position 5 at 600 K gives pressure
                // 8.31·600/5 = 997.2.
                temperature = temp;
                pressure = (8.31*temperature)/position;
            }
            //update readouts
            tempLabel.setText("Temperature: " + ((int)(temperature*100))/100.0d + " \u00b0K");
            posLabel.setText("Position: " + ((int)(position*100))/100.0d);
            //tell animation to redraw stuff
            anim.setTemp(temperature);
            anim.setPos(position);
            anim.setPress(pressure);
            // Keeps the position slider in step with the position just computed.
            posSlider.setValue((int)(position*10));
            //tell animation to add the point to the graphs
            if(f)
                anim.setTrace();
            if(!locked)
                anim.setConstantState(2);
            else
                anim.setConstantState(3);
        }
    }
    public void mousePressed(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
    public void mouseClicked(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    /**
     * Only the two sliders register this listener. Leaving one resets both sliders to the stored
     * state in tenths and sends -1 to setConstantState.
     */
    public void mouseExited(MouseEvent e){
        tempSlider.setValue((int)(temperature*10));
        posSlider.setValue((int)(position*10));
        anim.setConstantState(-1);
    }
    /**
     * yPos starts at -100, outside the 85..265 clamp, so the first drag never equals the previous
     * y.
     */
    int xPos, yPos=-100;
    //Dragging the piston vertically sets its position; xPos briefly holds the previous y
    public void mouseDragged(MouseEvent e){
        if(locked)
            return;
        xPos = e.getX();
        // Only drags with x between 100 and 300 move the piston.
        if(xPos < 100 || xPos > 300)
            return;
        xPos = yPos;
        yPos = e.getY();
        // y is clamped to the piston's travel of 85..265.
        if(yPos < 85)
            yPos = 85;
        if(yPos > 265)
            yPos = 265;
        // An unchanged clamped y is skipped, so no repeated state or trace point is produced.
        if(xPos == yPos)return;
        // Maps y = 85 to value 100 (position 10) and y = 265 to 10 (position 1). For example, y =
        // 175 gives (1 − 0.5)·90 + 10 = 55, which is position 5.5.
        processPosSlider((int)((1 - (yPos - 85)/180.0)*90) + 10);
        // A drag bypasses the slider, so the slider is moved to match the new position.
        posSlider.setValue((int)(position*10));
    }
    
    public void mouseMoved(MouseEvent e){
    }
    public void actionPerformed(ActionEvent ae){
        // The command is the button's label, so changing the label text also changes this test.
        if(ae.getActionCommand().equals("Clear Graph"))
            anim.clearGraph();
    }
    public void itemStateChanged(ItemEvent ie){
        if(ie.getItemSelectable() == lockButton){
            // The flag flips on each event. While locked, the position slider is disabled and
            // mouseDragged refuses drags.
            locked = !locked;
            if(locked)
                posSlider.setEnabled(false);
            else
                posSlider.setEnabled(true);
        }
        else if(ie.getItemSelectable() == resButton){
            useRes = !useRes;
            // Without the reservoir the temperature slider is disabled, so temperature changes
            // only through adiabatic position moves.
            tempSlider.setEnabled(useRes);
            anim.toggleRes();
            // The adiabatic constants are retaken from the current state at each toggle, so the
            // next adiabatic move continues from where the gas is now.
            constantOfPressure = pressure*Math.pow(position,1.4);
            constantOfTemperature = temperature*Math.pow(position,0.4);
        }
        else if(ie.getItemSelectable() == graphChooser){
            anim.selectGraph(graphChooser.getSelectedItem());
        }
        else if(ie.getItemSelectable() == largeMemCB){
            anim.setLargeMem(largeMemCB.getState());
        }
    }
    
    public Image loadImage(String fileName){
        // The image is loaded relative to the applet's code base, and a MediaTracker blocks until
        // it finishes. An interrupt ends the wait early, and the image is returned as is.
        Image img = this.getImage(this.getCodeBase(), fileName);
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try{
            mt.waitForID(0);
        }
        catch(InterruptedException ie){}
        return img;
    }
}
