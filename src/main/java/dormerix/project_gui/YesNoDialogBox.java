/*
 * Draws a full-screen dialog with OK and cancel soft buttons: the message is split into lines at
 * '+' and fitted to the screen width. The lines and an optional picture are centred vertically as
 * one block. The picture is either a single texture or the first frame of an animation loaded from
 * numbered files. If any frame of the animation fails to load, only frame 0 is kept.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.ObjectsCache;

import java.util.Vector;

/**
 * YesNoDialogBox screen
 */

public class YesNoDialogBox extends MainScreen {
    
    private Vector textLines=new Vector();
    
    private int backgroundColor;
    private String captionText;
        
    private CGTexture image;
    private CGTexture[] animation;
    private int currentFrame=0;
    
    
    /**
     * Frames are loaded as imgName followed by the index and ".png", for example imgName0.png and
     * imgName1.png. init runs after width is set because the text is split to that width.
     */
    public YesNoDialogBox(String caption,String main, int color,String imgName, int frames,long timePerFrame) {
        super();
        drawTop=false;
        drawTitle= false;
        Log.DEBUG_LOG(16,"opening YesNoDialog box");
        width=ApplicationData.screenWidth;
        height=ApplicationData.screenHeight;
        init(caption, main, color);
        animation=new CGTexture[frames];
        boolean bIsOK=true;
        try{
            for (int i=0;i<frames;i++)
            {
                Log.DEBUG_LOG(16,new StringBuffer().append("Loading anim frame: ").append(imgName).append(i).append(".png").toString());
                animation[i]=TextureManager.AddTexture(new StringBuffer().append(imgName).append(i).append(".png").toString());
            }
           
        }catch(Exception e)
        {
            Log.DEBUG_LOG(16,"Could not load entry screeen aimation!");
        }
        
        // Any frame still null, whether from an exception or a failed load, marks the set as
        // incomplete.
        for (int i=0;i<frames;i++)
        if (animation[i]==null) {bIsOK=false;break;}
        
        // jesli brakuje ktorejkolwiek klatki, uzywamy tylko pierwszej
        if (!bIsOK)
        {
            // Falls back to a one-element array holding a fresh load of frame 0, so draw only ever
            // shows index 0.
            animation=new CGTexture[1];
            animation[0]=TextureManager.AddTexture(new StringBuffer().append(imgName).append(0).append(".png").toString());
        }
        if (animation[0]==null)
            Log.DEBUG_LOG(16,"Could not load simple frame as well!");
            
        
    }
    
    
    public YesNoDialogBox(String caption,String main, int color,String imgName) {
        super();
        drawTop=false;
        drawTitle= false;
        
        width=ApplicationData.screenWidth;
        height=ApplicationData.screenHeight;
        init(caption, main, color);
        try{
            image=TextureManager.AddTexture(imgName);
        }catch(Exception e)
        {
            Log.DEBUG_LOG(16,"Could not load entry screeen image");
        }
        
    }
    
    /**
     * Stores the colour and caption and splits the message at '+' within the current width, so
     * width must already be set before this is called.
     */
    private void init(String caption,String main, int color)
    {
        Log.DEBUG_LOG(16,"Spliting text");
        backgroundColor=color;
        captionText=caption;
        textLines=Utils.splitText(main, "+", width,0);
        Log.DEBUG_LOG(16,"Done");
        
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
        
    }
    
    public YesNoDialogBox(String caption,String main, int color) {
        super();
        drawTop=false;
        drawTitle= false;
        width=ApplicationData.screenWidth;
        height=ApplicationData.screenHeight;
        init(caption, main, color);
    }
    
    public void updateSize() {  }
    
    /**
     * Disables the bottom bar and draws nothing for the background.
     */
    public void drawWindowBackground() {
        drawBottom=false;
        if (drawTop) {
        } else if (drawBottom) {
        }
    }
    
    public void drawWindowForeground() {  }
    
    public void draw() {   
                  
        int tmpy = 0;
        // When an animation array exists, it replaces image with the current frame on every draw.
        if (animation!=null)
            image=animation[currentFrame];
        
        int fontHeight = ApplicationData.defaultFont.getFontHeight() ;
        // Centres the text lines plus image as one block. For a 480-high screen, a 20-pixel font,
        // 3 lines and a 100-high image: (480-(60+100))/2 = 160, so the lines sit at 160, 180 and
        // 200.
        int yCenterAlign =  (height-(fontHeight*textLines.size()+(image!=null?image.GetHeight():0)))/2;
        
        for (int i=0;i<textLines.size();i++) {
            tmpy=(0+i*fontHeight+0+yCenterAlign);
             Utils.drawString((String)textLines.elementAt(i), width>>1, tmpy, 17, 0);
        }
        
        if (image!=null) {
            // Puts the image one font height below the last line's position, 220 in that example.
            // With no lines tmpy stays 0, so the image is drawn at fontHeight.
            tmpy+=fontHeight;
            Graphic2D.DrawImage(image, width>>1, tmpy, 17) ;
        }
    }    
}
