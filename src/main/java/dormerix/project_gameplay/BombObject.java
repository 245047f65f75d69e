/*
 * Models one falling bomb: Create places it and sets a start delay, and ConfigureType picks its
 * gravity, textures and attached dynamic effect. Step is called each tick with elapsed
 * milliseconds and moves the state from waiting, to falling, to over. While falling it checks
 * whether the bottom edge crossed the head line (a kick back upward) or the trampoline line (an
 * explosion and lost-game event, unless a shield absorbs it). Hitting the ground always ends the
 * bomb. Render blinks a warning indicator before the drop and draws the bomb sprite only when no
 * dynamic effect is attached.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.system.Platform;

public class BombObject {
	public static final float eWidth = 72.0f;
	public static final float eHeight = 72.0f;
	
	public static final int eState_Start = 0;
	public static final int eState_Jump = 1;
	public static final int eState_Over = 2;
	
	public int m_nStartTime, m_nDelayTime;
	public int m_nState;
	
	/**
	 * m_fLastPosY keeps the previous step's Y so Step can detect a line crossed between two frames
	 * rather than an exact hit.
	 */
	public float m_fPosX, m_fPosY, m_fLastPosY, m_fSpeedY, m_fSpeedX;
	
	protected CGTexture m_pPreTexture;
	protected CGTexture m_pTexture;
	protected float m_fCurrentG;
	
	CGDynamicObj m_pDynamic = null;
	
	public void Destroy() {
	}
	
	public void Create(int x, int nDelayTime) {
		// Mirrors the spawn X across 480 when the draw is 5 or more, so one caller-given x can
		// appear on either side.
		if ( RandSync.nextInt(10) >= 5 )
			m_fPosX = 480 - x;
		else 
			m_fPosX = x;
		m_fPosY = -100.0f;
		m_fSpeedY = 30.0f;
		m_fSpeedX = 0.0f;
		
		m_nState = eState_Start;
		m_nStartTime = 0;
		m_nDelayTime = nDelayTime;
		
		ConfigureType();
	}
	
	public void ConfigureType() {
		// Gravity in pixels per second squared, randomised per bomb around 700 so bombs do not
		// fall in lockstep.
		m_fCurrentG = 700.0f + RandSync.nextInt()%100;
		m_pPreTexture = TextureManager.CreateTexture("/gameplay/bomb_indicator.png");
		m_pTexture = TextureManager.CreateTexture("/gameplay/bomb.png");
		
		m_pDynamic = CGDynamicObj.AddToCurrentDynamics("bomb.do", -1000.0f, -1000.0f, 0.0f);		
	}
	
	protected void PlaySoundDropBomb() {
		CGSoundSystem.Play(CGSoundSystemEnums.eDropBomb, false);
	}
	
	protected void PlaySound_HeadKick() {
		CGSoundSystem.Play(CGSoundSystemEnums.eHeadKick, false);
	}
	
	public void Step(int nDeltaTimeInMs) {
		if ( m_nState == eState_Start ) {
			m_nStartTime += nDeltaTimeInMs;
			// On the tick the delay runs out the state becomes Jump, and the falling block below
			// runs in that same call.
			if ( m_nStartTime >= m_nDelayTime ) {
				m_nState = eState_Jump;
				m_fPosY = -100.0f;
				PlaySoundDropBomb();
			}
		}
		if ( m_nState == eState_Jump ) {
			m_fLastPosY = m_fPosY;
			float t = (float)nDeltaTimeInMs / 1000.0f;
			// Speed is updated before position, so each step already uses the new speed; e.g. G =
			// 700 and 16 ms give t = 0.016, so speed rises by 11.2.
			m_fSpeedY += m_fCurrentG * t;
			
			m_fPosY += m_fSpeedY * t;
			m_fPosX += m_fSpeedX * t;
			
			// The test is on the bottom edge (PosY plus half of 72) moving from above a line to on
			// or below it, so it fires only once per crossing. Because of the else, a step that
			// crosses both lines only checks the head.
			if ( m_fLastPosY+eHeight/2 < CGEngine.eHumanHeadAltitude && m_fPosY+eHeight/2 >= CGEngine.eHumanHeadAltitude ) {
				if ( CGEngine.GetTrampoline().IsGoodPlace(m_fPosX) ) {
					// Snaps to a fixed Y and gives a negative (upward) speed and a random sideways
					// drift, so the bomb is kicked back up.
					m_fPosY = 594.0f;
					m_fSpeedY = Math.abs( m_fSpeedY );
					m_fSpeedY = -( 350.0f + RandSync.nextInt()%350 );
					m_fSpeedX = -50.0f + RandSync.nextInt()%100;
					CGEngine.GetTrampoline().SetDeflection( 12.0f );
					PlaySound_HeadKick();
					HitAnimationObject.NewItem(m_fPosX, m_fPosY, 1);
				}
			} else if ( m_fLastPosY+eHeight/2 < CGEngine.eTrampolineAltitude && m_fPosY+eHeight/2 >= CGEngine.eTrampolineAltitude ) {
				if ( CGEngine.GetTrampoline().IsVeryGoodPlace(m_fPosX) ) {
					m_fPosY = CGEngine.eTrampolineAltitude;
					m_nState = eState_Over;
					if ( m_pDynamic != null ) {
						m_pDynamic.Stop();
						CGDynamicObj.RemoveFromCurrentDynamics( m_pDynamic , (char)0);
					}
					// Without a shield the bomb explodes with a main blast and four more blasts
					// offset at random and delayed by 300, 600, 900 and 1200.
					if ( !PowerupManager.IsPowerup_Shield() ) {
						ExplodeAnimationObject.NewItem(m_fPosX, m_fPosY - 36.0f, true, 0);
						CrashAnimationObject.NewItem(m_fPosX, m_fPosY - 36.0f);
						for (int i = 1; i <= 4; i++) {
							float fAddX = -40 + RandSync.nextInt()%80;
							float fAddY = -40 + RandSync.nextInt()%80;
							boolean bBig = true;
							if ( RandSync.nextInt()%100 > 50 )
								bBig = false;
							ExplodeAnimationObject.NewItem(m_fPosX + fAddX, m_fPosY - 18.0f + fAddY, bBig, 300*i );
						}
						// The loss event depends on the current game mode; any mode not listed
						// falls back to EventLost.
						if ( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb)
							CGEngine.EventLostBombMode(true);
						else if ( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Normal)
							CGEngine.EventLostNormalMode(true);
						else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score) {
							CGEngine.EventLostMoney(true);
						} else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak) {
							CGEngine.EventStreakModeLost(false);
						} else {
							CGEngine.EventLost(true);
						}
						CGEngine.GetTrampoline().m_bAfterBomb = true;
						CGEngine.GetTrampoline().m_nCurrentFrame = 0;
						CGEngine.GetTrampoline().m_nLastFrameTime = 0;
					} else {
						// With the top shield boost the shield survives until three bombs have hit
						// it; otherwise one hit removes it.
						PowerupManager.m_nShieldCounter++;
						if ( SelectBoostScreen.isBoostTopShieldActivate() ) {
							if ( PowerupManager.m_nShieldCounter >= 3 ) PowerupManager.DisactivatePowerup(PowerupObject.eType_Shield);
						} else 
							PowerupManager.DisactivatePowerup(PowerupObject.eType_Shield);
					}
				}
			}
			// The ground check runs after the line checks, so a bomb that missed the trampoline
			// zone ends here.
			if ( m_fPosY >= CGEngine.eGroundAltitude  ) {
				m_fPosY = CGEngine.eGroundAltitude;
				m_nState = eState_Over;
				if ( m_pDynamic != null ) {
					m_pDynamic.Stop();
					CGDynamicObj.RemoveFromCurrentDynamics( m_pDynamic ,(char)0);
				}
				if( Platform.isAndroid ){
					CGDynamicObj.AddToCurrentDynamics("bomb_explode_ground.do", m_fPosX, m_fPosY, 0.0f);
				} else {
					ExplodeAnimationObject.NewItem(m_fPosX, m_fPosY, false, 0);
					
				}
				CGSoundSystem.Play(CGSoundSystemEnums.eBomb, false);
				// Counts an avoided bomb only in bomb mode and only while the game is not over.
				if ( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb && !CGEngine.m_bGameOver)
					CGLevelStats.m_nBombsAvoided ++;
			}
			// Keeps the attached effect following the bomb's position each falling step.
			if ( m_pDynamic != null )
				m_pDynamic.SetPosition(m_fPosX, m_fPosY, 0.0f);
		}
	}
	
	public void Render() {
		if ( m_nState == eState_Start ) {
			// Time left before the drop; during its last 1200 the indicator shows for 150 of every
			// 300, e.g. 1000 left gives 100 (shown) and 800 left gives 200 (hidden).
			int nT = m_nDelayTime - m_nStartTime;
			if ( nT <= 1200 ) {
				if ( (nT%300) < 150 ) { 
					CGEngineRenderer.RenderBomb(this, m_pPreTexture, m_fPosX, 36.0f );
				}
			}
		} else {
			if ( m_pDynamic == null )
				CGEngineRenderer.RenderBomb(this, m_pTexture, m_fPosX, m_fPosY);
		} 
	}
}
