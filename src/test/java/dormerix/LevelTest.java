/*
 * drives one story level through GameDriver's keypad helpers and checks CGEngine and
 * ApplicationData after each step, as one ordered sequence where each stage starts from the screen
 * the last one left. The bag's position is compared before and after a held arrow key. Engine time
 * is sampled across a pause to prove the clock stops. phonePause imitates a call by putting
 * another screen on the Display and calling pauseApp and then startApp through MIDletBridge. It is
 * used once during play and once again after quitting, when the game is in the menus.
 */
package dormerix;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.AbortGameTB;
import dormerix.project_gui.ContinueGameScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.MainMenu;
import dormerix.system.Application;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static dormerix.GameDriver.*;
import static org.junit.Assert.*;

// a story level by the keypad: it runs, the bag moves, the game pauses by its key and by the phone, and quits
public class LevelTest
{
	// the phone takes the screen (a call) and gives it back
	static void phonePause()
	{
		Display display = Display.getDisplay(Application.instance);
		// the form goes up before pauseApp, so the canvas is already hidden when the game pauses,
		// as with a real call
		display.setCurrent(new Form("call"));
		MIDletBridge.getMIDletAccess().pauseApp();
		sleep(300);
		try
		{
			MIDletBridge.getMIDletAccess().startApp();
		}
		catch (Exception e)
		{
			// startApp may throw; fail turns that into a test failure that carries the exception's
			// text
			fail(e.toString());
		}
		// the canvas must be made current again by hand, since the form would otherwise stay on
		// screen
		display.setCurrent(Application.gameCanvas);
		sleep(300);
	}

	@Test
	public void aLevelFromPlayRunsTheBagMovesByKeysAndThePauseMenuResumesAndQuits()
	{
		start(KEYPAD);
		toMainMenu(false);
		toLevel(0, false);
		assertEquals(ApplicationData.GAME_MODE_LEVEL, ApplicationData.generalGameMode);
		assertTrue(CGEngine.m_bGameActive);
		assertNotNull("the level's map", ((MyGame)ApplicationData.getGame()).m_WorldMap);

		// only the direction of change is checked, never a value, so the level's starting position
		// does not matter
		float fStart = CGEngine.GetTrampoline().GetPos();
		hold(RIGHT, 300);
		waitUntil("bag moved right", () -> CGEngine.GetTrampoline().GetPos() > fStart);
		float fRight = CGEngine.GetTrampoline().GetPos();
		hold(LEFT, 300);
		waitUntil("bag moved left", () -> CGEngine.GetTrampoline().GetPos() < fRight);

		key(SOFT_RIGHT);
		waitFor(InGameMainMenu.class);
		assertTrue(CGEngine.m_bPause);
		int nTime = CGEngine.m_nEngineTime;
		sleep(300);
		// an engine time that has not changed over 300 ms is what shows the pause stopped the game
		assertEquals("paused", nTime, CGEngine.m_nEngineTime);
		key(SELECT);	// resume
		waitFor(HudScreen.class);
		waitUntil("running again", () -> CGEngine.m_nEngineTime > nTime);

		phonePause();
		waitFor(InGameMainMenu.class);
		assertTrue(CGEngine.m_bPause);
		key(SELECT);
		waitFor(HudScreen.class);
		assertFalse(CGEngine.m_bPause);

		key(SOFT_RIGHT);
		waitFor(InGameMainMenu.class);
		choose(4, false);	// quit
		waitFor(AbortGameTB.class);
		key(SOFT_LEFT);
		waitFor(MainMenu.class);
		assertFalse(CGEngine.m_bGameActive);
		assertEquals(ApplicationData.GAME_MODE_MENU, ApplicationData.generalGameMode);

		// paused in the menus, the game asks to continue when it comes back
		phonePause();
		waitFor(ContinueGameScreen.class);
		// SOFT_LEFT closes the continue prompt and leads back to the main menu
		key(SOFT_LEFT);
		waitFor(MainMenu.class);
	}
}
