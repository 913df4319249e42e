/*
 * Steers a Lover: each wheel takes its own side's inverted colour-field reading, and torteousity
 * is ignored.
 */
import processing.core.PApplet;
import processing.core.PImage;

//a Lover
class VehicleLover extends Vehicle {

  VehicleLover (PApplet thesketch, float x, float y, float angle, float axle, PImage theimage){
    super (thesketch, x,y,angle,axle,theimage);
  }
 
  void doSenseLogic(SensoryField colourfield,SensoryField theworldcolourfield){
    //light-lover
    setVelocityL(sL.getSense (colourfield,true));
    setVelocityR(sR.getSense (colourfield,true));
  }
  
  void doTortLogic (SensoryField torteousityfield, SensoryField theworldcolourfield) {
      //Nothing
  }
  
  float getSpeedRat () { return 1.0f; }
}
