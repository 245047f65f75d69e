package dormerix.graphic2d;

import javax.microedition.lcdui.Graphics;

public class Graphic2D
{
	public static void SetDrawContext(Graphics g)
	{
	}

	public static void SetColor(int nColor)
	{
	}

	public static void FillRect(int x, int y, int w, int h)
	{
	}

	public static void SetClip(int x, int y, int w, int h)
	{
	}

	public static void DrawImage(CGTexture texture, int x, int y, int anchor)
	{
	}

	public static void DrawRegion(CGTexture texture, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest, int anchor)
	{
	}

	public static void DrawRegion(CGTexture texture, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2)
	{
	}
}
