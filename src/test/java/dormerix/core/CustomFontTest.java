/*
 * compares the default font's rendering, pixel by pixel, with its own data. Each test draws into
 * an off-screen image through draw, which clears the image to black and returns its pixels. The
 * first test rebuilds the expected 'A' from font.fnt and font.png. The second finds the bounds of
 * the ink for each of several anchors and checks them against a box worked out from stringWidth
 * and getFontHeight.
 */
package dormerix.core;

import dormerix.GameDriver;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.FileManager;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class CustomFontTest
{
	static final int W = 176, H = 60;
	static CustomFont font;
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own image
	 */
	Image canvas = Image.createImage(W, H);

	@BeforeClass
	public static void startGame()
	{
		GameDriver.startQuiet();
		font = ApplicationData.defaultFont;
	}

	int[] draw(String szText, int x, int y, int anchor)
	{
		Graphics g = canvas.getGraphics();
		g.setColor(0);
		// the glyphs are white, so on black the red channel of each pixel equals the glyph's alpha
		g.fillRect(0, 0, W, H);
		Graphic2D.SetDrawContext(g);
		font.drawString(font.encodeDynamicString(szText), x, y, anchor);
		int[] px = new int[W * H];
		canvas.getRGB(px, 0, W, 0, 0, W, H);
		return px;
	}

	@Test
	public void aGlyphIsDrawnFromItsCellOfTheFontImage() throws Exception
	{
		// font.fnt's own line for 'A' (white glyphs: drawn on black, red follows the cell's alpha)
		InputStream is = FileManager.OpenFile("/font.fnt");
		// xoffset is matched but not captured; only yoffset moves the expected cell, and that is
		// all the comparison below uses
		Matcher m = Pattern.compile("char id=65 x=(\\d+) y=(\\d+) width=(\\d+) height=(\\d+) xoffset=-?\\d+ yoffset=(\\d+)")
			.matcher(new Scanner(is, "ISO-8859-1").useDelimiter("\\A").next());
		assertTrue(m.find());
		int cx = Integer.parseInt(m.group(1)), cy = Integer.parseInt(m.group(2));
		int cw = Integer.parseInt(m.group(3)), ch = Integer.parseInt(m.group(4)), dy = Integer.parseInt(m.group(5));
		int[] cell = new int[cw * ch];
		Image.createImage("/font.png").getRGB(cell, 0, cw, cx, cy, cw, ch);

		int[] px = draw("A", 10, 5, Graphics.TOP | Graphics.LEFT);
		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++)
			{
				int i = x - 10, j = y - 5 - dy;
				// the expected red at each pixel is the cell's alpha, shifted to (10, 5 +
				// yoffset), and 0 outside the cell
				int nAlpha = (i >= 0 && i < cw && j >= 0 && j < ch) ? cell[j * cw + i] >>> 24 : 0;
				// a delta of 2 allows for rounding in alpha blending
				assertEquals(x + "," + y, nAlpha, (px[y * W + x] >> 16) & 0xFF, 2);
			}
	}

	@Test
	public void textLandsWhereTheAnchorSaysAndStringWidthMeasuresIt()
	{
		int nW = (int)font.stringWidth(font.encodeDynamicString("Hello"));
		int nH = font.getFontHeight();
		// these are the MIDP anchor sums: TOP|LEFT, TOP|HCENTER, TOP|RIGHT, VCENTER|HCENTER,
		// VCENTER|LEFT and BOTTOM|RIGHT
		int[] anchors = { 20, 17, 24, 3, 6, 40 };
		for (int a = 0; a < anchors.length; a++)
		{
			int anchor = anchors[a];
			// for example, anchor 24 (TOP|RIGHT) with a text 30 wide gives nLeft = 88 - 30 = 58
			int nLeft = 88 - ((anchor & Graphics.HCENTER) != 0 ? nW / 2 : (anchor & Graphics.RIGHT) != 0 ? nW : 0);
			int nTop = 30 - ((anchor & Graphics.VCENTER) != 0 ? nH / 2 : (anchor & Graphics.BOTTOM) != 0 ? nH : 0);

			int[] px = draw("Hello", 88, 30, anchor);
			int minX = W, maxX = -1, minY = H, maxY = -1;
			for (int y = 0; y < H; y++)
				for (int x = 0; x < W; x++)
					if (((px[y * W + x] >> 16) & 0xFF) > 64)
					{
						minX = Math.min(minX, x);
						maxX = Math.max(maxX, x);
						minY = Math.min(minY, y);
						maxY = Math.max(maxY, y);
					}
			String szAt = "anchor " + anchor + ": ink " + minX + ".." + maxX + " x " + minY + ".." + maxY + ", text box " + nLeft + "+" + nW + " x " + nTop + "+" + nH;
			assertTrue(szAt, minX >= nLeft && minX <= nLeft + 2);
			// the ink may start up to 2 pixels in and end up to 5 pixels short of the measured
			// width, but never past it
			assertTrue(szAt, maxX < nLeft + nW && maxX >= nLeft + nW - 5);
			assertTrue(szAt, minY >= nTop && maxY < nTop + nH);
		}
	}
}
