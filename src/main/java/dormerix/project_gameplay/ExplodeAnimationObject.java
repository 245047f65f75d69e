/*
 * Pools explosion animations that can start after a delay. Init loads eight frames and fills a
 * free list with 20 objects. NewItem reuses or creates one with a position, a size flag and a
 * delay. StepAll counts the delay down, then ages the animation and returns it to the free list at
 * 500 ms. RenderAll draws the items past their delay in the big or normal style. Init must run
 * first, since both lists start null.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

public class ExplodeAnimationObject
{
	public float m_fPosX, m_fPosY;
	public boolean m_bBig;
	public int m_nTime;
	public int m_nDelay;

	
	public static final float eWidth = 164, eHeight = 164;
	public static final int eSize = 8;
	public static final int eMaxTime = 500;
	
	
	protected static Vector m_List = null;
	protected static Vector m_TmpList = null;
	protected static CGTexture m_arrTextures[];
	
	public void Destroy()
	{
	}
	
	protected void PlaySound_Bomb()
	{
		CGSoundSystem.Play(CGSoundSystemEnums.eBomb, false);
	}
	
	/**
	 * While a delay remains, a step only shortens it. Time starts on the step after the delay
	 * reaches zero or below, and that step plays the bomb sound because time is still 0. Example:
	 * delay 100 with 40 ms steps goes 60, 20, -20, then the sound plays and time becomes 40.
	 */
	public void Step(int nDeltaTimeInMs)
	{
		if (m_nDelay > 0) m_nDelay -= nDeltaTimeInMs;
		else
		{
			if (m_nTime == 0) PlaySound_Bomb();
			m_nTime += nDeltaTimeInMs;
		}
	}
	
	public void Render()
	{
		// Delayed explosions show no frame while they wait.
		if (m_nDelay > 0) return;
		
		if (m_nTime < eMaxTime) {
			// Uses the same mapping as the crash animation: 8 frames over 500 ms, 62.5 ms each.
			int nFrame = (int)(eSize * m_nTime / (float)eMaxTime);
			if (nFrame >= eSize) nFrame = eSize-1;
			CGTexture t = m_arrTextures[nFrame];
			
			if (m_bBig) CGEngineRenderer.RenderExplodeBig(t, m_fPosX, m_fPosY);
			else CGEngineRenderer.RenderExplodeNormal(t, m_fPosX, m_fPosY);
		}
	}

	public static void Init()
	{
		m_arrTextures = new CGTexture[eSize];
		
		m_arrTextures[0]= TextureManager.CreateTexture("/gameplay/explode_1.png");
		m_arrTextures[1]= TextureManager.CreateTexture("/gameplay/explode_2.png");
		m_arrTextures[2]= TextureManager.CreateTexture("/gameplay/explode_3.png");
		m_arrTextures[3]= TextureManager.CreateTexture("/gameplay/explode_4.png");
		m_arrTextures[4]= TextureManager.CreateTexture("/gameplay/explode_5.png");
		m_arrTextures[5]= TextureManager.CreateTexture("/gameplay/explode_6.png");
		m_arrTextures[6]= TextureManager.CreateTexture("/gameplay/explode_7.png");
		m_arrTextures[7]= TextureManager.CreateTexture("/gameplay/explode_8.png");
		
		m_List = new Vector();
		m_TmpList = new Vector();
		
		for (int i = 0; i < 20; i++)
		{
			m_TmpList.addElement(new ExplodeAnimationObject());
		}
	}
	
	public static void Reset()
	{
		int nS = m_List.size();
		if (nS > 0)
		{
			for (int i = nS - 1; i >= 0; i--)
			{
				m_TmpList.addElement(m_List.elementAt(i));
			}
			m_List.removeAllElements();
		}
	}
	
	
	public static void NewItem(float x, float y, boolean bBig, int nDelay)
	{
		ExplodeAnimationObject to = null;
		
		if (m_TmpList.size() > 0) {
			to = (ExplodeAnimationObject)m_TmpList.elementAt( 0 );
			m_TmpList.removeElementAt( 0 );
		}
		else {
			to = new ExplodeAnimationObject();
		}
		
		to.m_bBig = bBig;
		to.m_fPosX = x;
		to.m_fPosY = y;
		to.m_nTime = 0;
		to.m_nDelay = nDelay;
		
		m_List.addElement(to);
	}

	
	public static void StepAll(int nDeltaTimeInMs)
	{
		int nS = m_List.size();
		ExplodeAnimationObject to;
		
		// The backward walk keeps indexes valid while finished items are removed.
		for (int i = nS - 1; i >= 0; i--)
		{
			to = (ExplodeAnimationObject)m_List.elementAt(i);
			to.Step(nDeltaTimeInMs);
			if (to.m_nTime >= eMaxTime)
			{
				m_TmpList.addElement(to);
				m_List.removeElementAt(i);
			}
		}
	}
	
	public static void RenderAll()
	{
		int nS = m_List.size();
		for (int i = 0; i < nS; i++)
		{
			((ExplodeAnimationObject)m_List.elementAt(i)).Render();
		}
	}
	
	public static int GetCurrentSize()
	{
		return m_List.size();
	}
}
