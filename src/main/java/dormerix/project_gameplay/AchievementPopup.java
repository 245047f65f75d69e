/*
 * Shows achievement popups one at a time, each for a 2000 ms cycle. A popup is fully visible only
 * in its plateau phase. Ids that arrive while one is active wait in a FIFO queue. Init must run
 * first to load the background texture. Step is called every frame and both advances the queue and
 * draws.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.util.Vector;

public class AchievementPopup 
{
	/**
	 * Pending achievement ids, each wrapped in a ListInt, oldest first.
	 */
	private static Vector infoList = new Vector();
	
	/**
	 * 0 means idle; otherwise it holds the app time at which the current popup started.
	 */
	private static long startTime = 0;
	
	private static float m_xpos;	
	private static float m_ypos;
	private static float m_width;
	private static float m_height;
	
	private static CGTexture backTexture = null;
	
	private static String text = new String();
	private static String textHeader = new String(); 
	
	public static void Init()
	{
		startTime = 0;
		
		// Init needs this texture to load, because its size is read right away.
		backTexture = TextureManager.CreateFilteredTexture("/menu/achieve_popup_bg.png");
		
		m_width = backTexture.GetWidth();
		m_height = backTexture.GetHeight();
	}
	
	public static boolean IsEnabled()
    {
		return (startTime > 0);
    }
	
	public static void Step()
	{
		if (startTime > 0)
		{
			long lDeltaTime = ApplicationData.getAppTime() - startTime;
			
			// When the cycle ends, the next queued id starts a new cycle at once; nothing is drawn
			// on the frame that switches.
			if (lDeltaTime > 2000)
			{
				if (infoList.size() > 0)
				{
					final int nCurrentID = ((ListInt) infoList.elementAt(0)).nValue;
					infoList.removeElementAt(0);
					
					NewAchievementInfoInternal(nCurrentID);
				}
				else
				{
					startTime = 0;
				}
			}
			else
			{
				// render
				Render(lDeltaTime);
			}
		}
	}
	
	/**
	 * Queues the id while a popup is showing; otherwise the popup starts immediately.
	 */
	public static void NewAchievement(int nIndex)
	{
		if (startTime > 0)
		{
			ListInt obj = new ListInt();
			obj.nValue = nIndex;
			infoList.addElement(obj);
		}
		else
		{		
			NewAchievementInfoInternal(nIndex);
		}
	}
	
	private static void NewAchievementInfoInternal(int nIndex)
	{
		startTime = ApplicationData.getAppTime();
		
		// Ids of 100 or more still restart the timer but leave textHeader as it was; e.g. id 7
		// looks up "TID_ACHIEVEMENT_HEADER_7".
		if (nIndex < 100)
		{
			textHeader = ApplicationData.lp.getTranslatedString(Options.languageID, 
					new StringBuffer().append("TID_ACHIEVEMENT_HEADER_").append(nIndex).toString());
			text = "";
		}
	}
	
	private static void Render(long lDeltaTime)
	{	
		float fAlpha = 0f;
		
		// Alpha ramps up over 300 ms, holds until 1500, fades until 1800, then stays 0 until 2000.
		if (lDeltaTime <= 300)
		{
			fAlpha = lDeltaTime / 300.0f;
		}
		else if (lDeltaTime <= 1500)
		{
			fAlpha = 1.0f;
		}
		else if (lDeltaTime <= 1800)
		{
			fAlpha = 1.0f - (lDeltaTime - 1500) / 300.0f;
		}		
		else if (lDeltaTime <= 2000)
		{
			fAlpha = 0.0f;
		}		
		
		// Only full alpha is drawn, from 300 through 1500 ms; at 1600 ms alpha is about 0.67, so
		// nothing appears.
		if (fAlpha == 1.0f)
		{
			// For example, screenHeight 320 and texture height 60 give nY 300, and the header is
			// then drawn at 270.
			int nY = ApplicationData.screenHeight - backTexture.GetHeight() / 3;
			
			Graphic2D.DrawImage(backTexture, ApplicationData.screenWidth / 2, nY, 33);
			
			nY -= backTexture.GetHeight() / 2;
			
			Utils.drawString(textHeader, ApplicationData.screenWidth / 2, nY, 3, 0);
		}
	}
}
