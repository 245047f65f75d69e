/*
 * Confirmation box for restarting the current game, showing ABORT_GAME_TEXT. The left soft button,
 * with the OK image, reloads the engine, shows a new HUD, switches to level mode and closes the
 * box. The right soft button just closes the box when a parent screen exists.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ConfirmRestart extends MainTextBox
{
    public ConfirmRestart() {
        super( Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth-2*Platform.DEFAULT_TEXTBOX_X,Platform.DEFAULT_TEXTBOX_H,
        false);

        autoSize();

        setText( ApplicationData.lp.getTranslatedString(Options.languageID, "ABORT_GAME_TEXT") );

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
    }

    public boolean rightSoftButton()
    {
        if (parentScreen != null) {
            readyForClose = true;
            return true;
        }
        return false;
    }

    public boolean leftSoftButton()
    {
        // The engine is reloaded before the HUD screen is made current and the game is marked
        // active. readyForClose is then set so this box is dismissed as well.
        CGEngine.Load2(null);
        UIScreen.SetCurrentScreen(new HudScreen());
        ApplicationData.generalGameMode = ApplicationData.GAME_MODE_LEVEL;
        CGEngine.m_bGameActive = true;

        readyForClose = true;

        return true;
    }

}
