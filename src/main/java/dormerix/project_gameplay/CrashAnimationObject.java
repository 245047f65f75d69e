/*
 * Pools short crash animations. Init loads eight frame textures and fills a free list with 20
 * objects. NewItem moves one from the free list, or creates one when the list is empty, into the
 * active list at the given position. StepAll ages the active items and returns those reaching 500
 * ms to the free list, and RenderAll draws the rest. Init must run before any other static method,
 * since both lists start null.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

public class CrashAnimationObject
{
	public float m_fPosX, m_fPosY;
	public int m_nTime;
	
	public static final float eWidth = 164, eHeight = 164;
	public static final int eSize = 8;
	public static final int eMaxTime = 500;
	
	
	protected static Vector m_List = null;
	protected static Vector m_TmpList = null;
	protected static CGTexture m_arrTextures[];
	
	public void Destroy()
	{
	}
	
	/**
	 * Returns every active animation to the free pool without stepping or drawing it.
	 */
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
	
	public void Step(int nDeltaTimeInMs)
	{
		m_nTime += nDeltaTimeInMs;
	}
	
	public void Render()
	{
		if (m_nTime < eMaxTime) {
			// Maps elapsed time onto the eight frames. Example: 260 ms gives 8*260/500 = 4.16, so
			// frame 4 is drawn.
			int nFrame = (int)(eSize * m_nTime / (float)eMaxTime);
			// The clamp keeps the index inside the texture array if the ratio reaches 8.
			if (nFrame >= eSize) nFrame = eSize-1;
			CGTexture t = m_arrTextures[nFrame];
			CGEngineRenderer.RenderCrashAnimationObject(t, m_fPosX, m_fPosY);
		}
	}
	
	public static void Init()
	{
		m_arrTextures = new CGTexture[eSize];
		
		m_arrTextures[0] = TextureManager.CreateTexture("/gameplay/crash_1.png");
		m_arrTextures[1] = TextureManager.CreateTexture("/gameplay/crash_2.png");
		m_arrTextures[2] = TextureManager.CreateTexture("/gameplay/crash_3.png");
		m_arrTextures[3] = TextureManager.CreateTexture("/gameplay/crash_4.png");
		m_arrTextures[4] = TextureManager.CreateTexture("/gameplay/crash_5.png");
		m_arrTextures[5] = TextureManager.CreateTexture("/gameplay/crash_6.png");
		m_arrTextures[6] = TextureManager.CreateTexture("/gameplay/crash_7.png");
		m_arrTextures[7] = TextureManager.CreateTexture("/gameplay/crash_8.png");
		
		m_List = new Vector();
		m_TmpList = new Vector();
		
		for (int i = 0; i < 20; i++)
		{
			m_TmpList.addElement(new CrashAnimationObject());
		}
	}
	
	public static void NewItem(float x, float y)
	{
		CrashAnimationObject to = null;
		
		if (m_TmpList.size() > 0) {
			to = (CrashAnimationObject)m_TmpList.elementAt( 0 );
			m_TmpList.removeElementAt( 0 );
		}
		else {
			to = new CrashAnimationObject();
		}
		
		to.m_fPosX = x;
		to.m_fPosY = y;
		to.m_nTime = 0;
		
		m_List.addElement(to);
	}
	
	public static void StepAll(int nDeltaTimeInMs)
	{
		int nS = m_List.size();
		CrashAnimationObject to;
		
		// Walks backward so that removing index i does not shift items still to be visited.
		for (int i = nS - 1; i >= 0; i--)
		{
			to = (CrashAnimationObject)m_List.elementAt(i);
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
			((CrashAnimationObject)m_List.elementAt(i)).Render();
		}
	}
	
	public static int GetCurrentSize()
	{
		return m_List.size();
	}
}
