/*
 * Keeps the player's career as static state: story level scores and best scores, money, survival
 * level unlocks and best scores, boost ownership, and tutorial and info popup flags. Reset fills
 * defaults. Load resets and then overlays values read from the "UserCareer" store, and Save writes
 * them back in exactly the same field order, so a new field must go into both methods at the same
 * position. The unlock queries read money and the level score arrays, and CheckUnlockNewWorld
 * opens a world's first level once enough money is held. The arrays stay null until Reset or Load
 * runs.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGUserCareer
{
	/**
	 * Price per world index. World 0 costs 0, so with non-negative money every world 0 level
	 * passes the cash test.
	 */
	public static final int[] m_arrCashToUnlockWorld = {0, 50, 100, 150, 200};
	
	public static final int eMaxWorld = 5;
	public static final int eMaxLevels = 9 * eMaxWorld;
	public static final int eNumSurvivalLevels = 5;
	public static final int eNumBoost = 5;
	
	/**
	 * Reallocates every array, so a reference taken to an old array no longer sees career changes.
	 * Story levels start at -1 except level 0, only survival level 0 is unlocked, boosts are off,
	 * tutorials and per-mode popups are on, and item popups start off.
	 */
	public static void Reset()
	{
		isStoryTutorialOn = true;
		isSurvivalTutorialOn = true;
		
		isStoryPopupInfoOn = true;
		isSurviPopupInfoOn = true;
		isSequencePopupInfoOn = true;
		
		isStoryNormalMode_PopupInfoOn = true;
		isStoryTimeMode_PopupInfoOn = true;
		isStoryScoreMode_PopupInfoOn = true;
		isStoryBombMode_PopupInfoOn = true;
		isStoryBounceMode_PopupInfoOn = true;
		
		m_szNick = "";
		m_szDevicePlatform = "";
		
		m_nMoney = 0;
		
		m_arrItems_PopupInfoOn = new boolean[5][6];
		
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 6; j++) 
				m_arrItems_PopupInfoOn[i][j] = false;
		}
		
		m_arrLevelBestScore = new int[eMaxLevels];
		m_arrLevelScore = new int[eMaxLevels];
		
		for (int i = 0; i < eMaxLevels; i++)
		{
			m_arrLevelBestScore[i] = -1;
			m_arrLevelScore[i] = -1;
		}
			
		// first levels are always available 
		m_arrLevelScore[0] = 0;
		
		//	survival levels
		m_arrSurvivalLevelAvailable = new int[eNumSurvivalLevels];
		m_arrBestSurvivalScore = new int[eNumSurvivalLevels];
		
		for (int i = 0; i < eNumSurvivalLevels; i++)
		{
			m_arrSurvivalLevelAvailable[i] = 0;
			m_arrBestSurvivalScore[i] = 0;
		}
		
		m_arrSurvivalLevelAvailable[0] = 1; // the very first is unlocked :X		
		m_arrBoostAvailable = new boolean[eNumBoost];
		
		for (int i = 0; i < eNumBoost; i++)
			m_arrBoostAvailable[i] = false;
	}
	
	/**
	 * Level 0 is always open, and indexes past the last level never are. Any other level stays
	 * closed only when the money is below its world's price and the previous level's score is 0 or
	 * less. Example: with money 30, a world 1 level (price 50) needs the previous level scored at
	 * least 1.
	 */
	public static boolean IsStoryLevelReadyToAvailable(int nLevelNumber)
	{
		if (nLevelNumber == 0) return true;
		if (nLevelNumber >= eMaxLevels) return false;
		
		// The world index must land in 0..4 for every level below eMaxLevels, or the price lookup
		// runs past the array.
		int nWorld = nLevelNumber / CGEngine.eLevelsPerWorld;
		
		//	available if previous level is complete or we have enough cash
		if (m_nMoney < CGUserCareer.m_arrCashToUnlockWorld[nWorld] && CGUserCareer.m_arrLevelScore[nLevelNumber - 1] <= 0) return false;
	
		return true;
	}
	
	/**
	 * For each of worlds 1 to 4 whose price is met while its first level is still -1, sets that
	 * level to 0 and unlocks the survival level with the same index. Worlds already open are
	 * skipped. Example: money 120 opens worlds 1 (50) and 2 (100) but not 3 (150).
	 */
	public static void CheckUnlockNewWorld()
	{
		for (int i = 1; i <= 4; i++)
		{
			if (m_nMoney >= m_arrCashToUnlockWorld[i] && m_arrLevelScore[i * CGEngine.eLevelsPerWorld] < 0) {
				m_arrLevelScore[i * CGEngine.eLevelsPerWorld] = 0; // unlock first level in this world
				// unlock survival level in this world
				UnlockSurvivalLevel(i);
			}
		}
	}
	
	/**
	 * True only when no story score is negative, meaning no level is still locked.
	 */
	public static boolean AllLevelsUnlocked()
	{
		for (int i = 0; i < eMaxLevels; i++)
			if (m_arrLevelScore[i] < 0) return false;
		
		return true;
	}
	
	/**
	 * Reads fields in Save's order: 45 best score and score pairs, money, five survival pairs, the
	 * boost flags, the tutorial and popup flags, then the 5 x 6 item grid.
	 */
	public static void Load()
	{
		Reset();
		// Set before the store is opened, so Save is enabled even when no saved data exists.
		m_bReadyToSave = true;
		
		BGStore store;
		
		// open the store
		store = BGStore.openStoreToRead("UserCareer");
		if (store == null) 
		{	
			return;
		}

		try 
		{
			DataInputStream pStream = store.getInStream();
			
			// An empty stream keeps the Reset defaults, as on a first run.
			if (pStream != null && pStream.available() > 0) 
			{
				// story
				for(int i = 0; i < eMaxLevels; i++) 
				{
					m_arrLevelBestScore[i] = pStream.readInt();
					m_arrLevelScore[i] = pStream.readInt();
				}
				
				m_nMoney = pStream.readInt();

				// survival
				for(int i = 0; i < eNumSurvivalLevels; i++) 
				{
					m_arrSurvivalLevelAvailable[i] = pStream.readInt();
					m_arrBestSurvivalScore[i] = pStream.readInt();
				}
			
				// boost
				for(int i = 0; i < m_arrBoostAvailable.length; i++) 
				{
					m_arrBoostAvailable[i] = pStream.readBoolean();
				}
				
				// tutorial stuff
				isStoryTutorialOn = pStream.readBoolean();
				isSurvivalTutorialOn = pStream.readBoolean();
				
				// zawile info
				isStoryPopupInfoOn = pStream.readBoolean();
				isSurviPopupInfoOn = pStream.readBoolean();
				isSequencePopupInfoOn = pStream.readBoolean();
				
				isStoryNormalMode_PopupInfoOn = pStream.readBoolean();
				isStoryTimeMode_PopupInfoOn = pStream.readBoolean();
				isStoryScoreMode_PopupInfoOn = pStream.readBoolean();
				isStoryBombMode_PopupInfoOn = pStream.readBoolean();
				isStoryBounceMode_PopupInfoOn = pStream.readBoolean();
				
				for (int i = 0; i < 5; i++) {
					for (int j = 0; j < 6; j++) 
					{
						m_arrItems_PopupInfoOn[i][j] = pStream.readBoolean();
					}
				}
			}

			store.close();

		}
		catch (Exception e) 
		{
			// Any failure, including a stream shorter than expected, discards the partly read
			// values by resetting again.
			Log.DEBUG_LOG(4, "Reading UserCareer from RS failed!");
			store.close();

			//	there were error when reading, reset array
			Reset();
		}
	}
	
	/**
	 * Does nothing until Load has run, so a save made before Load cannot replace stored data with
	 * defaults. A null store leaves the career unsaved without any message.
	 */
	public static void Save() 
	{
		if (!m_bReadyToSave) return;
		
		// open the store
		BGStore store = BGStore.openStoreToWrite("UserCareer");

		if (store == null) 
		{
			// there is no place in recordstore
			return;
		}

		try 
		{
			// The order must match Load field for field, since the stream carries no tags or
			// lengths.
			DataOutputStream pStream = store.getOutStream();

			// story
			for(int i = 0; i < eMaxLevels; i++) 
			{
				pStream.writeInt(m_arrLevelBestScore[i]);		
				pStream.writeInt(m_arrLevelScore[i]);
			}
			
			pStream.writeInt(m_nMoney);
			
			// survival
			for(int i = 0; i < eNumSurvivalLevels; i++) 
			{
				pStream.writeInt(m_arrSurvivalLevelAvailable[i]);		
				pStream.writeInt(m_arrBestSurvivalScore[i]);
			}
			
			// boost
			for(int i = 0; i < m_arrBoostAvailable.length; i++) 
			{
				pStream.writeBoolean(m_arrBoostAvailable[i]);
			}
						
			// tutorial stuff
			pStream.writeBoolean(isStoryTutorialOn);
			pStream.writeBoolean(isSurvivalTutorialOn);
			
			// zawile info
			pStream.writeBoolean(isStoryPopupInfoOn);
			pStream.writeBoolean(isSurviPopupInfoOn);
			pStream.writeBoolean(isSequencePopupInfoOn);
			
			pStream.writeBoolean(isStoryNormalMode_PopupInfoOn);
			pStream.writeBoolean(isStoryTimeMode_PopupInfoOn);
			pStream.writeBoolean(isStoryScoreMode_PopupInfoOn);
			pStream.writeBoolean(isStoryBombMode_PopupInfoOn);
			pStream.writeBoolean(isStoryBounceMode_PopupInfoOn);
			
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 6; j++) 
				{
					pStream.writeBoolean(m_arrItems_PopupInfoOn[i][j]);
				}
			}
			
			store.close();
			
		}
		catch (IOException e) 
		{
			Log.DEBUG_LOG(4, "Serialization of UserCareer failed!");
			e.printStackTrace();
		}
	}
	
	// nick
	public static void SetNick(String nick) { m_szNick = nick; }
	public static String GetNick() { return m_szNick; }
	
	public static void SetDevicePlatform(String t) { m_szDevicePlatform = t; }
	public static String GetDevicePlatform() { return m_szDevicePlatform; }
	
	/**
	 * Story scores become 3 and every survival level 1; best scores are left unchanged.
	 */
	public static void UnlockAllLevels()
	{
		for (int i = 0; i < eMaxLevels; i++)
			m_arrLevelScore[i] = 3;
		
		for (int i = 0; i < eNumSurvivalLevels; i++)
			m_arrSurvivalLevelAvailable[i] = 1;
	}
	
	/**
	 * nLevel must be 0..4, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public static void UnlockSurvivalLevel(int nLevel)
	{
		m_arrSurvivalLevelAvailable[nLevel] = 1;
	}
	
	public static boolean IsSurvivalLevelAvailable(int nLevel)
	{
		return m_arrSurvivalLevelAvailable[nLevel] > 0;
	}
	
	public static void UnlockAllBoosts()
	{
		for (int i = 0; i < m_arrBoostAvailable.length; i++)
			m_arrBoostAvailable[i] = true;
	}

	//	tutorials may be enabled/disabled when popup is showed because it's possible to press two things at one frame
	public static boolean	isStoryTutorialOn = true;
	public static boolean	isSurvivalTutorialOn = true;

	//	flags when popup info will be showed
	public static boolean	isStoryPopupInfoOn = true;
	public static boolean	isSurviPopupInfoOn = true;
	public static boolean	isSequencePopupInfoOn = true;
	
	public static boolean	isStoryNormalMode_PopupInfoOn = true;
	public static boolean	isStoryTimeMode_PopupInfoOn = true;
	public static boolean	isStoryScoreMode_PopupInfoOn = true;
	public static boolean	isStoryBombMode_PopupInfoOn = true;
	public static boolean	isStoryBounceMode_PopupInfoOn = true;
	
	/**
	 * Indexed [0..4][0..5] and allocated by Reset.
	 */
	public static boolean[][] m_arrItems_PopupInfoOn;
	
	protected static String m_szNick = new String("");
	/**
	 * Null until Reset or Load runs, unlike the nick, which starts empty.
	 */
	protected static String m_szDevicePlatform;
	
	//	Current money
	public static int m_nMoney = 0;
	
	//	stores score for every level (-1 if not available)
	public static int[] m_arrLevelScore;	
	public static int[] m_arrLevelBestScore;
	public static int[] m_arrBestSurvivalScore;
	/**
	 * Set to 1 to unlock and 0 to lock; any positive value counts as available.
	 */
	public static int[] m_arrSurvivalLevelAvailable; 
	public static boolean[] m_arrBoostAvailable;  
	
	public static boolean m_bReadyToSave = false;	

}
