/*
 * plays two levels until their score screens appear. The timed story level runs without any keys
 * until the clock ends it. The survival level is steered so that the bag stays under the lowest
 * falling bomb, which ends the run. The test then checks the best-score record and the
 * first-survival achievement, and backs out through the level, world and mode screens.
 */
package dormerix;

import dormerix.project_gameplay.Bombs;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.SelectGameModeScreen;
import dormerix.project_gui.SelectLevelScreen;
import dormerix.project_gui.SelectSurvivalScreen;
import dormerix.project_gui.SelectWorldScreen;
import dormerix.project_gui.StoryScoreScreen;
import dormerix.project_gui.SurvivalScoreScreen;

import org.junit.Test;

import static dormerix.GameDriver.*;
import static org.junit.Assert.*;

public class PlayToEndTest
{
	@Test
	public void aTimedStoryLevelAndASurvivalLevelArePlayedToTheirScoreScreens()
	{
		start(KEYPAD);
		toMainMenu(false);

		// world 1, level 3: against the clock
		toLevel(2, false);
		assertEquals(CGEngine.eGameMode_Timed, CGEngine.m_nCurrentGamingMode);
		// no key is pressed, and the timer alone has up to 60 s to end the level
		waitFor(StoryScoreScreen.class, 60000);
		assertFalse(CGEngine.m_bGameActive);
		assertTrue("things were thrown", CGEngine.m_nSpawnCounter > 0);
		key(SOFT_RIGHT);	// to the levels
		waitFor(SelectLevelScreen.class);
		back(false);
		waitFor(SelectWorldScreen.class);
		back(false);
		waitFor(SelectGameModeScreen.class);
		back(false);

		// survival ends when a bomb lands on the bag: the bag goes under the bombs
		toLevel(-1, false);
		assertEquals(CGEngine.eGameMode_Survival, CGEngine.m_nGameMode);
		long end = System.currentTimeMillis() + 60000;
		// the loop ends on the score screen or at a 60 s deadline, and the waitFor below then does
		// the failing if the screen never came
		while (!(screen() instanceof SurvivalScoreScreen) && System.currentTimeMillis() < end)
		{
			float fBomb = Bombs.lowestFallingX();
			float fBag = CGEngine.GetTrampoline().GetPos();
			// a negative lowestFallingX is taken as no bomb; within 15 units the bag stays put, so
			// with the bag at 100 a bomb at 120 holds RIGHT while one at 110 only sleeps
			if (fBomb >= 0 && fBomb > fBag + 15)
				hold(RIGHT, 40);
			else if (fBomb >= 0 && fBomb < fBag - 15)
				hold(LEFT, 40);
			else
				sleep(20);
		}
		waitFor(SurvivalScoreScreen.class);
		assertTrue("the bag was hit", CGEngine.GetTrampoline().m_bAfterBomb);
		// the score of this run was stored as the best score of survival level 0
		assertEquals(CGLevelStats.m_nScore, CGUserCareer.m_arrBestSurvivalScore[0]);
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchi_firstTimeInSurvival));
		key(SOFT_RIGHT);
		waitFor(SelectSurvivalScreen.class);
		back(false);
		waitFor(SelectGameModeScreen.class);
		back(false);
		waitFor(MainMenu.class);
	}
}
