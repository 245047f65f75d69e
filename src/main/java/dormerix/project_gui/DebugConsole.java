/*
 * Collects a three-digit numeric code from key presses and runs a matching debug action when '#'
 * arrives, while '*' discards the code. trackDebugCommand builds the code in shared static state,
 * and executeDebugCommand reads it without resetting it. Digits are read left to right as
 * hundreds, tens and units. draw renders an FPS readout and a memory bar, switched on and off by
 * codes 999 and 998.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;

public class DebugConsole
{
	/**
	 * Code built so far, from up to three digits, so it stays within 0..999.
	 */
	private static int debugCode = 0;
	/**
	 * Number of digits entered since the last reset, from 0 to 3.
	 */
	private static int debugDigit = 0;
	private static final int KEY_0_INT_CODE = '0';

	public static void trackDebugCommand( int iKey )
	{
		switch( iKey )
		{
			case '#':
				executeDebugCommand();
				break;

			case '*':
				clear();
				break;

			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
			{
				// Key codes for '0' to '9' are consecutive, so subtracting '0' gives the digit
				// value; for example, '7' gives 7.
				int digit = iKey - KEY_0_INT_CODE;

				// A fourth digit starts a new code instead of growing the number. Typing 1, 2, 3,
				// 4 leaves 400 pending, because the 4 becomes the hundreds digit of a fresh code.
				if(debugDigit == 3)
				{
					debugCode = 0;
					debugDigit = 0;
				}

				// The first digit is always the hundreds, so typing 1 and then '#' runs code 100,
				// not code 1.
				if(debugDigit == 0)
				{
					debugCode += 100 * digit;
				}

				if(debugDigit == 1)
				{
					debugCode += 10 * digit;
				}

				if(debugDigit == 2)
				{
					debugCode += digit;
				}

				debugDigit++;

				break;
			}

			default:
				break;
		}
	}

	private static void clear()
	{
		debugCode = 0;
		debugDigit = 0;
	}

	private static void executeDebugCommand()
	{
		// '#' does not clear the code, so pressing it again repeats the same command. Most
		// recognised codes vibrate for 500, codes 104, 500 and 700 do nothing, and any unmatched
		// code gets a shorter 100 vibration.
		int nValue = debugCode;

		if( nValue == 100 )
		{
			CGUserCareer.UnlockAllLevels();
				CGSoundSystem.ForceVibrate( 500 );
		}
		else if( nValue == 101 )
		{
			CGSoundSystem.ForceVibrate( 500 );
		}
		else if( nValue == 103 )
		{
			CGSoundSystem.ForceVibrate( 500 );
		}
		else if( nValue == 104 )
		{
			// known code, no action
		}
		else if( nValue >= 200 && nValue <= 225 )
		{
			// Maps codes 200..225 to achievement indexes 0..25; for example, 207 completes
			// achievement 7.
			CGAchievements.completeAchievement( nValue - 200 );
			CGSoundSystem.ForceVibrate( 500 );
		}
		else if( nValue == 998 )
		{
			debug_switch_MEM = !debug_switch_MEM;
			CGSoundSystem.ForceVibrate( 500 );
		}
		else if( nValue == 999 )
		{
			debug_switch_FPS = !debug_switch_FPS;
			CGSoundSystem.ForceVibrate( 500 );
		}
		else if( nValue == 500 )
		{
			// known code, no action
		}
		else if( nValue == 700 )
		{
			// known code, no action
		}
		else
		{
		    CGSoundSystem.ForceVibrate( 100 );			
		}
	}

	/**
	 * Read on every draw call, so a toggle takes effect on the next frame.
	 */
	public static boolean debug_switch_FPS = false;
	public static boolean debug_switch_MEM = false;

	public static void draw()
	{
		if( debug_switch_FPS == true )
		{
			Graphic2D.SetColor( 0xFF7070 );
			// anchor 36: bottom | left
			Utils.drawString( ApplicationData.defaultFont.encodeDynamicString( "FPS: " + ApplicationData.m_nStats_FPS ), 0, ApplicationData.screenHeight, 36, 0 );
		}

		if( debug_switch_MEM == true )
		{
			long freeMem = Runtime.getRuntime().freeMemory() / 1024;
			long totalMem = Runtime.getRuntime().totalMemory() / 1024;
			// This is the used fraction, not the free one: 2048 KB free of 8192 KB gives 0.75, so
			// the red part spans three quarters of the screen width.
			float memFree = 1.0f - (float)freeMem / (float)totalMem;
			int redLineLength = (int)( memFree * (float)ApplicationData.screenWidth );

			// The full-width green strip is drawn first, and the red used part is painted over it
			// from the left edge, both 8 pixels tall at the top.
			Graphic2D.SetColor( 0x40F040 );
			Graphic2D.FillRect( 0, 0, ApplicationData.screenWidth, 8 );

			Graphic2D.SetColor( 0xFF4040 );
			Graphic2D.FillRect( 0, 0, redLineLength, 8 );
		}
	}
}
