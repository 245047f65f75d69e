/*
 * Checks CGDynamicObj effects drawn at a quarter of engine scale. Templates are loaded once; each
 * test adds effects to the static current list at engine positions, and StepCurrentDynamics both
 * advances them and draws them. A lasting effect stays drawn where it is placed until Stop, a
 * timed one rises at its speed and is gone at the end of its life, and an unknown template gives
 * null. The scale, the screen offsets and the current list are reset before each test.
 */
package dormerix.particles;

import dormerix.GameDriver;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

// engine units drawn at a quarter: the 480x800 engine is this 120x200 canvas
public class CGDynamicObjTest
{
	static final int W = 120, H = 200, BG = 0xFF000000;
	/**
	 * The colour of one pixel of each effect's image, used to tell whether that effect is drawn at
	 * a point.
	 */
	static int bombColor, scoreColor;
	Image canvas = Image.createImage(W, H);

	@BeforeClass
	public static void startGame() throws Exception
	{
		GameDriver.startQuiet();
		CGDynamicObj.Initialize();
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/bomb.do", "bomb.do");		// 72x72, lasting
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/get_100.do", "get_100.do");	// 96x48, 700 ms, 120 up a second
		bombColor = colorOf("/gameplay/bomb.png");
		scoreColor = colorOf("/gameplay/score_100.png");
	}

	static int colorOf(String szImage) throws Exception
	{
		int[] px = new int[1];
		// Pixel (2,2) stands for the image's colour.
		Image.createImage(szImage).getRGB(px, 0, 1, 2, 2, 1, 1);
		return px[0];
	}

	@Before
	public void quarterScale()
	{
		// Removes the effects a previous test left in the static list.
		CGDynamicObj.ClearCurrentDynamics();
		CGEngine.m_fEngineScale = 0.25f;
		CGEngineRenderer.m_fScreenOffsetX = 0;
		CGEngineRenderer.m_fScreenOffsetY = 0;
	}

	/**
	 * Clears the canvas to BG, moves and draws every current effect for nMs, and returns the
	 * pixels.
	 */
	int[] step(int nMs)
	{
		Graphics g = canvas.getGraphics();
		g.setColor(BG);
		g.fillRect(0, 0, W, H);
		dormerix.graphic2d.Graphic2D.SetDrawContext(g);
		CGDynamicObj.StepCurrentDynamics(nMs);
		int[] px = new int[W * H];
		canvas.getRGB(px, 0, W, 0, 0, W, H);
		return px;
	}

	static int at(int[] px, int x, int y)
	{
		return px[y * W + x];
	}

	@Test
	public void aLastingEffectIsDrawnWhereItIsUntilStopped()
	{
		assertNull(CGDynamicObj.AddToCurrentDynamics("no_such.do", 0, 0, 0));

		// Engine (240,400) at a quarter is canvas (60,100), and 72 units are 18 pixels, so the
		// bomb covers about 51..69 by 91..109. That puts (52,92) inside it and (49,100) and
		// (60,111) outside.
		CGDynamicObj bomb = CGDynamicObj.AddToCurrentDynamics("bomb.do", 240, 400, 0);
		int[] px = step(16);
		assertEquals(bombColor, at(px, 60, 100));
		assertEquals(bombColor, at(px, 52, 92));
		assertEquals(BG, at(px, 60, 111));
		assertEquals(BG, at(px, 49, 100));

		// Engine (100,200) is canvas (25,50), and the old spot must be clear.
		bomb.SetPosition(100, 200, 0);
		px = step(16);
		assertEquals(bombColor, at(px, 25, 50));
		assertEquals(BG, at(px, 60, 100));

		// Ten seconds of steps, and a lasting effect is still drawn.
		for (int i = 0; i < 10; i++)
			px = step(1000);
		assertEquals(bombColor, at(px, 25, 50));

		bomb.Stop();
		px = step(16);
		assertEquals(BG, at(px, 25, 50));
	}

	@Test
	public void aTimedEffectMovesForItsLifeThenRetires()
	{
		CGDynamicObj.AddToCurrentDynamics("get_100.do", 240, 400, 0);
		int[] px = step(100);	// 12 units up
		// 12 units are 3 pixels, so the centre is at y 97. The 96x48 image is 24x12 pixels,
		// covering 48..72 by 91..103, which puts (49,92) inside and the next three points outside.
		assertEquals(scoreColor, at(px, 60, 97));
		assertEquals(scoreColor, at(px, 49, 92));
		assertEquals(BG, at(px, 60, 104));
		assertEquals(BG, at(px, 60, 89));
		assertEquals(BG, at(px, 46, 97));

		px = step(400);		// 60 units up
		// After 500 ms in all it has risen 60 units, and (400 - 60) / 4 puts its centre at y 85.
		assertEquals(scoreColor, at(px, 60, 85));
		assertEquals(BG, at(px, 60, 95));

		// At 699 ms it is still drawn; the next millisecond reaches its 700 ms life, and that step
		// draws nothing there.
		px = step(199);
		assertEquals(scoreColor, at(px, 60, 83));
		px = step(1);
		assertEquals(BG, at(px, 60, 83));
	}
}
