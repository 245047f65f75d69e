package dormerix;

import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.AbortApplicationTB;
import dormerix.project_gui.AchievementsScreen;
import dormerix.project_gui.MainMenu;
import dormerix.system.Application;
import dormerix.system.Options;
import dormerix.system.SoundEngine;

import org.junit.Test;

import static dormerix.GameDriver.*;
import static org.junit.Assert.*;

// what the game saves when it quits is what it reads when it starts again
public class PersistenceTest
{
	@Test
	public void settingsCareerAndAchievementsSurviveQuittingAndStartingAgain()
	{
		// Each test class gets its own JVM with in-memory record stores, so this start is fresh.
		start(KEYPAD);
		toMainMenu(false);	// sound off
		assertEquals(SoundEngine.SOUND_VOLUME_SILENCE, SoundEngine.soundVolume);

		choose(4, false);
		waitFor(Options.class);
		key(SELECT);	// sound on
		waitUntil("sound on", () -> SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_MEDIUM);
		back(false);

		waitFor(MainMenu.class);
		choose(2, false);
		waitFor(AchievementsScreen.class);
		key('*');	// the keypad's debug code *205#: achievement 5 (the arrows count as 2 and 8, so * clears first)
		key('2');
		key('0');
		key('5');
		key('#');
		waitUntil("achievement 5", () -> CGAchievements.isAchievementCompleted(5));
		back(false);

		waitFor(MainMenu.class);
		choose(5, false);	// exit
		waitFor(AbortApplicationTB.class);
		key(SOFT_LEFT);
		// Quitting stores settings and achievements through destroyApp.
		waitUntil("the MIDlet ended", () -> Application.instance == null);

		// a new start reads them back
		SoundEngine.soundVolume = SoundEngine.SOUND_VOLUME_SILENCE;
		// Everything is reset, so the asserts pass only if the values come back from the store.
		CGUserCareer.Reset();
		CGAchievements.Reset();
		Options.readConfigurationFromStore();
		CGUserCareer.Load();
		CGAchievements.Load();
		assertEquals(SoundEngine.SOUND_VOLUME_MEDIUM, SoundEngine.soundVolume);
		assertEquals("levels the main menu unlocked", 3, CGUserCareer.m_arrLevelScore[CGUserCareer.eMaxLevels - 1]);
		assertTrue(CGAchievements.isAchievementCompleted(5));
		assertFalse(CGAchievements.isAchievementCompleted(4));
	}
}
