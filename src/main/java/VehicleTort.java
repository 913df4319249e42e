/*
 * Steers by the world colour field instead of the colour field, using same-side inverted readings,
 * at speed factor 0.2.
 */
import processing.core.PApplet;
import processing.core.PImage;

//this one follows the torteousity
class VehicleTort extends Vehicle {
  
  VehicleTort (PApplet thesketch, float x, float y, float angle, float axle, PImage theimage){
    super (thesketch, x,y,angle,axle,theimage);
    
  }
 
  void doSenseLogic (SensoryField colourfield, SensoryField theworldcolourfield) {
    //Vector
    setVelocityL(10*sL.getSense (theworldcolourfield,true)/10);
    setVelocityR(10*sR.getSense (theworldcolourfield,true)/10);
    
  }
  
  void doTortLogic(SensoryField torteousityfield, SensoryField theworldcolourfield){}
  
  float getSpeedRat () { return 0.2f; }
  
}
