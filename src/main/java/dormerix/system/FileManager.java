package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;

public class FileManager
{
	// a resource of the MIDlet's jar, whole in memory (so that skip() skips all it is asked to), null when there is none
	public static InputStream OpenFile(String szName)
	{
		InputStream is = FileManager.class.getResourceAsStream(szName);
		if (is == null)
			return null;
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) > 0)
				bytes.write(buffer, 0, n);
			is.close();
			return new ByteArrayInputStream(bytes.toByteArray());
		}
		catch (Exception e)
		{
			return null;
		}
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
