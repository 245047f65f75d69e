/*
 * CheckFile scans the RMS store names and returns false when no store exists. DeleteFile returns
 * false on any exception, such as a store that isn't there.
 */
package dormerix.system;

import javax.microedition.rms.RecordStore;

// the phone's internal storage: one record store a file
public class InternalStorage
{
	public static boolean CheckFile(String szName)
	{
		String[] arrNames = RecordStore.listRecordStores();
		if (arrNames != null)
			for (int i = 0; i < arrNames.length; i++)
				if (arrNames[i].equals(szName))
					return true;
		return false;
	}

	public static boolean DeleteFile(String szName)
	{
		try
		{
			RecordStore.deleteRecordStore(szName);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
