/*
 * Writes an int and a string to a named store through BGStore, then checks that InternalStorage
 * finds it only by its exact name, that the values read back in order, and that it is deleted
 * once, with a second delete returning false.
 */
package dormerix.system;

import dormerix.GameDriver;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class InternalStorageTest
{
	@BeforeClass
	public static void startGame()
	{
		GameDriver.startQuiet();
	}

	@Test
	public void aStoreBGStoreWroteIsFoundReadAndDeletedOnce() throws IOException
	{
		// The store must not exist beforehand, so one left by an earlier failed run makes this
		// fail.
		assertFalse(InternalStorage.CheckFile("unitTestStore"));

		BGStore out = BGStore.openStoreToWrite("unitTestStore");
		out.getOutStream().writeInt(1234);
		out.getOutStream().writeUTF("career");
		out.close();
		assertTrue(InternalStorage.CheckFile("unitTestStore"));
		assertFalse(InternalStorage.CheckFile("unitTestStor"));

		BGStore in = BGStore.openStoreToRead("unitTestStore");
		assertEquals(1234, in.getInStream().readInt());
		assertEquals("career", in.getInStream().readUTF());
		in.close();

		assertTrue(InternalStorage.DeleteFile("unitTestStore"));
		assertFalse(InternalStorage.CheckFile("unitTestStore"));
		assertFalse(InternalStorage.DeleteFile("unitTestStore"));
	}
}
