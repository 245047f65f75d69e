/*
 * Shows a translated description of one story game mode in a text box and, while it is being
 * built, clears the matching PopupInfoOn flag in CGUserCareer for that mode. The left soft button
 * queues a LoadingLevelScreen with this screen as its parent. The right soft button and onBack
 * only mark the screen for closing.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class StoryGameModeInfoScreen extends MainTextBox {

	/**
	 * Mode id from the constructor, compared against the CGEngine.eGameMode_* constants to pick
	 * the text and the flag to clear.
	 */
	int m_nMode = -1;

	CGTexture backGroundTexture;

	public StoryGameModeInfoScreen(int nMode) {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, true);
		autoSize();	
		backGroundTexture = TextureManager.AddTexture("/menu/popup_bg.png"); 				
		m_nMode = nMode;
		// Each branch sets one help text and clears one flag, so the flag is already false once
		// the screen is constructed, before the player answers.
		if (m_nMode == CGEngine.eGameMode_Timed) {
			setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_MODES_DESC_2"));
			CGUserCareer.isStoryTimeMode_PopupInfoOn = false;
		}
		else if (m_nMode == CGEngine.eGameMode_Score) {
			setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_MODES_DESC_5"));
			CGUserCareer.isStoryScoreMode_PopupInfoOn = false;
		}
		else if (m_nMode == CGEngine.eGameMode_Streak) {
			setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_MODES_DESC_3"));
			CGUserCareer.isStoryBounceMode_PopupInfoOn = false;
		}
		else if (m_nMode == CGEngine.eGameMode_Bomb) {
			setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_MODES_DESC_4"));
			CGUserCareer.isStoryBombMode_PopupInfoOn = false;
		}
		else if (m_nMode == CGEngine.eGameMode_Normal) {
			setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_MODES_DESC_1"));
			CGUserCareer.isStoryNormalMode_PopupInfoOn = false;
		}
		else {			
			setText("");
			CGUserCareer.isSurviPopupInfoOn = false;
		}
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
	}
	
	public void drawWindowBackground() {		
		super.drawWindowBackground();
	}
	
	public void SetStringSize(float fS){
	}
	
	public void SetString(String cs){
		setText(cs);
	}
	
	public void onBack() {
		readyForClose = true;
	}
	
	public boolean rightSoftButton() {
		onBack();
		return true;
	}
	
	public boolean leftSoftButton() {
		// The loading screen is queued rather than shown directly, and this screen marks itself
		// for closing so the switch happens afterwards.
		UIScreen.SetNextScreen(new LoadingLevelScreen());
		UIScreen.GetNextScreen().setParent(this);
		readyForClose = true;
		return true;
	}	
}
