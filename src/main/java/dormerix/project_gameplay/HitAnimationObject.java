/*
 * Plays short four-frame hit animations in one of two styles chosen by m_nType, using a pool of
 * reusable objects. Init loads the eight textures only on its first call, but it rebuilds both
 * lists and pre-fills 30 spares on every call. NewItem activates an object, StepAll ages the
 * active ones and recycles those past eMaxTime, RenderAll draws them, and Reset sends all active
 * objects back to the spare list.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

public class HitAnimationObject
{
	/**
	 * Selects the texture set: type 0 uses textures 0-3 and type 1 uses 4-7, so only these two
	 * values index inside the eight-entry array.
	 */
	public int m_nType;
	public float m_fPosX, m_fPosY;
	public int m_nTime;

	public static final float eWidth = (float)128;
	public static final float eHeight = (float)128;
	public static final int eSize = 4;
	public static final int eMaxTime = 200;

	public void Destroy()
	{
	}

	public static void Reset()
	{
		int nS = m_List.size();
		if(nS > 0)
		{
			for(int i=nS-1; i>=0; i--)
				m_TmpList.addElement(m_List.elementAt(i));

			m_List.removeAllElements();
		}
	}

	public void Step(int nDeltaTimeInMs)
	{
		m_nTime += nDeltaTimeInMs;
	}

	public void Render()
	{
		if(m_nTime < HitAnimationObject.eMaxTime)
		{
			// For example, m_nTime 120 gives 4*120/200 = 2.4, which becomes frame 2; with m_nType
			// 1 this draws texture 1*4+2 = 6.
			int nFrame = (int)((float)HitAnimationObject.eSize*(float)m_nTime/(float)HitAnimationObject.eMaxTime);
			if(nFrame >= HitAnimationObject.eSize)
			{
				nFrame = HitAnimationObject.eSize-1;
			}
			CGTexture t = m_arrTextures[m_nType*4+nFrame];
			CGEngineRenderer.RenderHitAnimationObject(t, m_fPosX, m_fPosY);
		}
	}

	protected static Vector m_List = null;
	protected static Vector m_TmpList = null;
	protected static CGTexture[] m_arrTextures;              

	public static void Init()
	{
		// The null check keeps a repeated Init from loading the textures again, while the lists
		// below are still replaced.
		if(m_arrTextures == null)
		{
			m_arrTextures = new CGTexture[8];
			m_arrTextures[0] = TextureManager.CreateTexture("/gameplay/hit_1.png");
			m_arrTextures[1] = TextureManager.CreateTexture("/gameplay/hit_2.png");
			m_arrTextures[2] = TextureManager.CreateTexture("/gameplay/hit_3.png");
			m_arrTextures[3] = TextureManager.CreateTexture("/gameplay/hit_4.png");
			m_arrTextures[4] = TextureManager.CreateTexture("/gameplay/hit_5.png");
			m_arrTextures[5] = TextureManager.CreateTexture("/gameplay/hit_6.png");
			m_arrTextures[6] = TextureManager.CreateTexture("/gameplay/hit_7.png");
			m_arrTextures[7] = TextureManager.CreateTexture("/gameplay/hit_8.png");
		}

		m_List = new Vector();
		m_TmpList = new Vector();
		for(int i=0; i<30; i++)
			m_TmpList.addElement(new HitAnimationObject());
	}

	/**
	 * Every field is set here because the object may be a recycled one holding stale position,
	 * time and type.
	 */
	public static void NewItem(float x, float y, int nType)
	{
		HitAnimationObject to = null;
		if(m_TmpList.size() > 0)
		{
			to = (HitAnimationObject) m_TmpList.elementAt(0);
			m_TmpList.removeElementAt(0);
		}
		else
			to = new HitAnimationObject();

		to.m_fPosX = x;
		to.m_fPosY = y;
		to.m_nTime = 0;
		to.m_nType = nType;

		m_List.addElement(to);
	}

	public static void StepAll(int nDeltaTime)
	{
		HitAnimationObject to;
		int i, nS = m_List.size();
		// Iterating from the end keeps removals from skipping the next element.
		for(i=nS-1; i>=0; i--)
		{
			to = (HitAnimationObject) m_List.elementAt(i);
			to.Step(nDeltaTime);
			if(to.m_nTime >= HitAnimationObject.eMaxTime)
			{
				m_TmpList.addElement(to);
				m_List.removeElementAt(i);
			}
		}
	}
	public static void RenderAll()
	{
		HitAnimationObject to;
		int i, nS = m_List.size();
		for(i=0; i<nS; i++)
		{
			to = (HitAnimationObject) m_List.elementAt(i);
			to.Render();
		}
	}
	public static int GetCurrentSize()
	{
		return m_List.size();
	}
};
