/*
 * Plays a short eight-frame pickup animation at points in the world, from a pool of reusable
 * objects. Init loads the frames and fills the spare list with 20 objects, and it must run first
 * because both lists start as null. NewItem takes a spare, or allocates one when none are left,
 * and puts it on the active list. StepAll advances each active item and moves finished ones back
 * to the spares, and RenderAll draws the active ones. Reset returns every active item to the
 * spares at once.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

public class GetPowerupAnimationObject
{
	public float m_fPosX, m_fPosY;
	public int m_nTime;

	public static final float eWidth = (float)128;
	public static final float eHeight = (float)128;
	public static final int eSize = 8;
	public static final int eMaxTime = 500;

	public void Destroy()
	{
	}

	public void Step(int nDeltaTimeInMs)
	{
		m_nTime += nDeltaTimeInMs;
	}

	public void Render()
	{
		if(m_nTime < GetPowerupAnimationObject.eMaxTime)
		{
			// Elapsed time is scaled over eMaxTime into eSize frames, for example m_nTime 300
			// gives 8*300/500 = 4.8, truncated to frame 4; the clamp keeps the index inside the
			// eight-entry texture array.
			int nFrame = (int)(GetPowerupAnimationObject.eSize*(float)m_nTime/(float)GetPowerupAnimationObject.eMaxTime);
			if(nFrame >= GetPowerupAnimationObject.eSize)
			{
				nFrame = GetPowerupAnimationObject.eSize-1;
			}
			CGTexture t = m_arrTextures[nFrame];
			CGEngineRenderer.RenderGetPowerupAnimation(t, m_fPosX, m_fPosY);
		}
	}

	/**
	 * m_List holds animations still playing; m_TmpList holds idle instances waiting to be reused
	 * by NewItem.
	 */
	protected static Vector m_List = null;
	protected static Vector m_TmpList = null;
	protected static CGTexture[] m_arrTextures;              

	public static void Init()
	{
		m_arrTextures = new CGTexture[eSize];
		m_arrTextures[0] = TextureManager.CreateTexture("/gameplay/getpowerup_1.png");
		m_arrTextures[1] = TextureManager.CreateTexture("/gameplay/getpowerup_2.png");
		m_arrTextures[2] = TextureManager.CreateTexture("/gameplay/getpowerup_3.png");
		m_arrTextures[3] = TextureManager.CreateTexture("/gameplay/getpowerup_4.png");
		m_arrTextures[4] = TextureManager.CreateTexture("/gameplay/getpowerup_5.png");
		m_arrTextures[5] = TextureManager.CreateTexture("/gameplay/getpowerup_6.png");
		m_arrTextures[6] = TextureManager.CreateTexture("/gameplay/getpowerup_7.png");
		m_arrTextures[7] = TextureManager.CreateTexture("/gameplay/getpowerup_8.png");

		m_List = new Vector();
		m_TmpList = new Vector();
		for(int i=0; i<20; i++)
			m_TmpList.addElement(new GetPowerupAnimationObject());
	}

	/**
	 * The timer is reset to 0 because a recycled object still carries the time from its last run,
	 * and without the reset it would be retired at once.
	 */
	public static void NewItem(float x, float y)
	{
		GetPowerupAnimationObject to = null;
		if(m_TmpList.size() > 0)
		{
			to = (GetPowerupAnimationObject) m_TmpList.elementAt(0);
			m_TmpList.removeElementAt(0);
		}
		else
			to = new GetPowerupAnimationObject();

		to.m_fPosX = x;
		to.m_fPosY = y;
		to.m_nTime = 0;

		m_List.addElement(to);
	}

	public static void StepAll(int nDeltaTimeInMs)
	{
		GetPowerupAnimationObject to;
		int i, nS = m_List.size();
		// Walking backwards lets removeElementAt(i) shift only entries that have already been
		// visited.
		for(i=nS-1; i>=0; i--)
		{
			to = (GetPowerupAnimationObject) m_List.elementAt(i);
			to.Step(nDeltaTimeInMs);
			if(to.m_nTime >= GetPowerupAnimationObject.eMaxTime)
			{
				m_TmpList.addElement(to);
				m_List.removeElementAt(i);
			}
		}
	}
	public static void RenderAll()
	{
		GetPowerupAnimationObject to;
		int i, nS = m_List.size();
		for(i=0; i<nS; i++)
		{
			to = (GetPowerupAnimationObject) m_List.elementAt(i);
			to.Render();
		}
	}
	public static int GetCurrentSize()
	{
		return m_List.size();
	}

	/**
	 * Only the object lists are touched; positions and times are overwritten when NewItem reuses
	 * an object.
	 */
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
};
