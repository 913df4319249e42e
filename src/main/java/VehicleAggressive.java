/*
 * Steers an Aggressive vehicle: each wheel takes the opposite sensor's uninverted colour-field
 * reading, and torteousity is ignored.
 */
import processing.core.PApplet;
import processing.core.PImage;

//an Aggressive
class VehicleAggressive extends Vehicle {
   
  VehicleAggressive (PApplet thesketch, float x, float y, float angle, float axle, PImage theimage){
    super (thesketch, x,y,angle,axle,theimage);
  }
 
  //the characteristic part
  void doSenseLogic (SensoryField colourfield, SensoryField theworldcolourfield) {
    //crossed sensors
    setVelocityL(sR.getSense (colourfield,false));
    // A stronger right reading speeds up the left wheel, so the vehicle turns toward the stronger
    // side.
    setVelocityR(sL.getSense (colourfield,false));
  }
  
  //no torteousity logic
  void doTortLogic (SensoryField torteousityfield, SensoryField theworldcolourfield) {}
  
  float getSpeedRat() { return 1.1f; }
  
}
