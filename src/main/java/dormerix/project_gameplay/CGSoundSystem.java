/*
 * Every method but PlayMusic has an empty body, so play, stop and vibrate calls return without
 * effect. PlayMusic passes the name straight to ApplicationData.soundEngine.startMID.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;

public class CGSoundSystem {

	public static void Init()
	{
		
	}
	
	public static void Destroy()
	{
	}
		
	public static void Play(String szName)
	{
	}
	
	public static void Play(int nID, boolean looped)
	{
	}
	
	public static void PlayLooped(String szName)
	{
	}
	
	public static void StopAll()
	{
	}
		
	public static void Vibrate(int nMiliseconds)
	{
	}
		
	public static void ForceVibrate(int nMiliseconds)
	{
	}
	
	public static void PlayMusic(String szName)
	{
		ApplicationData.soundEngine.startMID(szName);
	}
	
}
