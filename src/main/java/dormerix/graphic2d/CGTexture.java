/*
 * Wraps one MIDP Image and its name. Each Create overload loads the image from a resource path or
 * a stream. On IOException it logs a level-4 error and returns 0; otherwise it returns 1, and the
 * buffer, mipmap and size arguments are ignored. Graphic2D reads m_Image directly and keeps scaled
 * copies in the cache slots here.
 */
package dormerix.graphic2d;

import dormerix.core.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class CGTexture
{
	public String m_szName = null;

	Image m_Image = null;

	// scaled copies made by Graphic2D.DrawRegion: the key of each slot and its image, slots reused in turn
	static final int SCALED_CACHE_SIZE = 8;
	/**
	 * Each key is {srcX, srcY, srcW, srcH, destW, destH, mirror bits}, and a null key marks an
	 * empty slot.
	 */
	int[][] m_arrScaledKeys = new int[SCALED_CACHE_SIZE][];
	Image[] m_arrScaledImages = new Image[SCALED_CACHE_SIZE];
	int m_nNextScaledSlot = 0;

	public int Create(String szName, int bCreateBuffer, int bCreateMipMaps, int[] arrWidth, int[] arrHeight)
	{
		m_szName = szName;
		try
		{
			m_Image = Image.createImage(szName);
		}
		catch (IOException e)
		{
			Log.DEBUG_LOG(4, "Load texture error: " + szName);
			return 0;
		}
		return 1;
	}

	public int Create(InputStream is, String szName, int bCreateBuffer, int bCreateMipMaps, int[] arrWidth, int[] arrHeight)
	{
		m_szName = szName;
		try
		{
			m_Image = Image.createImage(is);
		}
		catch (IOException e)
		{
			Log.DEBUG_LOG(4, "Load texture error: " + szName);
			return 0;
		}
		return 1;
	}

	public void SetImage(Image image)
	{
		m_Image = image;
	}

	public void SetName(String szName)
	{
		m_szName = szName;
	}

	public int GetWidth()
	{
		// Calling this before an image is loaded or set throws NullPointerException.
		return m_Image.getWidth();
	}

	public int GetHeight()
	{
		return m_Image.getHeight();
	}
}
