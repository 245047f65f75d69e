/*
 * Loads the five level files that MakeLevels writes into WorldMap and renders them at a quarter
 * scale, shifted 10 pixels right. The test checks that each file is read to its end, that
 * background, scenery, mirrored scenery and ground land at their engine places, and that nothing
 * is drawn outside the engine's 120-pixel-wide strip. It also checks that a moving cloud keeps its
 * speed when a frame moves it by less than a pixel.
 */
package dormerix.project_gameplay;

import dormerix.GameDriver;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.FileManager;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class WorldMapTest
{
	// the 480x800 engine drawn at a quarter from x 10: screen x 10..130, y 0..200
	static final int W = 140, H = 200, BG = 0xFF000000;

	@BeforeClass
	public static void startGame()
	{
		GameDriver.startQuiet();
		assertTrue(TmpWorldObjectsDataBase.Load("/objects.txt"));
		CGEngine.m_fEngineScale = 0.25f;
		CGEngineRenderer.m_fScreenOffsetX = 10;
		CGEngineRenderer.m_fScreenOffsetY = 0;
	}

	static int colorOf(String szImage) throws Exception
	{
		int[] px = new int[1];
		// The top-left pixel stands for the image's colour.
		Image.createImage("/gameplay/" + szImage).getRGB(px, 0, 1, 0, 0, 1, 1);
		return px[0];
	}

	@Test
	public void everyLevelLoadsWithTheTableAndDrawsItsWorld() throws Exception
	{
		for (int nLevel = 0; nLevel < 5; nLevel++)
		{
			DataInputStream dis = new DataInputStream(FileManager.OpenFile("/level_" + nLevel + ".lrs"));
			WorldMap map = new WorldMap();
			map.Load(dis);
			// Nothing may be left unread after Load.
			assertEquals("level " + nLevel + " read whole", 0, dis.available());

			Image canvas = Image.createImage(W, H);
			Graphics g = canvas.getGraphics();
			g.setColor(BG);
			g.fillRect(0, 0, W, H);
			Graphic2D.SetDrawContext(g);
			map.Render(0, 6, 0, 100);	// as MyGame: the back layers, (the things,) the front ones
			map.Render(7, 9, 0, 100);
			int[] px = new int[W * H];
			canvas.getRGB(px, 0, W, 0, 0, W, H);

			// level N is world N+1: background 0,0 480x800; scenery 0,380 and, mirrored, 320,380 (160x240);
			// ground 0,710 480x90
			String szWorld = "_world_" + (nLevel + 1) + ".png";
			String at = "level " + nLevel + " ";
			// Screen (70,75) is engine (240,300), inside the background. Screen (30,125) is engine
			// (80,500), inside the scenery at 0..160 by 380..620. Screen (95,105) is engine
			// (340,420), inside the mirror at 320..480. Screen (70,190) is engine (240,760),
			// inside the ground at 710..800.
			assertEquals(at + "background", colorOf("bg" + szWorld), px[75 * W + 70]);
			assertEquals(at + "scenery", colorOf("scenery" + szWorld), px[125 * W + 30]);
			assertEquals(at + "mirrored scenery", colorOf("scenery" + szWorld), px[105 * W + 95]);
			assertEquals(at + "ground", colorOf("ground" + szWorld), px[190 * W + 70]);
			// x 5 and x 135 lie outside the engine's screen strip of 10..130.
			assertEquals(at + "left of the engine", BG, px[100 * W + 5]);
			assertEquals(at + "right of the engine", BG, px[100 * W + 135]);
		}
		String out = GameDriver.printed();
		// Loader problems show only as printed messages, so the captured output is searched for
		// them.
		assertFalse(out, out.contains("Bad object ID"));
		assertFalse(out, out.contains("Load texture error"));
	}

	@Test
	public void theCloudMovesAtItsSpeedWhenAFrameMovesItUnderAPixel() throws Exception
	{
		WorldMap map = new WorldMap();
		map.Load(new DataInputStream(FileManager.OpenFile("/level_0.lrs")));
		// Layer 2 holds the cloud as the only object of its only piece.
		WorldObject cloud = map.m_arrLayers[2].GetLayerPiece(0).GetObject(0);
		assertEquals(60, cloud.m_fMoveByX, 0);
		Graphic2D.SetDrawContext(Image.createImage(W, H).getGraphics());
		int nX = cloud.m_fX;
		// The position is a whole number, so 100 steps of 0.6 must still add up to about 60 rather
		// than being lost to rounding each frame.
		CGEngine.m_nUpdateDeltaTime = 10;	// 100 frames a second: 0.6 units a frame
		for (int i = 0; i < 100; i++)
			map.Render(0, 6, 0, 100);
		assertEquals(nX + 60, cloud.m_fX, 1);
	}
}
