/*
 * Popup text box that shows the translated end-of-game message over a centred background image,
 * with only an OK soft button. Confirming, or going back, asks the application for the main menu
 * and marks the box ready to close.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class EndOfCareerScreen extends MainTextBox
{
	private boolean m_bWasPause;

	public EndOfCareerScreen()
	{
		// The width leaves a DEFAULT_TEXTBOX_X margin on both sides of the screen.
		super( Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, true );
		autoSize();

		backGroundTexture = TextureManager.AddTexture( "/menu/popup_bg.png" );

		setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_ENDGAME" ) );

		setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null );
	}

	CGTexture backGroundTexture;

	public void drawWindowBackground()
	{
		// The base background is drawn first, so the popup image sits on top of it, centred on the
		// screen.
		super.drawWindowBackground();

		// anchor 3: horizontal and vertical center
		Graphic2D.DrawImage( backGroundTexture, ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2, 3 );
	}

	/**
	 * Empty, so requests to change the string size have no effect here.
	 */
	public void SetStringSize( float fS )
	{
	}

	public void SetString( String cs )
	{
		setText( cs );
	}

	public void onBack()
	{
		// The main menu is requested before the close flag is set.
		ApplicationData.goToMainMenu();
		readyForClose = true;
	}

	public boolean leftSoftButton()
	{
		onBack();
		return true;
	}
}
