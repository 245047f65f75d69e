/*
 * Keeps one completed flag per achievement plus a counter in static state, and stores them in the
 * "Achievements" store. The stored record is ten booleans in index order followed by one int, and
 * Load and Save must keep that order. Load sets m_bLoaded on every path, including a missing store
 * or a read error, and Save does nothing until that flag is set. This keeps defaults from
 * overwriting stored progress before it is read.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGAchievements {
	public static final int eAchi_firstMapUnlocked = 0;
	public static final int eAchi_firstMapFailed = 1;
	public static final int eAchi_fullStarsGathered = 2;
	public static final int eAchi_allMapsUnlocked = 3;
	public static final int eAchi_firstTimeInSurvival = 4;
	public static final int eAchi_60secSurvived = 5;
	public static final int eAchi_120secSurvived = 6;
	public static final int eAchi_300secSurvived = 7;
	public static final int eAchi_600secSurvived = 8;
	public static final int eAchi_1200secSurvived = 9;
	
	public static final int eMaxAchievements = 10;
	
	/**
	 * Indexed by the eAchi constants; an index outside 0 to 9 throws an out-of-bounds exception in
	 * completeAchievement and isAchievementCompleted.
	 */
	protected static boolean[] arrAchievementsCompleted = new boolean[eMaxAchievements];
	
	public static void Reset() {
		for (int i = 0; i < eMaxAchievements; i++) {
			arrAchievementsCompleted[i] = false;
		}
		
		m_nCurrentImmuneThiefs = 0;
	}
	
	public static void completeAchievement(int nIndex) {
		// Only the first completion of an index shows a popup; later calls for the same index do
		// nothing.
		if ( !arrAchievementsCompleted[nIndex] ) {
			arrAchievementsCompleted[nIndex] = true;
			// CREATE ACHIEVEMET POPUP
			AchievementPopup.NewAchievement(nIndex);
		}
	}
	
	public static boolean isAchievementCompleted(int nIndex) {
		return arrAchievementsCompleted[nIndex];
	}
	
	public static int m_nCurrentImmuneThiefs = 0;	
	
	protected static void checkAllAchievementsCompleted() {
		for(int i = 0; i < eMaxAchievements; i++) {
			if ( !arrAchievementsCompleted[i] )
				return;
		}
	}
	
	public static void Load() {
		BGStore handle = BGStore.openStoreToRead("Achievements");
		if ( handle == null ) 
		{
			System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
			m_bLoaded = true;
			return;
		}
		try {
			DataInputStream mInputStream = handle.getInStream();
			// An empty or null stream leaves the current values untouched instead of resetting
			// them.
			if ( (mInputStream!=null) && (mInputStream.available() > 0) )
			{
				for(int i = 0; i < eMaxAchievements; i++) {
					arrAchievementsCompleted[i] = mInputStream.readBoolean();
				}
				m_nCurrentImmuneThiefs = mInputStream.readInt();
			}
			handle.close();			
			m_bLoaded = true;
		} catch (Exception e) {
			Log.DEBUG_LOG(4, "Reading Achievements from RS failed!" );
			handle.close();
			// After a partial read, Reset clears every flag and the counter, so no half-loaded mix
			// stays in memory.
			Reset();
			m_bLoaded = true;
		}
	}

	protected static boolean m_bLoaded = false;
	
	public static void Save() {
		if ( !m_bLoaded) {
			System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		
		BGStore handle = BGStore.openStoreToWrite("Achievements");
		
		if ( handle == null )
		{
			return;
		}
		
		try {
			DataOutputStream mOutputStream = handle.getOutStream();
			
			for(int i = 0; i < eMaxAchievements; i++) {
				mOutputStream.writeBoolean( arrAchievementsCompleted[i] );
			}
			mOutputStream.writeInt(m_nCurrentImmuneThiefs);
			
			// The store is closed only when writing succeeds; on an IOException the failure is
			// just logged.
			handle.close();
			
		} catch ( IOException e ) {
			Log.DEBUG_LOG( 4, "Serialization of Achievements failed!" );
			e.printStackTrace();
		}
	}
}
