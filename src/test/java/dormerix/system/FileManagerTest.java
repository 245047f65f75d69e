/*
 * OpenFile gives null for a missing resource and a stream for one that exists.
 */
package dormerix.system;

import org.junit.Test;

import static org.junit.Assert.*;

public class FileManagerTest
{
	@Test
	public void aMissingResourceIsNoStream()
	{
		assertNull(FileManager.OpenFile("/no/such/file.txt"));
		assertNotNull(FileManager.OpenFile("/objects.txt"));
	}
}
