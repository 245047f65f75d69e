/*
 * Shows achievements one at a time: a trophy icon chosen by completion state, a counter line and a
 * header above it, and a long description in a floating text box below. The arrow buttons, or left
 * and right actions, move the static selectedAchiev index with wrap-around and refresh the texts
 * through updateAchievementInfo. The two icon textures are loaded in the constructor, freed by
 * Clean and reloaded by onFocusBack when the array is null; draw needs them loaded.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class AchievementsScreen extends MainScreen {
    /**
     * Both IDs are used to find the arrow buttons and to route releases in actionSoftButton.
     */
    private final int LEFT_ARROW_ID = 100;
    private final int RIGHT_ARROW_ID = 101;
    /**
     * Static, so every instance shares it; the constructor resets it to 0.
     */
    public static int selectedAchiev = 0;
    /**
     * Vertical span of the description box: it starts one font height below the arrow row and
     * stops above the soft buttons, leaving a gap of 1.25 font heights.
     */
    private int nStartBoxY = 0, nStopBoxY = 0, nBoxWidth = 0;
    private UIFloatingTextBox infoBox;
    private String csText1, csText2;
    private CGTexture[] achievImages = null;

    /**
     * Frees both icon textures and nulls the array; onFocusBack uses that null to know it must
     * reload them.
     */
    protected void Clean() {
        for (int i = 0; i < 2; i++) {
            TextureManager.DeleteTexture(achievImages[i]);
            achievImages[i] = null;
        }
        achievImages = null;
    }

    public void onFocusBack() {
        super.onFocusBack();
        if (achievImages == null) {
            achievImages = new CGTexture[2];
            achievImages[0] = TextureManager.AddTexture("/menu/ico_achi_on.png");
            achievImages[1] = TextureManager.AddTexture("/menu/ico_achi_off.png");
        }
    }

    public AchievementsScreen() {
        selectedAchiev = 0;

        drawTop = true;

        drawTitle = false;

        setCaption( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS") );

        setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);


        achievImages = new CGTexture[2];
        achievImages[0] = TextureManager.AddTexture("/menu/ico_achi_on.png");
        achievImages[1] = TextureManager.AddTexture("/menu/ico_achi_off.png");

        //начало иконки трофея
        int trackIconX = ApplicationData.screenWidth / 2 - achievImages[0].GetWidth() / 2;
        int trackIconY = ApplicationData.screenHeight / 2 - achievImages[0].GetHeight();
        //начало стрелок
        int arrowsY = trackIconY + achievImages[0].GetHeight() / 2 - ObjectsCache.arrowLeft.GetHeight() / 2;
        int arrowLeftX = ApplicationData.screenWidth / 2 - achievImages[0].GetWidth() - ObjectsCache.arrowLeft.GetWidth();
        int arrowRightX = ApplicationData.screenWidth / 2 + achievImages[0].GetWidth();

        UIAnimatedButtonH rightB = new UIAnimatedButtonH(arrowRightX, arrowsY, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);

        rightB.setScreen(this);
        rightB.setAnimDir(1f);

        addButton(rightB);
        UIAnimatedButtonH leftB = new UIAnimatedButtonH(arrowLeftX, arrowsY, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);

        leftB.setScreen(this);
        leftB.setAnimDir(-1f);

        addButton(leftB);
        //конец стрелок

        nStartBoxY = arrowsY+ApplicationData.getFontByID(0).getFontHeight();
        nStopBoxY = ApplicationData.screenHeight - ObjectsCache.menuSbOK.GetHeight() - ApplicationData.getFontByID(0).getFontHeight()-ApplicationData.getFontByID(0).getFontHeight()/4;
        nBoxWidth = ApplicationData.screenWidth;

        // The box spans the full screen width, so its x is 0.
        infoBox = new UIFloatingTextBox(false,(ApplicationData.screenWidth - nBoxWidth) / 2, nStartBoxY, nBoxWidth, nStopBoxY - nStartBoxY);
        updateAchievementInfo();
    }

    private void updateAchievementInfo() {
        // The counter is 1-based, so index 0 with 10 achievements shows "1 / 10". Header and
        // description keys append the raw index, e.g. TID_ACHIEVEMENT_HEADER_0.
        csText1 = ApplicationData.defaultFont.encodeDynamicString("" + (selectedAchiev + 1) + " / " + CGAchievements.eMaxAchievements);
        csText2 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_HEADER_" + selectedAchiev);

        infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_LONG_DESCRIPTION_" + selectedAchiev));
    }

    /**
     * Does nothing; all layout is fixed in the constructor.
     */
    public void autoSize() {
    }

    public void draw() {
        int trackIconX = ApplicationData.screenWidth / 2 - achievImages[0].GetWidth() / 2;
        // Recomputed with the constructor's formula so the icon stays at the same place after
        // textures are reloaded.
        int trackIconY = ApplicationData.screenHeight / 2 - achievImages[0].GetHeight();

        boolean unlocked = CGAchievements.isAchievementCompleted(selectedAchiev);

        if (unlocked) {
            Graphic2D.DrawImage(achievImages[0], trackIconX, trackIconY, 20);
        } else {
            Graphic2D.DrawImage(achievImages[1], trackIconX, trackIconY, 20);
        }

        // The counter line sits one font height plus a quarter above the header, and the header
        // sits a quarter font height above the icon.
        Utils.drawString(csText1, ApplicationData.screenWidth >> 1, trackIconY - ApplicationData.getFontByID(0).getFontHeight() / 4 - ApplicationData.getFontByID(0).getFontHeight()-ApplicationData.getFontByID(0).getFontHeight()/4, 33, 0);
        Utils.drawString(csText2, ApplicationData.screenWidth >> 1, trackIconY - ApplicationData.getFontByID(0).getFontHeight() / 4, 33, 0);

        infoBox.draw();
    }

    public boolean rightSoftButton() {
        if (parentScreen != null) {
            readyForClose = true;
            return true;
        }
        return false;
    }

    public boolean leftSoftButton() {
        return false;
    }

    /**
     * Only highlights the arrow; the index changes when the release reaches actionSoftButton.
     */
    public boolean selectLeftAction() {
        UIButton b = findByID(LEFT_ARROW_ID);

        if (b!=null) {
            b.setSelect(true);
            return true;
        }
        return false;
    }

    public boolean selectRightAction() {
        UIButton b = findByID(RIGHT_ARROW_ID);

        if (b!=null) {
            b.setSelect(true);
            return true;
        }
        return false;
    }

    public boolean onRightAction() {
        selectedAchiev++;
        // Wraps from the last achievement back to 0.
        if (selectedAchiev >= CGAchievements.eMaxAchievements) {
            selectedAchiev = 0;
        }

        updateAchievementInfo();

        return true;
    }

    public boolean onLeftAction() {
        selectedAchiev--;
        // Wraps from 0 to index 9.
        if (selectedAchiev < 0) {
            selectedAchiev = 9;
        }

        updateAchievementInfo();

        return true;
    }

    public boolean onFireAction() {
        // Fire does the same as the left soft button, which this screen does not handle.
        return leftSoftButton();
    }

    public boolean actionSoftButton(int nID, boolean pressed) {
        // The base class gets the first chance to handle the button. Arrows act only on release,
        // and all buttons are unselected first so the highlight from selectLeftAction or
        // selectRightAction is cleared.
        if (super.actionSoftButton(nID, pressed)) return true;

        if (!pressed) {
            unselectAllButtons();
            if (nID == LEFT_ARROW_ID) {
                onLeftAction();
                return true;
            } else if (nID == RIGHT_ARROW_ID) {
                onRightAction();
                return true;
            }
        }
        return false;
    }
}
