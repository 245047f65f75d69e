/*
 * Keeps the horizontal position, animation frame and bounce deflection of a bag-carrying sprite,
 * and decides whether an x coordinate lands in its "good" ring or its inner "very good" zone.
 * Create loads the frame textures and calls Reset, so it must run before Render. SetPos clamps
 * moves to [eMinPos, eMaxPos] and arms a short movement timer. Step reads that timer, the
 * deflection and the bomb flag each frame to pick m_nCurrentFrame, and it also recomputes m_nMode,
 * which chooses the small or large hit widths. Render hands this object and its x to
 * CGEngineRenderer.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class TrampolineObject
{
	/**
	 * The middle of the sprite: GetMiddleX returns it, and both place checks measure distances
	 * from it.
	 */
	public float m_fPosX;
	public float m_fLastPosX;

	/**
	 * 0 selects the small widths and 1 the large ones. Step rewrites it on every call from
	 * PowerupManager.IsPowerup_BigSize(), so a value set elsewhere lasts only until the next Step.
	 */
	public int m_nMode;

	/**
	 * Grows only through SetDeflection, which keeps the maximum, and shrinks in Step by a factor
	 * of 0.7 per call.
	 */
	public float m_fDeflactionY;
	
	public static final float eWidth = 102.4f;
	public static final float eHeight = 102.4f;
	
	/**
	 * These widths are distances from the middle, not full spans. A distance up to the very-good
	 * width counts as very good; a distance above it and below the good width counts as good.
	 */
	public static final float eVeryGoodWidthSmall = 51.2f;
	public static final float eGoodWidthSmall = 134.4f;
	
	public static final float eVeryGoodWidthLarge = 66.56f;
	public static final float eGoodWidthLarge = 149.76f;

	/**
	 * The boost values widen both zones by 10.24 over the plain values of the same size.
	 */
	public static final float eBoostVeryGoodWidthSmall = 61.440002f;
	public static final float eBoostGoodWidthSmall = 144.64f;
	
	public static final float eBoostVeryGoodWidthLarge = 76.8f;
	public static final float eBoostGoodWidthLarge = 160.0f;	
	
	public static final float eMinPos = 120.0f;
	public static final float eMaxPos = 377.6f;
	
	protected CGTexture[][] m_pMainTexture = null;
	protected CGTexture[][] m_pDeadTexture;
	protected CGTexture[] m_pTrampolineTextures;
	protected CGTexture m_pShieldTexture = null;
	protected CGTexture m_pMagnetTexture;
	
	/**
	 * While true, both place checks return false and Step plays the one-way frame sequence 0..7
	 * instead of the running cycle.
	 */
	public boolean m_bAfterBomb;
	
	public int m_nLastFrameTime;
	public int m_nCurrentFrame;
	public static final int eChangeFrameTime = 40;
	/**
	 * Remaining milliseconds of running animation; SetPos sets it to 100 after a real move.
	 */
	public int m_nLastMoveTime;

	 public TrampolineObject()
	 {
		// Texture arrays stay null until Create runs.
		m_pTrampolineTextures = null;
	 }
	 
	public void Create()
	{
		// Row 0 holds the _L images and row 1 the _R images. Step cycles frames 0..15 while moving
		// and uses frame 16 while the deflection is above 2.
		m_pMainTexture = new CGTexture[2][17];
		m_pMainTexture[0][0] = TextureManager.CreateTexture("/gameplay/thief_L_1.png");
		m_pMainTexture[0][1] = TextureManager.CreateTexture("/gameplay/thief_L_2.png");
		m_pMainTexture[0][2] = TextureManager.CreateTexture("/gameplay/thief_L_3.png");
		m_pMainTexture[0][3] = TextureManager.CreateTexture("/gameplay/thief_L_4.png");
		m_pMainTexture[0][4] = TextureManager.CreateTexture("/gameplay/thief_L_5.png");
		m_pMainTexture[0][5] = TextureManager.CreateTexture("/gameplay/thief_L_6.png");
		m_pMainTexture[0][6] = TextureManager.CreateTexture("/gameplay/thief_L_7.png");
		m_pMainTexture[0][7] = TextureManager.CreateTexture("/gameplay/thief_L_8.png");
		m_pMainTexture[0][8] = TextureManager.CreateTexture("/gameplay/thief_L_9.png");
		m_pMainTexture[0][9] = TextureManager.CreateTexture("/gameplay/thief_L_10.png");
		m_pMainTexture[0][10] = TextureManager.CreateTexture("/gameplay/thief_L_11.png");
		m_pMainTexture[0][11] = TextureManager.CreateTexture("/gameplay/thief_L_12.png");
		m_pMainTexture[0][12] = TextureManager.CreateTexture("/gameplay/thief_L_13.png");
		m_pMainTexture[0][13] = TextureManager.CreateTexture("/gameplay/thief_L_14.png");
		m_pMainTexture[0][14] = TextureManager.CreateTexture("/gameplay/thief_L_15.png");
		m_pMainTexture[0][15] = TextureManager.CreateTexture("/gameplay/thief_L_16.png");
		m_pMainTexture[0][16] = TextureManager.CreateTexture("/gameplay/thief_L_17.png");
		
		m_pMainTexture[1][0] = TextureManager.CreateTexture("/gameplay/thief_R_1.png");
		m_pMainTexture[1][1] = TextureManager.CreateTexture("/gameplay/thief_R_2.png");
		m_pMainTexture[1][2] = TextureManager.CreateTexture("/gameplay/thief_R_3.png");
		m_pMainTexture[1][3] = TextureManager.CreateTexture("/gameplay/thief_R_4.png");
		m_pMainTexture[1][4] = TextureManager.CreateTexture("/gameplay/thief_R_5.png");
		m_pMainTexture[1][5] = TextureManager.CreateTexture("/gameplay/thief_R_6.png");
		m_pMainTexture[1][6] = TextureManager.CreateTexture("/gameplay/thief_R_7.png");
		m_pMainTexture[1][7] = TextureManager.CreateTexture("/gameplay/thief_R_8.png");
		m_pMainTexture[1][8] = TextureManager.CreateTexture("/gameplay/thief_R_9.png");
		m_pMainTexture[1][9] = TextureManager.CreateTexture("/gameplay/thief_R_10.png");
		m_pMainTexture[1][10] = TextureManager.CreateTexture("/gameplay/thief_R_11.png");
		m_pMainTexture[1][11] = TextureManager.CreateTexture("/gameplay/thief_R_12.png");
		m_pMainTexture[1][12] = TextureManager.CreateTexture("/gameplay/thief_R_13.png");
		m_pMainTexture[1][13] = TextureManager.CreateTexture("/gameplay/thief_R_14.png");
		m_pMainTexture[1][14] = TextureManager.CreateTexture("/gameplay/thief_R_15.png");
		m_pMainTexture[1][15] = TextureManager.CreateTexture("/gameplay/thief_R_16.png");
		m_pMainTexture[1][16] = TextureManager.CreateTexture("/gameplay/thief_R_17.png");


		// Eight frames per row match the cap of 7 that Step applies after a bomb.
		m_pDeadTexture = new CGTexture[2][8];
		m_pDeadTexture[0][0] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_1.png");
		m_pDeadTexture[0][1] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_1.png");
		m_pDeadTexture[0][2] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_1.png");
		m_pDeadTexture[0][3] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_1.png");
		m_pDeadTexture[0][4] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_1.png");
		m_pDeadTexture[0][5] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_1.png");
		m_pDeadTexture[0][6] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_1.png");
		m_pDeadTexture[0][7] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_1.png");
		
		m_pDeadTexture[1][0] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_1.png");
		m_pDeadTexture[1][1] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_1.png");
		m_pDeadTexture[1][2] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_1.png");
		m_pDeadTexture[1][3] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_1.png");
		m_pDeadTexture[1][4] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_1.png");
		m_pDeadTexture[1][5] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_1.png");
		m_pDeadTexture[1][6] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_1.png");
		m_pDeadTexture[1][7] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_1.png");
		
		m_pTrampolineTextures = new CGTexture[4];
		
		
		m_pTrampolineTextures[0] = TextureManager.CreateTexture("/gameplay/thief_bag.png");
		m_pTrampolineTextures[1] = TextureManager.CreateTexture("/gameplay/thief_bag_shadow.png");
		m_pTrampolineTextures[2] = TextureManager.CreateTexture("/gameplay/thief_bag_dead_shadow.png");
		m_pTrampolineTextures[3] = TextureManager.CreateTexture("/gameplay/thief_bag_large.png");
		
		m_pShieldTexture = TextureManager.CreateTexture("/gameplay/trampoline_shield.png");
		m_pMagnetTexture = TextureManager.CreateTexture("/gameplay/trampoline_magnes.png");
		
		
		// Mode and deflection are set here rather than in Reset, so Reset leaves them as they are.
		m_nMode = 0;
		m_fDeflactionY = 0.0f;
		
		Reset();
	}
	
	public void Reset()
	{
		// The start position 240 lies inside the clamp range 120..377.6.
		m_fPosX = 240.0f;
		m_fLastPosX = m_fPosX;
		m_nLastFrameTime = 0;
		m_nCurrentFrame = 0;
		m_nLastMoveTime = 0;
		m_bAfterBomb = false;
		

	}

	public void SetPos(float fX)
	{
		// The previous value is already clamped, so the comparison below sees only real movement.
		m_fLastPosX = m_fPosX;
		m_fPosX = fX;
		
		if (m_fPosX < eMinPos)
			m_fPosX = eMinPos;
		else if (m_fPosX > eMaxPos)
			m_fPosX = eMaxPos;
		
		// Clamping can cancel a move. For example, at 377.6 a request for 400 clamps back to
		// 377.6, equals the last position and leaves the animation timer alone.
		if (m_fPosX != m_fLastPosX)
			m_nLastMoveTime = 100;
	}
	
	public float GetPos()
	{
		return m_fPosX;
	}
	
	public void Destroy()
	{
	}

	/**
	 * With no boost and mode 0 and a middle of 240, x = 300 gives a distance of 60, which is above
	 * 51.2 and below 134.4, so the result is true. x = 280 gives a distance of 40, which is inside
	 * the very-good zone, so the result is false. A distance of exactly 51.2 also fails here
	 * because the test is strict, which keeps this ring disjoint from IsVeryGoodPlace.
	 */
	public boolean IsGoodPlace(float fX)
	{
		if (m_bAfterBomb == true)
			return false;
		
		// The boost flag is read on every call, so it can change the result between two frames.
		if (SelectBoostScreen.isBoostLargeBagActivate())
		{
			if (m_nMode == 0)
			{
				if (Math.abs(fX - GetMiddleX()) < eBoostGoodWidthSmall && Math.abs(fX - GetMiddleX()) > eBoostVeryGoodWidthSmall)
				{
					//Good
					return true;
				}
			}
			else
			{
				if (Math.abs(fX - GetMiddleX()) < eBoostGoodWidthLarge && Math.abs(fX - GetMiddleX()) > eBoostVeryGoodWidthLarge)
				{
					//Good
					return true;
				}
			}
		}
		else
		{
			if (m_nMode == 0)
			{
				if (Math.abs(fX - GetMiddleX()) < eGoodWidthSmall && Math.abs(fX - GetMiddleX()) > eVeryGoodWidthSmall)
				{
					//Good
					return true;
				}
			}
			else
			{
				if (Math.abs(fX - GetMiddleX()) < eGoodWidthLarge && Math.abs(fX - GetMiddleX()) > eVeryGoodWidthLarge)
				{
					//Good
					return true;
				}
			}
		}
		
		return false;		
	}
	
	/**
	 * Inclusive bound: with no boost and mode 0, a distance of exactly 51.2 from the middle counts
	 * as very good. In the same case IsGoodPlace returns false.
	 */
	public boolean IsVeryGoodPlace(float fX)
	{
		if (m_bAfterBomb == true)
			return false;
		
		if (SelectBoostScreen.isBoostLargeBagActivate())
		{
			if (m_nMode == 0)
			{
				if (Math.abs(fX - GetMiddleX()) <= eBoostVeryGoodWidthSmall)
				{
					//Very good
					return true;
				}
			}
			else
			{
				if (Math.abs(fX - GetMiddleX()) <= eBoostVeryGoodWidthLarge)
				{
					//Very good
					return true;
				}
			}
		}
		else
		{
			if (m_nMode == 0)
			{
				if (Math.abs(fX - GetMiddleX()) <= eVeryGoodWidthSmall)
				{
					//Very good
					return true;
				}
			}
			else
			{
				if (Math.abs(fX - GetMiddleX()) <= eVeryGoodWidthLarge)
				{
					//Very good
					return true;
				}
			}
		}
		
		return false;		
	}
	
	/**
	 * A smaller value never lowers a deflection that is still decaying.
	 */
	public void SetDeflection(float fDefl)
	{
		if (m_fDeflactionY < fDefl)
			m_fDeflactionY = fDefl;
	}
	
	public void Step(int nDeltaTime)
	{
		// Mode is reset to 0 first so the small widths apply as soon as the powerup ends.
		m_nMode = 0;
		if (PowerupManager.IsPowerup_BigSize())
		{
			m_nMode = 1;
		}

		if (m_bAfterBomb == false)
		{
			// The decay runs per call, not per millisecond, and comes before the test. From 10 the
			// values go 7, 4.9, 3.43, 2.401, so frame 16 shows for four steps; at 1.68 the running
			// logic takes over.
			if (m_fDeflactionY > 0.0f)
				m_fDeflactionY *= 0.7f;
			if (m_fDeflactionY > 2.0f)
			{
				m_nCurrentFrame = 16;
			}
			else
			{
				// With 16 ms steps the frame time reaches 48 after three steps and passes 40, so
				// the frame advances. The 100 ms move timer covers about six steps after the last
				// real move.
				if (m_nLastMoveTime > 0)
				{
					m_nLastMoveTime -= nDeltaTime;
					m_nLastFrameTime += nDeltaTime;
				
					if (m_nLastFrameTime > eChangeFrameTime)
					{
						m_nCurrentFrame++;
						// Modulo 16 keeps the running cycle in 0..15, so frame 16 is left for
						// deflection.
						m_nCurrentFrame %= 16;
						m_nLastFrameTime = 0;
					}
				}
				else
				{
					// Once the move timer has run out, the sprite goes back to frame 0 and the
					// counters clear so the next move starts a fresh cycle.
					m_nCurrentFrame = 0;
					m_nLastFrameTime = 0;
					m_nLastMoveTime = 0;
				
				}
			
			}
		}
		else
		{
			// Deflection is not decayed on this path. Frames advance every interval above 40 ms
			// and stop at 7, so the last frame stays on screen. A frame of 16 on entry jumps
			// straight to 7 at the first advance.
			m_nLastFrameTime += nDeltaTime;
				
			if (m_nLastFrameTime > eChangeFrameTime)
			{
				m_nCurrentFrame++;
				if (m_nCurrentFrame > 7)
					m_nCurrentFrame = 7;
				m_nLastFrameTime = 0;
			}
			
		}
		
	}
	
	/**
	 * The stored position is already the centre, so no half-width offset is applied.
	 */
	public float GetMiddleX()
	{
		return m_fPosX;
	}
	
	public float GetTopY()
	{
		return CGEngine.eTrampolineAltitude;
	}
	
	/**
	 * The y argument is fixed at 0; GetTopY is a separate constant from CGEngine.
	 */
	public void Render()
	{
		CGEngineRenderer.RenderTrampoline(this, m_fPosX, 0.0f);
		
	}
	
}
