/*
 * Drives the MIDlet lifecycle and the game's update thread. Construction registers the single
 * instance, creates the canvas and reads the version from the application descriptor. startApp
 * measures the screen, binds the drawing context, shows the canvas, starts the game data and
 * launches a thread that steps the game until it stops running. pauseApp and the canvas share the
 * static MainCanvas.flickerfix flag: once a pause has set it, later startApp calls only clear the
 * incoming-call flag and skip all setup.
 */
package dormerix.system;

import dormerix.core.AppCanvas;
import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Application extends MIDlet implements Runnable
{
	public static Application instance = null;
	public static AppCanvas gameCanvas = null;
	public static String App_Version="";
	
	public Application()
	{
		instance = this;	
		gameCanvas = new AppCanvas();	
		App_Version=checkStringProperty("MIDlet-Version","1.0.0");
	}
	
	public static Application getApplication()
	{
		return instance;
	}
	
	public void startGameTimer()
	{
		Thread x=new Thread(this);
		x.start();
	}	
	
	public static void vibrate(int time)
	{
		Log.DEBUG_LOG(2,"Application.vibrate");
	}		

	public void startApp()
	{
		// this is flicker fix - do not alter!
		if(MainCanvas.flickerfix)
		{
			ApplicationData.incomingCall = false;
			return;
		}

		try
		{	
			// resize window, if needed
			ApplicationData.screenWidth = gameCanvas.GetWidth();
			ApplicationData.screenHeight = gameCanvas.GetHeight();
			
			// In landscape the canvas width and height are swapped, so a 320x240 canvas gives
			// screenWidth 240 and screenHeight 320.
			if(ApplicationData.checkIsLandscape())
			{
				ApplicationData.screenHeight = gameCanvas.GetWidth();
				ApplicationData.screenWidth = gameCanvas.GetHeight();
			}

			Graphic2D.SetDrawContext(gameCanvas.GetGraphics());		
			
			Display display = Display.getDisplay(this);   
			display.setCurrent(gameCanvas);
			           					
			// Game data starts only after the canvas is current and the draw context is set, and
			// the update thread starts after that, so the first Step runs on started data.
			ApplicationData.startApp();
			
			startGameTimer();
			
		}catch(Exception e)
		{
			Log.DEBUG_LOG(4,"startApp failed!");
		}	
	}

	public void pauseApp()
	{
		// this is flicker fix - do not alter!
		MainCanvas.flickerfix = true;

		try
		{
			System.out.println("               !!!!!!11pauseApp() ");
			ApplicationData.pauseApp();
		}catch(Exception e)
		{
			Log.DEBUG_LOG(4,"pauseApp failed!");
		}	
		
		//hideNotify
		Log.DEBUG_LOG(1,"GameCanvas::hideNotify()");
		gameCanvas.isForeground = false;
		
		if(ApplicationData.generalGameMode != ApplicationData.GAME_MODE_MENU)
		{
			if(UIScreen.GetCurrentScreen()==null)
			{
				Log.DEBUG_LOG(16,"Entering inGameMenu to resume game.");	
				ApplicationData.askAbortToMainMenu();
			}
		}
			
		// clear all keys
		gameCanvas.isUpPressed = gameCanvas.isDownPressed = gameCanvas.isLeftPressed = gameCanvas.isRightPressed = false;
		
		
		if(ApplicationData.soundEngine != null)		
			ApplicationData.soundEngine.pauseMID();
		
		// this is flicker fix - do not alter!
		MainCanvas.flickerfix = true;										
	}

	public void destroyApp(boolean bUnconditional)
	{
		try
		{
			ApplicationData.destroyApp(bUnconditional);
		}catch(Exception e)
		{
			Log.DEBUG_LOG(4,"destroyApp failed!");
		}
	}


	public boolean checkBooleanProperty( String name, boolean def )
	{
		String prop = getProperty( name );
		if( prop == null )
			return def;
		// Only the exact lowercase string "true" yields true; any other present value, such as
		// "TRUE" or "1", yields false.
		return prop.compareTo( "true" ) == 0;
	}
	
	public int checkIntegerProperty( String name, int def )
	{
		String prop = getProperty( name );
		if( prop == null )
			return def;
		// A present but non-numeric value makes Integer.parseInt throw NumberFormatException to
		// the caller; the default is used only when the key is absent.
		return Integer.parseInt( prop );
	}	
	
	
	public String checkStringProperty( String name, String def )
	{
		String prop = getProperty( name );
		if( prop == null )
			return def;
		return prop;
	}	


	private String getProperty( String name )
	{
		try
		{
			return getAppProperty( name );
		}catch( Exception e )
		{
			Log.DEBUG_LOG(4,"No " + name + " property found - using default");
		}
		
		return null;
	}
	
	public void run()
	{
		Log.DEBUG_LOG(2,"Application.run");
		try
		{
			// Each pass runs one game step and then sleeps 20 ms, so steps come at most about 50
			// times a second, and fewer when a step is slow.
			while(ApplicationData.gameRunning)
			{
				ApplicationData.Step();		
				Thread.sleep(20);
			}			
			
			// free all resources from memory
			ApplicationData.destroyApp(true);

			// MIDLET notify destroyed
			notifyDestroyed();
			
			instance = null;
		}catch(Exception e)
		{
			// An exception here, including an interrupted sleep, ends the loop before destroyApp
			// or notifyDestroyed is reached.
			Log.DEBUG_LOG(4,"Exception on update thread!" + e.getMessage());
			e.printStackTrace();
			e.printStackTrace();
		}	
	}		
}
