import processing.core.PApplet;
import processing.core.PImage;

//the Achilles
//drops a source halfway to the first world source when it senses torteousity
class VehicleAchilles extends Vehicle {

  PApplet par;
  float tAttack=0;
  
  boolean addNewMid = true;     
  float xDif; 
  float yDif;
  int whichSource;
  Source so;
  Source thisSo = null;
  boolean placed = false;
  float oldplace;
  
  float confused = 0.0f;
  
  VehicleAchilles (PApplet par, float x, float y, float angle, float axle, PImage theimage){
    super (par, x,y,angle,axle,theimage);
    this.par=par;
  }
 
  //the extern/first logic.  
  void doSenseLogic (SensoryField colourfield, SensoryField theworldcolourfield) {
    //Light-Lover
    setVelocityL(sL.getSense (colourfield,true));
    setVelocityR(sR.getSense (colourfield,true));
  }
  
  float getSpeedRat () {return 2.0f;}
 
  //the intern/second logic.  
  void doTortLogic (SensoryField torteousityfield, SensoryField theworldcolourfield) {
    //tort out
    tAttack=sL.getSense (torteousityfield,false);
    
    // Only the left sensor triggers this. addNewMid blocks a second source until the first is
    // removed.
    if (tAttack>0.40 && addNewMid) {
      par.fill(255);
      // The world field must already hold at least one source.
      so = theworldcolourfield.getSource (0); 
      // Only x is recorded, so moving the first source straight up or down goes unnoticed.
      oldplace = so.x;
      
      xDif = x-so.x;
      yDif = y-so.y; 
      //adds a source halfway between the vehicle and the first source
      //with its range based on the value sensed
      theworldcolourfield.addSource (new Source ((x-xDif/2),(y-yDif/2),tAttack*150,200));       

      //for when the source gets moved
      placed = true; 
      whichSource = theworldcolourfield.sources.size()-1;
      thisSo = theworldcolourfield.getSource(whichSource);
      
      //update and add no new source until this one is removed
      theworldcolourfield.updateAll(par); 
      addNewMid = false;
      
    }
    
    //the first source was moved: remove the added source
    if (so != null && oldplace != so.x && placed) {
      //remove the added source
      theworldcolourfield.removeSource(whichSource); 

      //ready for re-attack
      theworldcolourfield.updateAll(par); 
      addNewMid = true; 
      placed = false;
    }
    
    //the vehicle reached the added source: remove it
    if (thisSo != null && thisSo.hitTest(x,y,1) && placed) { 
      
        PApplet.println ("whichsource? " + whichSource);
	//remove the added source
	theworldcolourfield.removeSource(whichSource); 

        //ready for re-attack
      	theworldcolourfield.updateAll(par); 
      	addNewMid = true; 
      	placed = false;
     }
  }
}
