import processing.core.PApplet;

//a class for a source of  a positive torteousity
class Source {  
  final static float SIZE=10; //size of the cell
  final static float RAD=SIZE/2;
  
  float x=-1,y=-1;
  float maxrange;
  
  //set by hitTest
  boolean grabbed=false; 
  boolean drawrange=false;
  
  int colshift=0;
  
  Source(float x, float y, float range, int colshift) {
    this.x=x;
    this.y=y;
    this.maxrange=range;
    this.colshift=colshift;
  }
  
  void setLocation (int gw, int gh, float x, float y){
    this.x=x;
    this.y=y;

    // Moved sources are clamped to the bounds below.
    checkBounds(gw,gh);
  }

  void drawMe (PApplet parent){
    parent.fill (255-colshift,255-colshift,0+colshift);
    parent.stroke (255,150-colshift,0);
    parent.ellipse (x,y,SIZE,SIZE); //draw the cell
    
    //draw the range
    if (drawrange) {
      parent.stroke (255-colshift,255,255-colshift,45);
      parent.strokeWeight(2);
      parent.noFill();
      // The circle has radius maxrange/3, smaller than the actual reach of maxrange.
      parent.ellipse (x,y,2*maxrange/3,2*maxrange/3);
    }
    
    parent.noStroke();     
    parent.fill(255);
  }
    
  
  //checks whether the point lies on the source, the area enlarged by the border
  boolean hitTest (float mousex, float mousey, float border){
     // The hit area is a square with half-width RAD+15*border, 20 for border 1. It also sets
     // grabbed as a side effect.
     if (mousex<x+RAD+15*border && mousex>x-RAD-15*border && mousey<y+RAD+15*border && mousey>y-RAD-15*border)  {
       grabbed=true;
     } else grabbed=false;
        
     return grabbed; 
   }  
  
  float getValue (float x, float y, boolean invert){
    float dist=distance(x,y,this.x,this.y);
    
    // At or beyond maxrange a source adds nothing when inverted. This also returns before
    // getInfluence divides by a maxrange of zero.
    if (dist>=maxrange) return (invert) ? 0 : 1;
    //otherwise, the values are below max so we do sigma logic

    float sigma=getInfluence (dist,maxrange);
    
    if (invert) return sigma;
    return 1-sigma;
  }
  
  boolean getDrawRange(){
    return drawrange;
  }
  void setDrawRange (boolean val){
    drawrange=val;
  }
  
//  Bounds checking 
   void checkBounds (int w, int h){
    if (x>w) x=w; 
    if (x<0) x=0;
    // A 100-pixel strip at the bottom is kept free of sources.
    if (y>h-100) y=h-100;
    if (y<0) y=0;
   }
   
   float distance (float x1,float y1,float x2,float y2){
     return (float) Math.sqrt( (x2-x1)*(x2-x1) + (y2-y1)*(y2-y1) );
   }


   //"How close am I to the source": falls off quadratically from 1 at the centre to 0 at the max distance 
   float getInfluence (float in, float max){
     // E.g. max 100 and distance 50 gives (50/100)² = 0.25.
     return (float) Math.pow ((max-Math.min(in,max))/max, 2);
   }
   
}
