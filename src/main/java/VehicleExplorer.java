/*
 * Steers an Explorer: each wheel takes the opposite sensor's inverted colour-field reading, and
 * torteousity is ignored.
 */
import processing.core.PApplet;
import processing.core.PImage;

//an Explorer
class VehicleExplorer extends Vehicle {

  VehicleExplorer (PApplet thesketch, float x, float y, float angle, float axle, PImage theimage){
    super (thesketch, x,y,angle,axle,theimage);
  }
 
  // this is how the explorer works
  void doSenseLogic (SensoryField colourfield, SensoryField theworldcolourfield) {
    // Because the reading is inverted, a stronger right reading slows the left wheel, so the
    // vehicle turns away from the stronger side.
    setVelocityL(sR.getSense (colourfield,true));
    setVelocityR(sL.getSense (colourfield,true));
  }
  
  //no torteousity logic
  void doTortLogic (SensoryField torteousityfield, SensoryField theworldcolourfield){}
  
  float getSpeedRat () { return 1.0f; }
}
