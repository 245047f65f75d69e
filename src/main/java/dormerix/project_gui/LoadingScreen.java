/*
 * Startup splash screen. draw shows the splash image and a translated loading label, plus a trial
 * note when the demo flag is set. On the second draw call it runs the blocking application load
 * and initializes the renderer. onUpdate adds up elapsed time. Once the interval has passed and a
 * later draw has happened, it clears the current screen, starts or pauses music depending on
 * foreground state, frees the splash texture and goes to the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.Application;
import dormerix.system.Options;

public class LoadingScreen extends UIScreen
{

    /**
     * Minimum splash display time, in the same units as deltaTime.
     */
    private static final float SPLASH_TIME_INTERVAL = 4f;
    CGTexture image = null;
    float time = 0;
    int counterDraw = 0;

    public LoadingScreen()
    {
        image = TextureManager.AddTexture("/menu/splash.png");
        time = 0;
    }

    @Override
    public void drawWindowBackground()
    {
    }

    @Override
    public void drawWindowForeground()
    {
    }

    @Override
    public void draw()
    {
        if (image != null)
        {
            Graphic2D.DrawImage(image, ApplicationData.screenWidth/2, ApplicationData.screenHeight/2, 3);
        }

        int fontHeight = ApplicationData.defaultFont.getFontHeight();

        // The label is centred on half of the screen's width field, 1.5 font heights above the
        // bottom edge.
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING"), width >> 1, ApplicationData.screenHeight - 3 * fontHeight / 2, 17, 0);

        if (ApplicationData.demoEnabled)
        {
            Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_FREE_TRIAL"), width >> 1, fontHeight * 5, 17, 0);
        }

        counterDraw++;
        // Loading starts on the second draw, so the splash has already been painted on the first
        // draw before loadApp blocks.
        if (counterDraw == 2)
        {
            int errorCode = ApplicationData.loadApp();

            if (errorCode != 0)
            {
            }

            CGEngineRenderer.Init();
            CGEngine.m_bGameActive = false;

        }
    }

    @Override
    public void onUpdate(float deltaTime)
    {
        time += deltaTime;
        // Requiring counterDraw above 2 means the draw that ran loadApp has finished and another
        // has followed, so leaving never happens before loading.
        if (time > SPLASH_TIME_INTERVAL && counterDraw > 2)
        {
            //go to next screen
            UIScreen.SetCurrentScreen(null);

            //only start the music while the app is in the foreground
            if (!Application.getApplication().gameCanvas.isForeground)
            {
                ApplicationData.soundEngine.pauseMID();
            }
            else if (Options.MusicOnOff)
            {
                // The track depends on whether main-menu mode is set at this point.
                if (ApplicationData.isMainMenuMode())
                {
                    CGSoundSystem.PlayMusic("/mainmenu.mid");
                }
                else
                {

                    CGSoundSystem.PlayMusic("/galaxy_3.mid");
                }
            }

            if (image != null)
            {
                // The splash texture is released because nothing draws it after this screen.
                TextureManager.DeleteTexture(image);
            }
            ApplicationData.goToMainMenu();

        }
    }
}
