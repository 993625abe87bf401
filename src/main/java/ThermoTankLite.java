/*
 * Draws an animated gas tank with a piston, a pressure-volume diagram with a trailing path, and a
 * movable square window that shows either a scrolling time plot or bouncing particles. Every frame
 * is drawn into an off-screen image through g; the window is drawn into a second image through g3
 * and copied onto the first, and the finished frame is then copied to the screen. Callers push
 * state in through setTemp, setPos, setPress and setConstantState, and call setTrace to record
 * samples, while paint only reads that shared state. Each paint sleeps for one frame and calls
 * repaint, so the canvas keeps redrawing itself.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

//Class which handles the drawing of the graphs and particles

class ThermoTankLite extends Canvas
{
    int width, height, left, right, rml, graphLeft, graphRight, graphTop, graphBottom;
    Graphics g, g3;
    Image buffer, buffer2, winBorder, backgroundImage, tankFront, tankBack, tankBack2, piston, res;
    int curGraph = 0;
    Image[] graphLabel = new Image[3];
    String[] graphString = {"Pressure","Volume","Temperature","Molecular Activity"};
    int[] graphStringOffset = {25,20,36};
    Color[] graphColor = {Color.blue, Color.green.darker(), Color.red};
    int fps = 30; //frames per second
    int temp = 300; //initial temperature
    int pos = 185; //initial y position of piston
    int winPosX, winPosY, winSize, winCenter;
    int constantState = -1;
    double temperature = 300.0;
    double position = 5;
    double pressure; 
    int maxBalls = 20;
    int numBalls = 6; //initial # particles
    /**
     * Each row holds x, y, x velocity, y velocity and the unit direction (cos, sin); velocity is
     * always direction times a temperature-based speed, so keeping the direction lets setTemp
     * change the speed without losing the heading.
     */
    double balls[][] = new double[maxBalls][6];
    boolean showWindow = true;
    boolean useRes = true;
    Color tempColor = new Color(198,0,52);
    Color tankColor = new Color(198,0,52);
    Color transColor = new Color(1f,1f,1f);
    Color baseColor = new Color(0.8f,0.8f,0.95f);
    Color headerColor = baseColor.darker().darker();
    Color backColor = baseColor.darker().darker().darker();
    Color emptyColor = baseColor.darker().darker().darker().darker();
    int traceMax = 600;
    int traceNum = 200;
    /**
     * Ring buffer of PV-diagram screen points, with x in row 0 and y in row 1; only the first
     * traceNum slots are used, traceTo is the next slot to write, and traceFull marks that writing
     * has wrapped at least once.
     */
    int[][] trace = new int[2][traceMax];
    int traceLag = 1;
    int traceTo = 0;
    boolean traceFull = false;
    int traceCounter = 0;
    int graphMax = 200;
    /**
     * graph holds y pixels of the time plot in write order; graph2 holds the fixed x pixel for
     * each of the graphMax columns.
     */
    int[] graph = new int[graphMax];
    int[] graph2 = new int[graphMax];
    int graphLag = 1;
    int graphTo = 0;
    boolean graphFull = false;
    int graphCounter = 0;
    Font origFont;
    Font boldFont;

    /**
     * b and b3 are the off-screen images whose Graphics are kept for the canvas's lifetime;
     * tankImages needs at least ten entries in the order read below, and s is the side of the
     * square window.
     */
    ThermoTankLite (int w, int h, Image b, int s, Image b3, Image[] tankImages)
    {
	width = w;
	height = h;
	setSize(w,h);
	// The tank is 200 px wide, centred on the first quarter of the width; the 300 px square graph
	// is centred on the third quarter and on the vertical middle.
	left = width/4 - 100;
	right = width / 4 + 100;
	rml = right - left;
	graphLeft = (int)(3 * width/4.0) - 150;
	graphRight = graphLeft + 300;
	graphTop = height/2 - 150;
	graphBottom = graphTop + 300;
	buffer = b;
	g = buffer.getGraphics();
	buffer2 = b3;
	g3 = buffer2.getGraphics();
	tankBack = tankImages[0];
	tankBack2 = tankImages[1];
	tankFront = tankImages[2];
	piston = tankImages[3];
	res = tankImages[4];
	winBorder = tankImages[5];
	backgroundImage = tankImages[6];
	graphLabel[0] = tankImages[7];
	graphLabel[1] = tankImages[8];
	graphLabel[2] = tankImages[9];
	winSize = s;
	winCenter = winSize/2;
	winPosX = width - winSize;
	winPosY = 0;

	for (int i=0; i < maxBalls; i++)
	{
	    // Start positions fall between 2 and winSize-2 on each axis.
	    balls[i][0] = (winSize-4) * Math.random() + 2;
	    balls[i][1] = (winSize-4) * Math.random() + 2;
	    double angle = 2 * Math.PI * Math.random();
	    balls[i][4] = Math.cos(angle);
	    balls[i][5] = Math.sin(angle);
	    // At 300 K: sqrt(300)/32 is about 0.541, times 10 is 5.41, plus 0.3 gives about 5.71 px
	    // per frame.
	    balls[i][2] = (10 * (Math.sqrt(temperature)/32) + 0.3) * balls[i][4]; //speed grows with sqrt(temperature)
	    balls[i][3] = (10 * (Math.sqrt(temperature)/32) + 0.3) * balls[i][5];
	}	

	// With the initial values, 8.31 * 300 / 5 = 498.6.
	pressure = 8.31 * temperature / position; //pV = nRT
	
	for (int i=0; i < graphMax; i++)
	{
	    // Spreads the columns over winSize-40 px starting at x=20; for winSize 200, column 100
	    // lands at 100*160/200 + 20 = 100.
	    graph2[i] = (int)((i * (winSize - 40) / (double)graphMax)) + 20;
	}

	origFont = g.getFont();
	boldFont = new Font("Dialog", Font.BOLD, 12);
    }
    
    public void paint(Graphics og)
    {
	g.drawImage(backgroundImage, 0, 0, this);

	// The resonator is painted before the tank so that the tank images overlap it.
	if (useRes) //paint resonator
	{
	    g.setColor(tempColor);
	    g.fillOval(left, 270, rml, 40);
	    g.fillRect(left, 297, rml, 50);
	    g.fillOval(left, 327, rml, 40);
	    g.drawImage(res, left - 10, 287, this);
	}

	//paint tank
	g.drawImage(tankBack, left + 2, 55, this); //back of tank
	g.setColor(tankColor);
	// The gas fill runs from the piston's y down to y=285, so its height shrinks as pos grows.
	g.fillRect(left, pos, rml, 285 - pos);//draw filled shape for gas over back of tank
	g.setColor(tankColor);
	g.fillArc(left, 265, rml, 40, 0, -180);//draw filled shape for gas over back of tank
	g.drawImage(tankBack2, left + 1, 261, this);
	g.drawImage(piston, left, pos-102, this);//draw piston
	g.drawImage(tankFront, left - 10, 55, this);//front of tank

	//paint tick marks
	g.setColor(Color.white);
	for (int i=1; i < 12; i++)
	{
	    g.drawLine(left - 18, 20*i + 65, left - 13, 20*i + 65); //draw tick marks
	    // Ticks every 20 px from y=85 down to y=285 are labelled 10 down to 0, matching setPos,
	    // where p=10 gives pos 85 and p=0 gives 285; the two-digit label 10 is shifted 4 px
	    // further left.
	    g.drawString((11 - i) + "", left- (i == 1? 35 : 31), 20*i + 69);
	}
	
	//paint control channel
	g.setColor(transColor);
	g.fillRect(left, height - 41, rml, 35);
	g.setColor(Color.gray);
	g.draw3DRect(left - 1, height - 42, rml + 2, 37, true);
	g.draw3DRect(left - 2, height - 43, rml + 4, 39, true);
	// The three unselected names are drawn in the gray set above; the selected one is drawn last
	// in bold black, and -1 draws all four unselected.
	switch (constantState) //update channel
	{
	case -1:
	    g.drawString("Adiabatic",left + 22,height - 26);
	    g.drawString("Isothermal",left + 22,height - 11);
	    g.drawString("Isobaric",left + 122,height - 26);
	    g.drawString("Isochoric",left + 122,height - 11);
	    break;
	case 0:
	    g.drawString("Isothermal",left + 22,height - 11);
	    g.drawString("Isobaric",left + 122,height - 26);
	    g.drawString("Isochoric",left + 122,height - 11);
	    g.setColor(Color.black);
	    g.setFont(boldFont);
	    g.drawString("Adiabatic",left + 22,height - 26);
	    break;
	case 1:
	    g.drawString("Adiabatic",left + 22,height - 26);
	    g.drawString("Isobaric",left + 122,height - 26);
	    g.drawString("Isochoric",left + 122,height - 11);
	    g.setColor(Color.black);
	    g.setFont(boldFont);
	    g.drawString("Isothermal",left + 22,height - 11);
	    break;
	case 2:
	    g.drawString("Adiabatic",left + 22,height - 26);
	    g.drawString("Isothermal",left + 22,height - 11);
	    g.drawString("Isochoric",left + 122,height - 11);
	    g.setColor(Color.black);
	    g.setFont(boldFont);
	    g.drawString("Isobaric",left + 122,height - 26);
	    break;
	case 3:
	    g.drawString("Adiabatic",left + 22,height - 26);
	    g.drawString("Isothermal",left + 22,height - 11);
	    g.drawString("Isobaric",left + 122,height - 26);
	    g.setColor(Color.black);
	    g.setFont(boldFont);
	    g.drawString("Isochoric",left + 122,height - 11);
	    break;
	}
	// Restores the regular font, since each highlighted case leaves the bold font set on g.
	g.setFont(origFont);

	//draw graph
	g.setColor(baseColor);
	g.fillRect(graphLeft, graphTop, 300, 300);
	// Volume 0..10 maps to 0..300 px (30 px per unit). Pressure 0..8500 maps bottom to top,
	// so 498.6 Pa lands at y offset 282.
	int graphX = graphLeft + (int)(position * 30);
	int graphY = graphTop + (int)(300 - 300.0/8500 * pressure);
	g.setColor(Color.gray);
	g.drawLine(graphX, graphTop, graphX, graphBottom);
	g.drawLine(graphLeft, graphY, graphRight, graphY);
	g.setColor(Color.blue);
	// Once wrapped, the segment from the newest point at traceTo-1 to the oldest at traceTo is
	// skipped, and the last used slot is joined back to slot 0, so the path stays continuous
	// without linking its newest end to its oldest.
	if (traceFull)
	{
	    for (int i=0; i < traceTo-1; i++) g.drawLine(trace[0][i], trace[1][i], trace[0][i+1], trace[1][i+1]);
	    for (int i=traceTo;i < traceNum - 1;i++) g.drawLine(trace[0][i], trace[1][i], trace[0][i+1], trace[1][i+1]);
	    g.drawLine(trace[0][traceNum - 1], trace[1][traceNum - 1], trace[0][0], trace[1][0]);
	}
	else
	{
	    for (int i=0; i < traceTo-1; i++) g.drawLine(trace[0][i], trace[1][i], trace[0][i+1], trace[1][i+1]);
	}
	g.setColor(Color.black);
	g.drawOval(graphX - 5, graphY - 5, 10, 10);
	// Nine ticks every 30 px on each axis, one per unit of volume on the horizontal axis.
	for (int i=1; i <=9; i++)
	{
	    g.drawLine(graphLeft, 30 * i + graphTop, graphLeft + 4, 30 * i + graphTop);
	    g.drawLine(30 * i + graphLeft, graphBottom, 30 * i + graphLeft, graphBottom - 4);
	}
	g.setColor(headerColor);
	g.draw3DRect(graphLeft - 1, graphTop - 1, 302, 302, true);
	g.draw3DRect(graphLeft - 2, graphTop - 2, 304, 304, true);

	//paint text boxes
	g.setColor(transColor);
	g.fillRect(graphLeft - 83, height / 2 - 19, 80, 29);
	g.fillRect(graphLeft + 85, graphBottom + 7, 132, 30);
	g.setColor(Color.gray);
	g.draw3DRect(graphLeft - 84, height / 2 - 20, 82, 31, true);
	g.draw3DRect(graphLeft - 85, height / 2 - 21, 84, 33, true);
	g.draw3DRect(graphLeft + 84, graphBottom + 6, 134, 32, true);
	g.draw3DRect(graphLeft + 83, graphBottom + 5, 136, 34, true);
	g.setColor(Color.black);
	g.drawString("Pressure(pa): ",graphLeft - 80, height / 2 - 7);
	// Truncates to two decimals, so 498.6 is shown as 498.6 and 12.345 as 12.34.
	g.drawString((int)(100.0*pressure)/100.0 + "",graphLeft - 58, height / 2 + 7);
	g.drawString("Volume(cubic meters): ",graphLeft + 90, graphBottom + 20);
	g.drawString((int)(100.0*position)/100.0 + "",graphLeft + 140, graphBottom + 34);
	
	if (showWindow)
	{
	    //paint scrolling graph selector window
	    if (curGraph == 3)
	    {
		g3.setColor(new Color(180,180,255));
		g3.fillRect(0, 0, winSize-1, winSize-1);
		g3.setColor(Color.black);
		g3.drawString("Molecular Activity", winCenter - 45, 16);
		g3.setColor(Color.blue);

		// Only the first numBalls particles are drawn and moved; the rest stay frozen until
		// setPress shows them.
		for (int i=0; i < numBalls; i++)
		{
		    g3.fillOval((int)balls[i][0], (int)balls[i][1], 4, 4); //draw balls
		    // The bounds are checked before moving, so a particle can drift up to 24 px past the
		    // left or top and 20 px past the right or bottom, briefly leaving the visible area
		    // before it turns back.
		    if (balls[i][0] + balls[i][2] < -24 || balls[i][0] + balls[i][2] > winSize + 20) //if ball hits edge, reverse x velocity
		    {
			balls[i][2] *= -1;
			balls[i][4] *= -1;
		    }
		    if (balls[i][1] + balls[i][3] < -24 || balls[i][1] + balls[i][3] > winSize + 20) //if ball hits edge, reverse y velocity
		    {
			balls[i][3] *= -1;
			balls[i][5] *= -1;
		    }
		    balls[i][0] += balls[i][2]; //update x position
		    balls[i][1] += balls[i][3]; //update y position
		}
	    }
	    else
	    {
		g3.setColor(Color.white);
		g3.fillRect(0, 0, winSize-1, winSize-1);
		g3.setColor(Color.black);
		g3.drawString(graphString[curGraph], winCenter - graphStringOffset[curGraph], 14);
		int num = 0;
		// num is the number of stored samples; when it is 0 the loop below never runs, so the
		// modulo never divides by zero.
		if (graphFull) num =  graphMax;
		else num = graphTo;
		g3.setColor(graphColor[curGraph]);
		for (int i=0; i < num; i++)
		{
		    // Until the buffer wraps, num equals graphTo and j equals i; after wrapping, the
		    // oldest sample at graphTo gets column 0, for example with graphTo 50 sample 50 is
		    // drawn at column 0 and sample 49 at column 199.
		    int j = (i+num-graphTo)%num;
		    g3.fillOval(graph2[j],graph[i]-2,4,4);
		}
		g3.setColor(Color.black);
		g3.drawLine(20,20,20,winSize-20);
		g3.drawLine(20,winSize-20,winSize-20,winSize-20);

		//draw labels
		g3.setColor(Color.black);
		g3.drawString("Time", winCenter - 14, winSize - 6);
		g3.drawImage(graphLabel[curGraph],6,20,this);
	    }

	    g3.setColor(headerColor);
	    g3.draw3DRect(0, 0, winSize-1, winSize-1, true);
	    g3.draw3DRect(1, 1, winSize-3, winSize-3, true);
	    // Copies the finished window into the main frame at its current position, so it overlays
	    // the tank and the graph.
	    g.drawImage(buffer2, winPosX, winPosY, this);
	}

	og.drawImage(buffer,0,0,this);
	try //adjust speed
	{
	    // At 30 fps this waits 1000/30 = 33 ms per frame.
	    Thread.sleep(1000/fps);
	} catch (InterruptedException e)
	{
	    System.out.println(e.toString());
	}
	animate();
    }

    private void animate() //updates image
    {
	repaint();
    }

    public void setTemp(double t) //updates tank color and particle speed
    {
	temp = (int)t;
	// Red falls and blue rises as t grows: t=100 gives pure red and t=1000 gives about 0.09 red
	// and full blue; because Color rejects float parts outside 0..1, t must stay within 100..1000.
	tempColor = new Color((float)(1-(t-100)/990), 0f, (float)((t-100)/900));
	tankColor = new Color((float)(1-(t-100)/990), 0f, (float)((t-100)/900));
	temperature = t;
	// All maxBalls particles are rescaled, including hidden ones, so they already move at the
	// right speed when a higher pressure reveals them.
	for (int i=0; i < maxBalls; i++)
	{
	    balls[i][2] = (10 * (Math.sqrt(temperature)/32) + 0.3) * balls[i][4];
	    balls[i][3] = (10 * (Math.sqrt(temperature)/32) + 0.3) * balls[i][5];
	}
    }

    public void setPos(double p) //updates piston position
    { 
	// 20 px per unit of volume, so p=5 gives 185, the initial piston y.
	pos = 285 - (int)(p*20);
	// The top tick at y=85 corresponds to p=10.
	position = p; 
    }
    
    public void setPress(double p) //updates pressure and number of particles
    { 
	pressure = p;
	// Pressure 498.6 gives 498.6/8400*15, about 0.89, truncated to 0, plus 6, which is 6
	// particles; 8400 gives 21, capped at 20.
	numBalls = Math.min(maxBalls, (int)(pressure/8400*(maxBalls - 5)) + 6);
    }
    
    public void setConstantState(int displayValue) //selects the highlighted process type
    {
	 // Values outside -1..3 leave the current state unchanged.
	 if(displayValue>=-1&&displayValue<=3)
	 constantState = displayValue;
    }
    
    public void toggleRes()
    { 
	useRes = !useRes;
    }

    public void selectGraph(String s) //selects the graph shown in the window
    {
	// Any other string selects the particle view; the sample history is cleared because earlier
	// samples may belong to a different quantity and scale.
	if (s.equals("Hide Graphs")) { showWindow = false; return; }

	//update curGraph & reset graph
	if (s.equals("Pressure"))       curGraph = 0;
	else if (s.equals("Volume"))    curGraph = 1;
	else if (s.equals("Temperature")) curGraph = 2;
	else                            curGraph = 3;
	graphCounter = 0;
	graphTo = 0;
	graphFull = false;

	showWindow = true;
    }

    public void moveWindow(int x, int y) //centers the window on (x, y), kept inside the canvas
    { 
	// With width 800 and winSize 200, x=780 would push the window past the right edge, so winPosX
	// becomes 600.
	if (x - winCenter < 0)          { winPosX = 0;         }
	else if (x + winCenter > width)    { winPosX = width - winSize; }
	else                            { winPosX = x - winCenter;   }
	if (y - winCenter < 0)          { winPosY = 0;         }
	else if (y + winCenter > height)   { winPosY = height - winSize; }
	else                            { winPosY = y - winCenter;   }
    }

    /**
     * Clears the trace because its old indices and wrap state no longer fit the new length.
     */
    public void setLargeMem(boolean t) { traceNum = t? 600:200; clearGraph(); }

    public void clearGraph() { traceFull = false; traceTo = 0; traceCounter = 0; }

    public void setTrace()
    {
	// With traceLag and graphLag at 1, every call records one PV point and one time-plot sample;
	// the wrap check runs before the write, so traceTo may equal traceNum after a call, which
	// paint relies on when drawing the unwrapped path.
	if (traceCounter % traceLag == 0)
	{
	    if (traceTo == traceNum) {traceTo = 0; traceFull = true;}
	    trace[0][traceTo] = graphLeft + (int)(position * 30);
	    trace[1][traceTo] = graphTop + (int)(300 - 300.0/8500 * pressure);
	    traceTo++;
	}
	traceCounter++;
	if (graphCounter % graphLag == 0)
	{
	    if (graphTo == graphMax) {graphTo = 0; graphFull = true;}
	    // Each value maps into the plot area between 20 px from the top and 20 px from the bottom;
	    // with winSize 200 and pressure 498.6, 160*498.6/8600 is about 9, giving y = 200-9-20 =
	    // 171. In the particle view no value is written, but graphTo still advances.
	    if (curGraph == 0) { graph[graphTo] = winSize - (int)((winSize-40)*pressure/8600) - 20; }
	    else if (curGraph == 1) { graph[graphTo] = winSize - (int)((winSize-40)*position/10) - 18; }
	    else if (curGraph == 2) { graph[graphTo] = winSize - (int)((winSize-40)*temperature/1000) - 22; }

	    graphTo++;
	}
	graphCounter++;
    }

    /**
     * Calls paint directly instead of the default update, which would clear the canvas first.
     */
    public void update(Graphics g) { paint(g); }
}
