/*
 * Turns the platform canvas's key and pointer callbacks into MsgManager events, and records the
 * screen size and graphics context for the rest of the app. Presses and releases both go through
 * onKeyPressed. It maps digit keys and game actions onto the codes of keys 2, 4, 6, 8 and 5 and
 * keeps the direction flags in step. A pointer press becomes a tap or double-tap event and a
 * release becomes a release event. Key and pointer input is dropped while ApplicationData reports
 * landscape, and key input is also dropped on a touch screen.
 */
package dormerix.core;

import dormerix.graphic2d.Graphic2D;
import dormerix.system.MainCanvas;

public class AppCanvas extends MainCanvas
{
	/**
	 * Fills the shared screen size and points Graphic2D at this canvas's graphics, so later maths
	 * such as the double-tap radius depends on this having run.
	 */
	public AppCanvas()
	{
		ApplicationData.screenHeight = GetHeight();
		ApplicationData.screenWidth = GetWidth();
		Graphic2D.SetDrawContext(GetGraphics());
	}
	
	public static boolean uitbDOWN = false;
	public static boolean uitbUP = false;
	
	/**
	 * Raw codes of the last key pressed and released, stored before any filtering, so they are set
	 * even when touch-screen mode blocks processing; -1 until the first event.
	 */
	public static int __lastKP = -1;
	public static int __lastKR = -1;
	
	@Override
	public void keyReleased(int keyCode)
	{
		__lastKR = keyCode;
		if (ApplicationData.isTouchScreen) return; // touch screen: no key processing
		
		if ((keyCode == ApplicationData.SoftButton1_Code) || (keyCode == ApplicationData.SoftButton2_Code))
		{
			onKeyPressed(keyCode, false);
		}else
		{
			onKeyPressed(keyCode, false);
		}
	}

	@Override
	public void keyPressed(int keyCode)
	{
		__lastKP = keyCode;
		if (ApplicationData.isTouchScreen) return; // touch screen: no key processing
		onKeyPressed(keyCode, true);
	}

	/**
	 * down is true for a press and false for a release. Digit codes are checked before
	 * getGameAction, so a key that matches both is handled as the digit. A game action is re-sent
	 * as its digit code, e.g. UP reaches MsgManager as 50, exactly like key 2. A key matching
	 * nothing is forwarded unchanged.
	 */
	public void onKeyPressed(int keyCode, boolean down)
	{
		if (ApplicationData.checkIsLandscape())
		{
			return;
		}
		
		// Soft keys are forwarded as they are and leave the direction flags untouched.
		if ((keyCode == ApplicationData.SoftButton1_Code) || (keyCode == ApplicationData.SoftButton2_Code))
		{
			MsgManager.onKey(keyCode, down);
		}else
			if (keyCode == 50)	// keyboard 2
			{
				MsgManager.onKey(50, down);
				isUpPressed = down;
			}else
				if (keyCode == 56)	// keyboard 8
				{
					MsgManager.onKey(56, down);
					isDownPressed = down;
				}else
					if (keyCode == 52)	// keyboard 4
					{
						MsgManager.onKey(52, down);
						isLeftPressed = down;
					}else
						if (keyCode == 54)	// keyboard 6
						{
							MsgManager.onKey(54, down);
							isRightPressed = down;
						}else
							if (keyCode == 53)	// keyboard fire
							{
								MsgManager.onKey(53, down);
							}else
								if (getGameAction(keyCode) == 1)	// game action UP
								{
									
									MsgManager.onKey(50, down);	// 2
									isUpPressed = down;
								}else
									if (getGameAction(keyCode) == 6)	// game action DOWN
									{
										MsgManager.onKey(56, down);	// 8
										isDownPressed = down;
									}else
										if (getGameAction(keyCode) == 2)	// game action LEFT
										{									
											MsgManager.onKey(52, down);	// 4
											isLeftPressed = down;
										}else
											if (getGameAction(keyCode) == 5)	// game action RIGHT
											{
												MsgManager.onKey(54, down);	// 6
												isRightPressed = down;
											}else
												if (getGameAction(keyCode) == 8)	// game action FIRE
												{
													MsgManager.onKey(53, down);	// 5
												}else
													MsgManager.onKey(keyCode, down);	// other	keys
	}

	/**
	 * Last single tap; a time of 0 and a position of -1 mean no tap is pending, so the next press
	 * can only start a new one.
	 */
	private int nLastTouchX = -1;
	private int nLastTouchY = -1;
	private long nLastTouchTime = 0;
	
	protected void pointerPressed(int x, int y)
	{
		if (ApplicationData.checkIsLandscape())
		{
			
		}else
		{
			// a second tap close in time and position counts as a double tap
			if (System.currentTimeMillis() - nLastTouchTime < 400)
			{
				// Tolerance is a twentieth of the screen width on each axis: on a 240-pixel-wide
				// screen both offsets must be under 12.
				int dx = ApplicationData.screenWidth/20;
				
				if ( Math.abs(x - nLastTouchX) < dx && Math.abs(y - nLastTouchY) < dx)
				{
					// The stored tap is cleared so a third quick tap starts over instead of
					// pairing with the second.
					MsgManager.onTouch(x, y, 3);
					
					nLastTouchX = -1;
					nLastTouchY = -1;
					nLastTouchTime = 0;
					return;
				}
			}
			
			nLastTouchX = x;
			nLastTouchY = y;
			nLastTouchTime = System.currentTimeMillis();
			// Type 1 is sent for every press that is not a double tap, including the first tap of
			// a later double tap.
			MsgManager.onTouch(x, y, 1);
		}
	}
	
	protected void pointerDragged(int x, int y)
	{
	}
	
	protected void pointerReleased(int x, int y)
	{
		if (ApplicationData.checkIsLandscape())
		{
			
		}else
		{
			// Type 0 is sent on every release in portrait, including after a double tap.
			MsgManager.onTouch(x, y, 0);
		}
	}
}
