/*
 * Game-over screen shown after a lost level. The constructor reads the current score and stored
 * high score once, builds localized label and value strings, and pauses the engine.
 * drawWindowBackground stacks these strings centred under the logo. The right soft button returns
 * to the main menu and the left one restarts the level, and both set readyForClose so the screen
 * closes once the action has run. The fire action behaves the same as the left button.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class LevelLostScreen extends MainScreen
{

    protected String strTitle = null;
    protected String strLine1 = null;
    protected String strLine1_1 = null;
    protected String strLine2 = null;
    protected String strLine2_1 = null;
    protected String strLine3 = null;
    protected String strLine3_1 = null;
    protected String strRetry = null;
    CGTexture backGroundTexture;

    public LevelLostScreen()
    {
        setCaption(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID, "TID_HEADER_CREDITS"));

        autoSize();

        {
            strLine1 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE");
            // The score is copied into a string here, so later changes to CGLevelStats.m_nScore
            // are not shown on this screen. Numeric and literal text goes through the default
            // font's encodeDynamicString, while translated strings are used as returned.
            strLine1_1 = ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nScore);
            strLine2 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HISCORE");
            // The high score is always read from the first slot of m_arrLevelScore.
            strLine2_1 = ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_arrLevelScore[0]);

            // The third row is empty, but drawWindowBackground still reserves its space, so the
            // retry prompt keeps the same height.
            strLine3 = "";
            strLine3_1 = "";

            strRetry = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RETRY") + ApplicationData.defaultFont.encodeDynamicString("?");
        }

        // The engine stays paused while this screen is up. Only the right soft button clears the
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
        
        // Layout starts half a font height below the logo. Each value sits one font height under
        // its label, and each label pair is followed by a 1.5-font-height gap. With a 100 px logo
        // and 20 px font the rows land at 110, 130, 160, 180, 210, 230 and 260 for the retry
        // prompt.
        int nY = ObjectsCache.gameLogo.GetHeight();
        nY += ApplicationData.defaultFont.getFontHeight() / 2;



        Utils.drawString(strLine1, ApplicationData.screenWidth / 2, nY, 17,0);
        nY += 1 * ApplicationData.defaultFont.getFontHeight();
        Utils.drawString(strLine1_1, ApplicationData.screenWidth / 2, nY, 17,0);
        nY += 3 * ApplicationData.defaultFont.getFontHeight() / 2;
        Utils.drawString(strLine2, ApplicationData.screenWidth / 2, nY, 17,0);
        nY += 1 * ApplicationData.defaultFont.getFontHeight();
        Utils.drawString(strLine2_1, ApplicationData.screenWidth / 2, nY, 17,0);
        nY += 3 * ApplicationData.defaultFont.getFontHeight() / 2;
        Utils.drawString(strLine3, ApplicationData.screenWidth / 2, nY, 17,0);
        nY += 1 * ApplicationData.defaultFont.getFontHeight();
        Utils.drawString(strLine3_1, ApplicationData.screenWidth / 2, nY, 17,0);
        nY += 3 * ApplicationData.defaultFont.getFontHeight() / 2;
        Utils.drawString(strRetry, ApplicationData.screenWidth / 2, nY, 17, 0);

    }

    @Override
    public boolean rightSoftButton()
    {
        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

        // Main-menu mode is set and both engine flags are cleared before goToMainMenu runs.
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

        // The level is reloaded with Load2(null), loading is finished with an empty name, and the
        // game is marked active again.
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
        // Fire counts as choosing retry.
        return leftSoftButton();
    }
}
