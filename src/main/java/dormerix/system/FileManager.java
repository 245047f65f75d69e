package dormerix.system;

import java.io.InputStream;

import javax.microedition.io.Connector;

public class FileManager
{
	// a resource of the MIDlet's jar, null when there is none
	public static InputStream OpenFile(String szName)
	{
		return FileManager.class.getResourceAsStream(szName);
	}

	// a file given by URL (file:// or http://), null when it can't be opened
	public static InputStream OpenURLFile(String szURL)
	{
		try
		{
			return Connector.openInputStream(szURL);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
