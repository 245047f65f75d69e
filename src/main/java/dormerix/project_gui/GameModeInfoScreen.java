/*
 * Popup that describes a game mode before play: story mode gets the first description, and every
 * other mode gets the second. Building the popup clears the matching "popup info on" flag in
 * CGUserCareer. OK closes it and opens world selection for story or survival selection otherwise,
 * while Back only closes it.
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

public class GameModeInfoScreen extends MainTextBox
{
	/**
	 * Stays -1 until the constructor stores the requested mode.
	 */
	int m_nMode = -1;

	public GameModeInfoScreen( int nMode )
	{
		super( Platform.DEFAULT_TEXTBOX_X , Platform.DEFAULT_TEXTBOX_Y , ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X , Platform.DEFAULT_TEXTBOX_H , true );
		autoSize();

		backGroundTexture = TextureManager.AddTexture( "/menu/popup_bg.png" );

		m_nMode = nMode;
		
		if( m_nMode == CGEngine.eGameMode_Story )
			setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_GAME_MODES_DESC_1" ) );
		else
			setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_GAME_MODES_DESC_2" ) );

		// The flag is cleared on construction, whether or not the player goes on with OK.
		if( nMode == CGEngine.eGameMode_Story )
			CGUserCareer.isStoryPopupInfoOn = false;
		else
			CGUserCareer.isSurviPopupInfoOn = false;

		setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a );
	}

	CGTexture backGroundTexture;

	public void drawWindowBackground()
	{
		super.drawWindowBackground();
	}

	public void SetStringSize( float fS )
	{
	}

	public void SetString( String cs )
	{
		setText( cs );
	}

	public void onBack()
	{
		readyForClose = true;
	}

	/**
	 * The right soft button, shown with the BACK image, closes the popup with no navigation.
	 */
	public boolean rightSoftButton()
	{
		onBack();
		return true;
	}
	
	public boolean leftSoftButton()
	{
		if( m_nMode == CGEngine.eGameMode_Story )
		{
			UIScreen.SetNextScreen( new SelectWorldScreen() );
			// The next screen gets this popup's parent, not this popup, because the popup closes,
			// so going back later skips over it.
			UIScreen.GetNextScreen().setParent( getParent() );	
		}else{
			UIScreen.SetNextScreen( new SelectSurvivalScreen() );
			UIScreen.GetNextScreen().setParent( getParent() );
		}
		
		readyForClose = true;
		return true;
	}	
}
