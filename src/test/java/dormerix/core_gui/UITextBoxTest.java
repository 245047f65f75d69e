/*
 * Checks UITextBox scrolling on the help text box. Holding DOWN or UP while update frames run
 * moves scrollOffset, which goes negative as the text moves up. The offset stays put once the key
 * is released, and it stops with the last line whole at the bottom or with the first line at the
 * top. The test also checks that the constructor sets a box's position and size.
 */
package dormerix.core_gui;

import dormerix.GameDriver;
import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gui.Sub1HelpMenu;
import dormerix.system.ObjectsCache;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class UITextBoxTest
{
	static final int UP = 50, DOWN = 56;

	@BeforeClass
	public static void startGame()
	{
		GameDriver.startQuiet();
		Graphic2D.SetDrawContext(Image.createImage(ApplicationData.screenWidth, ApplicationData.screenHeight).getGraphics());
	}

	/**
	 * Feeds 0.05 s frames between the press and the release; 0.5 s gives about ten frames, and
	 * float rounding may add one.
	 */
	static void hold(UITextBox box, int nKey, float fSeconds)
	{
		box.keyEvent(new KeyCommand(nKey, true));
		for (float t = 0; t < fSeconds; t += 0.05f)
			box.onUpdate(0.05f);
		box.keyEvent(new KeyCommand(nKey, false));
	}

	@Test
	public void aLongTextScrollsWhileAKeyIsHeldAndStopsAtItsEnds()
	{
		Sub1HelpMenu box = new Sub1HelpMenu();
		UIScreen.SetCurrentScreen(box);
		box.paint();
		int nLineH = ApplicationData.defaultFont.getFontHeight();
		// The text must be taller than the box, or there is nothing to scroll.
		assertTrue(box.textLines.size() * nLineH > box.height);
		assertTrue(box.scrollable);
		assertEquals(0, box.scrollOffset, 0);

		hold(box, DOWN, 0.5f);
		float fScrolled = box.scrollOffset;
		// Half a second of DOWN must move the text up by more than 20 pixels.
		assertTrue("scrolled " + fScrolled, fScrolled < -20);
		box.onUpdate(1.0f);	// let go: it stays
		assertEquals(fScrolled, box.scrollOffset, 0);

		hold(box, DOWN, 100);	// to the end: the last line is whole at the box's bottom
		// The bottom of the last line in box coordinates is the height of all lines plus the
		// negative offset; at the end stop that offset is a whole number of line heights.
		float fBottom = box.textLines.size() * nLineH + box.scrollOffset;
		assertTrue("last line's bottom at " + fBottom, fBottom <= box.height && fBottom > box.height - nLineH);
		assertEquals("whole lines scrolled", 0, box.scrollOffset % nLineH, 0);

		// Holding UP long enough brings the offset back to zero and no further.
		hold(box, UP, 100);
		assertEquals(0, box.scrollOffset, 0);
	}

	@Test
	public void aTextBoxWithABackgroundTakesItsArea()
	{
		UITextBox box = new UITextBox(10, 20, 100, 50, false, 0, true, null);
		assertEquals(10, box.positionX);
		assertEquals(20, box.positionY);
		assertEquals(100, box.width);
		assertEquals(50, box.height);
	}

	@Test
	public void theEndOfALongTextCanBeScrolledIntoView()
	{
		Sub1HelpMenu box = new Sub1HelpMenu();
		UIScreen.SetCurrentScreen(box);
		hold(box, DOWN, 100);
		// Unlike the check in the test above, this one adds positionY, so it tests the screen
		// position. The last line must end above a strip at the screen's bottom as tall as
		// ObjectsCache.menuSbBACK.
		float fBottom = box.positionY + box.textLines.size() * ApplicationData.defaultFont.getFontHeight() + box.scrollOffset;
		assertTrue("last line's bottom at " + fBottom, fBottom <= ApplicationData.screenHeight - ObjectsCache.menuSbBACK.GetHeight());
	}
}
