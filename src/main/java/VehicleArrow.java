import processing.core.PApplet;
import processing.core.PImage;

//an Arrow
//shoots itself at a source of torteousity
class VehicleArrow extends Vehicle {

  PApplet par;
  float tortsense;
  VehicleArrow (PApplet par, float x, float y, float angle, float axle, PImage theimage){
    super (par, x,y,angle,axle,theimage);
    this.par=par;
  }
 
  void doSenseLogic (SensoryField colourfield, SensoryField theworldcolourfield) {}
  
  //the intern/second logic.  
  void doTortLogic (SensoryField torteousityfield, SensoryField theworldcolourfield) {  
    // Same-side and inverted: a stronger reading on one side slows that side's wheel, turning toward
    // the source. The factor 1.3 allows input up to 1.3.
    setVelocityL(sL.getSense (torteousityfield,true)*1.3f);
    setVelocityR(sR.getSense (torteousityfield,true)*1.3f);  //get the inverted sense (so it goes toward the source)
    // This keeps the left reading after this step.
    tortsense=sL.getSense(torteousityfield,true);
  }
  
  float getSpeedRat (){ return 2.0f; }

}
