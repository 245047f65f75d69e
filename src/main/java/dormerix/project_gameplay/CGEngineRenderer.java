/*
 * Draws game objects as textured rectangles through Graphic2D.DrawRegion. Each helper turns a
 * world-space centre or corner into screen pixels: it multiplies by CGEngine.m_fEngineScale and
 * then adds the shared m_fScreenOffsetX/Y. Most helpers stretch the whole texture (coordinates 0
 * to 1) over a square of fixed half-size around (fX, fY). RenderTrampoline stacks several layers
 * whose size and textures depend on the active boost and powerups, and switches to another sprite
 * set once m_bAfterBomb is set. RenderWorldObject works from camera-relative positions, skips
 * objects outside the screen and picks texture coordinates for mirroring and animation grids.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

public class CGEngineRenderer
{	
	/**
	 * These are added after the scale multiply, so the offsets are in screen pixels, not world
	 * units. Every helper reads them at call time, so changing them between calls moves whatever
	 * is drawn next.
	 */
	public static float m_fScreenOffsetX = 0.0f;
	public static float m_fScreenOffsetY = 0.0f;
	//Used to Start combo
	public static void StartCombo(int nTime)
	{
		// This overwrites m_nComboTime rather than adding to it, so a second call replaces any
		// earlier value.
		m_nComboTime = nTime;
	}
	
	public static void Init()
	{
		
	}
	
	public static void Render()
	{	
		
	}
	
	//------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------
	//	RENDER - starting from here rendering functions for each type of object implemented
	//------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------

	
	public static void RenderBomb(BombObject bomb, CGTexture texture, float fX, float fY)
	{
		// Half-sizes are in world units, so the bomb covers 72 by 72 units centred on (fX, fY).
		// Example with scale 0.5, zero offsets, fX 100 and fY 200: left is (100-36)*0.5 = 32, top
		// is (200-36)*0.5 = 82, right is 68 and bottom is 118, giving a 36-pixel square.
		float fHalfSizeW = 36;
		float fHalfSizeH = 36;
		
		Graphic2D.DrawRegion(texture,
			m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale, 
			m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale, 
			0.f, 0.f,  
			m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale, 
			m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale, 
			1.f, 1.f);
	}	
	
	/**
	 * Uses the same centred-square mapping as RenderBomb, with half-size 123 giving a 246-unit
	 * square.
	 */
	public static void RenderExplodeBig(CGTexture texture, float fX, float fY)
	{
		float fHalfSizeW = 123.0f;
		float fHalfSizeH = 123.0f;
		
		Graphic2D.DrawRegion(texture, 
			m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale, 
			m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale, 
			0.f, 0.f,  
			m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale, 
			m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale, 
			1.f, 1.f);
	}
	
	/**
	 * Half-size 82 gives a 164-unit square around (fX, fY).
	 */
	public static void RenderExplodeNormal(CGTexture texture, float fX, float fY)
	{
		float fHalfSizeW = 82.0f;
		float fHalfSizeH = 82.0f;
			
		Graphic2D.DrawRegion(texture,
			m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale, 
			m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale, 
			0.f, 0.f,  
			m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale, 
			m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale, 
			1.f, 1.f);
	}

	/**
	 * Uses the same 82 half-size as RenderExplodeNormal, so both cover the same area when drawn at
	 * the same point.
	 */
	public static void RenderCrashAnimationObject(CGTexture texture, float fX, float fY)
	{
		float fHalfSizeW = 82.0f;
		float fHalfSizeH = 82.0f;
			
		Graphic2D.DrawRegion(texture,
			m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale, 
			m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale, 
			0.f, 0.f,  
			m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale, 
			m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale, 
			1.f, 1.f);
	
	}
	
	
	
	/**
	 * Half-size 24 gives a 48-unit square.
	 */
	public static void RenderPowerup(CGTexture texture, float fX, float fY)
	{
		float fHalfSizeW = 24.0f;
		float fHalfSizeH = 24.0f;
			
		Graphic2D.DrawRegion(texture,
			m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale, 
			m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale, 
			0.f, 0.f,  
			m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale, 
			m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale, 
			1.f, 1.f);
	}
	
	/**
	 * Half-size 64 matches RenderGetPowerupAnimation and RenderThingObject.
	 */
	public static void RenderHitAnimationObject(CGTexture texture, float fX, float fY)
	{
		float fHalfSizeW = 64.0f;
		float fHalfSizeH = 64.0f;
		
		Graphic2D.DrawRegion(texture,
				m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale, 
				0.f, 0.f,  
				m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale, 
				1.f, 1.f);
	
	}
			
	/**
	 * Half-size 32 gives a 64-unit square over the full texture range.
	 */
	public static void RenderTrail(CGTexture texture, float fX, float fY, float fAlpha)
	{
		float fHalfSizeW = 32.0f;
		float fHalfSizeH = 32.0f;
		
		Graphic2D.DrawRegion(texture,
				m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale, 
				0.f, 0.f,  
				m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale, 
				1.f, 1.f);
		
	}
	
	public static void RenderGetPowerupAnimation(CGTexture texture, float fX, float fY)
	{
		float fHalfSizeW = 64.0f;
		float fHalfSizeH = 64.0f;

		Graphic2D.DrawRegion(texture, 
			m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale, 
			m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale, 
			0.f, 0.f,  
			m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale, 
			m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale, 
			1.f, 1.f);
	}
	
	public static void RenderThiefThingObject(CGTexture texture, float fX, float fY, float fAlpha)
	{
		// Only fully opaque frames are drawn
		if (fAlpha < 1.0f) return;

		// This 96-unit square is reached only when fAlpha is at least 1.0.
		float fHalfSizeW = 48.0f;
		float fHalfSizeH = 48.0f;
		
		Graphic2D.DrawRegion(texture,
				m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale, 
				0.f, 0.f,  
				m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale, 
				1.f, 1.f);
	
	}
	
	/**
	 * Half-size 64, and the quad stays axis-aligned.
	 */
	public static void RenderThingObject(CGTexture texture, float fX, float fY, float fAngle)
	{		
		float fHalfSizeW = 64.0f;
		float fHalfSizeH = 64.0f;
		Graphic2D.DrawRegion(texture, 
				m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale, 
				0.f, 0.f,  
				m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale, 
				1.f, 1.f);
	}
	
	
	/**
	 * Vertical placement comes from CGEngine.eGroundAltitude and fixed world Y values; fX sets the
	 * horizontal centre of every layer.
	 */
	public static void RenderTrampoline(TrampolineObject trampoline, float fX, float fY)
	{
		if (!trampoline.m_bAfterBomb)
		{
			// This is the height of the side sprites and of the top layer. The top layer's upper
			// edge sits this far above the ground line.
			float fDeadHeight = 102.4f;
			
		
			float fTrampolineScale = 1.0f;
			
			// Picks the width factor: 1.0 plain, 1.3 with the big-size powerup, 1.2 with the
			// large-bag boost, and 1.5 with both.
			if (SelectBoostScreen.isBoostLargeBagActivate())
			{
				fTrampolineScale = 1.2f;
				if(PowerupManager.IsPowerup_BigSize())
				{
					fTrampolineScale = 1.5f;
				}
			}
			else
			{
				fTrampolineScale = 1.0f;
				if(PowerupManager.IsPowerup_BigSize())
				{
					fTrampolineScale = 1.3f;
				}
			}
		
			// The base strip is 102.4*scale wide and 25.6 units tall, with its bottom on the
			// ground line. At scale 1.5 it spans fX-76.8 to fX+76.8.
			Graphic2D.DrawRegion(trampoline.m_pTrampolineTextures[1], 
				m_fScreenOffsetX + (fX-51.2f*fTrampolineScale)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (CGEngine.eGroundAltitude-25.6f)*CGEngine.m_fEngineScale, 
				0.f, 0.f, 
				m_fScreenOffsetX + (fX+51.2f*fTrampolineScale)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (CGEngine.eGroundAltitude)*CGEngine.m_fEngineScale, 
				1.f, 1.f);
		
			// Side sprites sit at plus or minus scale*81.92 from the centre: 81.92 at scale 1.0
			// and 122.88 at 1.5. Their own width stays 102.4 at every scale, so only their spacing
			// grows.
			float fTrampolineLeftDiff = -(fTrampolineScale*8.0f*102.4f/10.0f);
			float fTrampolineRightDiff = fTrampolineScale*8.0f*102.4f/10.0f;
		
			// The first index picks the side (0 left, 1 right) and the second picks the animation
			// frame. m_nCurrentFrame must therefore lie within both frame arrays.
			Graphic2D.DrawRegion(trampoline.m_pMainTexture[0][trampoline.m_nCurrentFrame], 
				m_fScreenOffsetX + (fX+fTrampolineLeftDiff-51.2f)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (CGEngine.eGroundAltitude-fDeadHeight)*CGEngine.m_fEngineScale, 
				0.f, 0.f,
				m_fScreenOffsetX +  (fX+fTrampolineLeftDiff+51.2f)*CGEngine.m_fEngineScale,
				m_fScreenOffsetY + (CGEngine.eGroundAltitude)*CGEngine.m_fEngineScale, 
				1.f, 1.f);	
		
			Graphic2D.DrawRegion(trampoline.m_pMainTexture[1][trampoline.m_nCurrentFrame], 
				m_fScreenOffsetX +(fX+fTrampolineRightDiff-51.2f)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (CGEngine.eGroundAltitude-fDeadHeight)*CGEngine.m_fEngineScale, 
				0.f, 0.f,
				m_fScreenOffsetX + (fX+fTrampolineRightDiff+51.2f)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (CGEngine.eGroundAltitude)*CGEngine.m_fEngineScale, 
				1.f, 1.f);	

			// Exact float comparison works here because fTrampolineScale is only ever assigned
			// literal values, and 1.0f is one of them. Any enlarged scale draws texture index 3
			// instead of 0.
			if (fTrampolineScale == 1)
			{
				// m_fDeflactionY is added to both the top and bottom edge, so the top layer shifts
				// along Y without stretching.
				Graphic2D.DrawRegion(trampoline.m_pTrampolineTextures[0], 
					m_fScreenOffsetX + (fX-51.2f*fTrampolineScale)*CGEngine.m_fEngineScale, 
					m_fScreenOffsetY + (CGEngine.eGroundAltitude-fDeadHeight +trampoline.m_fDeflactionY)*CGEngine.m_fEngineScale, 
					0.f, 0.f, 
					m_fScreenOffsetX + (fX+51.2f*fTrampolineScale)*CGEngine.m_fEngineScale, 
					m_fScreenOffsetY + (CGEngine.eGroundAltitude+trampoline.m_fDeflactionY)*CGEngine.m_fEngineScale, 
					1.f, 1.f);
			}
			else
			{
				Graphic2D.DrawRegion(trampoline.m_pTrampolineTextures[3], 
					m_fScreenOffsetX + (fX-51.2f*fTrampolineScale)*CGEngine.m_fEngineScale, 
					m_fScreenOffsetY + (CGEngine.eGroundAltitude-fDeadHeight +trampoline.m_fDeflactionY)*CGEngine.m_fEngineScale, 
					0.f, 0.f, 					
					m_fScreenOffsetX + (fX+51.2f*fTrampolineScale)*CGEngine.m_fEngineScale, 
					m_fScreenOffsetY + (CGEngine.eGroundAltitude+trampoline.m_fDeflactionY)*CGEngine.m_fEngineScale, 
					1.f, 1.f);
			}


			// The shield band is 25.6 units tall and sits directly above the top layer, following
			// its deflection. Its 102.4 width does not follow fTrampolineScale.
			if (PowerupManager.IsPowerup_Shield())
			{
				float fShieldHeight = 25.6f;
			
				Graphic2D.DrawRegion(trampoline.m_pShieldTexture, 
					m_fScreenOffsetX + (fX-51.2f)*CGEngine.m_fEngineScale, 
					m_fScreenOffsetY + (CGEngine.eGroundAltitude-fDeadHeight-fShieldHeight +trampoline.m_fDeflactionY)*CGEngine.m_fEngineScale, 
					0.f, 0.f, 
					m_fScreenOffsetX + (fX+51.2f)*CGEngine.m_fEngineScale, 
					m_fScreenOffsetY + (CGEngine.eGroundAltitude-fDeadHeight +trampoline.m_fDeflactionY)*CGEngine.m_fEngineScale, 
					1.f, 1.f);
			}
		
			// The magnet is drawn after the shield, so when both powerups are on, this 51.2-unit
			// band covers the shield's 25.6-unit band in the same spot.
			if (PowerupManager.IsPowerup_Magnet())
			{
				float fMagnetHeight = 51.2f;
			
				Graphic2D.DrawRegion(trampoline.m_pMagnetTexture, 
					m_fScreenOffsetX + (fX-51.2f)*CGEngine.m_fEngineScale, 
					m_fScreenOffsetY + (CGEngine.eGroundAltitude-fDeadHeight-fMagnetHeight +trampoline.m_fDeflactionY)*CGEngine.m_fEngineScale, 
					0.f, 0.f, 
					m_fScreenOffsetX + (fX+51.2f)*CGEngine.m_fEngineScale, 
					m_fScreenOffsetY + (CGEngine.eGroundAltitude-fDeadHeight +trampoline.m_fDeflactionY)*CGEngine.m_fEngineScale, 
					1.f, 1.f);
			}
			
			
		}
		else
		{
			// The after-bomb base has its top 25.6 units above the ground line and its bottom at
			// the fixed world Y of 726, not relative to the ground. It also reaches 16 units
			// further right than left.
			Graphic2D.DrawRegion(trampoline.m_pTrampolineTextures[2], 
				m_fScreenOffsetX + (fX-51.2f)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + (CGEngine.eGroundAltitude-25.6f)*CGEngine.m_fEngineScale, 
				0.f, 0.f, 
				m_fScreenOffsetX + (fX+51.2f +16.f)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + 726.f*CGEngine.m_fEngineScale, 
				1.f, 1.f);

			// 81.92 equals the side offset at scale 1.0 (8*102.4/10), so the after-bomb side
			// sprites stand where the normal ones stand at base size.
			float rr = 81.92f;
			// Tops sit at the fixed world Y of 607.6 and bottoms on the ground line. The array is
			// indexed like m_pMainTexture: side first, then frame.
			Graphic2D.DrawRegion(trampoline.m_pDeadTexture[0][trampoline.m_nCurrentFrame], 
				m_fScreenOffsetX + (fX-rr-51.2f)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + 607.6f*CGEngine.m_fEngineScale,
				0.f, 0.f,  
				m_fScreenOffsetX + (fX-rr+51.2f)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + CGEngine.eGroundAltitude*CGEngine.m_fEngineScale, 	
				1.f, 1.f);

			Graphic2D.DrawRegion(trampoline.m_pDeadTexture[1][trampoline.m_nCurrentFrame], 
				m_fScreenOffsetX + (fX+rr-51.2f)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + 607.6f*CGEngine.m_fEngineScale, 
				0.f, 0.f,
				m_fScreenOffsetX + (fX+rr+51.2f)*CGEngine.m_fEngineScale, 
				m_fScreenOffsetY + CGEngine.eGroundAltitude*CGEngine.m_fEngineScale, 
				1.f, 1.f);	
		}
		
	}	
	

	/**
	 * The object is placed by its top-left corner (m_fX, m_fY) and size (m_fW, m_fH), made
	 * relative to the camera. The texture comes from the slot for CGEngine.m_nViewMode.
	 */
	public static void RenderWorldObject(WorldObject worldObject)
	{
		CGTexture texture = worldObject.m_Texture[CGEngine.m_nViewMode];
		if (texture == null) return;
		
		float fViewModeScale = 1.0f*CGEngine.m_fEngineScale;

		float fX = worldObject.m_fX-CGEngine.m_fCameraPosX;
		float fY = worldObject.m_fY-CGEngine.m_fCameraPosY;
		
		// Four early exits drop the object when it lies wholly past the right, left, bottom or top
		// screen edge. The tests are strict, so with width 800 a left edge at 801 returns while
		// one at exactly 800 still draws.
		float fF;
		fF = m_fScreenOffsetX + fX*fViewModeScale;
		if (fF > ApplicationData.screenWidth) return;
		
		fF = m_fScreenOffsetX + (fX+worldObject.m_fW)*fViewModeScale;
		if (fF < 0.0f) return;
		
		fF = m_fScreenOffsetY + fY*fViewModeScale;
		if (fF > ApplicationData.screenHeight) return;
		
		fF = m_fScreenOffsetY + (fY+worldObject.m_fH)*fViewModeScale;
		if (fF < 0.0f) return;
		
		
		// m_nM picks mirroring: 1 swaps u (left-right flip), 2 swaps v (top-bottom flip), 3 swaps
		// both, and any other value draws the texture as it is.
		if (worldObject.m_nAnimSize <= 1)
		{
			//-1,1
			if (worldObject.m_nM == 1)
			{
		    	Graphic2D.DrawRegion(texture,
		    		m_fScreenOffsetX + fX*fViewModeScale, 
		    		m_fScreenOffsetY + fY*fViewModeScale, 
		    		1.0f, 0.0f,//1
		    		m_fScreenOffsetX + (fX+worldObject.m_fW)*fViewModeScale, 
		    		m_fScreenOffsetY + (fY+worldObject.m_fH)*fViewModeScale, 
		    		0.f, 1.f);
			}
			else if (worldObject.m_nM == 2)
			{
				//1,-1
			   	Graphic2D.DrawRegion(texture,
			    		m_fScreenOffsetX + fX*fViewModeScale, 
			    		m_fScreenOffsetY + fY*fViewModeScale, 
			    		0.0f, 1.0f, //2
			    		m_fScreenOffsetX + (fX+worldObject.m_fW)*fViewModeScale, 
			    		m_fScreenOffsetY + (fY+worldObject.m_fH)*fViewModeScale, 
			    		1.f, 0.f);
			}
			else if (worldObject.m_nM == 3)
			{
				//-1,-1
			   	Graphic2D.DrawRegion(texture,
			    		m_fScreenOffsetX + fX*fViewModeScale, 
			    		m_fScreenOffsetY + fY*fViewModeScale, 
			    		1.0f, 1.0f,	 //3
			    		m_fScreenOffsetX + (fX+worldObject.m_fW)*CGEngine.m_fEngineScale, 
			    		m_fScreenOffsetY + (fY+worldObject.m_fH)*CGEngine.m_fEngineScale, 
			    		0.f, 0.f);
			}
			else
			{
				//1,1
			   	Graphic2D.DrawRegion(texture,
			    		m_fScreenOffsetX + fX*fViewModeScale, 
			    		m_fScreenOffsetY + fY*fViewModeScale, 
			    		0.0f, 0.0f,	 //0
			    		m_fScreenOffsetX + (fX+worldObject.m_fW)*fViewModeScale, 
			    		m_fScreenOffsetY + (fY+worldObject.m_fH)*fViewModeScale, 
			    		1.f, 1.f);
			}
		}
		else
		{
			int nCurrentFrame = 0;
			
			float u1 = 0.0f, v1 = 0.0f, u2 = 1.0f, v2 = 1.0f;
			if (worldObject.m_nAnimSize > 1)
			{
				// Frames are counted row by row. With a 4 by 2 grid, frame 5 gives nX 1 and nY 1,
				// so u runs 0.25 to 0.5 and v runs 0.5 to 1.0. An m_nAnimGridX of zero throws
				// ArithmeticException from the integer modulo, and a frame index of
				// m_nAnimGridX*m_nAnimGridY or more yields v beyond 1.
				nCurrentFrame = worldObject.m_nCurrentFrame;

				// Frame cell in the animation grid
				int nX = nCurrentFrame % worldObject.m_nAnimGridX;
				int nY = nCurrentFrame / worldObject.m_nAnimGridX;
				u1 = nX*1.f/worldObject.m_nAnimGridX;
				v1 = nY*1.f/worldObject.m_nAnimGridY;
				u2 = u1 + 1.f/worldObject.m_nAnimGridX;
				v2 = v1 + 1.f/worldObject.m_nAnimGridY;
			}
			// Applies the same mirroring rule as the single-frame case by swapping u1/u2 or v1/v2
			// of the chosen cell, so the flip stays inside that frame.
			if (worldObject.m_nM == 1)
			{
		    	Graphic2D.DrawRegion(texture,
		    		m_fScreenOffsetX + fX*fViewModeScale, 
		    		m_fScreenOffsetY + fY*fViewModeScale, 
		    		u2, v1,// 1,0
		    		m_fScreenOffsetX + (fX+worldObject.m_fW)*fViewModeScale, 
		    		m_fScreenOffsetY + (fY+worldObject.m_fH)*fViewModeScale, 
		    		u1, v2);//0,1
			}
			else if (worldObject.m_nM == 2)
			{
			   	Graphic2D.DrawRegion(texture,
			    		m_fScreenOffsetX + fX*fViewModeScale, 
			    		m_fScreenOffsetY + fY*fViewModeScale, 
			    		u1, v2, //0,1
			    		m_fScreenOffsetX + (fX+worldObject.m_fW)*fViewModeScale, 
			    		m_fScreenOffsetY + (fY+worldObject.m_fH)*fViewModeScale, 
			    		u2, v1);//1,0
			}
			else if (worldObject.m_nM == 3)
			{
			   	Graphic2D.DrawRegion(texture,
			    		m_fScreenOffsetX + fX*fViewModeScale, 
			    		m_fScreenOffsetY + fY*fViewModeScale, 
			    		u2, v2,	 //1,1
			    		m_fScreenOffsetX + (fX+worldObject.m_fW)*fViewModeScale, 
			    		m_fScreenOffsetY + (fY+worldObject.m_fH)*fViewModeScale, 
			    		u1, v1);//0,0
			}
			else
			{
				//1,1
			   	Graphic2D.DrawRegion(texture,
			    		m_fScreenOffsetX + fX*fViewModeScale, 
			    		m_fScreenOffsetY + fY*fViewModeScale, 
			    		u1, v1,	 //0,0
			    		m_fScreenOffsetX + (fX+worldObject.m_fW)*fViewModeScale, 
			    		m_fScreenOffsetY + (fY+worldObject.m_fH)*fViewModeScale, 
			    		u2, v2);//1,1
			}
		}
	}
	
	

	//Combo display time
	public static int m_nComboTime = 0;
}
