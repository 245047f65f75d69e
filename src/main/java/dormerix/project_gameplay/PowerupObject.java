/*
 * Models one pickup that drops from above the playfield toward the trampoline. Create gives it a
 * random start x and a rightward speed, and ConfigureType picks its gravity and texture by type.
 * Each Step moves it under that gravity. If it crosses the trampoline altitude where
 * IsVeryGoodPlace accepts its x, it applies the pickup through PowerupManager, money counters and
 * effects; if it crosses the ground altitude instead, it simply ends. Either way its state becomes
 * eState_Over, and PowerupManager then drops it.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;

public class PowerupObject
{
	public static final int eType_Shield		= 0;
	public static final int eType_BigSize		= 1;
	public static final int eType_Magnet		= 2;
	public static final int eType_Money			= 3;
	public static final int eType_Last			= 4;

	public static final int eState_Jump			= 1;
	public static final int eState_Over			= 2;

	public int		m_nState;

	public float	m_fPosX, m_fPosY;
	public float	m_fDirection;
	public float	m_fLastPosX, m_fLastPosY;
	public float	m_fSpeedX, m_fSpeedY;

	public static final float	eWidth				= (float)48;
	public static final float	eHeight				= (float)48;
	public static final float	eDefaultG			= (float)1000;

	protected CGTexture		m_pTexture;
	protected int			m_nType;
	protected float			m_fCurrentG;

	public PowerupObject()
	{
	}

	public void Destroy()
	{
	}

	public void Create(int nType)
	{
		// The pickup starts 50 units above y 0, with x taken from nextInt()%70; m_fDirection is
		// always 1, so the x speed is 80 plus nextInt()%80, moving right.
		m_fPosX = (float)(RandSync.nextInt()%70);
		m_fPosY = -50;
		m_fDirection = 1;

		m_fSpeedX = m_fDirection*(80+(RandSync.nextInt()%80));
		m_fSpeedY = 0;
		m_nState = eState_Jump;
		m_nType = nType;

		ConfigureType();
	}

	public void ConfigureType()
	{
		// Shield uses a gravity of 450 plus a random part, lower than the 575 base of the other
		// types.
		if(m_nType == eType_Shield)
		{
			m_fCurrentG = (float)(450+(RandSync.nextInt()%200));
			m_pTexture = TextureManager.CreateTexture("/gameplay/powerup_shield.png");
		}
		else if(m_nType == eType_BigSize)
		{
			m_fCurrentG = (float)(575+ (RandSync.nextInt()%200));
			m_pTexture = TextureManager.CreateTexture("/gameplay/powerup_bigsize.png");
		}
		else if(m_nType == eType_Magnet)
		{
			m_fCurrentG = (float)(575+ (RandSync.nextInt()%200));
			m_pTexture = TextureManager.CreateTexture("/gameplay/powerup_magnet.png");
		}
		else if(m_nType == eType_Money)
		{
			m_fCurrentG = (float)(575+ (RandSync.nextInt()%200));
			m_pTexture = TextureManager.CreateTexture("/gameplay/money.png");
		}
	}

	public void Step(int nDeltaTimeInMs)
	{
		if(m_nState == eState_Jump)
		{
			m_fLastPosX = m_fPosX;
			m_fLastPosY = m_fPosY;

			// Speed is updated before position, for example a 20 ms step with gravity 600 and
			// speed 0 gives speed 12 and a drop of 0.24.
			float t = ((float)nDeltaTimeInMs)/1000;

			m_fPosX += m_fSpeedX*t;
			m_fSpeedY += m_fCurrentG*t;
			m_fPosY += m_fSpeedY*t;

			// The previous and new y are compared, so a fall that passes the altitude within one
			// step is still caught. A crossing outside a good place skips the ground test for that
			// step and keeps falling.
			if(m_fLastPosY < CGEngine.eTrampolineAltitude && m_fPosY > CGEngine.eTrampolineAltitude)
			{
				if(CGEngine.GetTrampoline().IsVeryGoodPlace(m_fPosX))
				{
					m_fPosY = CGEngine.eTrampolineAltitude;
					m_nState = eState_Over;

					PlaySound_GetPowerup();

					if(m_nType == eType_Shield)
					{
						PowerupManager.ActivatePowerup(eType_Shield, 8000);
					}
					else if(m_nType == eType_BigSize)
					{
						PowerupManager.ActivatePowerup(eType_BigSize, 8000);
					}
					else if(m_nType == eType_Magnet)
					{ 
						// Shield and BigSize last 8000 ms; Magnet lasts 12000 ms when the
						// super-magnet boost is active, otherwise 8000.
						if( SelectBoostScreen.isBoostSuperMagnerActivate() )
							PowerupManager.ActivatePowerup(eType_Magnet, 12000);
						else
						PowerupManager.ActivatePowerup(eType_Magnet, 8000);
					}
					else if(m_nType == eType_Money)
					{
						// Money counts only while the game is not over, but the pickup sound and
						// animation below still play.
						if(CGEngine.m_bGameOver == false)
						{
							CGLevelStats.m_nCoinsGathered++;
							CGUserCareer.m_nMoney++;
							CGDynamicObj.AddToCurrentDynamics("get_money.do", m_fPosX, m_fPosY, 0);
						}
					}
					// The pickup animation is drawn 24 units above the landing point.
					GetPowerupAnimationObject.NewItem(m_fPosX, m_fPosY- 24);
					
					m_nState = eState_Over;
				}
			}
			else if(m_fLastPosY < CGEngine.eGroundAltitude && m_fPosY > CGEngine.eGroundAltitude)
			{
				m_fPosY = CGEngine.eGroundAltitude;
				m_nState = eState_Over;
			}
		}
	}

	protected void PlaySound_GetPowerup()
	{
		CGSoundSystem.Play(CGSoundSystemEnums.ePowerup1, false);
	}


	public void Render()
	{
		CGEngineRenderer.RenderPowerup(m_pTexture, m_fPosX, m_fPosY);
	}
};
