/*
 * Drives menu screens built on UIList with key and touch events. Up and down wrap round, and each
 * move reports its from and to items through currentItemChanged. A list taller than its area
 * scrolls so the current item stays inside it, and it ignores a touch on an item scrolled out of
 * view. A press and release on an item selects it and sets the next screen. The next screen is
 * static and shared, so it is cleared before each test.
 */
package dormerix.core_gui;

import dormerix.GameDriver;
import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.HelpMenu;
import dormerix.project_gui.MainMenu;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class UIListTest
{
	/**
	 * Key codes that the lists take as up and down.
	 */
	static final int UP = 50, DOWN = 56;

	@BeforeClass
	public static void startGame()
	{
		GameDriver.startQuiet();
		CGUserCareer.Reset();	// as loading the game does: the main menu reads the career
		// Painting needs a draw context, so an off-screen image the size of the screen is used.
		Graphic2D.SetDrawContext(Image.createImage(ApplicationData.screenWidth, ApplicationData.screenHeight).getGraphics());
	}

	@Before
	public void noNextScreen()
	{
		UIScreen.SetNextScreen(null);
	}

	static void show(UIScreen s)
	{
		UIScreen.SetCurrentScreen(s);
		s.onUpdate(1.0f);	// the items have slid in
		s.paint();
	}

	static void key(UIScreen s, int nKey)
	{
		// A press and then a release, as a real key gives; the paint afterwards makes the checks
		// see the screen as drawn.
		s.keyEvent(new KeyCommand(nKey, true));
		s.keyEvent(new KeyCommand(nKey, false));
		s.paint();
	}

	static void touch(UIScreen s, int nID)
	{
		int x = Buttons.centerX(s, nID), y = Buttons.centerY(s, nID);
		// The events with 1 and then 0 at the item's centre act as a press and a release, which
		// the selection test relies on.
		s.keyTouchEvent(new TouchCommand(x, y, 1));
		s.keyTouchEvent(new TouchCommand(x, y, 0));
	}

	@Test
	public void upAndDownWrapRoundAndReportEachChange()
	{
		final StringBuffer changes = new StringBuffer();
		HelpMenu menu = new HelpMenu()
		{
			public void currentItemChanged(int nFrom, int nTo)
			{
				changes.append(nFrom + ">" + nTo + " ");
			}
		};
		show(menu);
		// The menu starts on item 0 of three. UP wraps to 2, DOWN wraps from 2 to 0, and DOWN
		// again goes to 1, which gives "0>2 2>0 0>1".
		key(menu, UP);
		assertEquals(2, menu.currentItem);
		key(menu, DOWN);
		key(menu, DOWN);
		assertEquals(1, menu.currentItem);
		assertEquals("0>2 2>0 0>1 ", changes.toString());
	}

	@Test
	public void aListLongerThanItsAreaKeepsTheCurrentItemShownAndHiddenItemsCannotBeTouched()
	{
		MainMenu menu = new MainMenu();	// six items and two more: more than fit on 176x220
		menu.append("6");
		menu.append("7");
		show(menu);
		// Before scrolling, the first item is shown and the eighth (ITEM_ID + 7) is not.
		assertTrue(Buttons.get(menu, UIList.ITEM_ID).isVisible);
		assertFalse(Buttons.get(menu, UIList.ITEM_ID + 7).isVisible);

		for (int i = 0; i < 7; i++)
			key(menu, DOWN);
		assertEquals(7, menu.currentItem);
		assertFalse(Buttons.get(menu, UIList.ITEM_ID).isVisible);
		assertTrue(Buttons.get(menu, UIList.ITEM_ID + 7).isVisible);
		int y = Buttons.centerY(menu, UIList.ITEM_ID + 7);
		assertTrue("last item at " + y, y > menu.getPositionY() && y < menu.getPositionY() + menu.getHeight());

		// Walks from the first item until the next one is visible, which finds the last item
		// hidden above the shown window.
		int nHidden = UIList.ITEM_ID;	// the one scrolled off just above the list
		while (!Buttons.get(menu, nHidden + 1).isVisible)
			nHidden++;
		// A touch on a hidden item must change nothing: the same screen, the same current item and
		// no next screen.
		touch(menu, nHidden);
		assertSame(menu, UIScreen.GetCurrentScreen());
		assertEquals(7, menu.currentItem);
		assertNull(UIScreen.GetNextScreen());

		for (int i = 0; i < 7; i++)
			key(menu, UP);
		// Seven presses of UP bring the list back to item 0 and scroll it back to the top.
		assertTrue(Buttons.get(menu, UIList.ITEM_ID).isVisible);
		assertFalse(Buttons.get(menu, UIList.ITEM_ID + 7).isVisible);
	}

	@Test
	public void aTouchPressAndReleaseOnAnItemSelectsIt()
	{
		MainMenu menu = new MainMenu();	// trial notice, play, achievements, help, ...
		show(menu);
		touch(menu, UIList.ITEM_ID + 3);
		assertEquals(3, menu.currentItem);
		// Item 3 of MainMenu opens help, so the next screen is a HelpMenu and the menu is ready to
		// close.
		assertTrue(UIScreen.GetNextScreen() instanceof HelpMenu);
		assertTrue(menu.isReadyForClose());
	}
}
