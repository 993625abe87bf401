/*
 * Draws a gas-in-cylinder demo on an AWT canvas: a heated tank with a piston, a pressure–volume
 * diagram with a trail of recent states, and a movable inset that shows either a time graph or
 * bouncing dots. Callers push state through setTemp, setPos and setPress, and call setTrace to
 * sample the current state into two ring buffers (trace for the diagram, graph for the inset).
 * paint composes everything into the off-screen buffer, copies it to the screen, sleeps 1000/fps
 * ms and then calls repaint, so the canvas keeps redrawing itself.
 */
import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

class ThermoTankFull extends Canvas{
    int width,height;
    /**
     * rml holds the tank width of 200 pixels, equal to right minus left; the graph box is a 300 by
     * 300 square centred in the right half.
     */
    int left,right,rml,graphLeft,graphRight,graphTop,graphBottom;
    Graphics2D bufferG,buffer2G;
    Image buffer,buffer2;
    Image winBorder;
    Image backgroundImage,tankFront,tankBack,tankBack2,piston,res;
    int curGraph=0;
    Image[] graphLabel=new Image[3];
    String[] graphString={"Pressure","Volume","Temperature","Molecular Activity"};
    /**
     * Only three offsets exist because the inset never draws graphString[3] through this array.
     */
    int[]graphStringOffset={25,20,36};
    Color[]graphColor={Color.blue, Color.green.darker(),Color.red};
    /**
     * pos is the pixel y of the gas surface under the piston; 185 matches setPos(5), since
     * 285-5*20=185.
     */
    int fps=30, temp=300, pos=185, winPosX,winPosY,winSize,winCenter;
    /**
     * Chooses which process label paint draws bold: 0 Adiabatic, 1 Isothermal, 2 Isobaric, 3
     * Isochoric, -1 none.
     */
    int constantState=-1;
    double temperature=300, position=5, pressure;
    int maxBalls=20,numBalls=6;
    /**
     * Per dot: [0],[1] position in inset pixels, [2],[3] velocity per frame, [4],[5] unit
     * direction, kept so setTemp can rescale speed without changing direction.
     */
    double[][] balls=new double[maxBalls][6];
    boolean showWindow=true,useRes=true;
    Color tempColor=new Color(198,0,52),
	tankColor=new Color(198,0,52,128),
	transColor=new Color(1f,1f,1f,.75f),
	baseColor=new Color(0.8f,0.8f,0.95f),
	headerColor=baseColor.darker().darker(),
	backColor=baseColor.darker().darker().darker(),
	emptyColor=baseColor.darker().darker().darker().darker();
    /**
     * The trace arrays are sized for the largest traceNum, and traceNum is the length in use;
     * traceLag 1 means every setTrace call stores a point.
     */
    int traceMax=600,traceNum=200;
    int[][] trace=new int[2][traceMax];
    int traceLag=1,traceTo=0,traceCounter=0;
    boolean traceFull=false;
    int graphMax=200;
    /**
     * graph holds the y pixel of each sample; graph2 holds fixed x pixels for the 200 slots.
     */
    int[] graph=new int[graphMax],graph2=new int[graphMax];
    int graphLag=1,graphTo=0,graphCounter=0;
    boolean graphFull=false;
    Font origFont,boldFont;
    BasicStroke[]strokes=new BasicStroke[2];
    /**
     * images must hold at least ten entries in the order read below; image is the main buffer,
     * image2 the inset buffer and ws the inset side length.
     */
    ThermoTankFull(int w,int h,Image image,int ws,Image image2,Image[] images){
	width=w;height=h;
	setSize(width,height);
	// Centres the tank on width/4; with width 800, left is 100 and right is 300.
	left=width/4-100;right=width/4+100;
	rml=200;
	// With width 800, graphLeft is 450 and graphRight is 750.
	graphLeft=(int)(3*width/4d)-150;
	graphRight=graphLeft+300;
	graphTop=height/2-150;
	graphBottom=graphTop+300;
	buffer=image;
	bufferG=(Graphics2D)buffer.getGraphics();
	buffer2=image2;
	buffer2G=(Graphics2D)buffer2.getGraphics();
	tankBack=images[0];tankBack2=images[1];tankFront=images[2];
	piston=images[3];res=images[4];winBorder=images[5];backgroundImage=images[6];
	graphLabel[0]=images[7];graphLabel[1]=images[8];graphLabel[2]=images[9];
	winSize=ws;winCenter=winSize/2;
	winPosX=width-winSize;winPosY=0;
	for(int b=0;b<maxBalls;b++){
	    double theta;
	    // Random start inside the inset with a 2 pixel margin.
	    balls[b][0]=(winSize-4)*Math.random()+2;
	    balls[b][1]=(winSize-4)*Math.random()+2;
	    theta=2*Math.PI*Math.random();
	    balls[b][4]=Math.cos(theta);
	    balls[b][5]=Math.sin(theta);
	    // Speed is 10*sqrt(T)/32+0.3 pixels per frame; at T=300 that is about 5.41+0.3=5.71.
	    balls[b][2]=((10*(Math.sqrt(temperature)/32))+0.3)*balls[b][4];
	    balls[b][3]=((10*(Math.sqrt(temperature)/32))+0.3)*balls[b][5];
	}
	// Initial pressure is 8.31*300/5=498.6.
	pressure=(8.31*temperature/position);
	for (int i=0;i<graphMax;i++)
	    graph2[i]=(int)(i*(winSize-40)/(double)graphMax)+20;
	strokes[0]=new BasicStroke(1);
	strokes[1]=new BasicStroke(2);
	origFont=bufferG.getFont();
	boldFont=new Font("Dialog", Font.BOLD, 12);
    }
    public void paint(Graphics g){
	bufferG.drawImage(backgroundImage,0,0,this);
	if(useRes){
	    bufferG.setColor(tempColor);
	    // The heater is two ellipses joined by a rectangle, filled with the temperature colour.
	    bufferG.fillOval(left,270,rml,40);
	    bufferG.fillRect(left,297,rml,50);
	    bufferG.fillOval(left,327,rml,40);
	    bufferG.drawImage(res,left-10,287,this);
	}
	bufferG.drawImage(tankBack,left+2,55,this);
	bufferG.setColor(tankColor);
	// The gas column runs from the piston surface down to the tank bottom at y 285.
	bufferG.fillRect(left,pos,rml,285-pos);
	bufferG.setColor(tankColor);
	bufferG.fillArc(left,265,rml,40,0,-180);
	bufferG.drawImage(tankBack2,left+1,261,this);
	bufferG.drawImage(piston,left,pos-102,this);
	bufferG.drawImage(tankFront,left-10,55,this);
	
	bufferG.setColor(Color.white);
	// Ticks every 20 pixels: i=1 is labelled 10 at y 85 and i=11 is labelled 0 at y 285, matching
	// the 20 pixels per volume unit used by setPos; the two-digit label moves 4 pixels further
	// left.
	for(int i=1;i<12;i++){
	    bufferG.drawLine(left-18,20*i+65,left-13,20*i+65);
	    bufferG.drawString(""+(11-i),left-(i==1?35:31),20*i+69);
	}

	bufferG.setColor(transColor);
	bufferG.fillRect(left,height-41,rml,35);
	bufferG.setColor(Color.gray);
	bufferG.draw3DRect(left-1,height-42,rml+2,37,true);
	bufferG.draw3DRect(left-2,height-43,rml+4,39,true);
	// The chosen label is drawn last in bold black; setFont persists on the buffer, so the
	// original font is restored afterwards.
	switch(constantState){
	case 0:
	    bufferG.drawString("Isothermal",left+22,height-11);
	    bufferG.drawString("Isobaric",left+122,height-26);
	    bufferG.drawString("Isochoric",left+122,height-11);
	    bufferG.setColor(Color.black);
	    bufferG.setFont(boldFont);
	    bufferG.drawString("Adiabatic",left+22,height-26);
	    break;
	case 1:
	    bufferG.drawString("Adiabatic",left+22,height-26);
	    bufferG.drawString("Isobaric",left+122,height-26);
	    bufferG.drawString("Isochoric",left+122,height-11);
	    bufferG.setColor(Color.black);
	    bufferG.setFont(boldFont);
	    bufferG.drawString("Isothermal",left+22,height-11);
	    break;
	case 2:
	    bufferG.drawString("Adiabatic",left+22,height-26);
	    bufferG.drawString("Isothermal",left+22,height-11);
	    bufferG.drawString("Isochoric",left+122,height-11);
	    bufferG.setColor(Color.black);
	    bufferG.setFont(boldFont);
	    bufferG.drawString("Isobaric",left+122,height-26);
	    break;
	case 3:
	    bufferG.drawString("Adiabatic",left+22,height-26);
	    bufferG.drawString("Isothermal",left+22,height-11);
	    bufferG.drawString("Isobaric",left+122,height-26);
	    bufferG.setColor(Color.black);
	    bufferG.setFont(boldFont);
	    bufferG.drawString("Isochoric",left+122,height-11);
	    break;
	case-1:
	    bufferG.drawString("Adiabatic",left+22,height-26);
	    bufferG.drawString("Isothermal",left+22,height-11);
	    bufferG.drawString("Isobaric",left+122,height-26);
	    bufferG.drawString("Isochoric",left+122,height-11);
	}
	bufferG.setFont(origFont);
	
	bufferG.setColor(baseColor);
	bufferG.fillRect(graphLeft,graphTop,300,300);
	int posX,pressureY;
	// Volume maps at 30 pixels per unit, so 10 units fill the box; a pressure of 4250 lands 150
	// pixels below graphTop.
	posX=graphLeft+(int)(position*30);
	// 8500 Pa spans the 300 pixel graph height
	pressureY=graphTop+(int)(300-(300.0/8500*pressure));
	bufferG.setColor(Color.gray);
	bufferG.drawLine(posX,graphTop,posX,graphBottom);
	bufferG.drawLine(graphLeft,pressureY,graphRight,pressureY);
	bufferG.setColor(Color.blue);
	bufferG.setStroke(strokes[1]);
	// After wrapping, the oldest point is at traceTo, so the segment from the newest point to the
	// oldest is skipped, and the slot traceNum-1 is joined back to slot 0 to keep the path
	// continuous.
	if(traceFull){
	    int i;
	    for(i=0;i<traceTo-1;i++)
		bufferG.drawLine(trace[0][i],trace[1][i],trace[0][i+1],trace[1][i+1]);
	    for(i=traceTo;i<traceNum-1;i++)
		bufferG.drawLine(trace[0][i],trace[1][i],trace[0][i+1],trace[1][i+1]);
	    bufferG.drawLine(trace[0][traceNum-1],trace[1][traceNum-1],trace[0][0],trace[1][0]);
	}
	else
	    for(int i=0;i<traceTo-1;i++)
		bufferG.drawLine(trace[0][i],trace[1][i],trace[0][i+1],trace[1][i+1]);
	bufferG.setStroke(strokes[0]);
	bufferG.setColor(Color.black);
	bufferG.drawOval(posX-5,pressureY-5,10,10);
	for(int i=1;i<=9;i++){
	    bufferG.drawLine(graphLeft,30*i+graphTop,graphLeft+4,30*i+graphTop);
	    bufferG.drawLine(30*i+graphLeft,graphBottom,30*i+graphLeft,graphBottom-4);
	}
	bufferG.setColor(headerColor);
	bufferG.draw3DRect(graphLeft-1,graphTop-1,302,302,true);
	bufferG.draw3DRect(graphLeft-2,graphTop-2,304,304,true);
	bufferG.setColor(transColor);
	bufferG.fillRect(graphLeft-83,height/2-19,80,29);
	bufferG.fillRect(graphLeft+85,graphBottom+7,132,30);
	bufferG.setColor(Color.gray);
	bufferG.draw3DRect(graphLeft-84,height/2-20,82,31,true);
	bufferG.draw3DRect(graphLeft-85,height/2-21,84,33,true);
	bufferG.draw3DRect(graphLeft+84,graphBottom+6,134,32,true);
	bufferG.draw3DRect(graphLeft+83,graphBottom+5,136,34,true);
	bufferG.setColor(Color.black);
	bufferG.drawString("Pressure(pa): ",graphLeft-80,height/2-7);
	// Truncates to two decimals, e.g. 498.678 shows as 498.67.
	bufferG.drawString((int)(100*pressure)/100d+"",graphLeft-58,height/2+7);
	bufferG.drawString("Volume(cubic meters): ",graphLeft+90,graphBottom+20);
	bufferG.drawString((int)(100*position)/100d+"",graphLeft+140,graphBottom+34);
	if(showWindow){
	    if(curGraph==3){
		buffer2G.setColor(new Color(180,180,255));
		buffer2G.fillRect(0,0,winSize-1,winSize-1);
		buffer2G.setColor(Color.black);
		buffer2G.drawString("Molecular Activity",winCenter-45,16);
		buffer2G.setColor(Color.blue);
		for(int b=0;b<numBalls;b++){
		    buffer2G.fillOval((int)balls[b][0],(int)balls[b][1],4,4);
		    // The bounce test uses the next position, and the limits lie past the inset edges, so
		    // dots drift slightly out of view before reversing. The direction is flipped together
		    // with the velocity so setTemp keeps it consistent.
		    if(balls[b][0]+balls[b][2]<-24||
		       balls[b][0]+balls[b][2]>winSize+20){
			balls[b][2]*=-1;balls[b][4]*=-1;
		    }				
		    if(balls[b][1]+balls[b][3]<-24||
		       balls[b][1]+balls[b][3]>winSize+20){
			balls[b][3]*=-1;balls[b][5]*=-1;
		    }
		    balls[b][0]+=balls[b][2];
		    balls[b][1]+=balls[b][3];
		}
	    }
	    else{
		buffer2G.setColor(Color.white);
		buffer2G.fillRect(0,0,winSize-1,winSize-1);
		buffer2G.setColor(Color.black);
		buffer2G.drawString(graphString[curGraph],winCenter-graphStringOffset[curGraph],14);
		int index;
		int graphMax2;
		// graphMax2 is the count of filled slots; when it is 0 the loop below never runs, so the
		// modulo never divides by zero.
		if(graphFull)
		    graphMax2=graphMax;
		else
		    graphMax2=graphTo;
		buffer2G.setColor(graphColor[curGraph]);
		for(int i=0;i<graphMax2;i++){
		    // Puts the oldest sample in the leftmost slot: when full with graphTo 50, sample 50
		    // maps to (50+200-50)%200=0 and sample 49 to 199; before wrapping, index equals i.
		    index=(i+graphMax2-graphTo)%graphMax2;
		    buffer2G.fillOval(graph2[index],graph[i]-2,4,4);
		}
		buffer2G.setColor(Color.black);
		buffer2G.drawLine(20,20,20,winSize-20);
		buffer2G.drawLine(20,winSize-20,winSize-20,winSize-20);
		buffer2G.setColor(Color.black);
		buffer2G.drawString("Time",winCenter-14,winSize-6);
		buffer2G.drawImage(graphLabel[curGraph],6,20,this);
	    }
	    buffer2G.setColor(headerColor);
	    buffer2G.draw3DRect(0,0,winSize-1,winSize-1,true);
	    buffer2G.draw3DRect(1,1,winSize-3,winSize-3,true);
	    // The finished inset is pasted into the main buffer before the main buffer reaches the
	    // screen.
	    bufferG.drawImage(buffer2,winPosX,winPosY,this);
	}
	g.drawImage(buffer,0,0,this);
	// The sleep paces frames to about fps per second, and animate's repaint then schedules the
	// next paint.
	try{Thread.sleep(1000/fps);}
	catch(InterruptedException ie){
	    System.out.println(ie.toString());
	}
	animate();
    }
    private void animate(){
	repaint();
    }
    public void setTemp(double t){
	temp=(int)t;
	// The Color float constructor rejects components outside 0..1, so t must stay within
	// 100..1000; t=100 gives pure red, and t=1000 gives red 0.09 and blue 1.
	tempColor=new Color((float)(1-(t-100)/990),0f,(float)((t-100)/900));
	tankColor=new Color((float)(1-(t-100)/990),0f,(float)((t-100)/900),.5f);
	temperature=t;
	// Rescales every dot, including hidden ones, keeping each direction.
	for(int b=0;b<maxBalls;b++){
	    balls[b][2]=((10*(Math.sqrt(temperature)/32))+0.3)*balls[b][4];
	    balls[b][3]=((10*(Math.sqrt(temperature)/32))+0.3)*balls[b][5];
	}
    }
    public void setPos(double p){
	// 20 pixels per volume unit measured up from the tank bottom at y 285.
	pos=285-(int)(p*20);
	position=p;
    }
    public void setPress(double p){
	pressure=p;
	// Six dots at zero pressure, plus 15 over 8400 Pa, capped at 20; 4200 Pa gives 7+6=13.
	numBalls=Math.min(maxBalls,(int)((pressure/8400)*(maxBalls-5))+6);
    }
    public void setConstantState(int s){
	// Values outside -1..3 are ignored and the previous state is kept.
	if(s>=-1&&s<=3){
	    constantState=s;
	}
    }
    public void toggleRes(){
	useRes=!useRes;
    }
    public void selectGraph(String s){
	if(s.equals("Hide Graphs")){
	    showWindow=false;
	    return;
	}
	// Any other string, including "Molecular Activity", selects the dots view.
	if(s.equals("Pressure"))
	    curGraph=0;
	else if(s.equals("Volume"))
	    curGraph=1;
	else if(s.equals("Temperature"))
	    curGraph=2;
	else
	    curGraph=3;
	// Clears the inset ring so samples of the previous quantity are not plotted; "Hide Graphs"
	// returns before this reset.
	graphCounter=0;
	graphTo=0;
	graphFull=false;
	showWindow=true;
    }
    /**
     * Centres the inset on (x,y) but clamps it inside the canvas; with winSize 200, x=50 gives
     * winPosX 0.
     */
    public void moveWindow(int x,int y){
	if(x-winCenter<0)
	    winPosX=0;
	else if (x+winCenter>width)
	    winPosX=width-winSize;
	else
	    winPosX=x-winCenter;
	if(y-winCenter<0)
	    winPosY=0;
	else if (y+winCenter>height)
	    winPosY=height-winSize;
	else
	    winPosY=y-winCenter;
    }
    public void setLargeMem(boolean b){
	if(b)
	    traceNum=600;
	else
	    traceNum=200;
	// Clears the trace because its ring positions depend on the old length.
	clearGraph();
    }
    public void clearGraph(){
	traceFull=false;traceTo=0;traceCounter=0;
    }
    /**
     * The wrap check comes before the write, so traceTo and graphTo can equal their limits between
     * calls and reset on the next stored sample.
     */
    public void setTrace(){
	if(traceCounter%traceLag==0){
	    if(traceTo==traceNum){
		traceTo=0;traceFull=true;
	    }
	    trace[0][traceTo]=graphLeft+(int)(position*30);
	    trace[1][traceTo]=graphTop+(int)(300-(300.0/8500*pressure));
	    traceTo++;
	}
	traceCounter++;
	if(graphCounter%graphLag==0){
	    if(graphTo==graphMax){
		graphTo=0;graphFull=true;
	    }
	    if(curGraph==0)
		//pressure
		graph[graphTo]=winSize-(int)((winSize-40)*pressure/8600)-20;
	    else if(curGraph==1)
		//volume
		graph[graphTo]=winSize-(int)((winSize-40)*position/10)-18;
	    else if(curGraph==2)
		//temperature
		graph[graphTo]=winSize-(int)((winSize-40)*temperature/1000)-22;
	    graphTo++;
	}
	graphCounter++;
    }
    /**
     * AWT's default update clears the background before calling paint; calling paint directly
     * avoids that clear.
     */
    public void update(Graphics g){
	paint(g);
    }
}
