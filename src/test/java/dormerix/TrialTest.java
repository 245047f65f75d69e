/*
 * checks the trial's level count by keypad play. Each level start and each restart lowers
 * demoLevelsLeft by one, and the test follows that count from 3 down to 0. Along the way it reads
 * the configuration store directly through stored() to see what was saved. It then shows that
 * resetting game data keeps the count at 0, and that the next start stops on the trial notice.
 */
package dormerix;

import dormerix.core.ApplicationData;
import dormerix.project_gui.ConfirmRestart;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.AbortGameTB;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.ResetAppDataTB;
import dormerix.project_gui.TextInfoScreen;
import dormerix.system.BGStore;
import dormerix.system.Options;

import java.io.DataInputStream;

import org.junit.Test;

import static dormerix.GameDriver.*;
import static org.junit.Assert.*;

// the free trial: a few levels started (a restart counts), then the notice, whose OK leads to the main menu
public class TrialTest
{
	static void quitLevel()
	{
		key(SOFT_RIGHT);
		waitFor(InGameMainMenu.class);
		// entry 4 of the in-game menu is quit, and SOFT_LEFT then confirms it
		choose(4, false);
		waitFor(AbortGameTB.class);
		key(SOFT_LEFT);
		waitFor(MainMenu.class);
	}

	// time left, levels left, as the configuration store holds them
	static int[] stored() throws Exception
	{
		// DataInputStream can only read in order, so the fields written before the two trial
		// values are read and thrown away; their types and order must match how the store is
		// written
		BGStore store = BGStore.openStoreToRead("Configuration");
		DataInputStream in = store.getInStream();
		in.readBoolean();
		in.readBoolean();
		in.readInt();
		in.readUTF();
		int[] values = { in.readInt(), in.readInt() };
		store.close();
		return values;
	}

	@Test
	public void theTrialLevelsRunOutAndTheNextLevelShowsTheTrialNotice() throws Exception
	{
		start(KEYPAD);
		toMainMenu(false);
		assertEquals(ApplicationData.DEMO_LEVELS, ApplicationData.demoLevelsLeft);
		// the counts asserted below (2, 1, 0) assume three trial levels
		assertTrue(ApplicationData.DEMO_LEVELS == 3);

		toLevel(1, false);
		waitUntil("one level started", () -> ApplicationData.demoLevelsLeft == 2);
		key(SOFT_RIGHT);
		waitFor(InGameMainMenu.class);
		choose(1, false);	// restart
		waitFor(ConfirmRestart.class);
		key(SOFT_LEFT);
		waitFor(HudScreen.class);
		// the restart takes one more level, the same as a start: 3 to 2 on the start, then 1 on
		// the restart
		waitUntil("the restart counts", () -> ApplicationData.demoLevelsLeft == 1);
		quitLevel();

		toLevel(1, false);
		waitUntil("three levels started", () -> ApplicationData.demoLevelsLeft == 0);
		// the count of 0 has already been written to the store, not only kept in memory
		assertEquals(0, stored()[1]);
		assertTrue("played time is counted", stored()[0] < ApplicationData.DEMO_TIME);
		quitLevel();

		// a reset of the game data does not give the trial back
		waitFor(MainMenu.class);
		choose(4, false);
		waitFor(Options.class);
		choose(2, false);
		waitFor(ResetAppDataTB.class);
		key(SOFT_LEFT);
		waitFor(Options.class);
		assertEquals(0, ApplicationData.demoLevelsLeft);
		back(false);

		waitFor(MainMenu.class);
		// startLevel is used here instead of toLevel because the level does not keep running; the
		// trial notice is expected within 20 s instead
		startLevel(0, false);
		waitFor(TextInfoScreen.class, 20000);
		assertFalse("the level stopped", dormerix.project_gameplay.CGEngine.m_bGameActive);
		key(SOFT_LEFT);
		waitFor(MainMenu.class);
	}
}
