/*
 * Pause menu over gameplay with Resume, Restart, Help, Options and Quit. The constructor saves the
 * engine's pause flag and forces a pause, and only Resume puts the saved flag back. Every other
 * entry opens a follow-up screen with this menu as parent and closes the menu. updateSize pins the
 * list across the full width, directly above the footer.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class InGameMainMenu extends MainListAnimated
{
	public void updateSize()
	{
		wndAreaHeight = Platform.MENU_FULL_WINDOW_AREA_HEIGHT;

		// The bottom of the list meets the top of the footer; for example, a screen height of 320,
		// a footer of 40 and an area of 200 give y = 80.
		int topOfClientArea = ApplicationData.screenHeight - Platform.MENU_FOOTER_HEIGHT - wndAreaHeight;
		positionX = 0;
		positionY = topOfClientArea;
		width = ApplicationData.screenWidth;
		height = wndAreaHeight;
	}

	public InGameMainMenu()
	{
		m_bModalScreen = false;
		drawTop = false;
		drawTitle = false;
		// Saved before pausing, so Resume brings back the earlier state and leaves the game paused
		// if it was paused already.
		m_bWasPause = CGEngine.m_bPause;
		CGEngine.m_bPause = true;

		append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_RESUME" ) );
		append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_RESTART" ) );
		append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HELP" ) );
		append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_OPTIONS" ) );
		append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_QUIT" ) );
		setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null );

		setCaption( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HEADER_PAUSE" ) );
	}

	public void drawWindowBackground()
	{
		// Cleared on every draw, so the bottom block below never runs.
		drawBottom = false;
		if ( ObjectsCache.menuBackground != null )
		{
		}

		if ( drawTitle && ObjectsCache.gameLogo != null )
		{
			// anchor 17: hcenter | top
			Graphic2D.DrawImage( ObjectsCache.gameLogo, ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 20, 17 );
		}
		if ( drawBottom )
		{
		}
	}

	public void onFocusBack()
	{
		super.onFocusBack();
		currentItem = 0;
	}

	/**
	 * Pause flag as it was before this menu opened; it is restored only by Resume.
	 */
	private boolean m_bWasPause;

	public void currentItemChanged( int previousId , int currentItemId )
	{
	}

	public void currentItemSelected( int currentItemId )
	{
		// Case numbers follow the append order in the constructor.
		switch( currentItemId )
		{
			case 0:
				CGSoundSystem.Play( CGSoundSystemEnums.eMenu1 , false );
				// A menu opened with no parent gets a fresh HudScreen as its parent before it
				// closes.
				if ( getParent() == null )
				{
					setParent( new HudScreen() );
				}

				// No new screen is queued, so closing the menu alone is what ends the pause
				// screen.
				UIScreen.SetNextScreen( null );
				readyForClose = true;
				// Only this branch unpauses; the other screens keep the game paused while they are
				// open.
				CGEngine.m_bPause = m_bWasPause;
				break;
			case 1:
				CGSoundSystem.Play( CGSoundSystemEnums.eMenu1 , false );
				UIScreen.SetNextScreen( new ConfirmRestart() );
				UIScreen.GetNextScreen().setParent( this );
				readyForClose = true;
				break;

			case 2:
				CGSoundSystem.Play( CGSoundSystemEnums.eMenu1 , false );
				UIScreen.SetNextScreen( new HelpMenu() );
				UIScreen.GetNextScreen().setParent( this );
				readyForClose = true;
				break;

			case 3:
				CGSoundSystem.Play( CGSoundSystemEnums.eMenu1 , false );
				UIScreen.SetNextScreen( new Options() );
				UIScreen.GetNextScreen().setParent( this );
			readyForClose = true;
				break;
			case 4:
				CGSoundSystem.Play( CGSoundSystemEnums.eMenu1 , false );
				UIScreen.SetNextScreen( new AbortGameTB() );
				UIScreen.GetNextScreen().setParent( this );
				readyForClose = true;
			
				break;

		}
	}

	public boolean actionSoftButton( int nID , boolean pressed )
	{
		if( pressed == true )
			return super.actionSoftButton( nID , pressed );

		// Every released button ID is treated as a row here; an ID below ITEM_ID gives a negative
		// index, which matches no case and does nothing.
		int itemID = nID - ITEM_ID;

		currentItemSelected( itemID );

		return true;

	}

	public boolean leftSoftButton()
	{
		currentItemSelected( currentItem );
		return true;
	}

}
