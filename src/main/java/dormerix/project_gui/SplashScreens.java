/*
 * Shows a splash image on a solid background and moves past it on a key release, on a touch whose
 * onPressed is 1, or once the accumulated deltaTime exceeds SPLASH_TIME_INTERVAL. Each advance
 * resets the timer and bumps currentSplash. Once the index passes the last image, the screen marks
 * itself for closing, deletes the logo texture, clears the current screen and calls
 * ApplicationData.showLoadingSplash.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class SplashScreens extends UIScreen {

    /**
     * Compared against time, which sums the deltaTime values passed to onUpdate.
     */
    private static final float SPLASH_TIME_INTERVAL = 9;
    private int currentSplash;
    private CGTexture[] images = new CGTexture[1];
    /**
     * Background colour per splash, indexed by currentSplash in the same way as images.
     */
    private int[] backgroundColors = new int[]{0xFFFFFFFF, 0xFFFFFFFF};
    float time = 0;

    public SplashScreens() {
        images[0] = TextureManager.AddTexture("/menu/logo_baltoro.png");
        time = 0;
        currentSplash = 0;
    }

	/**
	 * Empty overrides, so UIScreen's own window background and foreground drawing does not run;
	 * draw paints the whole screen itself.
	 */
	public void drawWindowBackground() {

	}

	public void drawWindowForeground() {

	}

    public void draw() {

        // The screen is filled with this splash's colour first; a null image leaves only the fill.
        Graphic2D.SetColor(backgroundColors[currentSplash]);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

        if (images[currentSplash] != null) {
            Graphic2D.DrawImage(images[currentSplash], ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2, 3);
        }
    }

    public boolean keyEvent(KeyCommand cmd) {
        // Presses are consumed with no effect; only the release advances.
        if (cmd.pressed == true) {
            return true;
        }
        // Resetting time gives the next splash a full interval.
        time = 0;
        currentSplash++;
        if (currentSplash >= images.length) {
            readyForClose = true;
            if (images[0] != null) {
                TextureManager.DeleteTexture(images[0]);
            }
            UIScreen.SetCurrentScreen(null);
            ApplicationData.showLoadingSplash();
        }
        return true;
    }

    public boolean keyTouchEvent(TouchCommand cmd) {
        // Only a touch with onPressed equal to 1 advances; any other touch returns false.
        if (cmd.onPressed == 1) {
            time = 0;
            currentSplash++;
            if (currentSplash >= images.length) {
                readyForClose = true;
                if (images[0] != null) {
                    TextureManager.DeleteTexture(images[0]);
                }
                UIScreen.SetCurrentScreen(null);
                ApplicationData.showLoadingSplash();
            }
            return true;
        }
        return false;
    }

    public void onUpdate(float deltaTime)
    {
        // Timer path: once accumulated time exceeds the interval, it advances exactly as key or
        // touch input does.
        time += deltaTime;
        if (time > SPLASH_TIME_INTERVAL)
        {
            time = 0;
            currentSplash++;
            if (currentSplash >= images.length) {
                readyForClose = true;
                if (images[0] != null) {
                    TextureManager.DeleteTexture(images[0]);
                }
                UIScreen.SetCurrentScreen(null);
                ApplicationData.showLoadingSplash();
            }
        }
    }
}
