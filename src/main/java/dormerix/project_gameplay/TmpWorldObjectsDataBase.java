package dormerix.project_gameplay;

public class TmpWorldObjectsDataBase
{
	public static boolean Load(String szFileName) { return true; }
	public static TmpWorldObject GetByID(int nID) { return null; }
}
