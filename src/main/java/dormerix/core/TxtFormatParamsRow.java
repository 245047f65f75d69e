package dormerix.core;

import java.util.Vector;

// one row of a TxtFormatParams table: its columns, split at tabs
public class TxtFormatParamsRow
{
	private Vector m_Vector = new Vector();

	// returns the number of columns
	public int CreateFromString(String szLine)
	{
		m_Vector.removeAllElements();
		int nStart = 0;
		int nTab;
		while ((nTab = szLine.indexOf('\t', nStart)) >= 0)
		{
			m_Vector.addElement(szLine.substring(nStart, nTab).trim());
			nStart = nTab + 1;
		}
		m_Vector.addElement(szLine.substring(nStart).trim());
		return m_Vector.size();
	}

	public int GetSize()
	{
		return m_Vector.size();
	}

	public String GetColumn(int nIndex)
	{
		return (String)m_Vector.elementAt(nIndex);
	}

	// index of the column holding str, -1 when none does
	public int Find(String str)
	{
		for (int i = 0; i < m_Vector.size(); i++)
			if (str.equals(m_Vector.elementAt(i)))
				return i;
		return -1;
	}
}
