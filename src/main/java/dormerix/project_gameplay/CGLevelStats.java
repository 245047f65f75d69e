/*
 * Holds one run's statistics in static fields shared across the game. Reset zeroes every counter
 * and allocates a fresh seven-slot reflection array. AddScore and SetScore change the score and
 * rebuild m_ScoreString from it, so the text follows the number after either call.
 */
package dormerix.project_gameplay;

public class CGLevelStats {

	public static void Reset()
	{
		m_nTimeInMs = 0;
		m_nSurvivalTime = 0; 
		m_nTimeStatsInMs = 0;
		m_nScore = 0;
		m_ScoreString = "0";
		m_nMaxStreak = 0;
		m_nBombsAvoided = 0;
		m_nCoinsGathered = 0;
		m_nFullGatheredCoins = 0;
		// A new array is made each time, so this field is null until the first Reset, and earlier
		// references keep the old counts.
		m_nReflectionCounterByType = new int[7];
		m_nAllReflectionCounter = 0;
		m_nAllBadReflectionCounter = 0;
		m_nCurrentGoodReflectionCounter = 0;
	}
	
	public static void AddScore(int nValue)
	{
		m_nScore += nValue;
		m_ScoreString =  ""+m_nScore;
		if (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
		{			
		}
	}
	
	public static void SetScore(int nValue)
	{
		m_nScore = nValue;
		m_ScoreString =  ""+m_nScore;
	}
	
	public static int m_nTimeInMs = 0;
	public static int m_nSurvivalTime = 0; 
	public static int m_nTimeStatsInMs = 0;
	public static int m_nScore = 0;
	/**
	 * Null until Reset, AddScore or SetScore first runs.
	 */
	public static String m_ScoreString;
	public static int m_nMaxStreak = 0;
	public static int m_nBombsAvoided = 0;
	public static int m_nCoinsGathered = 0;
	public static String m_CoinsString;
	public static int m_nFullGatheredCoins = 0;
	
	public static int[] m_nReflectionCounterByType;
	
	public static int m_nAllReflectionCounter = 0;
	public static int m_nAllBadReflectionCounter = 0;
	public static int m_nCurrentGoodReflectionCounter = 0;
	
}
