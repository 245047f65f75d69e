/*
 * Load reads a table through TxtFormatParams and finds each field by its header name in row 0. It
 * stores one TmpWorldObject per later row in a static Hashtable keyed by the ID column, and
 * returns false only when the file can't be read. Since the table is static, loading again adds to
 * it, and a repeated ID replaces the earlier template. GetByID returns null for an unknown ID.
 */
package dormerix.project_gameplay;

import dormerix.core.TxtFormatParams;

import java.util.Hashtable;

// the world-object templates of objects.txt, by their ID
public class TmpWorldObjectsDataBase
{
	public static boolean Load(String szFileName)
	{
		TxtFormatParams p = new TxtFormatParams();
		if (!p.LoadFromFile(szFileName))
			return false;

		// row 0 names the columns
		for (int i = 1; i < p.GetRows(); i++)
		{
			TmpWorldObject o = new TmpWorldObject();
			o.m_szTextureName = Get(p, i, "Texture");
			o.m_szTexture2Name = Get(p, i, "Texture2");
			o.m_fW = GetInt(p, i, "W");
			o.m_fH = GetInt(p, i, "H");
			o.m_nMirrored = GetInt(p, i, "Mirrored");
			o.m_nAnimSize = GetInt(p, i, "AnimSize");
			o.m_nAnimGridX = GetInt(p, i, "AnimGridX");
			o.m_nAnimGridY = GetInt(p, i, "AnimGridY");
			o.m_nAnimFrameTime = GetInt(p, i, "AnimFrameTime");
			o.m_nAnimStopDelay = GetInt(p, i, "AnimStopDelay");
			o.m_nStartFrame = GetInt(p, i, "StartFrame");
			// MoveByX is the only float column. A cell that isn't a number throws
			// NumberFormatException, which stops the load with the earlier rows already stored.
			o.m_fMoveByX = Float.parseFloat(Get(p, i, "MoveByX"));
			o.m_nCollisionID = GetInt(p, i, "CollisionID");
			o.m_nHideCollisionObject = GetInt(p, i, "HideCollisionObject");
			o.m_nStayOnLastFrame = GetInt(p, i, "StayOnLastFrame");
			// Hashtable compares keys with equals, so the fresh Integer built in GetByID finds
			// this entry.
			m_Objects.put(new Integer(GetInt(p, i, "ID")), o);
		}
		return true;
	}

	public static TmpWorldObject GetByID(int nID)
	{
		return (TmpWorldObject)m_Objects.get(new Integer(nID));
	}

	private static String Get(TxtFormatParams p, int nRow, String szColumn)
	{
		// The column is looked up in the header row on every call, so columns may come in any
		// order in the file.
		return p.Get(nRow, p.FindColumn(0, szColumn));
	}

	private static int GetInt(TxtFormatParams p, int nRow, String szColumn)
	{
		return Integer.parseInt(Get(p, nRow, szColumn));
	}

	private static Hashtable m_Objects = new Hashtable();
}
