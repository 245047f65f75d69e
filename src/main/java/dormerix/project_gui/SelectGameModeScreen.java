/*
 * A menu offering story and survival modes. Choosing one plays a menu sound, queues the next
 * screen with this one as its parent, and marks this screen ready to close. While a mode's career
 * popup flag is on, choosing it queues that mode's info screen and clears the flag; later choices
 * go straight to world or survival selection. Back closes when a parent exists, otherwise it
 * queues the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class SelectGameModeScreen extends MainListAnimated {

	
	/**
	 * List positions of the two entries, matching the order they are appended in the constructor.
	 */
	private int STORY_ID = 0;
	private int SURV_ID = 0+1;
	
	public SelectGameModeScreen() {

		drawTop = false;
		drawTitle = true;
		
		append( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_STORY") );
		append( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURVIVAL") );
		
		setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a );
	}

	public void onFocusBack() {
		super.onFocusBack();
		// Coming back to this screen resets the highlight to the first entry.
		currentItem = 0;
	}
	
	public void currentItemChanged(int previousId, int currentItemId) {
	}

	public void currentItemSelected(int currentItemId) {

		if (currentItemId == STORY_ID) {
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			if( CGUserCareer.isStoryPopupInfoOn )
			{
				UIScreen.SetNextScreen( new GameModeInfoScreen(CGEngine.eGameMode_Story) );
				UIScreen.GetNextScreen().setParent(this);
				CGUserCareer.isStoryPopupInfoOn = false;
			}
			else
			{
				UIScreen.SetNextScreen( new SelectWorldScreen() );
				UIScreen.GetNextScreen().setParent(this);
			}
			
			readyForClose = true;
		} else if (currentItemId == SURV_ID) {
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			if( CGUserCareer.isSurviPopupInfoOn )
			{
				UIScreen.SetNextScreen( new GameModeInfoScreen(CGEngine.eGameMode_Survival) );
				UIScreen.GetNextScreen().setParent(this);
				CGUserCareer.isSurviPopupInfoOn = false;
			}
			else
			{
				UIScreen.SetNextScreen( new SelectSurvivalScreen() );
				UIScreen.GetNextScreen().setParent(this);
			}
			
			readyForClose = true;
		}
	}

	public boolean actionSoftButton(int nID, boolean pressed)
	{
		// Presses go to the base class; items act only on release.
		if( pressed ) return super.actionSoftButton(nID, pressed);
		
		// nID - ITEM_ID is the item position, 0 for story and 1 for survival; any other position
		// does nothing in currentItemSelected.
		if(nID >= ITEM_ID)
		{
			currentItemSelected(nID-ITEM_ID);
			return true;
		}
		
		return super.actionSoftButton(nID, pressed);
	}	
	
	public boolean leftSoftButton() {
		currentItemSelected(currentItem);
		return true;
	}

	public boolean rightSoftButton()
	{
		if (parentScreen != null)
		{
			readyForClose = true;
			return true;
		}
		
		// Without a parent the main menu is queued before closing.
		UIScreen.SetNextScreen( new MainMenu() );
		
		readyForClose = true;
		return true;
	}
	
	
	
}
