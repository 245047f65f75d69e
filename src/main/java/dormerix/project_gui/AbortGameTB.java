/*
 * Confirmation box asking whether to quit the running game, showing TID_SURE_QUIT as both caption
 * and body. Only the left soft button, with the OK image, is overridden: it clears the current
 * screen, switches to menu mode, resets the engine's pause and active flags, updates music and
 * goes to the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class AbortGameTB extends MainTextBox
{

    public AbortGameTB() {
        super(
                Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth-2*Platform.DEFAULT_TEXTBOX_X,Platform.DEFAULT_TEXTBOX_H,
                false
        );

        autoSize();

        setCaption( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_QUIT") );
        setText( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_QUIT") );

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
    }

    public boolean leftSoftButton()
    {
        // The screen and engine flags are reset before SetMusic and goToMainMenu run.
        UIScreen.SetCurrentScreen(null);
        ApplicationData.generalGameMode = ApplicationData.GAME_MODE_MENU;
        CGEngine.m_bPause         = false;
        CGEngine.m_bGameActive    = false;
        ApplicationData.SetMusic();

        ApplicationData.goToMainMenu();
        return true;
    }
}
