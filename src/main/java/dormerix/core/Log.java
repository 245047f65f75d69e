package dormerix.core;

public class Log
{
	// levels: 1, 2 trace; 4 error; 8, 16 info; 32 verbose (language pack dump)
	public static int m_nMaxLevel = 16;

	public static void DEBUG_LOG(int nLevel, String szText)
	{
		if (nLevel <= m_nMaxLevel)
			System.out.println(szText);
	}
}
