/*
 * Moves score and money pickups from where they were earned to a fixed screen corner, each with a
 * particle effect. Initialize fills a free pool of 32 objects. NewFlyingScore pops one, and Active
 * sets its target, duration and effect and plays a sound. StepAll interpolates each active object
 * and returns it to the pool once Step marks it with the 1000000 sentinel. RenderAll converts
 * positions to screen space and moves the effects. When the pool is empty, a request is dropped
 * instead of allocating a new object.
 */
package dormerix.project_gameplay;

import dormerix.particles.CGDynamicObj;

import java.util.Vector;

public class FlyingScoreObject
{
	final static float		TargetPosition1_X = 450.0f;
	final static float		TargetPosition1_Y = 30.0f;

	final static float		TargetPosition2_X = 30.0f;
	final static float		TargetPosition2_Y = 750.0f;

	
	final static int eType_Money = 1;
	final static int eType_Score1 = 2;
	final static int eType_Score2 = 3;
	final static int eType_Score3 = 4;
	
	final static int eType_Score4 = 5;
	final static int eType_Score5 = 6;
	final static int eType_Score6 = 7;
	

	public float m_fStartX, m_fStartY;
	public float m_fStopX = 10, m_fStopY = 10;
	public float m_fCurrentX, m_fCurrentY;
	/**
	 * 1000000 is the finished sentinel that StepAll tests. A negative value makes Step return
	 * early after its increment, and Render skips the object.
	 */
	public int m_nTime = 1000000;
	public int m_nFullTime = 300;
	public int m_nType;
	

	CGDynamicObj m_pParticle;

	public static void Initialize()
	{ 	
		m_TmpVector = new Vector();
		m_Vector = new Vector();
		
		for (int i = 0; i < 32; i++)
		{
			FlyingScoreObject pH = new FlyingScoreObject();
			m_TmpVector.addElement(pH);
		}
	}
	
	public static void Reset()
	{
		int nS = m_Vector.size();
		if (nS > 0)
		{
			for (int i = nS - 1; i >= 0; i--)
			{
				m_TmpVector.addElement(m_Vector.elementAt(i));
			}
			m_Vector.removeAllElements();
		}
	}
	
	public static void NewFlyingScore(float x, float y, int nType)
	{
		int nS = m_TmpVector.size();
		if (nS > 0)
		{
			// Takes the last pooled object, so removal does not shift the rest of the pool.
			FlyingScoreObject pH = (FlyingScoreObject)m_TmpVector.elementAt(nS-1);
			m_TmpVector.removeElementAt(nS - 1);
			pH.Active(x, y, nType);
			m_Vector.addElement(pH);
		}
	}
	
	public static void StepAll(int nDeltaTimeInMs)
	{
		int nS = m_Vector.size();
		FlyingScoreObject pH;	
		for (int i = nS - 1; i >= 0; i--)
		{
			pH = (FlyingScoreObject)m_Vector.elementAt(i);
			pH.Step(nDeltaTimeInMs);
			if (pH.m_nTime >= 1000000)
			{
				m_Vector.removeElementAt(i);
				m_TmpVector.addElement(pH);
			}
		}
	}
	
	public static void RenderAll()
	{
		int nS = m_Vector.size();
		for (int i = nS - 1; i >= 0; i--)
		{
			((FlyingScoreObject)m_Vector.elementAt(i)).Render();
		}
	}
	
	public void Init()
	{
		m_nTime = -1;
	}
	
	public void Active(float x, float y, int nT)
	{
		m_nTime = 0;
		m_nType = nT;
		m_fStartX = x;
		m_fStartY = y;
		
		// Money flies to (30, 750) over 600 ms. Every other type flies to (450, 30) over 300 ms,
		// and types 5 to 7 reuse the effects of types 2 to 4.
		if (m_nType == eType_Money)
		{
			m_fStopX = TargetPosition2_X;
			m_fStopY = TargetPosition2_Y;
			m_nFullTime = 600;
			
			m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_money.do", m_fStartX, m_fStartY, 0.0f);
		}
		else
		{
			m_fStopX = TargetPosition1_X;
			m_fStopY = TargetPosition1_Y;
			m_nFullTime = 300;
			
			if (m_nType == eType_Score1)
			{
				m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_100.do", m_fStartX, m_fStartY, 0.0f);
			}
			else
			{
				if (m_nType == eType_Score2)
				{
					m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_150.do", m_fStartX, m_fStartY, 0.0f);
				}
				else
				{
					if (m_nType == eType_Score3)
					{
						m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_200.do", m_fStartX, m_fStartY, 0.0f);
						
					}else if(m_nType == eType_Score4)
					{
						m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_100.do", m_fStartX, m_fStartY, 0.0f);
						
					}else if(m_nType == eType_Score5)
					{
						m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_150.do", m_fStartX, m_fStartY, 0.0f);
						
					}else if(m_nType == eType_Score6)
					{
						m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_200.do", m_fStartX, m_fStartY, 0.0f);
						
					}
				}
			}
		}
		
		CGSoundSystem.Play(CGSoundSystemEnums.eFlyingScore, false);
	}
	
	/**
	 * Marks the object finished and detaches its particle from the current dynamics.
	 */
	public void Disactive()
	{
		m_nTime = 1000000;
		
		if (m_pParticle != null)
		{
			CGDynamicObj.RemoveFromCurrentDynamics(m_pParticle, (char)0);
			m_pParticle = null;
		}
	}
	
	/**
	 * Interpolates linearly from start to stop by the elapsed fraction. Example: money from (250,
	 * 430) at 300 of 600 ms gives t = 0.5, x = 250 + 0.5*(30-250) = 140 and y = 430 +
	 * 0.5*(750-430) = 590. Past the full time, the sentinel is set and the position keeps its last
	 * value.
	 */
	public void Step(int nDeltaTimeInMs)
	{
		m_nTime += nDeltaTimeInMs;
		if (m_nTime < 0) return;
		if (m_nTime > m_nFullTime)
		{
			m_nTime = 1000000;
		}
		else
		{
			float fT = (float)m_nTime / m_nFullTime;
			m_fCurrentX = m_fStartX + fT * (m_fStopX - m_fStartX);
			m_fCurrentY = m_fStartY + fT * (m_fStopY - m_fStartY);
		}
	}
	
	public void Render()
	{
		if (m_nTime < 0) return;
		
		// Positions are in engine space: the screen position is the renderer offset plus the
		// coordinate times the engine scale. Only the attached particle is moved; nothing is drawn
		// here.
		float fX = CGEngineRenderer.m_fScreenOffsetX + m_fCurrentX * CGEngine.m_fEngineScale;
		float fY = CGEngineRenderer.m_fScreenOffsetY + m_fCurrentY * CGEngine.m_fEngineScale;
			
		if (m_pParticle != null) m_pParticle.SetPosition(fX, fY, 0.0f);
	}
	
	static Vector m_TmpVector = null;
	static Vector m_Vector = null;
}
