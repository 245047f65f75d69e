/*
 * Builds the options menu list, handles its selections, and loads and saves the shared settings
 * record. refreshList rebuilds the list after every selection, so its entries follow the current
 * sound state and language. Selecting an entry toggles sound through the sound engine, opens the
 * about or reset screen, or steps the language ID. readConfigurationFromStore and
 * writeConfigurationToStore use one field order in the Configuration store, and the static fields
 * they fill are read elsewhere as global settings.
 */
package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;
import dormerix.core.Log;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.AboutTB;
import dormerix.project_gui.MainListAnimated;
import dormerix.project_gui.ResetAppDataTB;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Options extends MainListAnimated
{
	// options indices
	public static int OPTION_MUSIC    = 0;
	public static int OPTION_LANGID   = -1; // not listed, so never selected
 	public static int OPTION_ABOUT    = 1;
	public static int OPTION_RESETAPP = 2;

	// variables
	public static boolean MusicOnOff   = false;
	public static boolean Vibration  = false;
	public static int languageID     = 0;
	public static String netResultsURL = new String();
	private static String [] languageNames =  {"TID_ENG",  "TID_GER",  "TID_SPA",  "TID_ITA",  "TID_FRE" };

	/**
	 * The language ID is captured before readDefaults so the language pack is rebuilt only when
	 * the defaults changed it; achievements and career are reset after that.
	 */
	public static void reset() 
	{
		int currlanguage = languageID;
		readDefaults(); // revert user defaults
		if(currlanguage != languageID)  ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", languageID); // change languagempack if neded
		CGAchievements.Reset();
		CGUserCareer.Reset();
	}
	
	public static void readDefaults()
	{
	}
	
	/**
	 * The list is filled through refreshList, which also replaces the language pack if languageID
	 * no longer matches the loaded one.
	 */
	public Options()
	{
		// menu configuration
		drawTop        = false;
		drawTitle      = true;
		setCaption(ApplicationData.lp.getTranslatedString(languageID, "TID_MAIN_MENU_OPTIONS"));
		refreshList();

		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
	}
	
	/**
	 * Fields are read in the same order writeConfigurationToStore writes them. A null or empty
	 * stream leaves every setting unchanged and still returns true, while any read error closes
	 * the store, calls readDefaults and returns false.
	 */
	public static boolean readConfigurationFromStore()
	{
		BGStore store = BGStore.openStoreToRead("Configuration");
		try
		{	
			DataInputStream din = store.getInStream();
			if(din != null && din.available() > 0)
			{			
				din.readBoolean(); // stored MusicOnOff is skipped
				Vibration  = din.readBoolean();
				SoundEngine.soundVolume = din.readInt();
				netResultsURL =  din.readUTF();
				ApplicationData.demoTimeLeft = din.readInt();
				ApplicationData.demoLevelsLeft = din.readInt();
			}
			store.close();
		} catch (Exception e) {
			Log.DEBUG_LOG(4, "Reading Options settings from RS failed!");
			store.close();
			readDefaults(); return false;
		}
		return true;
	}

	/**
	 * Writes two booleans, the volume int, the URL and two demo ints; any change to this order
	 * must also be made in readConfigurationFromStore, or stored records will be read misaligned.
	 */
	public static void writeConfigurationToStore() 
	{
		BGStore store = BGStore.openStoreToWrite("Configuration");
		try {
			DataOutputStream dout = store.getOutStream();
			dout.writeBoolean(MusicOnOff);
			dout.writeBoolean(Vibration);
			dout.writeInt(SoundEngine.soundVolume);
			dout.writeUTF(netResultsURL);
			dout.writeInt(ApplicationData.demoTimeLeft);
			dout.writeInt(ApplicationData.demoLevelsLeft);
			store.close();
		} catch (IOException ioe) {
			Log.DEBUG_LOG(4, "Serialization of options failed!"); ioe.printStackTrace();}
	}
	
	/**
	 * Rebuilds the list from scratch, and the order of appends sets the item indices that are
	 * matched against the OPTION_ constants; the reset entry is added only outside GAME_MODE_LEVEL
	 * and is always last.
	 */
	private void refreshList()
	{
		clearList();
		
		// language changed - source is modified - set another language at once
		if ( languageID != LanguagePack.currentLanguageID ) {
			ApplicationData.lp = LanguagePack.create( "/gameTexts.EEE", languageID );
			setCaption(ApplicationData.lp.getTranslatedString(languageID, "TID_MAIN_MENU_OPTIONS"));
			setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		}

		// All three volume branches show the same sound-on text; if sound is enabled but
		// soundVolume matches none of them, no sound line is added and the later items move up one
		// index.
		if(ApplicationData.soundEngine.isSoundEnabled())
		{
			if(SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_LOW){
				append  (ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_ON"));}
			else if(SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_MEDIUM){ 
				append  (ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_ON"));}
			else if(SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_HIGH){
				append  (ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_ON"));}
		}
		else
		{
			append  (ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_OFF"));
		}
		append  (ApplicationData.lp.getTranslatedString(languageID, "TID_CREDITS"));   
		if(ApplicationData.generalGameMode != ApplicationData.GAME_MODE_LEVEL)
			append  (ApplicationData.lp.getTranslatedString(languageID, "TID_RESETGAME"));
	}
	
	/**
	 * Handles one item index, then wraps languageID into range and rebuilds the list, so the
	 * labels reflect whatever the branch changed.
	 */
	public void currentItemSelected(int currentItemId)
	{
		if(currentItemId == OPTION_MUSIC )   
		{
			// The state is sampled before the volume event so music restarts only when sound goes
			// from off to on; for example, soundVolume 0 becomes 100 with sound enabled, so the
			// menu tune or the galaxy tune starts.
			boolean currentState = ApplicationData.soundEngine.isSoundEnabled();
			ApplicationData.soundEngine.onGameEvent(SoundEngine.SOUND_VOLUME_CHANGED, null);
			
			if(ApplicationData.soundEngine.isSoundEnabled())
			{
				MusicOnOff = true; 
				if(!currentState) // was disabled -> restart the music now
				{
					if(ApplicationData.isMainMenuMode()) CGSoundSystem.PlayMusic("/mainmenu.mid");
					else								 CGSoundSystem.PlayMusic("/galaxy_3.mid");
				}
			}
			else
			{
				MusicOnOff = false; 
			}
		}
		else if (currentItemId == OPTION_RESETAPP)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// The next screen gets this menu as its parent before this one is flagged to close.
			UIScreen.SetNextScreen(new ResetAppDataTB());
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
		}
		else if ( currentItemId == OPTION_LANGID  ) {
			if ( ApplicationData.Enable_Multilang ) languageID++;
		}
		else if (currentItemId == OPTION_ABOUT)   
		{
			AboutTB aboutTB = new AboutTB(true, 0, false, this);
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(aboutTB);
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
		}
		
		// Wraps in both directions: with 5 languages, ID 5 becomes 0 and ID -1 becomes 4.
		if ( languageID < 0 ) languageID = ApplicationData.lp.getNumLanguages() - 1;
		if ( languageID >= ApplicationData.lp.getNumLanguages() ) languageID = 0;
		
		refreshList();
	}
	
	/**
	 *
	 * OnRight event
	 *
	 */
	public boolean rightSoftButton()
	{
		// Closes only when a parent screen exists; otherwise it returns false and leaves
		// readyForClose unchanged.
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		// close dialog
		if (parentScreen != null)
		{
			//there is parent screen - cancel option run it
			readyForClose = true;
			return true;
		}
		return false;
	}

	/**
	 *
	 * OnLeft event - selects the current item
	 *
	 */
	public boolean leftSoftButton()
	{
		currentItemSelected(currentItem);
		return true;
	}

	/**
	 * OK events go to the base class. Other IDs are offset by ITEM_ID, so an nID of ITEM_ID + 1
	 * selects OPTION_ABOUT.
	 */
	public boolean actionSoftButton(int nID,boolean toOK)
	{

		if (toOK)
			return super.actionSoftButton(nID,toOK);
		else
		{
			// item selected menu
			currentItemSelected(nID-ITEM_ID);
			return true;
		}
	}
}
