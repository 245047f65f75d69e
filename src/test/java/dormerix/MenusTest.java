package dormerix;

import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.AboutTB;
import dormerix.project_gui.AbortApplicationTB;
import dormerix.project_gui.AchievementsScreen;
import dormerix.project_gui.GameModeInfoScreen;
import dormerix.project_gui.HelpMenu;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.NewYesNoDialogScreen;
import dormerix.project_gui.ResetAppDataTB;
import dormerix.project_gui.SelectGameModeScreen;
import dormerix.project_gui.SelectLevelScreen;
import dormerix.project_gui.SelectWorldScreen;
import dormerix.project_gui.Sub1HelpMenu;
import dormerix.project_gui.Sub2HelpMenu;
import dormerix.project_gui.Sub3HelpMenu;
import dormerix.system.Options;
import dormerix.system.SoundEngine;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static dormerix.GameDriver.*;
import static org.junit.Assert.*;

// the menus by the keypad: main menu entries 0 get full version, 1 play, 2 achievements, 3 help, 4 options, 5 exit
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusTest
{
	@BeforeClass
	public static void startGame()
	{
		start(KEYPAD);
		toMainMenu(false);
	}

	/**
	 * hides GameDriver.choose for main-menu use, so an entry is picked only once the main menu is
	 * current again
	 */
	static void choose(int nItem)
	{
		waitFor(MainMenu.class);
		GameDriver.choose(nItem, false);
	}

	static void back()
	{
		key(SOFT_RIGHT);
	}

	@Test
	public void everyMainMenuEntryOpensItsScreenAndBackReturns()
	{
		choose(1);
		waitFor(SelectGameModeScreen.class);
		back();
		choose(2);
		waitFor(AchievementsScreen.class);
		back();
		choose(3);
		waitFor(HelpMenu.class);
		back();
		choose(4);
		waitFor(Options.class);
		back();
		choose(5);
		waitFor(AbortApplicationTB.class);
		// on the quit question the right soft key cancels, so the game keeps running
		back();	// cancel
		choose(0);
		waitFor(NewYesNoDialogScreen.class);
		back();
		waitFor(MainMenu.class);
	}

	@Test
	public void aStoryWorldWhoseFirstLevelIsOpenShowsItsLevels()
	{
		choose(1);
		waitFor(SelectGameModeScreen.class);	// the main menu opened every level
		// the career array is written under the running menus, and the world screen reads it as it
		// stands when it opens
		CGUserCareer.m_arrSurvivalLevelAvailable[1] = 0;	// world 2 is open; its survival level is not
		GameDriver.choose(0, false);
		// the mode info screen may come up first or not at all; whichever of the two screens
		// appears within 15 s decides whether SOFT_LEFT is needed to pass it
		if (waitForAny(new Class[] { GameModeInfoScreen.class, SelectWorldScreen.class }, 15000) instanceof GameModeInfoScreen)
			key(SOFT_LEFT);
		waitFor(SelectWorldScreen.class);
		// RIGHT moves from the first world to the second, which m_nCurrentWorld reports as 1
		// because it counts from zero
		key(RIGHT);
		key(SOFT_LEFT);
		waitFor(SelectLevelScreen.class);
		assertEquals(1, CGEngine.m_nCurrentWorld);
		back();
		waitFor(SelectWorldScreen.class);
		back();
		waitFor(SelectGameModeScreen.class);
		back();
		waitFor(MainMenu.class);
	}

	@Test
	public void getFullVersionDialogSwitchesYesAndNoAndYesBuysNothing()
	{
		choose(0);
		NewYesNoDialogScreen dialog = (NewYesNoDialogScreen)waitFor(NewYesNoDialogScreen.class);
		// the dialog opens on button 0, and DOWN moves the selection to button 1
		assertEquals(0, dialog.selectedButton);	// No
		key(DOWN);
		waitUntil("Yes chosen", () -> dialog.selectedButton == 1);
		key(SELECT);	// Yes: there is nothing to buy
		sleep(200);
		// the same dialog object is still current after Yes, which shows that Yes started nothing
		assertSame(dialog, screen());
		key(UP);
		key(SELECT);	// No
		waitFor(MainMenu.class);
	}

	@Test
	public void arrowsPageAchievementsAndHelpPages()
	{
		choose(2);
		waitFor(AchievementsScreen.class);
		key(RIGHT);
		// the list wraps around: from 0, RIGHT goes to 1, and two LEFTs go 1 to 0 and then to the
		// last entry, which is eMaxAchievements - 1
		waitUntil("second achievement", () -> AchievementsScreen.selectedAchiev == 1);
		key(LEFT);
		key(LEFT);
		waitUntil("last achievement", () -> AchievementsScreen.selectedAchiev == CGAchievements.eMaxAchievements - 1);
		back();

		choose(3);
		waitFor(HelpMenu.class);
		key(SELECT);
		waitFor(Sub1HelpMenu.class);
		back();
		waitFor(HelpMenu.class);
		key(DOWN);
		key(SELECT);
		Sub2HelpMenu modes = (Sub2HelpMenu)waitFor(Sub2HelpMenu.class);
		key(RIGHT);
		// the modes help has two pages, so a second RIGHT wraps back to page 0
		waitUntil("survival page", () -> modes.m_nCurrentIndex == 1);
		key(RIGHT);
		waitUntil("story page again", () -> modes.m_nCurrentIndex == 0);
		back();
		waitFor(HelpMenu.class);
		key(DOWN);
		key(DOWN);
		key(SELECT);
		Sub3HelpMenu special = (Sub3HelpMenu)waitFor(Sub3HelpMenu.class);
		key(LEFT);
		// LEFT on the first page wraps to index 4, the last of five pages
		waitUntil("last page", () -> special.m_nCurrentIndex == 4);
		back();
		waitFor(HelpMenu.class);
		back();
		waitFor(MainMenu.class);
	}

	@Test
	public void optionsSwitchSoundShowCreditsAndAskBeforeAReset()
	{
		choose(4);
		Options options = (Options)waitFor(Options.class);
		key(SELECT);	// sound entry: it was switched off at the start
		// each SELECT on the sound entry switches between SOUND_VOLUME_SILENCE and
		// SOUND_VOLUME_MEDIUM, and the next SELECT switches it back
		waitUntil("sound on", () -> SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_MEDIUM);
		key(SELECT);
		waitUntil("sound off", () -> SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_SILENCE);

		key(DOWN);
		key(SELECT);
		waitFor(AboutTB.class);
		back();
		waitFor(Options.class);
		key(DOWN);
		// a single DOWN reaches item 2, so the options screen kept its cursor on credits (item 1)
		// while the credits were shown
		waitUntil("reset entry", () -> options.currentItem == 2);
		key(SELECT);
		waitFor(ResetAppDataTB.class);
		back();	// cancel
		waitFor(Options.class);
		back();
		waitFor(MainMenu.class);
	}
}
