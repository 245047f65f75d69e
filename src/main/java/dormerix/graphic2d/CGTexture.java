package dormerix.graphic2d;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class CGTexture
{
	public String m_szName = null;

	public int Create(String szName, int bCreateBuffer, int bCreateMipMaps, int[] arrWidth, int[] arrHeight)
	{
		return 0;
	}

	public int Create(InputStream is, String szName, int bCreateBuffer, int bCreateMipMaps, int[] arrWidth, int[] arrHeight)
	{
		return 0;
	}

	public void SetImage(Image image)
	{
	}

	public void SetName(String szName)
	{
		m_szName = szName;
	}

	public int GetWidth()
	{
		return 0;
	}

	public int GetHeight()
	{
		return 0;
	}
}
