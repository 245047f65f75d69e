/*
 * Level-complete screen. It mirrors the lost-level screen but shows a title line and the current
 * score instead of the high score. The constructor builds every string once and pauses the engine.
 * drawWindowBackground lays the strings out under the logo. The right soft button leaves for the
 * main menu, and the left button or fire reloads the level. Both actions set readyForClose.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class LevelWinScreen extends MainScreen
{

    protected String strTitle = null;
    protected String strLine1 = null;
    protected String strLine1_1 = null;
    protected String strLine2 = null;
    protected String strLine2_1 = null;
    protected String strRetry = null;
    CGTexture backGroundTexture;

    public LevelWinScreen()
    {
        setCaption(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID, "TID_HEADER_CREDITS"));

        autoSize();

        // The title joins two translated strings around a font-encoded space.
        strTitle = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_NEW") +
                ApplicationData.defaultFont.encodeDynamicString(" ") +
                ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_HISCORE");
        strLine1 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE");
        // The score is fixed at construction, so later score changes do not show here.
        strLine1_1 = ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nScore);
        // The second row is left empty but still takes up layout space.
        strLine2 = "";
        strLine2_1 = "";

        strRetry = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RETRY") + ApplicationData.defaultFont.encodeDynamicString("?");

        // The engine stays paused until a soft button is used. The right button clears the pause
        // flag.
        CGEngine.m_bPause = true;

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
    }

    public void onUpdate(float deltaTime)
    {
        super.onUpdate(deltaTime);
    }

    @Override
    public void drawWindowBackground()
    {
        super.drawWindowBackground();

        // The title is drawn half a font height below the logo and is followed by a
        // 1.5-font-height gap. Each label then sits one font height above its value. With a 100 px
        // logo and 20 px font the rows are 110, 140, 160, 190, 210 and 240 for retry.
        int nY = ObjectsCache.gameLogo.GetHeight() + ApplicationData.defaultFont.getFontHeight() / 2;

        Utils.drawString(strTitle, ApplicationData.screenWidth / 2, nY, 17, 0);
        nY += 3 * ApplicationData.defaultFont.getFontHeight() / 2;
        Utils.drawString(strLine1, ApplicationData.screenWidth / 2, nY, 17, 0);
        nY += 1 * ApplicationData.defaultFont.getFontHeight();
        Utils.drawString(strLine1_1, ApplicationData.screenWidth / 2, nY, 17, 0);
        nY += 3 * ApplicationData.defaultFont.getFontHeight() / 2;
        Utils.drawString(strLine2, ApplicationData.screenWidth / 2, nY, 17, 0);
        nY += 1 * ApplicationData.defaultFont.getFontHeight();
        Utils.drawString(strLine2_1, ApplicationData.screenWidth / 2, nY, 17, 0);
        nY += 3 * ApplicationData.defaultFont.getFontHeight() / 2;
        Utils.drawString(strRetry, ApplicationData.screenWidth / 2, nY, 17, 0);

    }

    @Override
    public boolean rightSoftButton()
    {
        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

        // Menu mode and the cleared engine flags are set before goToMainMenu runs.
        ApplicationData.setMainMenuMode();
        CGEngine.m_bPause = false;
        CGEngine.m_bGameActive = false;

        ApplicationData.goToMainMenu();



        //close menu
        readyForClose = true;

        return true;
    }

    @Override
    public boolean leftSoftButton()
    {
        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

        // Reloads through Load2(null), ends loading with an empty name, then reactivates play.
        CGEngine.Load2(null);
        ApplicationData.getGame().endLoading("");
        CGEngine.m_bGameActive = true;

        //close menu
        readyForClose = true;

        return true;
    }

    @Override
    public boolean onFireAction()
    {
        // Fire counts as retry.
        return leftSoftButton();
    }
}
