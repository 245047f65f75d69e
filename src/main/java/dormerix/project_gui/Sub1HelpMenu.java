/*
 * Text box with the general help text, choosing a touch-screen variant when
 * ApplicationData.isTouchScreen is set; only a back button image is set. The right soft button
 * closes the box only when it has a parent screen, and the left one is never handled.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class Sub1HelpMenu extends MainTextBox {

	public Sub1HelpMenu() {
		super(
		      Platform.DEFAULT_TEXTBOX_X, 
		      Platform.DEFAULT_TEXTBOX_Y, 
		      ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, 
		      Platform.DEFAULT_TEXTBOX_H, true, 0, false, null);		
		autoSize();	
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, ""));
		if(ApplicationData.isTouchScreen){
			// Both branches prepend the same general help text and differ only in the second part.
			setText(new StringBuffer().append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_GENERAL_JAVA")).append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_GENERAL_DESC_TOUCH")).toString());
			setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		}
		else{
			setText(new StringBuffer().append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_GENERAL_JAVA")).append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_GENERAL_DESC")).toString());
			setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		}
	}

	public boolean rightSoftButton() {
		// Without a parent the box stays open and returns false, leaving the press unhandled.
		if (parentScreen != null) {
			readyForClose = true;
			return true;
		}
			
		return false;
	}
	
	public boolean leftSoftButton() {
		return false;
	}	
}
