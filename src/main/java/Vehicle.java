import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;

//an abstract class for a vehicle
abstract class Vehicle {

  final static float BODY=3;
  final static float NOSE=5/2.0f;
  final static float MOVEVEL=(float)Math.PI/6; //scales the wheel velocities
  
  //position, rotation, data
  float x,y;
  float axle;            //the distance between the wheels
  float halfaxle;        //half the axle since used so often, this is just a performance improvement
  /**
   * Used as the squared collision threshold.
   */
  float axlesq;		     //square of the axle used for collision detection 
  
  float angle;           //the angle of the vehicle
  float sangL, sangR; 	//the sensor angle for the left and right side respecetively
  float wangL, wangR;    //same for the wheels

  PImage theimage;
  
  float wheeldiff;
  float wheelavg;
  
  Wheel wL, wR;
  Sensor sL, sR;   //the distance detectors.
  
  float speedmod=1.0f; //speed multiplier, set from getSpeedRat
  
  Vehicle (PApplet thesketch, float x, float y, float angle, float axle, PImage theimage){
    this.x=x;
    this.y=y;
    this.angle=angle;
    this.axle=axle;
    halfaxle=axle/2;
    axlesq=axle*axle;
    this.theimage=theimage;
    
    //for the wheels
    wangL=-(float)Math.PI/2;
    wangR=(float)Math.PI/2;
    // The wheels sit halfaxle to either side of the heading, with radius 10, so linvel is
    // 10*angvel.
    wL=new Wheel (x+halfaxle * PApplet.cos(angle+wangL), y+halfaxle*PApplet.sin(angle+wangL),10,0);
    wR=new Wheel (x+halfaxle * PApplet.cos(angle+wangR), y+halfaxle*PApplet.sin(angle+wangR),10,0);
    
        
    //for the sensors
    sangL=-(float)Math.PI/2/2;
    sangR=(float)Math.PI/2/2;
 
    // The sensors sit at distance axle, 45° to either side of the heading.
    sL=new Sensor (x+axle * PApplet.cos(angle+sangL), y+axle*PApplet.sin(angle+sangL));
    sR=new Sensor (x+axle * PApplet.cos(angle+sangR), y+axle*PApplet.sin(angle+sangR));
    
  }  
  
   
   void drawMe (PApplet parent){
          
     parent.tint (255,255);   
     parent.fill (102,102,110);
     
     wL.drawMe (parent,angle,1,axle);
     wR.drawMe (parent,angle-(float)Math.PI,-1,axle);
       
     //the rest of the vehicle
     parent.imageMode(PApplet.CENTER); 
    
     parent.pushMatrix();
       parent.translate (x,y);
       parent.rotate(angle + (float)Math.PI/2 );

       parent.image (theimage, 0, 0);  
      
     parent.imageMode (PApplet.CORNER);   
     parent.popMatrix();
        
     parent.tint (255,80);      
 }   
  
   
  //the logic for redirecting the wheels based on sensor value. This is abstract because it is different for every vehicle type
  abstract void doSenseLogic (SensoryField colourfield, SensoryField theworldcolourfield);
  abstract void doTortLogic (SensoryField torteousityfield, SensoryField theworldcolourfield);
  
  abstract float getSpeedRat ();
  
  //the main vehicle drivetrain logic
  void moveMe (ArrayList vehicles, SensoryField colourfield, SensoryField torteousityfield, SensoryField theworldcolourfield, int gw, int gh){
       
    //keep inside the borders
    checkBounds (gw, gh);
    
    //set the wheels
    doTortLogic (torteousityfield, colourfield); 
    // Both logics may set the wheels, and sense logic runs last, so its velocities win. Note that
    // doTortLogic gets colourfield as its second argument.
    doSenseLogic (colourfield, theworldcolourfield);
    
    speedmod=getSpeedRat();
    wheeldiff=(wL.linvel-wR.linvel);
    // Turn rate is the wheel difference over the axle, e.g. 5 and 3 with axle 20 turn 0.1 rad. A
    // faster left wheel raises the angle.
    angle+=wheeldiff/axle; 
        
    wheelavg=(wL.linvel+wR.linvel)/2;
    
    // The extra 0.2 keeps the vehicle creeping when both wheels stop. E.g. wheelavg 1 and speedmod
    // 2 move 2.4 px.
    x=(float) (x + (Math.cos(angle)*(((wheelavg)+0.2)))*speedmod);
    y=(float) (y + (Math.sin(angle)*(((wheelavg)+0.2)))*speedmod);
        
    // Collisions are resolved before the wheels and sensors are placed, so those follow the pushed
    // position.
    checkCollision (vehicles);
    
    float ang=angle+wangL;
    wL.x=x + halfaxle*(float) Math.cos(ang);
    wL.y=y + halfaxle*(float) Math.sin(ang);
    
    ang=angle+wangR;
    
    wR.x=x + halfaxle*(float) Math.cos(ang);
    wR.y=y + halfaxle*(float) Math.sin(ang);
    
    
    //values for the sensors
    ang=angle+sangL;
    sL.x=x + axle*(float) Math.cos(ang);
    sL.y=y + axle*(float) Math.sin(ang);
    
    ang=angle+sangR;
    sR.x=x + axle*(float) Math.cos(ang);
    sR.y=y + axle*(float) Math.sin(ang);
    
   }

   //turn away from the borders and keep the vehicle inside them
  void checkBounds (int w, int h){
    // Each touched border adds 120°, so a corner adds 240°.
    if (x<axle+5) angle+=2*(float)Math.PI/3;
    if (x>w-(axle+5)) angle+=2*(float)Math.PI/3;
    if (y<axle+5) angle += 2*(float)Math.PI/3;
    // The bottom border keeps an extra 80 px margin.
    if (y>h-(axle+5+80)) angle += 2*(float)Math.PI/3;
    
    //a constrain might avoid getting stuck
    if (x<axle+5) x=axle+5; 
    if (x>w-(axle+5)) x=w-(axle+5);
    if (y<axle+5) y = axle +5;
    if (y>h-(axle+5+80)) y = h-(axle+5+80);      
    
   }

  void checkCollision (ArrayList vehicles){
    for (int i=0; i<vehicles.size(); i++){
      Vehicle veh= (Vehicle) vehicles.get(i);
      //skip if veh is this
      //also skip small vehicles
      if (!veh.equals(this) && veh.axle>8){       
        float disbetweenX=x-veh.x;
        float disbetweenY=y-veh.y;

        // The threshold distance is sqrt(3)*axle, about 34.6 for axle 20.
        if (disbetweenX*disbetweenX+disbetweenY*disbetweenY < 3*(axlesq)){ 
          // Coincident positions give angle 0, so the push then runs along x.
          float ang=(float) Math.atan2(disbetweenY, disbetweenX);
          // Both vehicles move apart by halfaxle, a full axle in total.
          x=x+(float) Math.cos (ang)*halfaxle;
          y=y+(float) Math.sin (ang)*halfaxle; 

          veh.x=veh.x+(float) Math.cos (ang+(float)Math.PI)*halfaxle;
          veh.y=veh.y+(float) Math.sin (ang+(float)Math.PI)*halfaxle;
        }

      }
    }

  }
  
 /**
  * Sensor input 0..1 gives angvel up to π/6, about 5.24 px of linvel.
  */
 void setVelocityL (float val){
   wL.setVelocity (val*MOVEVEL);
 } 
 void setVelocityR (float val){
   wR.setVelocity (val*MOVEVEL);
 } 

}
