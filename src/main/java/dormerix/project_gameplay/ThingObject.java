/*
 * Drives one falling object from a run-in toward its slot, through ballistic flight and bounces on
 * the trampoline, to a timed death after it reaches the ground. Create places it and calls
 * ConfigureType to load textures and random launch values. Step is then called each frame and
 * Render draws it; IsToDestroy reports true once the dead countdown has run out. Step advances a
 * state time that the state handlers and Render share, and Render picks animation frames from it.
 * Bounces read the trampoline and game mode from CGEngine and write counters and score into
 * CGLevelStats.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;

//--------------------------------------------------------------------//
public class ThingObject
{
	//-----------------------Constants------------------------------------//
	public static final int SCORE_FOR_ITEM = 100;
	/**
	 * Score per object type, indexed by m_nType. Index 0 is unused, so types 1 and 4 give 100,
	 * types 2 and 5 give 150, and types 3 and 6 give 200.
	 */
	public static final int[] m_arrScoreForItem = 
	{
					0, 
					SCORE_FOR_ITEM, 
					(SCORE_FOR_ITEM + SCORE_FOR_ITEM / 2), 
					(SCORE_FOR_ITEM + SCORE_FOR_ITEM),
					SCORE_FOR_ITEM, 
					(SCORE_FOR_ITEM + SCORE_FOR_ITEM / 2), 
					(SCORE_FOR_ITEM + SCORE_FOR_ITEM),
	};
	public static final float eWidth = 128.0f;
	public static final float eHeight = 128.0f;
	public static final float eThiefWidth = 96.0f;
	public static final float eThiefHeight = 96.0f;
	
	public static final int eState_Start = 1;
	public static final int eState_Jump = 2;
	public static final int eState_Dead = 3;
	public static final int eState_Over = 4;
	
	/**
	 * Landing positions, one for each position type 0 to 2. m_nPosType indexes these arrays, the
	 * run arrays and the thief texture rows, so it must stay in that range.
	 */
	public static final float[] m_SlotX = new float[] {
		96.0f,
		96.0f,
		96.0f,
	};
	public static final float[] m_SlotY = new float[] {
		101.111115f,
		270.0f,
		438.8889f,
	};
	//thief pos
	public static final float[] m_RunSlotX = new float[] {
		96.0f - 166.0f,
		96.0f - 166.0f,
		96.0f - 166.0f,	
	};
	/**
	 * Run-in start points: x is 166 left of the landing x, giving -70, and each y sits about 12.8
	 * above its landing y.
	 */
	public static final float[] m_RunSlotY = new float[] {
		88.33334f,
		257.22223f,
		426.1111f,	
	};

	//-----------------------Singleton------------------------------------//
	public static CGDynamicObj m_pDynamic = null;
	//-----------------------Vars-----------------------------------------//
	public int m_nState = 0;
	public int m_nStateTime = 0;
	public float m_fPosX = 0;
	public float m_fPosY = 0;
	public float m_fRadius = 0;
	public float m_fAngle = 0;
	public float m_fSpeed = 0;
	public float m_fLastPosX = 0;
	public float m_fLastPosY = 0;
	public float m_fSpeedX = 0;
	public float m_fSpeedY = 0;
	/**
	 * Milliseconds left before a dead object turns to eState_Over. It is set to 2000 when the
	 * object reaches the ground.
	 */
	protected int m_nDeadTime = 0;
	/**
	 * Successful trampoline bounces so far. Once it reaches m_nKickNr, the object is launched off
	 * for score and the magnet no longer pulls it.
	 */
	protected int m_nKickCounter = 0;
	protected CGTexture m_pJumpTextures = null;
	protected CGTexture[] m_pDeadTexture = null;
	
	//thief run frames, per slot
	protected CGTexture[][] m_pRunThiefTexture = null;
	protected int m_nPosType = 0;
	protected int m_nType = 0;
	/**
	 * Bounces needed before the scoring launch, 1 to 3 depending on type. It is held as a float
	 * but compared with the int counter.
	 */
	protected float m_nKickNr;
	/**
	 * Downward acceleration in units per second squared. y grows downward, so launch speeds are
	 * negative.
	 */
	protected float m_fCurrentG;
	protected float m_fFreezeTime;
	
	//--------------------------------------------------------------------//
	public void Dispose()
	{
	}
	
	//-----------------------Destructor-----------------------------------//
	public void Destroy()
	{
	}
	//--------------------------------------------------------------------//
	public void Create(int nType, int nPosType)
	{
		m_fPosX = m_SlotX[nPosType];
		m_fPosY = m_SlotY[nPosType];
		// The object starts at the run-in point, left of its landing slot; HandleStartState then
		// moves it to the slot.
		m_fPosX = m_RunSlotX[nPosType];
		m_fPosY = m_RunSlotY[nPosType];
		m_nState = eState_Start;
		m_nStateTime = 0;
		m_nKickCounter = 0;
		
		m_nType = nType;
		m_nPosType = nPosType;
		
		// m_nType must be set before this call, because texture names and physics values depend on
		// it.
		ConfigureType();
	}
	//--------------------------------------------------------------------//
	public void ConfigureType()
	{
		//load run textures
		m_pRunThiefTexture = new CGTexture[3][4];
		m_pRunThiefTexture[0][0] = TextureManager.CreateTexture("/gameplay/thief_T_1.png");
		m_pRunThiefTexture[0][1] = TextureManager.CreateTexture("/gameplay/thief_T_1.png");
		m_pRunThiefTexture[0][2] = TextureManager.CreateTexture("/gameplay/thief_T_1.png");
		m_pRunThiefTexture[0][3] = TextureManager.CreateTexture("/gameplay/thief_T_1.png");
		
		m_pRunThiefTexture[1][0] = TextureManager.CreateTexture("/gameplay/thief_T_2.png");
		m_pRunThiefTexture[1][1] = TextureManager.CreateTexture("/gameplay/thief_T_2.png");
		m_pRunThiefTexture[1][2] = TextureManager.CreateTexture("/gameplay/thief_T_2.png");
		m_pRunThiefTexture[1][3] = TextureManager.CreateTexture("/gameplay/thief_T_2.png");
		
		m_pRunThiefTexture[2][0] = TextureManager.CreateTexture("/gameplay/thief_T_3.png");
		m_pRunThiefTexture[2][1] = TextureManager.CreateTexture("/gameplay/thief_T_3.png");
		m_pRunThiefTexture[2][2] = TextureManager.CreateTexture("/gameplay/thief_T_3.png");
		m_pRunThiefTexture[2][3] = TextureManager.CreateTexture("/gameplay/thief_T_3.png");		
		
		//load other
		String sName = "/gameplay/fant_" + (CGEngine.m_nCurrentWorld + 1) + "_" + m_nType + ".png";
		// Names combine the world and the type: world 0 with type 2 loads /gameplay/fant_1_2.png
		// and /gameplay/fant_1_2_dead.png.
		m_pJumpTextures = TextureManager.CreateTexture(sName);
		sName = "/gameplay/fant_" + (CGEngine.m_nCurrentWorld + 1) + "_" + m_nType + "_dead.png";
		// Eight dead frames are loaded because Render indexes up to 7; all of them hold a texture
		// from the same file.
		m_pDeadTexture = new CGTexture[8];
		for(int i = 0; i < 8; i++)
			m_pDeadTexture[i] = TextureManager.CreateTexture(sName);
		
		// Each type gets a random forward speed, upward launch speed and gravity around shared
		// base values, plus its own radius and bounce count. A type outside 1 to 6 leaves these
		// fields as they were.
		if(m_nType == 1)
		{
			m_fSpeedX = 80 + RandSync.nextInt() % 100;
			m_fSpeedY = -(400 + RandSync.nextInt() % 200);
			m_fCurrentG = 1200 + RandSync.nextInt() % 200;
			m_fRadius = 60;
			m_fAngle = 0;
			m_nKickNr = 1;
		}
		else if(m_nType == 2)
		{
			m_fSpeedX = 80 + RandSync.nextInt() % 100;
			m_fSpeedY = -(400 + RandSync.nextInt() % 200);
			m_fCurrentG = 1200 + RandSync.nextInt() % 200;
			m_fRadius = 32;
			m_fAngle = 0;
			m_nKickNr = 2;
		}
		else if(m_nType == 3)
		{
			m_fSpeedX = 80 + RandSync.nextInt() % 100;
			m_fSpeedY = -(400 + RandSync.nextInt() % 200);
			m_fCurrentG = 1200 + RandSync.nextInt() % 200;
			m_fRadius = 30;
			m_fAngle = 0;
			m_nKickNr = 3;
		}
		else if(m_nType == 4)
		{
			m_fSpeedX = 80 + RandSync.nextInt() % 100;
			m_fSpeedY = -(400 + RandSync.nextInt() % 200);
			m_fCurrentG = 1200 + RandSync.nextInt() % 200;
			m_fRadius = 45;
			m_fAngle = 0;
			m_nKickNr = 1;
		}
		else if(m_nType == 5)
		{
			m_fSpeedX = 85 + RandSync.nextInt() % 100;
			m_fSpeedY = -(400 + RandSync.nextInt() % 200);
			m_fCurrentG = 1200 + RandSync.nextInt() % 250;
			m_fRadius = 45;
			m_fAngle = 0;
			m_nKickNr = 2;
		}
		else if(m_nType == 6)
		{
			m_fSpeedX = 90 + RandSync.nextInt() % 100;
			m_fSpeedY = -(400 + RandSync.nextInt() % 200);
			m_fCurrentG = 1200 + RandSync.nextInt() % 250;
			m_fRadius = 45;
			m_fAngle = 0;
			m_nKickNr = 3;
		}
	}
	//--------------------------------------------------------------------//
	protected void Step(int nDeltaTimeInMs)
	{
		// The state time drives the handlers and Render's frame choice; eState_Over takes no
		// further action here.
		m_nStateTime += nDeltaTimeInMs;
		if (m_nState == eState_Start)
			HandleStartState();
		else if(m_nState == eState_Jump)
			HandleJumpState(nDeltaTimeInMs);
		else if(m_nState == eState_Dead)
			HandleDeadState(nDeltaTimeInMs);
	}
	
	private void HandleStartState()
	{
		// The object runs right at 200 units per second. From -70 to the slot x of 96 is 166
		// units, reached after 830 ms. It then snaps to its slot and starts flying, with the state
		// time reset so Render's fade starts at full alpha.
		m_fPosX = m_RunSlotX[m_nPosType] + 200 * m_nStateTime / 1000.0f;
		m_fPosY = m_RunSlotY[m_nPosType];
		if (m_fPosX >= m_SlotX[m_nPosType])
		{
			m_fPosX = m_SlotX[m_nPosType];
			m_fPosY = m_SlotY[m_nPosType];
			m_nState = eState_Jump;
			m_nStateTime = 0;
		}
	}
	
	private void HandleDeadState(int nDeltaTimeInMs)
	{
		m_fAngle = 0;
		// Counts down the 2000 ms set on the fall; once it drops below zero, IsToDestroy returns
		// true.
		m_nDeadTime -= nDeltaTimeInMs;
		if(m_nDeadTime < 0)
		{
			m_nState = eState_Over;
			m_nStateTime = 0;
		}
	}
	
	/**
	 * Advances one frame of flight and handles at most one event per frame, checked in this order:
	 * crossing head height, crossing the trampoline, reaching the ground.
	 */
	private void HandleJumpState(int nDeltaTimeInMs)
	{
		// update angle
		if (m_nType == 1)
			m_fAngle += 4 * nDeltaTimeInMs / 1000.0f;
		else if (m_nType == 2)
			m_fAngle += 5 * nDeltaTimeInMs / 1000.0f;
		else if (m_nType == 3)
			m_fAngle += 6 * nDeltaTimeInMs / 1000.0f;
		else if (m_nType == 4)
			m_fAngle += 8 * nDeltaTimeInMs / 1000.0f;
		else if (m_nType == 5)
			m_fAngle += 7 * nDeltaTimeInMs / 1000.0f;
		else if (m_nType == 6)
			m_fAngle += 6 * nDeltaTimeInMs / 1000.0f;
		
		// move object
		m_fLastPosX = m_fPosX;
		m_fLastPosY = m_fPosY;
		// Speed is updated before position, so this frame's step already uses the new vertical
		// speed. For example, speed -500, gravity 1200 and 16 ms give a speed of -480.8 and a move
		// of about -7.7.
		float t = nDeltaTimeInMs / 1000.0f;
		m_fPosX += m_fSpeedX * t;
		m_fSpeedY += m_fCurrentG * t;
		m_fPosY += m_fSpeedY * t;
		
		// magnet pulls a falling object towards the trampoline
		if(m_fPosY > m_fLastPosY && PowerupManager.IsPowerup_Magnet() && m_nKickCounter < m_nKickNr)
		{
			// Shifts x toward the trampoline middle by the horizontal gap times the share of the
			// remaining drop covered this frame, measured from the previous y. The shift is capped
			// at this frame's drop. For example, a gap of 100 with a drop of 10 and 50 still to
			// fall gives 20, capped to 10.
			float fDeltaX = Math.abs(CGEngine.GetTrampoline().GetMiddleX() - m_fPosX);
			float fFactorY = Math.abs(m_fSpeedY * t) / Math.abs(CGEngine.GetTrampoline().GetTopY() - (m_fPosY - m_fSpeedY * t));
			fDeltaX = fDeltaX * fFactorY; 
			if(fDeltaX > m_fSpeedY * t)
				fDeltaX = m_fSpeedY * t;
			if(CGEngine.GetTrampoline().GetMiddleX() > m_fPosX)
				m_fPosX += fDeltaX;
			else m_fPosX -= fDeltaX;
		}
		
		// Only the frame where the bottom edge passes head height counts. If the place is not
		// good, nothing happens that frame, and the trampoline check is skipped too.
		if (m_fLastPosY + m_fRadius < CGEngine.eHumanHeadAltitude && m_fPosY + m_fRadius >= CGEngine.eHumanHeadAltitude)
		{
			if (CGEngine.GetTrampoline().IsGoodPlace(m_fPosX) == true)
			{
				// bad reflection
				m_fPosY = CGEngine.eHumanHeadAltitude - m_fRadius;
				m_fSpeedY = Math.abs(m_fSpeedY);
				m_fSpeedY = -(650 + RandSync.nextInt() % 350);
				m_fSpeedX = -10 + RandSync.nextInt() % 20;
				CGEngine.GetTrampoline().SetDeflection(12.0f);
				PlaySound_GreatJump();
				HitAnimationObject.NewItem(m_fPosX, m_fPosY, 1);
			}
		}
		else if(m_fLastPosY + m_fRadius < CGEngine.eTrampolineAltitude && 
				m_fPosY    + m_fRadius >= CGEngine.eTrampolineAltitude)
		{
			// The object bounces only when it is over the very good place; otherwise it keeps
			// falling toward the ground check.
			if (CGEngine.GetTrampoline().IsVeryGoodPlace(m_fPosX) == true)
			{
				// good reflection
				m_fPosY = CGEngine.eTrampolineAltitude - m_fRadius;
				// check if object is in score mode
				m_nKickCounter++;
				// On the final bounce the object is launched fast to the right, harder from the
				// left half of the screen. For example, type 3 needs three bounces, and its third
				// scores 200 outside the Score and Streak modes.
				if(m_nKickCounter >= m_nKickNr)
				{
					m_fSpeedY = Math.abs(m_fSpeedY);
					if(m_fPosX > ApplicationData.screenWidth / 2)
					{
						m_fSpeedX = 450 + RandSync.nextInt() % 100;
						m_fSpeedY = -(550 + RandSync.nextInt() % 300);
					}
					else 
					{
						m_fSpeedX = 650 + RandSync.nextInt() % 200;
						m_fSpeedY = -(650 + RandSync.nextInt() % 300);
					}
					CGLevelStats.m_nReflectionCounterByType[m_nType]++;
					CGLevelStats.m_nAllReflectionCounter++;
					CGLevelStats.m_nCurrentGoodReflectionCounter++;
					if(CGEngine.m_nCurrentGamingMode != CGEngine.eGameMode_Score &&
					   CGEngine.m_nCurrentGamingMode != CGEngine.eGameMode_Streak)
					{
						// add dynamic
						if(m_nType == 1)
							CGDynamicObj.AddToCurrentDynamics("get_100.do", m_fPosX, m_fPosY, 0.0f);
						else if(m_nType == 2)
							CGDynamicObj.AddToCurrentDynamics("get_150.do", m_fPosX, m_fPosY, 0.0f);
						else if(m_nType == 3)
							CGDynamicObj.AddToCurrentDynamics("get_200.do", m_fPosX, m_fPosY, 0.0f);
						else if(m_nType == 4)
							CGDynamicObj.AddToCurrentDynamics("get_100.do", m_fPosX, m_fPosY, 0.0f);
						else if(m_nType == 5)
							CGDynamicObj.AddToCurrentDynamics("get_150.do", m_fPosX, m_fPosY, 0.0f);
						else CGDynamicObj.AddToCurrentDynamics("get_200.do", m_fPosX, m_fPosY, 0.0f);
						CGLevelStats.AddScore(m_arrScoreForItem[m_nType]);
					}
				}
				else
				{
					// Earlier bounces send it back up almost straight, with a small random
					// sideways drift.
					m_fSpeedY = Math.abs(m_fSpeedY);
					m_fSpeedY = -(650 + RandSync.nextInt() % 350);
					m_fSpeedX = -25 + RandSync.nextInt() % 50;
				}
				CGEngine.GetTrampoline().SetDeflection(12.0f);
				
				// sound alert
				if(CGEngine.GetTrampoline().IsVeryGoodPlace(m_fPosX))
				{
					// In streak mode, each good bounce before game over raises the streak count.
					if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak && CGEngine.m_bGameOver == false)
						CGLevelStats.m_nMaxStreak++;
					PlaySound_GreatJump();
					HitAnimationObject.NewItem(CGEngine.GetTrampoline().GetMiddleX(), 
												CGEngine.GetTrampoline().GetTopY() , 1);
				}
				else
				{
					PlaySound_Jump();
					if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak && CGEngine.m_bGameOver == false)
						CGLevelStats.m_nMaxStreak++;
					HitAnimationObject.NewItem(CGEngine.GetTrampoline().GetMiddleX(), 
							CGEngine.GetTrampoline().GetTopY() , 0);
				}
			}
		}
		else if(m_fPosY + m_fRadius >= CGEngine.eGroundAltitude)
		{
			// The ground is checked on every frame, not only on crossing. In streak mode, dropping
			// an object that still owed bounces ends the streak; an object already launched for
			// score does not.
			if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak && m_nKickCounter < m_nKickNr)
				CGEngine.EventStreakModeLost(false);
			// FALL
			m_fPosY = CGEngine.eGroundAltitude - m_fRadius;
			m_nState = eState_Dead;
			m_nStateTime = 0;
			// The dead phase lasts 2000 ms, during which the dead frames play, before removal.
			m_nDeadTime = 2000;
			PlaySound_Fall();
			CrashAnimationObject.NewItem(m_fPosX, m_fPosY);
			CGLevelStats.m_nAllBadReflectionCounter++;
			// Breaks the run of good bounces counted at the trampoline.
			CGLevelStats.m_nCurrentGoodReflectionCounter = 0;	
		}
	}
	//--------------------------------------------------------------------//
	protected void PlaySound_Fall()
	{
		int nR = RandSync.nextInt() % 100;
		if(nR > 75)
			CGSoundSystem.Play(CGSoundSystemEnums.eFall, false);
		else if(nR > 50)
			CGSoundSystem.Play(CGSoundSystemEnums.eFall, false);
		else if(nR > 25)
			CGSoundSystem.Play(CGSoundSystemEnums.eFall, false);
		else CGSoundSystem.Play(CGSoundSystemEnums.eFall, false);
	}
	//--------------------------------------------------------------------//
	protected void PlaySound_GreatJump()
	{
		CGSoundSystem.Play(CGSoundSystemEnums.eKickGood, false);
	}
	//--------------------------------------------------------------------//
	protected void PlaySound_Jump()
	{
		CGSoundSystem.Play(CGSoundSystemEnums.eKickGood, false);
	}
	//--------------------------------------------------------------------//
	public boolean IsToDestroy()
	{
		// True only after the dead countdown has expired.
		return (m_nState == eState_Over);
	}
	//--------------------------------------------------------------------//
	public void Render()
	{
		if(m_nState == eState_Start)
		{
			// The frame advances every 62.5 ms and cycles through four frames. At 300 ms,
			// 8*300/500 = 4.8, which truncates to 4 and wraps to frame 0.
			int nFrame = (int)((8 * m_nStateTime) / 500.0f);
			nFrame = nFrame % 4;
			CGEngineRenderer.RenderThiefThingObject(m_pRunThiefTexture[m_nPosType][nFrame], m_fPosX, m_fPosY, 1.0f);
		}
		else if(m_nState == eState_Jump)
		{
			//render fading thief
			float fPosX = m_RunSlotX[m_nPosType] + 100;
			float fPosY = m_RunSlotY[m_nPosType];
			
			// The thief is drawn 100 right of its run start, on the last run frame, fading
			// linearly over 500 ms: at 250 ms alpha is 0.5, and from 500 ms on it is 0.
			int nFrame = 3;
			
			float fAlpha = m_nStateTime / 500.0f;
			if(fAlpha > 1.0f)
				fAlpha = 1.0f;
			
			fAlpha = 1.0f - fAlpha;
			
			CGEngineRenderer.RenderThiefThingObject(m_pRunThiefTexture[m_nPosType][nFrame], 
													fPosX, fPosY, fAlpha);
			
			//render object
			CGEngineRenderer.RenderThingObject(m_pJumpTextures, m_fPosX, m_fPosY, m_fAngle);
		}
		else if(m_nState == eState_Dead)
		{
			// The frame changes every 62 ms and holds on the last of the eight frames from 434 ms
			// onward.
			int nFrame = m_nStateTime / 62;
			if(nFrame > 7)
				nFrame = 7;
			CGEngineRenderer.RenderThingObject(m_pDeadTexture[nFrame], m_fPosX, m_fPosY, m_fAngle);
		}
	}
}
