/*
 * Three-entry help list in which each entry opens Sub1HelpMenu, Sub2HelpMenu or Sub3HelpMenu.
 * Selection arrives through currentItemSelected, from the OK soft button or from a released list
 * button. Each branch plays the menu sound, sets this menu as the new screen's parent and closes
 * this menu. Back closes the list only when it has a parent to return to.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class HelpMenu extends MainListAnimated
{
	public HelpMenu()
	{
		drawTop = false;
		drawTitle = true;

		append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HELP_GENERAL" ) );
		append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HELP_MODES" ) );
		append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HELP_SPECIAL" ) );

		setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a );
	}

	public void onFocusBack()
	{
		super.onFocusBack();
		// Moves the highlight back to the first entry when a help page returns focus here.
		currentItem = 0;
	}

	/**
	 * Indexes follow the order of the append calls in the constructor and must be kept in step
	 * with them.
	 */
	private int HELP1_ID = 0;
	private int HELP2_ID = 1;
	private int HELP3_ID = 2;

	public void currentItemChanged( int previousId , int currentItemId )
	{
	}

	public void currentItemSelected( int currentItemId )
	{
		// These are separate ifs, but the ids are distinct, so at most one branch runs for any
		// index.
		if ( currentItemId == HELP1_ID )
		{
			CGSoundSystem.Play( CGSoundSystemEnums.eMenu1 , false );
			UIScreen.SetNextScreen( new Sub1HelpMenu() );
			UIScreen.GetNextScreen().setParent( this );
			readyForClose = true;
		}

		if ( currentItemId == HELP2_ID )
		{
			CGSoundSystem.Play( CGSoundSystemEnums.eMenu1 , false );
			UIScreen.SetNextScreen( new Sub2HelpMenu() );
			UIScreen.GetNextScreen().setParent( this );
			readyForClose = true;
		}

		if ( currentItemId == HELP3_ID )
		{
			CGSoundSystem.Play( CGSoundSystemEnums.eMenu1 , false );
			UIScreen.SetNextScreen( new Sub3HelpMenu() );
			UIScreen.GetNextScreen().setParent( this );
			readyForClose = true;
		}
	}

	public boolean actionSoftButton( int nID , boolean pressed )
	{
		// Press events go straight to the base class, and only the release selects an item.
		if( pressed == true )
			return super.actionSoftButton( nID , pressed );

		// Button IDs from ITEM_ID upward stand for list rows; for example, ITEM_ID + 1 opens the
		// modes help.
		if ( nID >= ITEM_ID )
		{
			currentItemSelected( nID - ITEM_ID );
			return true;
		}

		return super.actionSoftButton( nID , pressed );
	}

	public boolean leftSoftButton()
	{
		currentItemSelected( currentItem );
		return true;
	}

	public boolean rightSoftButton()
	{
		// With no parent there is nowhere to return to, so the event is reported unhandled.
		if( parentScreen != null )
		{
			readyForClose = true;
			return true;
		}

		return false;
	}
}
