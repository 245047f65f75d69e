/*
 * takes a first start by the keypad from the language list, through the sound question, logo and
 * loading, to the main menu. It then searches the output GameDriver captured for texture-load
 * errors and exceptions.
 */
package dormerix;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.MasterSoundSwitch;
import dormerix.project_gui.SelectDefaultLanguage;
import dormerix.project_gui.SplashScreens;
import dormerix.system.Options;

import org.junit.Test;

import static dormerix.GameDriver.*;
import static org.junit.Assert.*;

public class StartupTest
{
	@Test
	public void startsFromTheLanguageListThroughTheSoundQuestionLogoAndLoadingToTheMainMenu()
	{
		start(KEYPAD);
		waitFor(SelectDefaultLanguage.class);
		assertFalse("keypad device", ApplicationData.isTouchScreen);
		key(DOWN);
		// one DOWN from the top selects the second language, which Options.languageID then holds
		// as 1
		key(SELECT);	// Deutsch
		waitFor(MasterSoundSwitch.class);
		assertEquals(1, Options.languageID);
		key(SOFT_LEFT);	// sound on
		assertTrue(ApplicationData.soundEngine.isSoundEnabled());
		waitFor(SplashScreens.class);
		waitFor(LoadingScreen.class, 15000);
		waitFor(MainMenu.class, 15000);
		assertNotNull("the game is loaded", ApplicationData.getGame());

		String out = printed();
		// the whole printed output is the failure message, so a failing run shows the error's
		// context
		assertFalse(out, out.contains("Load texture error"));
		assertFalse(out, out.contains("Exception"));
	}
}
