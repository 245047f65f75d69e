/*
 * Screen shown with music stopped that draws the translated ID_CONTINUE prompt at the screen
 * centre. Its only button is OK, which restarts music and opens a new main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class ContinueGameScreen extends MainScreen
{
    public ContinueGameScreen()
    {
        // The sound engine may be null, so stopping music is skipped in that case.
        if (ApplicationData.soundEngine != null) {
            ApplicationData.soundEngine.stopMID();
        }

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
    }

    public void draw()
    {
        super.draw();

        Utils.drawString(
                ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CONTINUE"),
                ApplicationData.screenWidth / 2,
                ApplicationData.screenHeight / 2,
                3,
                0
        );
    }

    public boolean leftSoftButton() {
        ApplicationData.SetMusic();
        UIScreen.SetCurrentScreen(new MainMenu());
        return true;
    }
}
