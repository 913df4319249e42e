import processing.core.PApplet;

//class for the distance detector
class Sensor {  
  final static int SIZE=16; //size of the eye
  final static int EYESIZE=7; 
  
  float x=-1,y=-1;
  float sense; 
  
  Sensor(float x, float y) {
    this.x=x;
    this.y=y;
  }
  
  void setLocation (float x, float y){
    this.x=x;
    this.y=y;
  }
  
  //read the value at the sensor position from the field, scaled to 0..1
  float getSense (SensoryField field, boolean invert){
    // Field values are capped at 255, so this gives 0..1, e.g. 127.5 reads 0.5. Coordinates are
    // truncated, and points outside the field read 0.
    sense=field.getValue((int)x,(int)y)/255.0f;
    // With invert, a spot with no field value reads 1.
    if (invert) sense=1-sense;
    return sense;
  }
  
  void drawMe (PApplet parent){
    parent.fill (255);
    parent.ellipse (x,y,SIZE,SIZE); //draws the "eye"
    parent.fill (200*sense,0,0);
    parent.ellipse (x,y,EYESIZE,EYESIZE);
  }

}
