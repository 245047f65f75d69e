/*
 * A first-run list of five languages whose list positions serve as language ids 0 through 4.
 * Choosing one by OK, by a touch on an item, or by the constructor's default call with 0 stores
 * the id in Options.languageID and asks for the sound switch. Any id but 0 also loads a new
 * language pack. The back button does nothing and returns false.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class SelectDefaultLanguage extends MainListAnimated {
	public void updateSize() {
		wndAreaHeight = Platform.MENU_FULL_WINDOW_AREA_HEIGHT;
		// Places the window just above the footer: its top is the screen height minus the footer
		// and the area height.
		int topOfClientArea = ApplicationData.screenHeight - Platform.MENU_FOOTER_HEIGHT - wndAreaHeight;

		positionX = 0;
		positionY = topOfClientArea;
		
		width = ApplicationData.screenWidth;
		height = wndAreaHeight;
	}
		
	public SelectDefaultLanguage()
	{
		drawTop = false;
		drawTitle = false;
		// Labels come from the pack loaded at construction, before any choice is made.
		append( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ENG") );
		append( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_GER") );
		append( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SPA") );
		append( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ITA") );
		append( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_FRA") );

		
		setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null );
		
		setCaption( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SELECT_LANGUAGE") );
		// The constructor already selects language 0 and triggers the sound prompt.
		currentItemSelected(0);
	}
	
	public void currentItemChanged(int previousId, int currentItemId) {
	}

	public void drawWindowBackground() {
		Graphic2D.SetColor(0);
		Graphic2D.FillRect( 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight );
	}

	public void currentItemSelected(int currentItemId) {
		// Id 0 keeps the pack already loaded instead of loading one.
		if (currentItemId != 0) {
			ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", currentItemId);
		}

		Options.languageID = currentItemId;
		ApplicationData.askForSoundMasterSwitch();
	}
	
	public boolean actionSoftButton(int nID, boolean pressed) {
		// Item ids start at ITEM_ID, so subtracting it gives the list position; lower ids go to
		// the base class.
		if(nID >= ITEM_ID)
		{
			currentItemSelected(nID-ITEM_ID);
			return true;
		}
		
		return super.actionSoftButton(nID, pressed);
	}
	
	public boolean rightSoftButton()
	{
		return false;
	}
	
	public boolean leftSoftButton()
	{
		currentItemSelected(currentItem);
		return true;
	}
}
