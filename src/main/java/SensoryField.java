import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;

//a field of values built up from its sources
class SensoryField {

  int w, h;
  int blocksize; //side length of the blocks the field is computed in (since doing it pixel by pixel would take too long)
  float[][] field; //the field values, capped at 255
  ArrayList sources;
  boolean visible=false;
  boolean drawranges=false;
  PImage ground; //an image of the field, the same size as the field.
                 //note: no image is loaded, it is created and its pixels are set programmatically.
  
  int colshift=0; 
  
  SensoryField(int w, int h, int blocksize, int colshift) {
    this.w=w;
    this.h=h;
    this.blocksize=blocksize;
    field=new float[w][h];
    sources=new ArrayList();
    this.colshift=colshift;
  }
  
  //gets the value from the field, 0 outside of it. 
  float getValue (int x, int y){
      if (x>-1 && x<w && y>-1 && y<h) return field[x][y];  
      return 0;      
  }
  
  void addSource (Source so){
    sources.add (so);
    // Each add recomputes the whole field: w*h/blocksize² samples, each summing over every source.
    update(); //update all the field values, do not do this too often
  }
  /**
   * Indexes at or past the end are ignored.
   */
  void removeSource (int index){
    if (sources.size()>index){
      sources.remove(index);
      update();
    }
  }
  Source getSource (int index){
    return (Source) sources.get(index);
  }
  int numSources (){
    return sources.size();
  }
  boolean getVisible(){
    return visible;
  }
  void setVisible (boolean val){
    visible=val;
  }
  boolean getDrawRanges(){
    return drawranges;
  }
  void setDrawRanges (boolean val){
    drawranges=val;
    for (int i=0; i<sources.size(); i++){
      ((Source)sources.get(i)).setDrawRange(val);
    }
  }
  void drawMe (PApplet parent){
    if (visible && ground!=null) parent.image (ground,0,0);
    for (int i=0; i<sources.size(); i++){
      ((Source)sources.get(i)).drawMe(parent);
    }
  }
  
  //recomputes the field and, when visible, its image. It could be a lot more efficient. 
  void updateAll(PApplet parent){  
    // The image is rebuilt only while visible, so showing the field later needs another updateAll.
    update();
    if (visible) updateGround(parent);
  } 
  
  void update (){
    //for all small blocks in the image
    for (int i=0; i<w; i+=blocksize){
      for (int j=0; j<h; j+=blocksize){
        float sum=0;
        
        for (int k=0; k<sources.size(); k++){
          // Each block takes the value sampled at its top-left corner. Inverted source values are
          // 0..1, so two sources at 0.3 give 153 and a sum of 1.2 caps at 255.
          sum+=getSource(k).getValue(i,j,true);
        }
        //now set the value in the world colourfield
        for (int s=0; s<blocksize && i+s<w; s++){
          for (int t=0; t<blocksize && j+t<h; t++){
            field[i+s][j+t]=Math.min(sum*255,255); 
          }
        }
      }        
    }

  }
  
  void updateGround (PApplet parent){    
    // With no sources the image is dropped, so drawMe draws only the sources.
    if (sources.size()!=0) {
      ground=new PImage (w,h); //make a new image of the correct size
     
      //populate image
      for (int x=0; x<w; x++){
        for (int y=0; y<h; y++){
          int value=(int) getValue(x,y);
          // colshift shifts red and blue, and green stops at 200; value 255 with colshift 0
          // gives (255,200,31).
          ground.set (x,y,parent.color(value+colshift,Math.min(200,value),(value/8)+colshift));
        }   
      }
    } else ground=null;
  }
   
}
