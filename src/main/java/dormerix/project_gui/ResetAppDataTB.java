/*
 * A confirmation box that wipes the options, the user career and achievements when OK is chosen.
 * OK resets first and then closes only if a parent screen is set, so the reset happens even when
 * it returns false. Cancel closes under the same parent condition without touching data.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ResetAppDataTB extends MainTextBox {
	public ResetAppDataTB() {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth-2*Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, false);
		drawTop = true;
		// The title flag ends up true; false is in effect only during autoSize.
		drawTitle = false;
		
		autoSize();
		drawTop = true;
		drawTitle = true;
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_RESETGAME"));
				
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_RESETGAME"));		
		setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a );
		
	}

	public boolean rightSoftButton()
	{
		if (parentScreen != null)
		{
			readyForClose = true;
			return true;
		}
		return false;
	}
	
	public boolean leftSoftButton()
	{
		// Runs before the parent check, so data is wiped whether or not the box can close.
		resetAppData();
		
		if( parentScreen != null )
		{
			readyForClose = true;
			return true;
		}
		
		return false;
	}

	private void resetAppData() {
		Options.reset();

		// delete the achievements and the collected coins and the achievements-items
		CGUserCareer.Reset();
		CGAchievements.Reset();
	}

	private void deleteStore(String storeName) {
	}
}
