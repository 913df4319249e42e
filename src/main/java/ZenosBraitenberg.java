/*
 * A Processing sketch of a chase between an Achilles vehicle, a Tortoise vehicle and player-fired
 * arrows. It uses three SensoryFields. Source 0 of lightfield is the shared goal. Source 0 of
 * fauxfield is moved to the goal's position each time a vehicle scores in draw. Source 0 of
 * tortfield is moved to each Tortoise every frame. Each frame, draw moves and draws every vehicle
 * in list order, scores goal hits and relocates the goal, and resolves arrow hits. Mouse press and
 * release fire an arrow along the drag, and keys toggle displays and add or remove lights and
 * vehicles.
 */
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class ZenosBraitenberg extends PApplet {
	static final int MAXLIGHTS = 10;
	static final int MAXVEHICLES = 50;
	static final int BLOCKSIZE = 1;

	/**
	 * draw and keyPressed both read source 0 of each field, so each field must keep at least one
	 * source.
	 */
	SensoryField lightfield, tortfield, fauxfield;
	/**
	 * Set by mousePressed to the first lightfield source under the cursor and cleared by
	 * mouseReleased; while it is set, mouseDragged moves it.
	 */
	Source dragged = null;
	Source vehicletag = null;
	Source vehicletagF = null;
	Source[] tortsources = new Source[MAXVEHICLES];
	/**
	 * Holds Vehicle objects, and draw casts each one back; list order decides whether arrow checks
	 * see this frame's or last frame's Achilles position.
	 */
	ArrayList vehicles = new ArrayList();
	char mode = 'a';
	PFont myfont;

	int Achscore = 0;
	int Tortscore = 0;
	/**
	 * count is the millis() time after which the Tortoise range starts regrowing; achcount is the
	 * millis() deadline until which Achilles is spun.
	 */
	float count = 0;
	float achcount = 0;
	/**
	 * Set when an arrow hits the Tortoise; cleared once the Tortoise source's maxrange passes 499.
	 */
	boolean firsthit = false;
	/**
	 * Mirrors the Tortoise source's maxrange so the mindWave ring scales with it; at 500 the
	 * ring's peak scale is 1.1.
	 */
	float addgrow = 500;

	// icons used to identify vehicle types
	PImage arrow, ach, tort,question;
	/**
	 * Last pose of an Achilles vehicle and how strongly its left sensor senses tortfield; used for
	 * arrow collisions and the question-mark icon.
	 */
	float achx,achy,achAng = 0,tortamt = 0;
	/**
	 * Press and release points of a mouse drag; the difference between them gives an arrow's
	 * heading.
	 */
	int xdown,xup,ydown,yup;
	PImage mindWave, goals;
	int arrowAng;

	public void setup() {
		size(500, 500);
		frameRate(20);
		ellipseMode(CENTER);
		rectMode(CENTER);
		noStroke();
		myfont = loadFont("Talie-48.vlw");
		textFont(myfont, 32);

		mindWave = loadImage("MindRing.png");

		// create icons
		arrow = loadImage("arrow.png");
		tort = loadImage("tort.png");
		ach = loadImage("ach.png");
    question = loadImage("question.png");
    goals = loadImage("goals.png");
    
		// create light
		lightfield = new SensoryField(width,height,2,0);
		tortfield = new SensoryField(width, height, 10, 130);
		fauxfield = new SensoryField(width,height,2,400);

		// put one light in the screen in random location
		for(int i=0; i<1; i++)
		{
			// The y range stops 90 pixels short of the bottom so the first goal stays above the
			// 80-pixel instruction strip.
			lightfield.addSource(new Source(random(10, width-10),
					random(10, height-90), 500, 0)); // COLOR doesn't matter
		}
		
		//Create a fake faux goal for achilles to use
		Source temp = lightfield.getSource(0);
		// The faux goal starts on the real goal so both fields share one target location.
		fauxfield.addSource(new Source(temp.x, temp.y, 500, 0));



		// put a Tortoise in the corner and an Achilles at a random spot, both facing a random direction
		vehicles.add(new VehicleTort(this, 90, 90, random(TWO_PI), 30.0f, tort));
		vehicles.add(new VehicleAchilles(this, random(width), random(height), random(TWO_PI), 10.0f, ach));
		// The Tortoise source starts at the Tortoise's own spawn point, 90,90, so the two start
		// together.
		tortfield.addSource(new Source(90, 90, 500, 100));

		smooth();
		// Each field's visibility is flipped from its starting state, and its ground is rebuilt
		// only if it is now visible, the same sequence the spacebar runs.
		lightfield.setVisible(!lightfield.getVisible());
		fauxfield.setVisible(!fauxfield.getVisible());
		if(lightfield.getVisible()) { 
			 lightfield.updateGround(this); 
			 fauxfield.updateGround(this);
			 }
		tortfield.setDrawRanges(!tortfield.getDrawRanges());
		println("source range visibility set to "+tortfield.getDrawRanges());
	}
    
	public void draw() {
		// clear the screen
		background(0);
    tint(255,80);

		fauxfield.drawMe(this);
		// draw the light
		lightfield.drawMe(this);
		tortfield.drawMe(this);

		fill(40, 230, 20);
		textAlign(LEFT);
		textSize(32);
		text("Achilles\nTortoise", width/10, (height*5)/8);

		textAlign(RIGHT);
		text("score:"+Achscore+"\nscore:"+Tortscore, width*9/10, (height*5)/8);

		// tell each vehicle to sense, move, and draw itself
		for(int i=0; i<vehicles.size(); i++)
		{
			Vehicle temp = (Vehicle)vehicles.get(i);
			
      
			// True only within one second after an arrow reaches Achilles; the angle grows 0.5
			// radians per frame before moveMe, so he spins about 10 radians per second at 20 fps.
			if(achcount>millis()+1 && temp instanceof VehicleAchilles){
			  achAng+=.5;
			  temp.angle = achAng;
			}  
			temp.moveMe(vehicles, lightfield, tortfield, fauxfield, width, height);
			temp.drawMe(this);
			// Runs once per vehicle per frame, so with two vehicles maxrange rises by 2 per frame;
			// a hit that drops it from 500 to 200 needs 300 increments after the one-second wait.
			if(count<millis() && firsthit)
			{
				Source myLight = tortfield.getSource(0);
				myLight.maxrange = myLight.maxrange + 1;
				addgrow = myLight.maxrange;
				if(myLight.maxrange>499)
				{
					firsthit = false;
				}
			}
			if(temp instanceof VehicleArrow)
			{
				VehicleArrow tempArrow = (VehicleArrow)temp;
				// Arrows leaving the screen margins or entering the bottom 80-pixel strip are
				// removed; remove(i--) keeps the loop from skipping the next vehicle.
				if(temp.x<10 || temp.x>width-10 || temp.y<10 || temp.y>height-80)
				{
					vehicles.remove(i--);
				}
				
				else if((tempArrow.x>achx-5) && (tempArrow.x<achx+5) && (tempArrow.y<achy+20) && (tempArrow.y>achy+10)){
				  vehicles.remove(i--);
				  Achscore = 0;
				  achcount = millis()+1000;
				}

				else if(tempArrow.tortsense<.13f)  // If ArrowVehicle hits the Tortoise Source Point
				{
					Source myLight = tortfield.getSource(0);
					println("HURT!");
					myLight.maxrange = constrain(myLight.maxrange-300,200.0f,100000.0f);  // maxrange for Tort light source shrinks
					vehicles.remove(i--);
					firsthit = true;
					count = millis()+1000;
					addgrow = myLight.maxrange;
				}
			}
			// Only source 0 is moved, so with several Tortoise vehicles each one moves the same
			// source in turn.
			if(temp instanceof VehicleTort)
			{
				// this vehicle has a light source associated with it -- animate it!
				Source tortSource = tortfield.getSource(0);
				// find that tort's light source, and move it to the vehicle's location
				tortSource.setLocation(width, height, temp.x, temp.y);
				tortfield.updateAll(this);
			}
			Source targetLight = lightfield.getSource(0);
			Source fakeLight = fauxfield.getSource(0);
			if(temp instanceof VehicleAchilles)
			{
				achx = temp.x;
				achy = temp.y;
				achAng = temp.angle;
				tortamt = temp.sL.getSense(tortfield,false);
				// The Tortoise branch below passes 2f here where Achilles passes 1f.
				if(targetLight.hitTest(temp.x, temp.y, 1f))
				{
					// achieved goal -- jump to a new location
					vehicletag = targetLight;
					vehicletagF = fakeLight;
					Achscore++;
					// update the light source world & light field
					if(vehicletag != null)
					{
						vehicletag.setLocation(width, height, random(width), random(height));
						// The faux goal is moved onto the new real goal, and both fields are
						// rebuilt.
						vehicletagF.setLocation(width, height, vehicletag.x, vehicletag.y);
						lightfield.updateAll(this);
						fauxfield.updateAll(this);
					}
				}
			}
			if(temp instanceof VehicleTort)
			{
				imageMode(CENTER);
				
				pushMatrix();
				translate(temp.x,temp.y);
				// draw a circle around the Tortoise
				scale(1.1f*sin(millis()/500.0f)*(addgrow/500.0f));
				// mindWave is a glowing donut that will indicate
				// the Tortoise has been successfully reflected
				image(mindWave, 0, 0);
				
				popMatrix();
				imageMode(CORNER);
				if(targetLight.hitTest(temp.x, temp.y, 2f))
				{
					// achieved goal -- jump to a new location
					vehicletag = targetLight;
					vehicletagF = fakeLight;
					Tortscore++;
					// update the light source world & light field
					if(vehicletag != null)
					{
						vehicletag.setLocation(width, height, random(width), random(height));
						vehicletagF.setLocation(width, height, vehicletag.x, vehicletag.y);
						lightfield.updateAll(this);
						fauxfield.updateAll(this);
					}
				}
			}
			// The question mark is drawn once per loop pass at the stored Achilles pose, and tint
			// is reset to opaque for it.
			pushMatrix();  
			tint(255, 255);
			imageMode(CENTER);
			translate(achx, achy);
			rotate(achAng+3.0f*PI/2);
			// question mark beside Achilles, scaled by how much he senses the Tortoise
			scale(tortamt);
			rotate(PI/4);
			translate(15,-85);
			image(question, 0, 0);
			popMatrix();
		}

		// draw a green area at the bottom of the screen to hold instructions
		rectMode(CORNER);
		fill(40, 230, 40);
		rect(0, height-80, width, 80);
		textAlign(CENTER);
		fill(0);
		textSize(20);
		text("Braitenberg Vehicle Simulation"+'\n'+" of Zeno's Paradox", width/2, height-60);
		// Rotating by PI means negative x offsets place the legend icons along the strip, drawn
		// upside down.
		pushMatrix();
		translate(0,height-22);
		rotate(PI);
		image(ach,-30,0,35,35);
		image(tort,-170,-5,35,35);
		image(goals,-315,0);
		popMatrix();
		textSize(18);
		textAlign(LEFT);
		text("Achilles",45, height-16);
		text("Tortoise", 185, height-16);
		text("True Goal", 328, height-22);
		text("False Goal", 330, height-5);
		imageMode(CORNER);
	}

	/**
	 * Records the press point for the arrow heading and picks at most one light to drag.
	 */
	public void mousePressed() {
		xdown = mouseX;
		ydown = mouseY;
		for(int i=0; i<lightfield.numSources(); i++)
		{
			Source s = lightfield.getSource(i);
			if(s.hitTest(mouseX, mouseY, 1))
			{  // start dragging the first one hit
				dragged = s;
				break;
			}
		}
	}

	public void mouseDragged() {
		
		// The red aim line shows only until the next draw clears the screen.
		strokeWeight(4);
		stroke(200,20,20);
		line(xdown, ydown, mouseX, mouseY);
		if(dragged != null)
		{
			dragged.setLocation(width, height, mouseX, mouseY);
			lightfield.updateAll(this);
		}
	}

		/**
		 * Every release fires an arrow from the press point toward the release point, including
		 * drags that moved a light; pressing at 100,100 and releasing at 100,200 gives atan2(100,
		 * 0) = PI/2, pointing down the screen.
		 */
		public void mouseReleased() {
			xup = mouseX;
			yup = mouseY;
		
					println("adding an Arrow vehicle");
					vehicles.add(new VehicleArrow(this, xdown, ydown, atan2(-ydown+yup, -xdown+xup), 4f, arrow));
		
			if(dragged != null)
			{
				dragged = null;
				lightfield.updateAll(this);
			}
		}    
		public void keyPressed() {
			//
			// spacebar key toggles display of the light field
			//
			if(key == ' ') {
				lightfield.setVisible(!lightfield.getVisible());
				fauxfield.setVisible(!fauxfield.getVisible());
				boolean bVisible = lightfield.getVisible();
				if(bVisible) { 
					 lightfield.updateGround(this); 
					 fauxfield.updateGround(this);
					  }
				println("light field visibility set to "+bVisible);
			} else if(key == 'z') {
				tortfield.setDrawRanges(!tortfield.getDrawRanges());
				println("source range visibility set to "+tortfield.getDrawRanges());
			} else if(key == 'a') {
				mode = 'a';
				println("mode set to Achilles: press UP to add Achilles vehicles");
			} else if(key == 'c') {
				mode = 'c';
				println("mode set to coward: press UP to add coward vehicles");
			} else if(key == 'e') {
				mode = 'e';
				println("mode set to explorer: press UP to add explorer vehicles");
			} else if(key == 'l') {
				mode = 'l';

				println("mode set to lover: press UP to add lover vehicles");
			} else if(key == 'g') {
				mode = 'g';
				println("mode set to aggressive: press UP to add aggressive vehicles");
			} else if(key == 't') {
				mode = 't';
				println("mode set to Tortoise: press UP to add Tortoise vehicles");
			}
			// RIGHT adds lights up to MAXLIGHTS; LEFT never removes the last one, because draw
			// reads source 0.
			if(key == CODED) {
				if(keyCode == RIGHT) {
					if(lightfield.sources.size()<MAXLIGHTS) {
						lightfield.addSource(new Source(random(10, width-10),
								random(10, height-80), 500, 0)); // COLOR doesn't matter
						lightfield.updateAll(this);
					}
				} else if(keyCode == LEFT) {
					if(lightfield.sources.size()>1) {
						lightfield.removeSource(lightfield.sources.size()-1);
						lightfield.updateAll(this);
					}
				} else if(keyCode == UP) {
					if(vehicles.size()<MAXVEHICLES) {
						// The current mode picks the type; every non-Tortoise type is created with
						// the ach icon.
						switch(mode) {
						case 'a':
							println("adding an Achilles vehicle");
							vehicles.add(new VehicleAchilles(this, random(width), random(height), random(TWO_PI), 10.0f, ach));
							break;
						case 'c':
							println("adding a coward vehicle");
							vehicles.add(new VehicleCoward(this, random(width), random(height), random(TWO_PI), 10.0f, ach));
							break;
						case 'e':
							println("adding an explorer vehicle");
							vehicles.add(new VehicleExplorer(this, random(width), random(height), random(TWO_PI), 10.0f, ach));
							break;
						case 'l':
							println("adding a lover vehicle");
							vehicles.add(new VehicleLover(this, random(width), random(height), random(TWO_PI), 10.0f, ach));
							break;
						case 'g':
							println("adding an aggressive vehicle");
							vehicles.add(new VehicleAggressive(this, random(width), random(height), random(TWO_PI), 10.0f, ach));
							break;
						case 't':
							println("adding a Tortoise vehicle");
							vehicles.add(new VehicleTort(this, random(width), random(height), random(TWO_PI), 30.0f, tort));
							break;
						}
					}
				}  else if(keyCode == DOWN) {
					// DOWN removes the most recently added vehicle, whatever its type.
					if(vehicles.size()>0) {
						vehicles.remove(vehicles.size()-1);  // remove the last one!
					}
				}
			}
		}
	}
