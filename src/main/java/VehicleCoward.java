/*
 * Steers a Coward: each wheel takes its own side's uninverted colour-field reading, and
 * torteousity is ignored.
 */
import processing.core.PApplet;
import processing.core.PImage;

//a coward
class VehicleCoward extends Vehicle {

  VehicleCoward (PApplet thesketch, float x, float y, float angle, float axle, PImage theimage){
    super (thesketch, x,y,angle,axle,theimage);
  }
 
  // this is how the coward works
  void doSenseLogic (SensoryField colourfield, SensoryField theworldcolourfield) {
    // A stronger left reading speeds up the left wheel, so the vehicle turns away from that side.
    setVelocityL(sL.getSense (colourfield,false));
    setVelocityR(sR.getSense (colourfield,false));
  }
  
  void doTortLogic (SensoryField torteousityfield, SensoryField theworldcolourfield) {
      //Nothing
  }
  
  float getSpeedRat() { return 1.0f; }
}
