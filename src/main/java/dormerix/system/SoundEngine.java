/*
 * Plays game music and sound effects through Mobile Media API players. One looping MIDI player
 * holds the music, and a fixed array of slots holds effects; each slot is indexed by a sound
 * constant and loaded lazily from soundNames. Game code drives playback through onGameEvent, which
 * maps event codes to playing, prefetching, stopping or the on/off volume toggle. enableSound
 * gates starting both music and effects, while effects also need enableSFX and the mixing flag, so
 * they stay silent until initialize finds mixing support. soundVolume is static so that Options
 * can persist it.
 */
package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core.Log;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

///
/// Sound engine responsible for launching music midis and wavs
///
public class SoundEngine
{	
	
	private static int MUSIC_DEFAULT_VOLUME = 50;
	private static int DEFAULT_SFX_VOLUME   = 40;

	// sound levels
	public static int SOUND_VOLUME_SILENCE =  0;
	/**
	 * LOW, MEDIUM and HIGH share the value 100.
	 */
	public static int SOUND_VOLUME_LOW     =  100;
	public static int SOUND_VOLUME_MEDIUM  =  100;
	public static int SOUND_VOLUME_HIGH    =  100;
	
	/**
	 * Size of players, and every slot is walked by stopAllSounds; an out-of-range index given to
	 * stopSound or pauseSound is caught and logged.
	 */
	private static final int MAXIMUM_NUMBER_OF_SOUNDS = 15;
	private boolean deviceIsMixCapable = false;

	/**
	 * Shared with Options, which persists it; _playSound passes it to VolumeControl.setLevel,
	 * whose range is 0 to 100.
	 */
	public static int soundVolume = SOUND_VOLUME_LOW; 

	public boolean isDeviceSupportMixing(){
		return deviceIsMixCapable;
	}
	
	public void enableSound()
	{
		enableSound = true;
	}
	
	public void disableSound()
	{
		enableSound = false;
	}
	
	public boolean isSoundEnabled()
	{
		return enableSound;
	}
	
	/**
	 * Flips the flag only, so players that are already running keep playing.
	 */
	public void turnOnOrOff()
	{
		enableSound = !enableSound;
	}
	
	/**
	 * Both flags start true, but effects stay blocked until initialize sets deviceIsMixCapable.
	 */
	private boolean enableSound=true;
	private boolean enableSFX  =true;
	
	// sound types definition
	public static final int SOUND_MAIN_MENU_SHOW        = 0;
	public static final int SOUND_MAIN_MENU_HIDE        = 1;
	public static final int SOUND_LEVEL_LOADED          = 2;

	public static final int SOUND_COUNT_DOWN_STARTED    = 3;
	public static final int SOUND_RACE_STARTED          = 4;
	public static final int SOUND_GAME_PAUSED           = 5;
	public static final int SOUND_GAME_RESUMED          = 6;
	public static final int SOUND_RACE_FINISHED         = 7;

	public static final int SOUND_SKATE_1               = 8;
	public static final int SOUND_SKATE_2               = 9;

	// menu supplemetary sounds
	public static final int SOUND_ITEM_CHANGED          = 10;
	public static final int SOUND_ITEM_SELECTED         = 11;
	// nitro powerup
	public static final int SOUND_NITRO_AVAILABLE       = 12;
	public static final int SOUND_NITRO_LAUNCHED        = 13;
	public static final int SOUND_ENABLED               = 14;
	public static final int SOUND_DISABLED              = 15;
	public static final int SOUND_BEEP_1                = 16;
	public static final int SOUND_BEEP_2                = 17;
	public static final int SOUND_RABBIT                = 18;	

	public static final int SOUND_VOLUME_CHANGED        = 19;	
	
	private Player musicPlayer;
	
	// each player is assigned to one type of sound
	private Player players[]= new Player[MAXIMUM_NUMBER_OF_SOUNDS];
	/**
	 * With only four entries, preCacheSounds prefetches indices 0 to 3, and START_2 is created on
	 * its first play.
	 */
	private boolean preFetchable[]={true,true,true,true};
	public static String gameMusics[] = { "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid",
										  "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid",
										  "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid",};
	/**
	 * Each constant indexes both soundNames and players, so each effect has one slot.
	 */
	public static final int CROWD                   = 0;
	public static final int SKATE_1                 = 1;
	public static final int SKATE_2                 = 2;

	public static final int START_1             = 3;
	public static final int START_2             = 4;
	
	public static String soundNames[] = {
		"/crowd_1.wav",
		"/snow_skate_1.wav",
		"/snow_skate_2.wav",
		"/beep_start_1.wav",
		"/beep_start_2.wav",
		};
	
	/**
	 * Makes up to 10 attempts, sleeping 20 ms before each one. Any previous music player is closed
	 * first so only one exists, and a loop count of -1 repeats the tune until it is stopped. With
	 * sound disabled the method returns before touching the current player.
	 */
	public void startMID(String midName)
	{
		if(!enableSound)return;
		
		// up to 10 attempts to start the music
		for(int i=0;i<10;i++)
		{
			try 
			{
			   Thread.sleep(20L);
			   if(musicPlayer!=null) 
			   {
				   // quick switch check		   
				   musicPlayer.stop();
				   musicPlayer.close();
				   musicPlayer=null;
			   }
			   // A missing resource gives a null stream, so createPlayer fails and the attempt is
			   // logged and retried.
			   musicPlayer = Manager.createPlayer(getClass().getResourceAsStream(midName), "audio/midi");
			   musicPlayer.setLoopCount(-1);
			   musicPlayer.start();
			   break;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();				
				Log.DEBUG_LOG(2, "Playing mid failed");
			}
		}
	}
	
	public void setVolume()
	{
	}
	/**
	 * Stops the player without closing it, so resumeMID can start it again; this runs even when
	 * sound is disabled.
	 */
	public void pauseMID()
	{
		try 
		{
		   if(musicPlayer!=null) 
		   {
			   Log.DEBUG_LOG(8, "Pausing MID");
			   musicPlayer.stop();
		   }
		}
		catch (Exception e) 
		{ 
			Log.DEBUG_LOG(8, "Exception when pausig music");
		}
	}
	
	public void resumeMID()
	{	
		if(!enableSound)return;
		
		try 
		{
		   if(musicPlayer!=null) 
		   {
			   Log.DEBUG_LOG(16, "Starting MID");
			   musicPlayer.start();
		   }
		}
		catch (Exception e) 
		{ 
			Log.DEBUG_LOG(8, "Exception when resumin music");
		}
	}
	
	/**
	 * Closes and clears the player so the next startMID builds a new one.
	 */
	public void stopMID()
	{	
		try 
		{
		   if(musicPlayer!=null) 
		   {
			   Log.DEBUG_LOG(8, "Stoping MID");
			   musicPlayer.stop();
			   musicPlayer.close();
			   musicPlayer=null;
		   }
		}
		catch (Exception e) 
		{ 
			Log.DEBUG_LOG(8, "Exception when stoping main menu music");
		}
	}
	
	/**
	 * Releases the slot, so the next play or prefetch creates a fresh player for it.
	 */
	public void stopSound(int i)
	{	
		try 
		{
		   if(players[i]!=null) 
		   {
			   Log.DEBUG_LOG(8, "Stoping sound: "+ i);
			   players[i].stop();
			   players[i].close();
			   players[i]=null;
		   }
		}
		catch (Exception e) 
		{ 
			Log.DEBUG_LOG(8, "Exception when stoping sound: "+ i);
		}
	}
	
	/**
	 * Stops the player but keeps it in its slot.
	 */
	public void pauseSound(int i)
	{	
		try 
		{
		   if(players[i]!=null) 
		   {
			   players[i].stop();
		   }
		}
		catch (Exception e) 
		{ 
			Log.DEBUG_LOG(8, "Exception when pausing sound");
		}
	}
	
	public void stopAllSounds()
	{
			stopMID();
			for(int i=0;i<MAXIMUM_NUMBER_OF_SOUNDS; i++)
			{
				stopSound(i);
			}
	}
	
	private void preCacheSounds()
	{
		// sounds without a preFetchable entry are not prefetched
		for(int i=0; i< soundNames.length && i < preFetchable.length; i++)
			if(preFetchable[i])
			 prefechSound(i);
	}
	
	/**
	 * getProperty returns null when supports.mixing is undefined, which makes compareTo throw. The
	 * catch then returns false, and deviceIsMixCapable keeps its earlier value, which is false on
	 * the first call.
	 */
	public boolean initialize()
	{
	   // check if sound mixing is supported
		try
		{
			deviceIsMixCapable = (System.getProperty("supports.mixing").compareTo("true") == 0);	

			if (deviceIsMixCapable) {
				Log.DEBUG_LOG(16, "Device supports mixing");
			} else	{
				Log.DEBUG_LOG(16, "Device does not support mixing!!!");
			}
		} 
		catch (Exception e) 
		{
		   Log.DEBUG_LOG(4, "Unable to read supports.mixing - asume it does not");
		   e.printStackTrace();
		   return false;
		}
	
	return true;
	}
	
	/**
	 * Creates the slot's player if absent and moves it through realize and prefetch, so a later
	 * start has less to load. If the WAV attempt fails, the player is closed and the same file is
	 * tried again as audio/mpeg.
	 */
	public void prefechSound(int id)
	{
		if(!enableSound || !enableSFX || !deviceIsMixCapable) {return;}

		try
		{
			if(players[id] == null)
				players[id] = Manager.createPlayer(getClass().getResourceAsStream(soundNames[id]), "audio/x-wav");	
			
			players[id].realize();
			players[id].prefetch();
			return;
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Prefetching sound failed, sound name: " + soundNames[id]);
			e.printStackTrace();
			if(players[id] != null)
				players[id].close();
			players[id] = null;
		}
		
		// retry as mpeg
		try
		{
			if(players[id] == null)
				players[id] = Manager.createPlayer(getClass().getResourceAsStream(soundNames[id]), "audio/mpeg");				
			players[id].realize();
			players[id].prefetch();
			
			return;
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Prefetching sound failed, sound name: " + soundNames[id]);
			e.printStackTrace();
		}
	}
	
    private void playSound(int id)
    {
    	_playSound(id, false);
    }
	
	/**
	 * A player already STARTED is left alone, so repeated events while a sound plays do not
	 * restart it. The loop count is set only when repeatSound is true, and the volume is applied
	 * after start.
	 */
	private void _playSound(int id, boolean repeatSound)
	{
		if(!enableSound || !enableSFX || !deviceIsMixCapable)
			{return;}	
			
			try
			{
				if(players[id] == null)
				{
						Log.DEBUG_LOG(16, "Creating sound: "+ soundNames[id]);
						players[id] = Manager.createPlayer(getClass().getResourceAsStream(soundNames[id]), "audio/x-wav");
				}
				if(players[id].getState() != Player.STARTED){ 
					if(repeatSound)
						players[id].setLoopCount(-1);

					Log.DEBUG_LOG(16, "Starting sound: "+ soundNames[id]);
					players[id].start();

					VolumeControl vc = null;			
					if((vc = (VolumeControl) players[id].getControl("VolumeControl")) != null	) 
					{
						vc.setLevel(soundVolume);						
					}
				}
			}
			catch (Exception e)
			{
				// skip the bad sound
				Log.DEBUG_LOG(16, "Playing wav failed, sound name: " + soundNames[id]);
				e.printStackTrace();
			}
		}
    
    /**
     * Event codes without a case, such as main menu show or game paused, do nothing.
     */
    public void onGameEvent(int what, Object argument) 
    {
        switch (what) 
        {
            case SoundEngine.SOUND_DISABLED:
            	{
            		ApplicationData.soundEngine.stopAllSounds();
            		enableSound = false;
            	}
                break; 
            case SoundEngine.SOUND_ENABLED:
            	{
            		enableSound = true;
            	}
                break;
            // Stops the music before prefetching the effects for the loaded level.
            case SoundEngine.SOUND_LEVEL_LOADED:
            	{
            		stopMID();
        			preCacheSounds();
            	}
                break;
            case SoundEngine.SOUND_RACE_FINISHED:
            	{
            		playSound(CROWD);
            	}
                break;
            case SoundEngine.SOUND_SKATE_1:
            	{
            		playSound(SKATE_1);
            	}
                break;
            case SoundEngine.SOUND_SKATE_2:
            	{           		
            		playSound(SKATE_2);
            	}
                break;
            case SoundEngine.SOUND_BEEP_1:
            	{           		
            		playSound(START_1);
            	}
                break;
            case SoundEngine.SOUND_BEEP_2:
        	{           		
        		playSound(START_2);
        	}
            break;
            // Two-state toggle: volume 0 enables sound and sets 100, and volume 100 stops
            // everything, disables sound and sets 0. Because LOW and HIGH are also 100, any stored
            // 100 turns sound off here, and any other value changes nothing.
            case SoundEngine.SOUND_VOLUME_CHANGED:
        	{          		
            	if(SOUND_VOLUME_SILENCE == soundVolume)
            	{
                	enableSound = true;
            		soundVolume = SOUND_VOLUME_MEDIUM;
            		setVolume();
            	}
            	else if (SOUND_VOLUME_MEDIUM == soundVolume)
            	{
            		ApplicationData.soundEngine.stopAllSounds();
            		enableSound = false;
            		soundVolume = SOUND_VOLUME_SILENCE;
            	} 
        	}
            break;
        }
	}

	void playerUpdate(Player player, String event, Object eventData) 
    {
	}
	
}
