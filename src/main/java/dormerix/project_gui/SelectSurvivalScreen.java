/*
 * Lets the player page through five survival worlds with the arrow buttons or left/right actions,
 * then start the one shown. The index selectedWorld is the shared state. onLeftAction and
 * onRightAction keep it within 0–4 and then call updateAchievementInfo, which rebuilds the
 * heading, the info text and the soft-button images. draw reads the same index each frame to pick
 * the world image and decide on the lock overlay. Confirming through leftSoftButton or
 * onFireAction writes the choice into CGEngine's static fields and queues a LoadingLevelScreen.
 * Clean releases the world textures and onFocusBack reloads them.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.SelectBoostScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class SelectSurvivalScreen extends MainScreen
{
    /**
     * Button IDs for the two arrows. actionSoftButton hands every ID to the base class first, so
     * an arrow ID only reaches the arrow branches when the base does not handle it.
     */
    private final int LEFT_ARROW_ID = 100;
    private final int RIGHT_ARROW_ID = 101;

    /**
     * Index of the world on display, kept within 0–4 by the arrow handlers; it indexes worldImages
     * and is passed to the career survival lookups.
     */
    private int selectedWorld = 0;

    /**
     * Vertical span of the info box, set once in the constructor: from one font height below the
     * screen middle down to the soft-button height plus 1.25 font heights above the bottom edge.
     */
    private int nStartBoxY = 0;
    private int nStopBoxY = 0;
    private int nBoxWidth = 0;

    private UIFloatingTextBox infoBox;
    /**
     * Heading drawn above the world image, rebuilt by updateAchievementInfo whenever the selection
     * changes.
     */
    private String csText1;

    private CGTexture[] worldImages = null;
    private CGTexture lockTexture = null;

    /**
     * Releases the five world textures and nulls the array; onFocusBack tests for that null to
     * know it must load them again.
     */
    protected void Clean() {
        int i;
        for (i = 0; i < 5; i++) {
            TextureManager.DeleteTexture(worldImages[i]);
            worldImages[i] = null;
        }
        worldImages = null;
    }

    /**
     * Reloads the world images only when Clean has dropped them, while the lock texture is
     * requested again on every return of focus.
     */
    public void onFocusBack(){
        super.onFocusBack();
        if (worldImages == null){
            worldImages = new CGTexture[5];
            worldImages[0] = TextureManager.AddTexture("/menu/b_world_1.png");
            worldImages[1] = TextureManager.AddTexture("/menu/b_world_2.png");
            worldImages[2] = TextureManager.AddTexture("/menu/b_world_3.png");
            worldImages[3] = TextureManager.AddTexture("/menu/b_world_4.png");
            worldImages[4] = TextureManager.AddTexture("/menu/b_world_5.png");
        }
        lockTexture = TextureManager.AddTexture("/menu/b_world_locked.png");
    }

    public SelectSurvivalScreen() {
        selectedWorld = 0;

        drawTop = true;

        drawTitle = false;
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURVIVAL"));

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);

        // Images
        worldImages = new CGTexture[5];
        worldImages[0] = TextureManager.AddTexture("/menu/b_world_1.png");
        worldImages[1] = TextureManager.AddTexture("/menu/b_world_2.png");
        worldImages[2] = TextureManager.AddTexture("/menu/b_world_3.png");
        worldImages[3] = TextureManager.AddTexture("/menu/b_world_4.png");
        worldImages[4] = TextureManager.AddTexture("/menu/b_world_5.png");
        lockTexture = TextureManager.AddTexture("/menu/b_world_locked.png");

        // The world image is centred horizontally and raised so two thirds of its height sits
        // above the screen middle, and the arrows sit flush against its left and right edges,
        // centred on it vertically. Example: a 240x320 screen and a 120x90 image put the image at
        // (60, 100); with a 20x30 arrow, arrowsY = 100 + 45 - 15 = 130, the left arrow x = 40 and
        // the right arrow x = 180.
        int trackIconX = ApplicationData.screenWidth/2 - worldImages[0].GetWidth()/2;
        int trackIconY = ApplicationData.screenHeight/2 - 2*worldImages[0].GetHeight()/3;
        int arrowsY = trackIconY + worldImages[0].GetHeight()/2 - ObjectsCache.arrowLeft.GetHeight()/2;
        int arrowLeftX = ApplicationData.screenWidth/2 - worldImages[0].GetWidth()/2 - ObjectsCache.arrowLeft.GetWidth();
        int arrowRightX = ApplicationData.screenWidth/2 + worldImages[0].GetWidth()/2;

        // Buttons
        UIAnimatedButtonH rightB = new UIAnimatedButtonH(arrowRightX, arrowsY, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
        rightB.setScreen(this);
        rightB.setAnimDir(1.0f);
        addButton(rightB);

        UIAnimatedButtonH leftB = new UIAnimatedButtonH(arrowLeftX, arrowsY, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
        leftB.setScreen(this);
        leftB.setAnimDir(-1.0f);
        addButton(leftB);

        nStartBoxY = ApplicationData.screenHeight/2 + ApplicationData.getFontByID(0).getFontHeight();
        nStopBoxY = ApplicationData.screenHeight - ObjectsCache.menuSbOK.GetHeight() - ApplicationData.getFontByID(0).getFontHeight() - ApplicationData.getFontByID(0).getFontHeight()/4;
        nBoxWidth = ApplicationData.screenWidth;

        // The box spans the full screen width, so its x works out to 0, and its height is the gap
        // between the two Y bounds.
        infoBox = new UIFloatingTextBox(false, (ApplicationData.screenWidth - nBoxWidth)/2,
                nStartBoxY, nBoxWidth, nStopBoxY - nStartBoxY);

        // Fills the heading, info text and soft buttons for world 0 before the first draw.
        updateAchievementInfo();
    }

    /**
     * Refreshes everything that depends on selectedWorld, so draw only reads prepared text. An
     * unlocked world shows its best survival score and the OK soft button. A locked world shows an
     * unlock hint and loses the left soft button, which matches leftSoftButton refusing to start
     * it.
     */
    private void updateAchievementInfo(){
        // Heading is the translated survival caption plus the 1-based world number; index 2, for
        // example, gets " 3" appended.
        csText1 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURVIVAL") + ApplicationData.defaultFont.encodeDynamicString( " " + (selectedWorld + 1));

        boolean unlocked = CGUserCareer.IsSurvivalLevelAvailable(selectedWorld);
        if (unlocked) {
            infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEST_SCORE_SURVIVE") + ApplicationData.getFontByID(0).encodeDynamicString(" " + CGUserCareer.m_arrBestSurvivalScore[selectedWorld]));
            setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        }
        else {
            // Each locked world from index 1 to 4 gets its own unlock hint string.
            if (selectedWorld == 1){
                infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_INFO_SURVI_W2_UNLOCK"));
            }
            else if (selectedWorld == 2){
                infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_INFO_SURVI_W3_UNLOCK"));
            }
            else if (selectedWorld == 3){
                infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_INFO_SURVI_W4_UNLOCK"));
            }
            else if (selectedWorld == 4){
                infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_INFO_SURVI_W5_UNLOCK"));
            }

            setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        }
    }

    public void autoSize() {

    }

    /**
     * Recomputes the image position with the same formulas as the constructor, so the image stays
     * between the arrows. When the world is unavailable, the lock overlay is drawn at the same
     * spot on top of the image.
     */
    public void draw() {
        int trackIconX = ApplicationData.screenWidth/2 - worldImages[0].GetWidth()/2;
        int trackIconY = ApplicationData.screenHeight/2 - 2*worldImages[0].GetHeight()/3;

        Graphic2D.DrawImage(worldImages[selectedWorld], trackIconX, trackIconY, 20);
        boolean unlocked = CGUserCareer.IsSurvivalLevelAvailable(selectedWorld);
        if (!unlocked){
            Graphic2D.DrawImage(lockTexture, trackIconX, trackIconY, 20);
        }

        // Heading sits 1.5 font heights above the image top; with a 16-pixel font that is 4 + 16 +
        // 4 = 24 pixels.
        Utils.drawString(csText1, ApplicationData.screenWidth >> 1, trackIconY -
                            ApplicationData.getFontByID(0).getFontHeight()/4 - ApplicationData.getFontByID(0).getFontHeight() -
                        ApplicationData.getFontByID(0).getFontHeight()/4, 33, 0);

        infoBox.draw();
    }

    /**
     * Back: with a parent screen it only marks itself for closing; without one it first queues
     * SelectGameModeScreen as the next screen.
     */
    public boolean rightSoftButton() {
        if (parentScreen != null){
            readyForClose = true;
        }
        else {
            UIScreen.SetNextScreen(new SelectGameModeScreen());
            readyForClose = true;
        }

        return true;
    }

    /**
     * A locked world still returns true, so the input counts as handled while nothing starts.
     */
    public boolean leftSoftButton() {
        boolean unlocked = CGUserCareer.IsSurvivalLevelAvailable(selectedWorld);
        if (!unlocked) {
            return true;
        }

        // The choice reaches the game through CGEngine's static fields, which are all set before
        // the loading screen is queued.
        CGEngine.m_nCurrentWorld = selectedWorld;
        CGEngine.m_nCurrentStoryLevel = 44;

        CGEngine.m_nGameMode = CGEngine.eGameMode_Survival;
        CGEngine.m_nCurrentGamingMode = CGEngine.eGameMode_Surv;
        SelectBoostScreen.ResetBoosts();

        UIScreen.SetNextScreen(new LoadingLevelScreen());
        // This selection screen becomes the parent of the queued loading screen.
        UIScreen.GetNextScreen().setParent(this);
        readyForClose = true;

        return true;
    }

    /**
     * Highlights the left arrow; it returns false only when no button with that ID was added.
     */
    public boolean selectLeftAction() {
        UIButton b = findByID(LEFT_ARROW_ID);
        if (b != null) {
            b.setSelect(true);
            return true;
        }
        return false;
    }

    public boolean selectRightAction() {
        UIButton b = findByID(RIGHT_ARROW_ID);
        if (b != null) {
            b.setSelect(true);
            return true;
        }
        return false;
    }

    /**
     * Wraps past the last world, so index 4 becomes 0.
     */
    public boolean onRightAction() {
        selectedWorld++;
        if (selectedWorld >= 5) {
            selectedWorld = 0;
        }

        updateAchievementInfo();

        return true;
    }

    /**
     * Wraps below zero, so index 0 becomes 4.
     */
    public boolean onLeftAction() {
        selectedWorld--;
        if (selectedWorld < 0) {
            selectedWorld = 4;
        }

        updateAchievementInfo();

        return true;
    }

    /**
     * Fire confirms the same way as the left soft button, including doing nothing for a locked
     * world.
     */
    public boolean onFireAction() {
        return leftSoftButton();
    }

    /**
     * The base class sees every event first and returns early if it handles it. Arrows act on
     * release only: all buttons are unselected to clear the pressed highlight, then the ID picks
     * the direction. Presses and other IDs return false.
     */
    public boolean actionSoftButton(int nID, boolean pressed) {
        if (super.actionSoftButton(nID, pressed))
            return true;
        if (!pressed) {
            unselectAllButtons();
            if (nID == LEFT_ARROW_ID) {
                onLeftAction();
                return true;
            }
            if (nID == RIGHT_ARROW_ID) {
                onRightAction();
                return true;
            }
        }
        return false;
    }
}
