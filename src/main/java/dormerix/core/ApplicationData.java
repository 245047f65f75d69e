/*
 * Runs the game as static state shared by every screen. startApp sets up sound, the font, the
 * options, the language pack and the first screen, once only; loadApp then builds the game and the
 * world-object table. Each Step is one frame: queued keys and touches go to the current screen
 * first, a screen ready to close gives way to the next or its parent, then the screen updates, the
 * trial counts down, the game updates, and everything draws. The game takes input, updates and
 * draws only in GAME_MODE_LEVEL under a non-modal screen; m_bMainMenuMode only picks the music.
 */
package dormerix.core;

import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gameplay.TmpWorldObjectsDataBase;
import dormerix.project_gui.ContinueGameScreen;
import dormerix.project_gui.DebugConsole;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.MasterSoundSwitch;
import dormerix.project_gui.SelectDefaultLanguage;
import dormerix.project_gui.TextInfoScreen;
import dormerix.system.Application;
import dormerix.system.MainCanvas;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;
import dormerix.system.SoundEngine;

import java.util.Random;

/// 
/// The application core: start, frame loop, modes, music, pause and the free trial
///
public class ApplicationData
{
	public static final String FONT_FILE = "/font.fnt";
	public static final String TEXTS_FILE = "/gameTexts.EEE";
	public static final String WORLD_OBJECTS_FILE = "/objects.txt";

	// general game modes
	public static final int GAME_MODE_MENU = 3;		// menus, or a level loading
	public static final int GAME_MODE_LEVEL = 4;	// in a level

	// the free trial: this many levels started, this many seconds played
	public static final int DEMO_LEVELS = 3;
	/**
	 * Seconds of play, counted down one whole second at a time by stepTrial.
	 */
	public static final int DEMO_TIME = 300;

	public static int screenWidth = Platform.BASE_DISPLAY_WIDTH;
	public static int screenHeight = Platform.BASE_DISPLAY_HEIGHT;
	public static boolean isTouchScreen = false;

	public static int SoftButton1_Code = Platform.LEFT_SB;
	public static int SoftButton2_Code = Platform.RIGHT_SB;

	public static CustomFont defaultFont = null;
	public static LanguagePack lp = null;
	public static SoundEngine soundEngine = null;
	public static Game game = null;
	public static Random rnd = new Random();

	public static boolean gameRunning = false;
	public static int generalGameMode = GAME_MODE_MENU;
	public static boolean incomingCall = false;

	public static boolean Enable_Multilang = true;
	public static final boolean demoEnabled = true;
	public static final boolean upSellEnabled = false;
	/**
	 * Both counters are written to the store at every decrement.
	 */
	public static int demoTimeLeft = DEMO_TIME;
	public static int demoLevelsLeft = DEMO_LEVELS;

	public static int m_nStats_FPS = 0;

	private static boolean m_bStarted = false;
	/**
	 * Changed only by setMainMenuMode and setGameMode.
	 */
	private static boolean m_bMainMenuMode = true;
	/**
	 * Set by pauseApp while in the menus and cleared by resumeApp, which then shows the continue
	 * screen.
	 */
	private static boolean m_bPausedInMenus = false;

	/**
	 * 0 means no frame yet, so the first Step gets a delta of 0.
	 */
	private static long m_lLastStepTime = 0;
	private static long m_lFPSTime = 0;
	private static int m_nFrames = 0;

	/**
	 * Whether stepTrial saw an active level last frame; clearing it makes the next activation
	 * count as a new level.
	 */
	private static boolean m_bLevelRunning = false;
	private static int m_nLevelEngineTime = 0;
	/**
	 * Play time short of a whole second, carried between frames.
	 */
	private static int m_nDemoMs = 0;

	public static void startApp()
	{
		if (m_bStarted)
			return;
		// The guard keeps the text box height adjustment below from being added twice.
		m_bStarted = true;

		soundEngine = new SoundEngine();
		soundEngine.initialize();

		defaultFont = new CustomFont();
		if (defaultFont.Load(FONT_FILE) == 0)
			Log.DEBUG_LOG(4, "Font loading failed: " + FONT_FILE);

		Options.readConfigurationFromStore();
		lp = LanguagePack.create(TEXTS_FILE, Options.languageID);

		gameRunning = true;
		m_lLastStepTime = 0;

		// the text boxes are laid out for the base display: fit them to this one
		Platform.DEFAULT_TEXTBOX_H += screenHeight - Platform.BASE_DISPLAY_HEIGHT;

		// the first screens are menu lists
		ObjectsCache.initializeMenuResources();
		if (Enable_Multilang)
			UIScreen.SetCurrentScreen(new SelectDefaultLanguage());
		else
			askForSoundMasterSwitch();
	}

	// 0 when the game and its tables are ready (startApp loaded the menu art for the first screens)
	public static int loadApp()
	{
		// game stays assigned even when init fails; the result is 1 for a failed init and 2 for a
		// failed table load.
		game = new MyGame();
		if (game.init() == 0)
			return 1;

		if (!TmpWorldObjectsDataBase.Load(WORLD_OBJECTS_FILE))
			return 2;

		return 0;
	}

	public static void pauseApp()
	{
		if (generalGameMode == GAME_MODE_LEVEL)
		{
			// over a running level: the pause menu, at once, so that the canvas's hideNotify finds it open
			UIScreen s = UIScreen.GetCurrentScreen();
			// The pause menu opens only when none is up yet and no switch is pending, so it is
			// never stacked or overwritten.
			if (s instanceof HudScreen && CGEngine.m_bGameActive && !CGEngine.m_bPause && UIScreen.GetNextScreen() == null)
				askAbortToMainMenu();
		}
		else if (game != null && m_bMainMenuMode && UIScreen.GetCurrentScreen() != null)
		{
			m_bPausedInMenus = true;
		}
	}

	public static void resumeApp()
	{
		if (m_bPausedInMenus)
		{
			m_bPausedInMenus = false;
			// Drops a switch queued before the pause, so it can't follow the continue screen.
			UIScreen.SetNextScreen(null);
			UIScreen.SetCurrentScreen(new ContinueGameScreen());
		}
	}

	public static void destroyApp(boolean bUnconditional)
	{
		gameRunning = false;

		// Options and achievements are saved before the game is destroyed.
		Options.writeConfigurationToStore();
		CGAchievements.Save();
		if (game != null)
		{
			game.destroy();
			game = null;
		}

		if (soundEngine != null)
			soundEngine.stopAllSounds();
	}

	public static void quitApp()
	{
		// Only clears the flag; saving happens in destroyApp.
		gameRunning = false;
	}

	///
	/// One frame: input, screen switch, update, trial, draw
	///
	public static void Step()
	{
		long lNow = System.currentTimeMillis();
		// A 3 s gap, after a pause for example, is capped to 200 ms.
		int nDelta = (m_lLastStepTime == 0) ? 0 : (int)(lNow - m_lLastStepTime);
		if (nDelta > 200)
			nDelta = 200;	// back from a pause: no jump
		m_lLastStepTime = lNow;

		m_nFrames++;
		// m_lFPSTime starts at 0, so the first frame reports 1 FPS; later values count the frames
		// of each window of at least 1000 ms.
		if (lNow - m_lFPSTime >= 1000)
		{
			m_nStats_FPS = m_nFrames;
			m_nFrames = 0;
			m_lFPSTime = lNow;
		}

		KeyCommand key;
		while ((key = MsgManager.getKeyCommand(true)) != null)
		{
			UIScreen s = UIScreen.GetCurrentScreen();
			boolean bTaken = (s != null) && s.keyEvent(key);
			// The game sees a key only if the screen left it; the debug console sees every press.
			if (!bTaken && isGameUnder(s))
				game.processKeyCommand(key);
			if (key.pressed)
				DebugConsole.trackDebugCommand(key.keyCode);
		}

		TouchCommand touch;
		while ((touch = MsgManager.getTouchCommand(true)) != null)
		{
			UIScreen s = UIScreen.GetCurrentScreen();
			boolean bTaken = (s != null) && s.keyTouchEvent(touch);
			if (!bTaken && isGameUnder(s))
				game.processTouchCommand(touch);
		}

		UIScreen current = UIScreen.GetCurrentScreen();
		if (current != null && current.isReadyForClose())
		{
			UIScreen next = UIScreen.GetNextScreen();
			UIScreen.SetNextScreen(null);
			current.onDestroy();
			// With no next screen the parent follows, as trialExpired's notice leads to MainMenu.
			UIScreen.SetCurrentScreen(next != null ? next : current.getParent());
		}

		current = UIScreen.GetCurrentScreen();
		if (current != null)
			current.onUpdate(nDelta / 1000.0f);

		// This runs before the game update, so an expiry this frame leaves the menu mode set and
		// the game neither updates nor draws.
		stepTrial(nDelta);

		current = UIScreen.GetCurrentScreen();
		if (isGameUnder(current))
			game.updateLogic(nDelta);

		Graphic2D.SetClip(0, 0, screenWidth, screenHeight);
		Graphic2D.SetColor(Platform.BACKGROUND_COLOR);
		Graphic2D.FillRect(0, 0, screenWidth, screenHeight);

		current = UIScreen.GetCurrentScreen();
		// The game draws first, the screen over it, then the debug console on top.
		if (isGameUnder(current))
			game.drawGamePlay();
		if (current != null)
			current.paint();
		DebugConsole.draw();

		if (Application.gameCanvas != null)
			Application.gameCanvas.FlushGraphics();
	}

	// a level is loaded and the screen over it lets it run
	private static boolean isGameUnder(UIScreen s)
	{
		// A modal screen, such as the pause menu, stops the game below it.
		return game != null && s != null && generalGameMode == GAME_MODE_LEVEL && !s.isModalScreen();
	}

	// the free trial: levels go down as they are started, seconds as they are played
	private static void stepTrial(int nDelta)
	{
		boolean bActive = generalGameMode == GAME_MODE_LEVEL && CGEngine.m_bGameActive;
		if (!bActive)
		{
			m_bLevelRunning = false;
			return;
		}

		// Engine time going back means the level restarted: at 50000 ms, a restart to 0 uses up
		// one more level.
		if (!m_bLevelRunning || CGEngine.m_nEngineTime < m_nLevelEngineTime)
		{
			// a level (re)started
			m_bLevelRunning = true;
			m_nDemoMs = 0;
			// The check comes before the decrement: with 3 levels, starts one to three leave 2, 1
			// and 0, and the fourth start expires.
			if (demoLevelsLeft <= 0 || demoTimeLeft <= 0)
			{
				trialExpired();
				return;
			}
			demoLevelsLeft--;
			Options.writeConfigurationToStore();
		}
		m_nLevelEngineTime = CGEngine.m_nEngineTime;

		UIScreen s = UIScreen.GetCurrentScreen();
		// Time counts only while the level is unpaused and the screen isn't modal.
		if (!CGEngine.m_bPause && s != null && !s.isModalScreen())
		{
			m_nDemoMs += nDelta;
			// 950 ms carried plus 200 ms gives one second off and keeps 150 ms.
			while (m_nDemoMs >= 1000 && demoTimeLeft > 0)
			{
				m_nDemoMs -= 1000;
				demoTimeLeft--;
				Options.writeConfigurationToStore();
			}
			if (demoTimeLeft <= 0)
				trialExpired();
		}
	}

	// the level stops; the notice's OK leads to the main menu
	private static void trialExpired()
	{
		m_bLevelRunning = false;
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		// Changes the music only when the mode actually changes.
		setMainMenuMode();

		TextInfoScreen info = new TextInfoScreen();
		// The notice has no next screen, so closing it leads to this MainMenu parent.
		info.setParent(new MainMenu());
		UIScreen.SetNextScreen(null);
		UIScreen.SetCurrentScreen(info);
	}

	public static CustomFont getFontByID(int fontID)
	{
		// fontID is ignored: every ID gets the one font.
		return defaultFont;
	}

	public static Game getGame()
	{
		return game;
	}

	public static void goToMainMenu()
	{
		setMainMenuMode();
		UIScreen.SetNextScreen(null);
		UIScreen.SetCurrentScreen(new MainMenu());
	}

	public static void setMainMenuMode()
	{
		generalGameMode = GAME_MODE_MENU;
		// The music restarts only on a real change of mode.
		if (!m_bMainMenuMode)
		{
			m_bMainMenuMode = true;
			SetMusic();
		}
	}

	public static boolean isMainMenuMode()
	{
		return m_bMainMenuMode;
	}

	public static void setGameMode()
	{
		// Neither changes generalGameMode nor starts music; SetMusic has to be called for that.
		m_bMainMenuMode = false;
	}

	// the menu or the game music, as the mode says, when sound is on
	public static void SetMusic()
	{
		if (soundEngine == null || !soundEngine.isSoundEnabled())
			return;
		if (m_bMainMenuMode)
			CGSoundSystem.PlayMusic("/mainmenu.mid");
		else
			CGSoundSystem.PlayMusic("/galaxy_3.mid");
	}

	public static void PlayMusicInGame()
	{
		if (soundEngine == null || !soundEngine.isSoundEnabled())
			return;
		// The world index wraps round the music list: world 5 with 3 tracks plays track 2.
		CGSoundSystem.PlayMusic(SoundEngine.gameMusics[CGEngine.m_nCurrentWorld % SoundEngine.gameMusics.length]);
	}

	public static void showLoadingSplash()
	{
		UIScreen.SetCurrentScreen(new LoadingScreen());
	}

	public static void askForSoundMasterSwitch()
	{
		UIScreen.SetCurrentScreen(new MasterSoundSwitch("", lp.getTranslatedString(Options.languageID, "TID_OPTIONS_SOUND_ON"), 0, "/menu/sound_ico_1.png"));
	}

	// the pause menu over the running level
	public static void askAbortToMainMenu()
	{
		UIScreen menu = new InGameMainMenu();
		// The HUD is the parent, so closing the menu returns to it.
		menu.setParent(UIScreen.GetCurrentScreen());
		UIScreen.SetNextScreen(null);
		UIScreen.SetCurrentScreen(menu);
	}

	public static boolean checkIsLandscape()
	{
		MainCanvas canvas = Application.gameCanvas;
		// false while there is no canvas.
		return canvas != null && canvas.GetWidth() > canvas.GetHeight();
	}

	public static boolean isLeftPressed2()
	{
		return Application.gameCanvas.IsLeftPressed2();
	}

	public static boolean isRightPressed2()
	{
		return Application.gameCanvas.IsRightPressed2();
	}

	public static long getAppTime()
	{
		return System.currentTimeMillis();
	}
}
