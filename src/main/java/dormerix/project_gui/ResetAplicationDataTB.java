/*
 * A confirmation box for resetting game data, opened with a reason code. Both buttons only mark
 * the box ready to close, and only when it has a parent screen. No data is reset by the code here.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ResetAplicationDataTB extends MainTextBox {
	public static final int REASON_USER_RESET=0;
	public static final int REASON_NEW_CHAMPIONSHIPS=1;
	
	private int reason;
	
	
	public ResetAplicationDataTB(int _reason) {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth-2*Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, false);
		reason=_reason;
		
		autoSize();
		
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_RESETGAME"));		
		setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a );
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_TYPE_CHAMPIONSHIPS"));
		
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
		// With REASON_NEW_CHAMPIONSHIPS, OK returns false and the box stays open, so only Cancel
		// closes it.
		if( reason == REASON_NEW_CHAMPIONSHIPS || parentScreen == null )
		{
			return false;
		}
		
		readyForClose = true;
		return true;
	}
}
