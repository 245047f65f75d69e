/*
 * makes the trial's time run out during a level, by setting the time left to its last seconds
 * before the start, and checks that the level stops on the trial notice and that the game mode is
 * set back to the menus.
 */
package dormerix;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.TextInfoScreen;

import org.junit.Test;

import static dormerix.GameDriver.*;
import static org.junit.Assert.*;

public class TrialTimeTest
{
	@Test
	public void whenTheTrialTimeIsPlayedTheLevelStopsWithTheTrialNotice()
	{
		start(KEYPAD);
		toMainMenu(false);
		// with 4 seconds left, the level runs out of trial time well within the 20 s wait below
		ApplicationData.demoTimeLeft = 4;	// the last seconds of the trial
		toLevel(1, false);
		waitFor(TextInfoScreen.class, 20000);
		assertEquals(0, ApplicationData.demoTimeLeft);
		assertFalse(CGEngine.m_bGameActive);
		assertEquals(ApplicationData.GAME_MODE_MENU, ApplicationData.generalGameMode);
		key(SOFT_LEFT);
		waitFor(MainMenu.class);
	}
}
