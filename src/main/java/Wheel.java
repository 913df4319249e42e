import processing.core.PApplet;

//a class for defining the wheel object
class Wheel {
  float x,y;   //position
  float angvel;
  float linvel;
  float radius;
  float ang;
     
  //Constructor
  Wheel (float x, float y, float radius, float angvel){
    this.x=x; 
    this.y=y; 
    this.radius=radius;
    this.angvel=angvel;
    // E.g. angvel π/6 with radius 10 gives about 5.24.
    this.linvel=angvel*radius;
    ang=0;
  }
  
  //set the angular velocity of the wheel
  void setVelocity (float val) { 
    angvel=val;
    linvel=val*radius;
  }  
  
  //draws the wheel
   void drawMe (PApplet parent, float rot, int dir, float drawsize) {
    // Drawing advances the spin and wraps it past 2π. The sine below swings the drawn wheel up to
    // ±90°.
    ang+=angvel;
    if (ang>(2*(float)Math.PI)) ang-=2*(float)Math.PI; 
    rot=rot+((float)Math.PI/2)*PApplet.sin(ang);
    // The wheel is drawn 10 px out, mirrored by dir, with a diameter of twice drawsize.
    parent.ellipse (x+10*dir*PApplet.cos(rot), y+10*dir*PApplet.sin(rot), 2*drawsize, 2*drawsize);
  }
  
  
}
