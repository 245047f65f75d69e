/*
 * Game canvas that reports screen size, graphics and key state, and reacts to the platform hiding
 * or showing it. Hiding pauses the game, the current UI screen and the music and clears held keys;
 * showing resumes the game and, after the first show, the music. The static flickerfix flag it
 * sets on hide is also read by Application.startApp.
 */
package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core_gui.UIScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas 
{
	public boolean firstCanvasFrame = true;
	public boolean isForeground = true;

	public MainCanvas()
	{ 
		// Passing false keeps key events delivered to the key handlers alongside the polled
		// getKeyStates.
		super(false); 	
		
		setFullScreenMode(false); 
		setFullScreenMode(true);	

        ApplicationData.isTouchScreen = hasPointerEvents();        
	}
	
	 public static boolean flickerfix = false;
	 
    protected void hideNotify()
    {
		Log.DEBUG_LOG(1,"GameCanvas::hideNotify()");
		isForeground = false;
		
		if(ApplicationData.generalGameMode != ApplicationData.GAME_MODE_MENU)
		{
			if(UIScreen.GetCurrentScreen()!= null)
				UIScreen.GetCurrentScreen().onSystemPauseAction();
		}
			
		ApplicationData.pauseApp();

		// clear all keys
		isUpPressed = isDownPressed = isLeftPressed = isRightPressed = false;

		
		if(ApplicationData.soundEngine != null)		
			ApplicationData.soundEngine.pauseMID();
		
		// this is flicker fix - do not alter!
		flickerfix = true;										
	}

	protected void showNotify()
	{
		isForeground = true;

    	// resume midi
    	if(ApplicationData.soundEngine != null )
    	{
    		// The first show after construction, and any show while in level mode, leaves the
    		// music paused.
    		if(!firstCanvasFrame && ApplicationData.generalGameMode != ApplicationData.GAME_MODE_LEVEL)
    		{
	    		ApplicationData.soundEngine.resumeMID();
    		}
    	}
		
		ApplicationData.resumeApp();
		
		firstCanvasFrame = false;
	}	



	public void Repaint() 
	{
			repaint();
	}

	public int GetHeight()
	{
		return getHeight();
	}
	
	public int GetWidth()
	{	
		return getWidth();
	}
	
	public Graphics GetGraphics()	
	{
		return getGraphics();
	}
	
	public void FlushGraphics()
	{
		super.flushGraphics();
	}


	public void CheckNokia()
	{
	}
	
	
	/// 
	/// KEY HANDLING
	/// 
	protected boolean isLeftPressed = false;
	protected boolean isRightPressed = false;
	protected boolean isUpPressed = false;
	protected boolean isDownPressed = false;
	
	public int getGameAction(int key)
	{
		return super.getGameAction(key);
	}
	
	public boolean IsLeftPressed() 
	{ 		
		// Combines a latched flag with polled state; getKeyStates clears presses latched since its
		// previous call, so calling IsLeftPressed and IsLeftPressed2 back to back can disagree.
		return (isLeftPressed || ((getKeyStates() & LEFT_PRESSED) != 0));
	}
	
	public boolean IsLeftPressed2() 
	{ 		
	    return ((getKeyStates() & LEFT_PRESSED) != 0);
	}
	
	
	public boolean IsRightPressed() 
	{ 		
          return  (isRightPressed || ((getKeyStates() & RIGHT_PRESSED) != 0));
	}
	
	public boolean IsRightPressed2() 
	{ 		
	    return ((getKeyStates() & RIGHT_PRESSED) != 0);
	}
	
	
	public boolean IsUpPressed() 
	{ 		
                   return (isUpPressed || ((getKeyStates() & UP_PRESSED) != 0));
	}
	
	
	public boolean IsDownPressed() 
	{ 		
                return (isDownPressed || ((getKeyStates() & DOWN_PRESSED) != 0));
	}
	
	public boolean isShown()
	{
		return super.isShown();
	}
	
}
