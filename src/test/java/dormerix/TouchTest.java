package dormerix;

import dormerix.core.ApplicationData;
import dormerix.core_gui.Buttons;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gui.AbortApplicationTB;
import dormerix.project_gui.AbortGameTB;
import dormerix.project_gui.AchievementsScreen;
import dormerix.project_gui.HelpMenu;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.NewYesNoDialogScreen;
import dormerix.project_gui.SelectGameModeScreen;
import dormerix.project_gui.Sub2HelpMenu;
import dormerix.system.Options;

import org.junit.Test;

import static dormerix.GameDriver.*;
import static org.junit.Assert.*;

// the large device: everything by the pointer
public class TouchTest
{
	/**
	 * Taps the centre of the button with this id on the current screen. An id the screen lacks has
	 * no button, and Buttons.centerX then throws.
	 */
	static void tapButton(int nID)
	{
		UIScreen s = screen();
		tap(Buttons.centerX(s, nID), Buttons.centerY(s, nID));
	}

	@Test
	public void menusAndALevelWorkByTouch()
	{
		start(TOUCH);
		toMainMenu(true);
		assertTrue(ApplicationData.isTouchScreen);
		// The touches in the level below are measured from this width: 240 - 20 puts the press 20
		// pixels inside the right half.
		assertEquals(240, ApplicationData.screenWidth);

		// every entry, the last one too (six entries: the list closes up to show them all)
		Class[] screens = { NewYesNoDialogScreen.class, SelectGameModeScreen.class, AchievementsScreen.class, HelpMenu.class, Options.class, AbortApplicationTB.class };
		// Entry i must open screens[i], so the array follows the main menu's order.
		for (int i = 0; i < screens.length; i++)
		{
			choose(i, true);
			waitFor(screens[i]);
			back(true);
			waitFor(MainMenu.class);
		}

		// arrows page by touch
		choose(2, true);
		waitFor(AchievementsScreen.class);
		tapButton(101);
		waitUntil("next achievement", () -> AchievementsScreen.selectedAchiev == 1);
		back(true);
		waitFor(MainMenu.class);
		choose(3, true);
		waitFor(HelpMenu.class);
		choose(1, true);
		Sub2HelpMenu modes = (Sub2HelpMenu)waitFor(Sub2HelpMenu.class);
		tapButton(201);
		waitUntil("survival page", () -> modes.m_nCurrentIndex == 1);
		back(true);
		waitFor(HelpMenu.class);
		back(true);

		// the dialog's Yes and No by touch: No goes back
		choose(0, true);
		UIScreen dialog = waitFor(NewYesNoDialogScreen.class);
		tapButton(201);	// Yes: nothing to buy
		// The pause gives a screen change time to happen. The same dialog still showing afterwards
		// means Yes did nothing.
		sleep(300);
		assertSame(dialog, screen());
		tapButton(200);	// No
		waitFor(MainMenu.class);

		// a level: touching a half of the screen moves the bag that way
		toLevel(0, true);
		float fStart = CGEngine.GetTrampoline().GetPos();
		// Press 20 pixels in from the right edge, halfway down, and hold until the bag has moved
		// right.
		display().pointerPressed(ApplicationData.screenWidth - 20, ApplicationData.screenHeight / 2);
		waitUntil("bag moved right", () -> CGEngine.GetTrampoline().GetPos() > fStart);
		display().pointerReleased(ApplicationData.screenWidth - 20, ApplicationData.screenHeight / 2);
		// Wait after the release so fRight is read once the right move is over, and the left move
		// is measured from there.
		sleep(450);
		float fRight = CGEngine.GetTrampoline().GetPos();
		display().pointerPressed(20, ApplicationData.screenHeight / 2);
		waitUntil("bag moved left", () -> CGEngine.GetTrampoline().GetPos() < fRight);
		display().pointerReleased(20, ApplicationData.screenHeight / 2);
		sleep(450);

		back(true);	// the pause button
		waitFor(InGameMainMenu.class);
		// Entry 4 of the pause menu asks to abort the game, and ok confirms it.
		choose(4, true);
		waitFor(AbortGameTB.class);
		ok(true);
		waitFor(MainMenu.class);
	}
}
