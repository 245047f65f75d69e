/*
 * Confirmation box asking whether to exit the application. Caption and body both show the
 * translated TID_SURE_EXIT string. The left soft button, with the OK image, quits; the right soft
 * button, with the Cancel image, replaces the current screen with a new main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class AbortApplicationTB extends MainTextBox
{

    public AbortApplicationTB() {
        super( Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth-2*Platform.DEFAULT_TEXTBOX_X,Platform.DEFAULT_TEXTBOX_H,
        false);

        autoSize();

        setCaption( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_EXIT") );
        setText( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_EXIT") );

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
    }

    public boolean rightSoftButton()
    {
        // The box does not close back to a parent; a fresh MainMenu is made current instead.
        UIScreen.SetCurrentScreen(new MainMenu());
        return true;
    }

    public boolean leftSoftButton()
    {
        ApplicationData.quitApp();
        return true;
    }

}
