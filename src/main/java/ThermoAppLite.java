/*
 * Runs an applet that models an ideal gas in a piston tank, using the gas constant 8.31 with
 * position standing for volume, and feeds the results to a ThermoTankLite animation and two
 * labels. The temperature slider, the position slider and vertical drags over the animation all
 * change the shared temperature, position and pressure fields. Position changes go through
 * processPosSlider, and temperature changes go through the temperature branch of
 * adjustmentValueChanged. With the reservoir on, a position change keeps temperature and
 * recomputes pressure; with it off, the change follows adiabatic invariants captured in init and
 * whenever the reservoir checkbox toggles. The lock checkbox decides whether a temperature change
 * moves the piston or raises pressure.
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

public class ThermoAppLite extends Applet implements AdjustmentListener, ActionListener, ItemListener, MouseListener, MouseMotionListener {

	int x = 750;
	int y = 480;

	int animWidth = x;
	/**
	 * The animation gets the top 420 pixels; the remaining 60 go to the control panel that init
	 * places below it.
	 */
	int animHeight = y - 60;

	/**
	 * Side of the square off-screen image that init creates and hands to the animation along with
	 * this size.
	 */
	int winSize = 160;

	ThermoTankLite anim;

	Font panelFontSmallBig = new Font("Times", Font.BOLD, 14), panelFontSmall = new Font("Times", Font.PLAIN, 12);

	Color baseColor = new Color(.8f, .8f, .95f);
	/**
	 * Each darker() call derives a deeper panel shade from the one base colour.
	 */
	Color headerColor = baseColor.darker().darker();
	Color backColor = baseColor.darker().darker().darker();
	Color emptyColor = baseColor.darker().darker().darker().darker();

	Panel guiPanel;

	Label tempLabel, posLabel;

	Scrollbar tempSlider, posSlider;

	Checkbox lockButton, resButton, largeMemCB;

	Choice graphChooser;

	Button resetButton;

	/**
	 * The start state of T = 300 and position 5 gives pressure 8.31 * 300 / 5 = 498.6 once init
	 * runs.
	 */
	double pressure, position = 5, temperature = 300, constantOfTemperature, constantOfPressure;
	boolean locked = false, useRes = true, mouseDown = false;

	public void begin() {
	}

	public void init() {
		setSize(x, y);
		setBackground(Color.black);
		setLayout(null);

		Image back = createImage(animWidth, animHeight);

		Image winImage = createImage(winSize, winSize);

		// The ten images are handed to ThermoTankLite in this fixed index order.
		Image images[] = new Image[10];

		images[0] = loadImage("tankBack.gif");
		images[1] = loadImage("tankBack2.gif");
		images[2] = loadImage("tankFront.gif");
		images[3] = loadImage("piston.gif");
		images[4] = loadImage("res.gif");
		images[5] = loadImage("winBorder.gif");
		images[6] = loadImage("background.jpg");
		images[7] = loadImage("graphLabelP.jpg");
		images[8] = loadImage("graphLabelV.jpg");
		images[9] = loadImage("graphLabelT.jpg");

		anim = new ThermoTankLite(animWidth, animHeight, back, winSize, winImage, images);
		anim.setLocation(0, 0);

		buildGuiPanel();
		guiPanel.setSize(x, y - animHeight);
		guiPanel.setLocation(0, animHeight);

		add(anim);

		add(guiPanel);

		anim.addMouseMotionListener(this);

		validate();

		// Pressure must be set before the invariants below, because both are computed from it.
		pressure = 8.31 * temperature / position;

		// adiabatic invariants: P * V^1.4 and T * V^0.4
		constantOfPressure = pressure * Math.pow(position, 1.4);
		constantOfTemperature = temperature * Math.pow(position, 0.4);
	}

	public void buildGuiPanel() {
		guiPanel = new Panel();
		guiPanel.setBackground(backColor);

		guiPanel.setLayout(new BorderLayout());

		Panel guiPanelL = new Panel();
		guiPanelL.setBackground(backColor);
		guiPanelL.setLayout(null);
		guiPanelL.setBounds(0, 0, 339, 60);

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

		largeMemCB.setBounds(10, 0, 120, 28);
		resetButton.setBounds(135, 3, 81, 22);
		resButton.setBounds(230, 0, 109, 28);
		graphChooserLabel.setBounds(10, 31, 89, 28);
		graphChooser.setBounds(105, 31, 111, 28);
		lockButton.setBounds(230, 31, 109, 28);

		Panel guiPanelC = new Panel();
		guiPanelC.setBackground(backColor);
		guiPanelC.setLayout(new BorderLayout());

		Panel guiPanelCL = new Panel();
		guiPanelCL.setBackground(backColor);
		guiPanelCL.setLayout(new GridLayout(2, 1, 3, 3));

		tempLabel = new Label("Temperature: 300.00 °K", Label.CENTER);
		tempLabel.setFont(panelFontSmall);
		tempLabel.setForeground(Color.white);
		tempLabel.setBackground(backColor);
		posLabel = new Label("Position: 5", Label.CENTER);
		posLabel.setFont(panelFontSmall);
		posLabel.setForeground(Color.white);
		posLabel.setBackground(backColor);

		guiPanelCL.add(tempLabel);
		guiPanelCL.add(posLabel);

		Panel guiPanelCR = new Panel();
		guiPanelCR.setBackground(backColor);
		guiPanelCR.setLayout(new GridLayout(2, 1));

		// Usable values run from 1000 to 10000 (the maximum minus the 1000 visible amount), which
		// is 100 K to 1000 K after dividing by ten; 3000 matches the initial 300 K.
		tempSlider = new Scrollbar(Scrollbar.HORIZONTAL, 3000, 1000, 1000, 11000);

		// Both sliders get this mouse listener so that mouseExited can resync them.
		tempSlider.addMouseListener(this);

		tempSlider.requestFocus();
		tempSlider.setBackground(backColor);
		tempSlider.addAdjustmentListener(this);

		Panel tempSliderPanel = new Panel();

		tempSliderPanel.setBackground(backColor);
		tempSliderPanel.setLayout(null);

		tempSliderPanel.add(tempSlider);

		tempSlider.setBounds(0, 5, 256, 20);

		// Usable values run from 10 to 100, which is positions 1 to 10; 50 matches the initial
		// position 5.
		posSlider = new Scrollbar(Scrollbar.HORIZONTAL, 50, 10, 10, 110);
		posSlider.addMouseListener(this);
		posSlider.setBackground(backColor);
		posSlider.addAdjustmentListener(this);

		Panel posSliderPanel = new Panel();

		posSliderPanel.setBackground(backColor);
		posSliderPanel.setLayout(null);

		posSliderPanel.add(posSlider);

		posSlider.setBounds(0, 5, 256, 20);

		guiPanelCR.add(tempSliderPanel);
		guiPanelCR.add(posSliderPanel);

		guiPanelC.add(guiPanelCL, BorderLayout.WEST);
		guiPanelC.add(guiPanelCR, BorderLayout.CENTER);

		guiPanel.add(guiPanelL, BorderLayout.WEST);
		guiPanel.add(guiPanelC, BorderLayout.CENTER);

	}

	public void adjustmentValueChanged(AdjustmentEvent e) {

		Scrollbar source = (Scrollbar) e.getSource();

		if (source == posSlider) {
			processPosSlider(source.getValue());
		}

		else if (source == tempSlider) {

			double newTemp = source.getValue() / 10.0;
			boolean yes = true;

			if (!locked) {
				// With the piston free, pressure stays fixed and position follows 8.31 T / P; from
				// the start state, 600 K gives 8.31 * 600 / 498.6 = 10, the upper limit.
				double newPos = 8.31 * newTemp / pressure;
				// Past a limit the piston is pinned and temperature is solved back, so 700 K from
				// the start state yields position 10 at 600 K, and no trace is drawn.
				if (newPos < 1) {
					position = 1;
					temperature = pressure * position / 8.31;
					yes = false;
				}

				else if (newPos > 10) {
					position = 10;
					temperature = pressure * position / 8.31;
					yes = false;
				}

				else {
					temperature = newTemp;
					position = newPos;
				}
			}

			else {
				// A locked piston keeps its position, so pressure rises in proportion to
				// temperature.
				temperature = newTemp;
				pressure = 8.31 * temperature / position;
			}

			// Multiplying by 100, truncating and dividing shows two decimals without rounding, so
			// 299.999 is shown as 299.99.
			tempLabel.setText("Temperature: " + (int) (temperature * 100) / 100.0 + " °K");
			posLabel.setText("Position: " + (int) (position * 100) / 100.0);
			anim.setTemp(temperature);
			anim.setPos(position);
			anim.setPress(pressure);
			posSlider.setValue((int) (10.0 * position));
			if (yes)
				anim.setTrace();
			// State code 2 marks a temperature change with a free piston and 3 one with a locked
			// piston.
			if (!locked)
				anim.setConstantState(2);
			else
				anim.setConstantState(3);

		}

	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
		// Leaving either slider snaps both knobs back to the model values, which can differ after
		// clamping, and then passes state -1 to the animation.
		tempSlider.setValue((int) (10.0 * temperature));
		posSlider.setValue((int) (10.0 * position));
		anim.setConstantState(-1);
	}

	/**
	 * yPos starts outside the clamped range, so the first drag never matches it.
	 */
	int yPos = -100, xPos;

	public void mouseDragged(MouseEvent e) {
		// Only drags inside the x band from 100 to 300 move the piston, and only while it is
		// unlocked.
		if (locked) return;
		xPos = e.getX();
		if (xPos < 100 || xPos > 300) return;
		// xPos keeps the previous y position so drags at an unchanged height are ignored
		xPos = yPos;
		yPos = e.getY();
		// y is clamped to 85..265 and mapped linearly: 85 gives slider value 100 (position 10),
		// 265 gives 10 (position 1) and 175 gives 55 (position 5.5).
		if (yPos < 85) yPos = 85;
		if (yPos > 265) yPos = 265;
		if (xPos == yPos) return;

		processPosSlider((int) (90.0 * (1 - (yPos - 85.0) / 180.0) + 10));

		// processPosSlider never moves the position slider, so a drag has to update it here.
		posSlider.setValue((int) (10.0 * position));
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void actionPerformed(ActionEvent e) {
		// Matches the button by its label text, so renaming the button means changing this string
		// too.
		if (e.getActionCommand().equals("Clear Graph")) anim.clearGraph();
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getItemSelectable() == lockButton) {
			locked = !locked;

			// Locking disables the position slider; mouseDragged also refuses to move a locked
			// piston.
			if (locked) posSlider.setEnabled(false);
			else
				posSlider.setEnabled(true);
		}

		else if (e.getItemSelectable() == resButton) {
			useRes = !useRes;
			// With the reservoir off, temperature follows only from position, so its slider is
			// disabled.
			tempSlider.setEnabled(useRes);

			anim.toggleRes();

			// Recapturing the invariants from the current state makes later adiabatic moves start
			// from where the gas is now.
			constantOfPressure = pressure * Math.pow(position, 1.4);
			constantOfTemperature = temperature * Math.pow(position, 0.4);

		}

		else if (e.getItemSelectable() == graphChooser) anim.selectGraph(graphChooser.getSelectedItem());

		else if (e.getItemSelectable() == largeMemCB) anim.setLargeMem(largeMemCB.getState());

	}

	/**
	 * Blocks until the MediaTracker reports the image loaded from the applet's code base; an
	 * interrupt ends the wait and the image is returned as it stands.
	 */
	public Image loadImage(String fileName) {
		Image currentImage;
		MediaTracker imageTracker = new MediaTracker(this);

		currentImage = getImage(getCodeBase(), fileName);

		imageTracker.addImage(currentImage, 0);

		try {
			imageTracker.waitForID(0);
		}

		catch (InterruptedException e) {
		}

		return currentImage;
	}

	/**
	 * value is in slider units, so it holds tenths of a position.
	 */
	public void processPosSlider(int value) {
		if (useRes) {
			// Temperature is held and pressure follows 8.31 T / V; at 300 K, position 10 gives
			// 249.3.
			position = value / 10.0;
			pressure = 8.31 * temperature / position;
			posLabel.setText("Position: " + ((int) (position * 100)) / 100.0);
			anim.setPos(position);
			anim.setPress(pressure);
			anim.setTrace();

			anim.setConstantState(1);
		}

		else {
			boolean yes = true;
			double newPos = value / 10.0;

			// P * V^1.4 and T * V^0.4 stay constant here; from the start state, a move to position
			// 10 gives about 571.1 / 2.512, roughly 227 K.
			double newPress = constantOfPressure / Math.pow(newPos, 1.4);
			double newTemp = constantOfTemperature / Math.pow(newPos, 0.4);

			// clamp temperature to [100, 1000] and solve the adiabat back for position
			if (newTemp < 100) {
				temperature = 100;
				// The exponent 2.5 is 1 / 0.4, which inverts T * V^0.4 = constant to find the
				// position for the clamped temperature.
				position = Math.pow(constantOfTemperature / temperature, 2.5);
				pressure = constantOfPressure / Math.pow(position, 1.4);
				yes = false;
			}

			else if (newTemp > 1000) {
				temperature = 1000;
				position = Math.pow(constantOfTemperature / temperature, 2.5);
				pressure = constantOfPressure / Math.pow(position, 1.4);
				yes = false;
			}

			else {
				position = newPos;
				pressure = newPress;
				temperature = newTemp;
			}

			tempLabel.setText("Temperature: " + (int) (temperature * 100) / 100.0 + " °K");
			posLabel.setText("Position: " + (int) (position * 100) / 100.0);
			anim.setTemp(temperature);
			anim.setPos(position);
			anim.setPress(pressure);
			// Temperature changes on this path, so its slider is moved to match; state code 0
			// marks an adiabatic move.
			tempSlider.setValue((int) (10.0 * temperature));

			if (yes) anim.setTrace();

			anim.setConstantState(0);
		}
	}
}
