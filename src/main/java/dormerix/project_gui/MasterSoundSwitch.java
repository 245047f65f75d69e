/*
 * A yes/no dialog shown before the game starts that turns sound on or off and then moves on to the
 * splash screens. The left button enables the sound engine, raises a silent volume to medium and
 * sets MusicOnOff. The right button disables sound, forces the silence level and clears
 * MusicOnOff. Both end by making a new SplashScreens the current screen, and every constructor
 * clears MusicOnOff first.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;
import dormerix.system.SoundEngine;

public class MasterSoundSwitch extends YesNoDialogBox {
	/**
	 * Stays null with the three-argument constructor, which is why draw checks it before drawing
	 * the icon.
	 */
	CGTexture texture = null;
	
	public MasterSoundSwitch(String caption, String main, int color, String imageName, int numFrames, long speed) {
		super(caption, main, color, imageName, numFrames, speed);
		Options.MusicOnOff = false;
		texture = TextureManager.AddTexture("/menu/sound_ico_1.png");
	}
	
	public MasterSoundSwitch(String caption, String main, int color, String imageName) {
		super(caption, main, color, imageName);
		Options.MusicOnOff = false;
		texture = TextureManager.AddTexture("/menu/sound_ico_1.png");
	}
	
	public MasterSoundSwitch(String caption, String main, int color) {
		super(caption, main, color );
		Options.MusicOnOff = false;
	}

	public boolean leftSoftButton()
	{
		ApplicationData.soundEngine .enableSound();
		// Only a silent level is raised, so a volume already set to another level is kept.
		if (SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_SILENCE) {
			SoundEngine.soundVolume	 = SoundEngine.SOUND_VOLUME_MEDIUM;
		}
		Options.MusicOnOff = true;
		continueGameStart();
		return true;
	}
	
	
	public boolean rightSoftButton()
	{
		ApplicationData.soundEngine .disableSound();
		if (SoundEngine.soundVolume != SoundEngine.SOUND_VOLUME_SILENCE) {
			SoundEngine.soundVolume = SoundEngine.SOUND_VOLUME_SILENCE;
		}
		Options.MusicOnOff = false;
		continueGameStart();
		return true;
	}
	
	public boolean selectFireAction() {
		return rightSelectSoftButton();
	}
	
	/**
	 * Fire maps to the right button, so confirming without moving turns sound off.
	 */
	public boolean onFireAction() {
		return rightSoftButton();
	}
	
	private void continueGameStart()
	{
		UIScreen.SetCurrentScreen(new SplashScreens());
	}
	
	public void draw()
	{
		// Clears the whole screen to color 0 before the icon is drawn at the screen's center
		// point.
		Graphic2D.SetColor(0);
		Graphic2D.FillRect( 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight );
		if (texture != null) {
			Graphic2D.DrawImage(texture, ApplicationData.screenWidth/2,
					ApplicationData.screenHeight/2, 3);
		}
	}
}
