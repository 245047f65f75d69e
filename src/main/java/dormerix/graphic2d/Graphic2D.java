/*
 * Static drawing wrappers over one MIDP Graphics, which SetDrawContext must install before any
 * other call. The float DrawRegion maps normalized texture coordinates onto a screen rectangle.
 * When the sizes match and nothing is mirrored it draws the region straight. Otherwise it builds a
 * scaled, possibly mirrored copy by nearest-neighbour sampling and caches it in the texture's
 * round-robin slots, so repeated draws at the same size reuse it.
 */
package dormerix.graphic2d;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Graphic2D
{
	private static Graphics m_Graphics = null;

	public static void SetDrawContext(Graphics g)
	{
		m_Graphics = g;
	}

	public static void SetColor(int nColor)
	{
		m_Graphics.setColor(nColor);
	}

	public static void FillRect(int x, int y, int w, int h)
	{
		m_Graphics.fillRect(x, y, w, h);
	}

	public static void SetClip(int x, int y, int w, int h)
	{
		m_Graphics.setClip(x, y, w, h);
	}

	public static void DrawImage(CGTexture texture, int x, int y, int anchor)
	{
		m_Graphics.drawImage(texture.m_Image, x, y, anchor);
	}

	public static void DrawRegion(CGTexture texture, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest, int anchor)
	{
		// CustomFont widens every glyph by one pixel: a glyph at the image's right edge would leave the image
		int nMaxW = texture.m_Image.getWidth() - xSrc;
		if (w > nMaxW)
			w = nMaxW;
		m_Graphics.drawRegion(texture.m_Image, xSrc, ySrc, w, h, transform, xDest, yDest, anchor);
	}

	// the texture's (u1,v1)-(u2,v2) part stretched onto the screen rectangle (x1,y1)-(x2,y2); u1 > u2 or v1 > v2 mirror it
	public static void DrawRegion(CGTexture texture, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2)
	{
		int nDestX = round(x1);
		int nDestY = round(y1);
		int nDestW = round(x2 - x1);
		int nDestH = round(y2 - y1);

		boolean bMirrorX = u1 > u2;
		boolean bMirrorY = v1 > v2;
		int nTexW = texture.GetWidth();
		int nTexH = texture.GetHeight();
		// Mirroring swaps the ends so the source rectangle starts at the smaller coordinate. For
		// example, u1=1 and u2=0 on a 64-wide texture give nSrcX 0, nSrcW 64 and bMirrorX true.
		int nSrcX = round((bMirrorX ? u2 : u1) * nTexW);
		int nSrcY = round((bMirrorY ? v2 : v1) * nTexH);
		int nSrcW = round((bMirrorX ? u1 : u2) * nTexW) - nSrcX;
		int nSrcH = round((bMirrorY ? v1 : v2) * nTexH) - nSrcY;

		// A rectangle that rounds to empty or inverted draws nothing, which also keeps the pixel
		// arrays below from having zero size.
		if (nDestW <= 0 || nDestH <= 0 || nSrcW <= 0 || nSrcH <= 0)
			return;

		// Same size and no mirroring, so the region goes straight to the screen without a copy.
		if (nSrcW == nDestW && nSrcH == nDestH && !bMirrorX && !bMirrorY)
		{
			m_Graphics.drawRegion(texture.m_Image, nSrcX, nSrcY, nSrcW, nSrcH, Sprite.TRANS_NONE, nDestX, nDestY, Graphics.TOP | Graphics.LEFT);
			return;
		}

		Image scaled = GetScaledImage(texture, nSrcX, nSrcY, nSrcW, nSrcH, nDestW, nDestH, bMirrorX, bMirrorY);
		m_Graphics.drawImage(scaled, nDestX, nDestY, Graphics.TOP | Graphics.LEFT);
	}

	private static int round(float f)
	{
		// floor(f + 0.5) rounds halves upward for negatives too: -1.5 gives -1 and 2.5 gives 3.
		return (int)Math.floor(f + 0.5f);
	}

	private static Image GetScaledImage(CGTexture texture, int nSrcX, int nSrcY, int nSrcW, int nSrcH, int nDestW, int nDestH, boolean bMirrorX, boolean bMirrorY)
	{
		// Bit 0 marks an X mirror and bit 1 a Y mirror, so one key field covers all four cases.
		int nMirror = (bMirrorX ? 1 : 0) | (bMirrorY ? 2 : 0);
		// The match is on the rounded pixel rectangle and target size, not on the float arguments,
		// so draws that round alike share one image.
		for (int i = 0; i < CGTexture.SCALED_CACHE_SIZE; i++)
		{
			int[] key = texture.m_arrScaledKeys[i];
			if (key != null && key[0] == nSrcX && key[1] == nSrcY && key[2] == nSrcW && key[3] == nSrcH
				&& key[4] == nDestW && key[5] == nDestH && key[6] == nMirror)
				return texture.m_arrScaledImages[i];
		}

		// On a cache miss, read the source ARGB pixels (scanline nSrcW) and build an image that
		// keeps their alpha.
		int[] src = new int[nSrcW * nSrcH];
		texture.m_Image.getRGB(src, 0, nSrcW, nSrcX, nSrcY, nSrcW, nSrcH);
		int[] dest = ScalePixels(src, nSrcW, nSrcH, nDestW, nDestH, bMirrorX, bMirrorY);
		Image image = Image.createRGBImage(dest, nDestW, nDestH, true);

		// Slots are overwritten in turn, so with more than eight distinct draws the earliest
		// cached entry is replaced first.
		int nSlot = texture.m_nNextScaledSlot;
		texture.m_arrScaledKeys[nSlot] = new int[] { nSrcX, nSrcY, nSrcW, nSrcH, nDestW, nDestH, nMirror };
		texture.m_arrScaledImages[nSlot] = image;
		texture.m_nNextScaledSlot = (nSlot + 1) % CGTexture.SCALED_CACHE_SIZE;
		return image;
	}

	// nearest neighbour: each destination pixel takes the source pixel under its centre
	static int[] ScalePixels(int[] src, int nSrcW, int nSrcH, int nDestW, int nDestH, boolean bMirrorX, boolean bMirrorY)
	{
		// Column indices are computed once and reused for every row.
		int[] arrColumn = new int[nDestW];
		for (int x = 0; x < nDestW; x++)
		{
			// Centre sampling in integers: floor((x + 0.5) * srcW / destW). For example, srcW 4
			// into destW 8 gives 0,0,1,1,2,2,3,3, and the result never reaches srcW.
			int nSX = ((2 * x + 1) * nSrcW) / (2 * nDestW);
			arrColumn[x] = bMirrorX ? nSrcW - 1 - nSX : nSX;
		}

		int[] dest = new int[nDestW * nDestH];
		for (int y = 0; y < nDestH; y++)
		{
			int nSY = ((2 * y + 1) * nSrcH) / (2 * nDestH);
			if (bMirrorY)
				nSY = nSrcH - 1 - nSY;
			int nSrcRow = nSY * nSrcW;
			int nDestRow = y * nDestW;
			for (int x = 0; x < nDestW; x++)
				dest[nDestRow + x] = src[nSrcRow + arrColumn[x]];
		}
		return dest;
	}
}
