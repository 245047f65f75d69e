/*
 * Checks Graphic2D drawing pixel by pixel on a 16x16 image. DrawRegion with float texture
 * coordinates must stretch, mirror and cut a 4x4 texture exactly as a lookup of the texel under
 * each pixel's centre would, even after many different sizes in a row. DrawRegion with pixel
 * coordinates and DrawImage with anchors must put pixels where asked. The file also checks that a
 * missing image gives no texture and that PackedTexture cuts named textures out of an atlas,
 * whichever kind of line end its list uses.
 */
package dormerix.graphic2d;

import dormerix.GameDriver;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class Graphic2DTest
{
	static final int W = 16, H = 16, BG = 0xFF000000;

	static CGTexture tex;	// 4x4, every pixel its own colour
	static int[] src = new int[16];
	Image canvas;
	Graphics g;

	@BeforeClass
	public static void startGame()
	{
		GameDriver.startQuiet();
		for (int i = 0; i < 16; i++)
			src[i] = 0xFF000000 | (i * 16) << 16 | (255 - i * 8) << 8 | i * 5;
		tex = new CGTexture();
		tex.SetImage(Image.createRGBImage(src, 4, 4, true));
	}

	@Before
	public void clearCanvas()
	{
		// A fresh canvas for each test, so nothing drawn earlier stays on it.
		canvas = Image.createImage(W, H);
		g = canvas.getGraphics();
		Graphic2D.SetDrawContext(g);
	}

	int[] drawn()
	{
		int[] px = new int[W * H];
		canvas.getRGB(px, 0, W, 0, 0, W, H);
		return px;
	}

	int[] blank()
	{
		// Fills the canvas with BG and returns a matching expected array, so it must be called
		// before drawing.
		g.setColor(BG);
		g.fillRect(0, 0, W, H);
		int[] px = new int[W * H];
		java.util.Arrays.fill(px, BG);
		return px;
	}

	// expected: each pixel of (x1,y1)-(x2,y2) takes the texture pixel under its centre, read from u1..u2, v1..v2
	void assertStretched(int x1, int y1, int x2, int y2, float u1, float v1, float u2, float v2)
	{
		int[] expected = blank();
		Graphic2D.DrawRegion(tex, x1, y1, u1, v1, x2, y2, u2, v2);
		for (int y = y1; y < y2; y++)
			for (int x = x1; x < x2; x++)
			{
				// For example, with x from 2 to 6 and u from 0 to 1, pixel 2 gives u 0.125 (texel
				// 0) and pixel 5 gives u 0.875 (texel 3). Mirrored, with u from 1 to 0, pixel 2
				// gives 0.875 (texel 3).
				float u = u1 + (u2 - u1) * (x - x1 + 0.5f) / (x2 - x1);
				float v = v1 + (v2 - v1) * (y - y1 + 0.5f) / (y2 - y1);
				// A pixel centre never reaches either end of the range, so u*4 and v*4 stay
				// between 0 and 4 and truncate to a texel index from 0 to 3.
				expected[y * W + x] = src[(int)(v * 4) * 4 + (int)(u * 4)];
			}
		assertArrayEquals("(" + x1 + "," + y1 + ")-(" + x2 + "," + y2 + ") uv " + u1 + "," + v1 + "-" + u2 + "," + v2, expected, drawn());
	}

	@Test
	public void floatRegionIsStretchedMirroredAndCutAsAsked()
	{
		assertStretched(2, 3, 6, 7, 0, 0, 1, 1);		// as it is
		assertStretched(2, 3, 6, 7, 1, 0, 0, 1);		// mirrored left-right
		assertStretched(2, 3, 6, 7, 0, 1, 1, 0);		// upside down
		assertStretched(1, 2, 13, 10, 1, 1, 0, 0);	// both, stretched
		assertStretched(0, 0, 8, 8, 0, 0.5f, 1, 1);	// the lower half (the HUD's bar)
	}

	@Test
	public void scaledDrawsStayRightWhateverWasDrawnBefore()
	{
		// each differs from the one before in one thing only
		assertStretched(0, 0, 8, 8, 0, 0, 1, 1);
		assertStretched(0, 0, 12, 8, 0, 0, 1, 1);
		assertStretched(0, 0, 12, 12, 0, 0, 1, 1);
		assertStretched(0, 0, 12, 12, 1, 0, 0, 1);
		assertStretched(0, 0, 12, 12, 1, 1, 0, 0);
		assertStretched(0, 0, 12, 12, 0.5f, 0, 1, 1);
		assertStretched(0, 0, 12, 12, 0.5f, 0, 1, 0.5f);
		assertStretched(0, 0, 12, 12, 0.25f, 0, 0.75f, 0.5f);
		assertStretched(0, 0, 12, 12, 0.25f, 0, 1, 0.5f);
		assertStretched(0, 0, 12, 12, 0.25f, 0.5f, 1, 1);
		// Ten more sizes, from 5x11 to 14x2, and then 8x8 again to check that the first size is
		// still drawn right after them.
		for (int n = 5; n <= 14; n++)	// more sizes than the cache keeps
			assertStretched(0, 0, n, 16 - n, 0, 0, 1, 1);
		assertStretched(0, 0, 8, 8, 0, 0, 1, 1);
	}

	void put(int[] px, int x, int y, int srcX, int srcY, int w, int h)
	{
		for (int j = 0; j < h; j++)
			for (int i = 0; i < w; i++)
				px[(y + j) * W + x + i] = src[(srcY + j) * 4 + srcX + i];
	}

	@Test
	public void glyphRegionsAndAnchoredImagesLandWhereAsked()
	{
		int[] expected = blank();
		Graphic2D.DrawRegion(tex, 1, 2, 2, 2, 0, 5, 6, Graphics.TOP | Graphics.LEFT);
		// The same 2x2 texels, from (1,2) of the texture, written at (5,6) of the expected array.
		put(expected, 5, 6, 1, 2, 2, 2);
		// a glyph widened past the image's right edge is cut there
		Graphic2D.DrawRegion(tex, 2, 0, 3, 1, 0, 0, 0, Graphics.TOP | Graphics.LEFT);
		put(expected, 0, 0, 2, 0, 2, 1);
		Graphic2D.DrawImage(tex, 11, 4, Graphics.HCENTER | Graphics.VCENTER);
		// Centred on (11,4), the 4x4 image has its top left at (9,2).
		put(expected, 9, 2, 0, 0, 4, 4);
		Graphic2D.DrawImage(tex, W, H, Graphics.BOTTOM | Graphics.RIGHT);
		// Anchored by its bottom right at (16,16), the image has its top left at (12,12).
		put(expected, 12, 12, 0, 0, 4, 4);
		assertArrayEquals(expected, drawn());
	}

	@Test
	public void aMissingTextureFileIsNoTexture()
	{
		// Create returns 0 for a missing file, and the texture manager neither adds nor keeps a
		// texture for it.
		assertEquals(0, new CGTexture().Create("/no/such.png", 0, 0, null, null));
		assertNull(TextureManager.AddTexture("/no/such.png"));
		assertNull(TextureManager.GetTexture("/no/such.png"));
		// Only shown not to throw.
		new PackedTexture().LoadFrom("/atlas/atlas.txt", "/no/such.png");	// an atlas without its image is nothing
	}

	@Test
	public void packedTexturesAreCutOutOfTheAtlasByName()
	{
		new PackedTexture().LoadFrom("/atlas/atlas.txt", "/atlas/atlas.png");
		// Each cut is found by the name its atlas list gives it, and the atlas' pixel formula ties
		// every pixel to the place it was cut from.
		assertCut("/atlas_left.png", 0, 0, 4, 4);
		assertCut("/atlas_corner.png", 5, 1, 3, 2);
		new PackedTexture().LoadFrom("/atlas/atlas_lf.txt", "/atlas/atlas.png");	// single-character line ends
		assertCut("/lf_corner.png", 5, 1, 3, 2);
	}

	void assertCut(String szName, int x, int y, int w, int h)
	{
		CGTexture t = TextureManager.GetTexture(szName);
		assertNotNull(szName, t);
		assertEquals(w, t.GetWidth());
		assertEquals(h, t.GetHeight());
		int[] px = new int[w * h];
		t.m_Image.getRGB(px, 0, w, 0, 0, w, h);
		for (int j = 0; j < h; j++)
			for (int i = 0; i < w; i++)	// the atlas' pixel (x, y) is (30x, 60y, 0x40)
				assertEquals(szName + " " + i + "," + j, 0xFF000040 | ((x + i) * 30) << 16 | ((y + j) * 60) << 8, px[j * w + i]);
	}
}
