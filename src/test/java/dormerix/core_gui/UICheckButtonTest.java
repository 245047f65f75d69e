/*
 * Checks that a UICheckButton draws its normal texture until setCheck(true) and its selected
 * texture after that, by drawing it onto an 8x8 image and reading one pixel.
 */
package dormerix.core_gui;

import dormerix.GameDriver;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class UICheckButtonTest
{
	@BeforeClass
	public static void startGame()
	{
		GameDriver.startQuiet();
	}

	static CGTexture solid(int nColor)
	{
		// A 4x4 opaque image of one colour, so any pixel it covers reads back as nColor.
		int[] px = new int[16];
		java.util.Arrays.fill(px, nColor);
		CGTexture t = new CGTexture();
		t.SetImage(Image.createRGBImage(px, 4, 4, false));
		return t;
	}

	static int drawnColor(UIButton b)
	{
		Image canvas = Image.createImage(8, 8);
		Graphic2D.SetDrawContext(canvas.getGraphics());
		b.draw();
		int[] px = new int[1];
		// Pixel (3,3) is read, which a 4x4 texture drawn from (2,2), as in the test, covers.
		canvas.getRGB(px, 0, 1, 3, 3, 1, 1);
		return px[0];
	}

	@Test
	public void theCheckedChoiceShowsTheSelectedTexture()
	{
		// as the dialogs make them: the normal texture given as the checked one
		CGTexture normal = solid(0xFF2040A0), selected = solid(0xFF30C040);
		UICheckButton b = new UICheckButton(2, 2, normal, selected, normal, 200);
		assertEquals(0xFF2040A0, drawnColor(b));
		b.setCheck(true);
		assertEquals(0xFF30C040, drawnColor(b));
	}
}
