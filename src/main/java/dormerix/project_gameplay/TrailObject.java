/*
 * Manages short-lived fading trail sprites through a shared static pool, so new trails usually
 * reuse objects instead of allocating. Init must run first: it loads the two textures, creates the
 * active and pool lists, and fills the pool with 200 objects. NewTrail takes an object from the
 * pool, or makes one if the pool is empty, and adds it to the active list. StepAll fades active
 * trails and returns expired ones to the pool, and Reset returns them all. Type 0 and other types
 * are drawn in separate passes.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

//--------------------------------------------------------------------//
//--------------------------------------------------------------------//
public class TrailObject
{
	//-----------------------Constants------------------------------------//
	public static final float eWidth = 64.0f;
	public static final float eHeight = 64.0f;
	public static final int eLifeTime1 = 300;
	public static final int eLifeTime2 = 500;
	//-----------------------Vars-----------------------------------------//
	public float m_fPosX;
	public float m_fPosY;
	public float m_fAlpha;
	public int m_nTime;
	public int m_nLifeTime;
	public int m_nType;
	//-----------------------Singleton-----------------------------------------//
	protected static CGTexture[] m_pTexture = null;
	protected static Vector m_List = null;
	protected static Vector m_TmpList = null;
	//-----------------------Methods--------------------------------------//
	public void Destroy()
	{
	}
	//--------------------------------------------------------------------//
	static public void Reset()
	{
		{
			// Moves every active trail back to the pool, walking from the end of the list.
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
	}
	//--------------------------------------------------------------------//
	public void Step(int nDeltaTimeinMs)
	{
		// Alpha falls linearly from 1 to 0 over the lifetime. For example, 250 ms left of 500
		// gives 0.5, and type 0 with 150 of 300 left gives 0.5 times 0.25, or 0.125.
		m_nTime -= nDeltaTimeinMs;
		if (m_nTime < 0)
			m_fAlpha = 0;
		else 
		{
			m_fAlpha = m_nTime / (float)m_nLifeTime;
			if(m_nType == 0)
				m_fAlpha *= 0.25f;
		}
	}
	//--------------------------------------------------------------------//
	public void Render()
	{
		CGEngineRenderer.RenderTrail(m_pTexture[m_nType], m_fPosX, m_fPosY, m_fAlpha);
	}
	
	static public void Init()
	{
		m_pTexture = new CGTexture[2];
		m_pTexture[0] = TextureManager.CreateTexture("/gameplay/trail.png");
		m_pTexture[1] = TextureManager.CreateTexture("/gameplay/trail2.png");
		m_List = new Vector();
		m_TmpList = new Vector();
		// preallocate a pool of reusable trail objects
		for (int i = 0; i < 200; i++)
			m_TmpList.addElement(new TrailObject());
	}
	
	static public void NewTrail(float x, float y, int nType)
	{
		TrailObject to = null;
		if (m_TmpList.size() > 0)
		{
			// Reuses the oldest pooled object. Every field that Step and Render read is set below,
			// so state left from an earlier use does not carry over.
			to = (TrailObject)m_TmpList.elementAt(0);
			m_TmpList.removeElementAt(0);
		}
		else to = new TrailObject();
		to.m_nType = nType;
		to.m_fPosX = x;
		to.m_fPosY = y;
		to.m_fAlpha = 1.0f;
		// Type 0 lives 300 ms; any other type lives 500 ms.
		if(to.m_nType == 0)
			to.m_nLifeTime = eLifeTime1;
		else to.m_nLifeTime = eLifeTime2;
		to.m_nTime = to.m_nLifeTime;
		m_List.addElement(to);
	}
	
	static public void StepAll(int nDeltaTimeinMs)
	{
		int nS = m_List.size();
		
		// Walks backward so that removing an element does not skip the next one. An object is
		// dropped only once its time goes below zero, so one that lands exactly on zero is drawn
		// for one more frame at alpha 0.
		for (int i = nS - 1; i >= 0; i--)
		{
			TrailObject to = (TrailObject)m_List.elementAt(i);
			to.Step(nDeltaTimeinMs);
			if (to.m_nTime < 0)
			{
				// expired: return to the pool
				m_TmpList.addElement(to);
				m_List.removeElementAt(i);
			}
		}
	}
	
	static public void RenderAllType1()
	{
		int nS = m_List.size();
		for (int i = 0; i < nS; i++)
		{
			TrailObject t = (TrailObject)m_List.elementAt(i);
			// Draws only type 0 trails; RenderAllType2 draws the rest, so the caller can layer the
			// two groups separately.
			if(t.m_nType == 0)
				t.Render();
		}
	}
	
	static public void RenderAllType2()
	{
		int nS = m_List.size();
		for (int i = 0; i < nS; i++)
		{
			TrailObject t = (TrailObject)m_List.elementAt(i);
			if(t.m_nType > 0)
				t.Render();
		}
	}
}
