/*
 * Drives the game's lifecycle on top of Game. init loads saved progress, registers the
 * dynamic-object templates, sets up the effect pools and managers, and seeds RandSync. A level
 * loads in three phases: startLoading resets state, repeated stepLoading calls each read one part
 * from a single DataInputStream, and endLoading closes it and switches to the HUD. During play,
 * updateLogic and drawGamePlay forward each frame to CGEngine, and touch events are turned into
 * engine coordinates and trampoline moves.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.HudScreen;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.InputStream;

public class MyGame extends Game
{
	/**
	 * Set during step 1 of loading and stays null until then, which is why drawGamePlay checks it.
	 */
	public WorldMap					m_WorldMap = null;
	protected DataInputStream		m_dis = null;
	/**
	 * Stage counter for stepLoading: 0 opens the file, 1 reads the map, 2 and 3 read engine data,
	 * and 4 means done.
	 */
	public int						m_nLoadingStepNr = 0;
	public int						m_nLastTouchX = -1, m_nLastTouchY = -1;
	public int						m_nLastFlickX = -1, m_nLastFlickY = -1;
	public static final int NUM_WAVES						= 10;

	public MyGame()
	{
	}

	public int init()
	{
		CGUserCareer.Reset();
		CGUserCareer.Load();
		CGAchievements.Load();

		CGDynamicObj.Initialize();
		CGEngine.Init();

		CGDynamicObj.CreateDynamicObjectTemplate("/DO/bomb.do", "bomb.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/bomb_explode.do", "bomb_explode.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/bomb_explode_ground.do", "bomb_explode_ground.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/get_money.do", "get_money.do");
		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/get_100.do", "get_100.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/get_150.do", "get_150.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/get_200.do", "get_200.do");
		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/get_powerup.do", "get_powerup.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/item_bounce.do", "item_bounce.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_shield.do", "pow_shield.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_magnes.do", "pow_magnes.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/item_trail.do", "item_trail.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/item_crash.do", "item_crash.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/item_bounce_center.do", "item_bounce_center.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_wider.do", "pow_wider.do");
		
		AchievementPopup.Init();
		BombManager.Init();
		PowerupManager.Init();
		TrailObject.Init();
		HitAnimationObject.Init();
		CrashAnimationObject.Init();
		GetPowerupAnimationObject.Init();
		ExplodeAnimationObject.Init();
		FlyingScoreObject.Initialize();

		RandSync.Init();
		// The int cast binds before the remainder, so the start value lies between -999 and 999.
		RandSync.SetStartValue((int)System.currentTimeMillis()%1000);		

		// The value returned by init is the result of this final CGEngine.Init call.
		return CGEngine.Init();
	}

	public void destroy()
	{
		CGDynamicObj.Uninitialize();
		CGUserCareer.Save();
		CGEngine.Destroy();
	}

	/**
	 * Resetting the stage to 0 and dropping the old stream makes the next stepLoading call open
	 * the file again.
	 */
	public int startLoading(String fileName)
	{
		TextureManager.ClearTextures();
		CGEngineRenderer.Init();
   		m_dis = null;
   		m_nLoadingStepNr = 0;
   		return 1; //success
	}

	/**
	 * Each call runs one stage and advances the counter, and the stages must run in this order
	 * because they read one after another from the same stream. On failure it returns 0 without
	 * advancing, so calling it again repeats the same stage. Once the counter reaches 4, calls do
	 * nothing and return 1.
	 */
	public int stepLoading(String fileName)
	{
		InputStream is = null;
		try
		{
			if(m_nLoadingStepNr == 0)
			{
				if(is == null)
				{
					is = FileManager.OpenFile(fileName);
				}

				if(is == null)
					return 0;
				
     	 		m_dis = new DataInputStream(is);

				m_nLoadingStepNr = 1;
			}
			else if(m_nLoadingStepNr == 1)
			{
				if(m_dis != null)
				{
					m_WorldMap = new WorldMap();
					m_WorldMap.Load(m_dis);
				}
		
				m_nLoadingStepNr = 2;
			}
			else if(m_nLoadingStepNr == 2)
			{
				if(m_dis != null)
				{
					CGEngine.Load1(m_dis);
				}
		
				m_nLoadingStepNr = 3;
			}
			else if(m_nLoadingStepNr == 3)
			{
				if(m_dis != null)
				{
					CGEngine.Load2(m_dis);
				}
		
				m_nLoadingStepNr = 4;
			}
		}
		catch(Exception e)
		{
			Log.DEBUG_LOG(16, "Engine " + fileName + " loading error!!! - m_nLoadingStepNr = " + m_nLoadingStepNr + "");
			return 0;
		}

   		return 1; //success
	}

	/**
	 * Close errors are ignored so that the screen switch and the input reset below always run.
	 */
	public int endLoading(String fileName)
	{
		try
		{
			if(m_dis != null)
				m_dis.close();
		}
		catch(Exception e)
		{
		}

		UIScreen.SetNextScreen(new HudScreen());

		ApplicationData.setGameMode();
		ApplicationData.PlayMusicInGame();

		CGEngine.m_bTouchActive = false;
		// The touch point is parked far outside any playfield coordinate so that no stale touch
		// position is seen after loading.
		CGEngine.m_fTouchX = -1000*1000;
		CGEngine.m_fTouchY = -1000*1000;

		Game.leftTouchKeyPressed = false;
		Game.rightTouchKeyPressed = false;
	    return 1;//success
	}

	public void updateLogic(long deltaTimeInMs)
	{
		CGEngine.Update((int)deltaTimeInMs);
	}
 
	public void drawGamePlay()
	{   
		CGEngineRenderer.Render();

		// The map is drawn in two passes around RenderThings, so the engine's things appear
		// between the first and second map pass.
		if(m_WorldMap != null)
		{
			m_WorldMap.Render(0, 6, 0, 100);
			CGEngine.RenderThings();
			m_WorldMap.Render(7, 9, 0, 100);
		}

		CGEngine.Render();
	}

	public void processTouchCommand( TouchCommand cmd )
	{ 
		if(CGEngine.m_bGameActive == false)
		{
			return;
		}

		// Values 1 and 3 start a touch: the screen point is turned into engine units by
		// subtracting the renderer offset and dividing by the engine scale, for example areaX 500,
		// offset 20 and scale 2 give 240. The side of the screen then sets one directional flag
		// and clears the other.
		if(cmd.onPressed == 1 || cmd.onPressed == 3)
		{
			float fViewModeScale = 1.0f*CGEngine.m_fEngineScale;
			float fX = (cmd.areaX-CGEngineRenderer.m_fScreenOffsetX)/fViewModeScale;
			float fY = (cmd.areaY-CGEngineRenderer.m_fScreenOffsetY)/fViewModeScale;

			CGEngine.m_bTouchActive = true;
			CGEngine.m_fTouchX = fX;
			CGEngine.m_fTouchY = fY;

			if(cmd.areaX > ApplicationData.screenWidth/2)
			{
				rightTouchKeyPressed = true;
				leftTouchKeyPressed = false;
			}
			else
			{
				leftTouchKeyPressed = true;
				rightTouchKeyPressed = false;
			}
		}
		else if(cmd.onPressed == 2)
		{
				// Value 2 is a drag: the trampoline moves by the x change since the previous touch
				// point, in engine units.
				float fViewModeScale = 1.0f*CGEngine.m_fEngineScale;
				float fX = (cmd.areaX-CGEngineRenderer.m_fScreenOffsetX)/fViewModeScale;
				float fY = (cmd.areaY-CGEngineRenderer.m_fScreenOffsetY)/fViewModeScale;
				float fDX = fX - CGEngine.m_fTouchX;
				float fDY = fY - CGEngine.m_fTouchY;

				if( !CGEngine.GetTrampoline().m_bAfterBomb && !CGEngine.m_bPause )
				CGEngine.GetTrampoline().SetPos(CGEngine.GetTrampoline().m_fPosX+fDX);
				
				// The stored point is updated even when the trampoline is locked, so the next drag
				// delta does not add up the movement made while it was locked.
				CGEngine.m_bTouchActive = true;
				CGEngine.m_fTouchX = fX;
				CGEngine.m_fTouchY = fY;
		}
		else
		{
			leftTouchKeyPressed = false;
			rightTouchKeyPressed = false;
			// clear actions
		}
	}

	public void processKeyCommand(KeyCommand cmd){}
};
