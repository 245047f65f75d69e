package dormerix;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

// Starts the game the way the host does (Application in MicroEmulator, headless, with in-memory record stores)
// and drives it through the device's keys and pointer. One game a JVM: surefire forks one for each test class.
public class GameDriver
{
	public static final String KEYPAD = "org/microemu/device/default/keypad.xml";
	public static final String TOUCH = "org/microemu/device/large/device.xml";

	/**
	 * These are the emulated devices' codes for the soft keys, select and arrows.
	 */
	public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, SELECT = -5;
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	// what the game printed
	public static final ByteArrayOutputStream log = new ByteArrayOutputStream();

	public static void start(String device)
	{
		PrintStream out = System.out;
		// The tee keeps the console output and also records it for printed().
		System.setOut(new PrintStream(new TeeStream(out)));
		// The system class loader makes the test see the same static classes the game uses.
		Headless.main(new String[] { "--appclassloader", "system", "-d", device, "dormerix.system.Application" });
	}

	// the game started and stopped again at its first screen: the device, the font, the language pack and the
	// menu art are loaded, and nothing draws but the test
	public static void startQuiet()
	{
		start(KEYPAD);
		waitFor(dormerix.project_gui.SelectDefaultLanguage.class);
		// This stops the frame loop, then waits until the MIDlet instance is gone.
		ApplicationData.quitApp();
		while (dormerix.system.Application.instance != null)
			sleep(20);
	}

	static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static void key(int keyCode)
	{
		display().keyPressed(keyCode);
		// Press and release are spaced so the game's frame loop sees each one.
		sleep(60);
		display().keyReleased(keyCode);
		sleep(60);
	}

	public static void hold(int keyCode, int ms)
	{
		display().keyPressed(keyCode);
		sleep(ms);
		display().keyReleased(keyCode);
	}

	// a second tap within 400 ms at the same place is a double tap: taps are spaced
	public static void tap(int x, int y)
	{
		display().pointerPressed(x, y);
		sleep(60);
		display().pointerReleased(x, y);
		sleep(450);
	}

	public static UIScreen screen()
	{
		return UIScreen.GetCurrentScreen();
	}

	public static UIScreen waitFor(Class screenClass)
	{
		return waitFor(screenClass, 15000);
	}

	public static UIScreen waitFor(Class screenClass, int timeoutMs)
	{
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end)
		{
			UIScreen s = screen();
			// A screen already closing does not count, since it is about to be replaced.
			if (screenClass.isInstance(s) && !s.isReadyForClose())
			{
				sleep(100);	// let it draw
				return s;
			}
			sleep(20);
		}
		fail("no " + screenClass.getSimpleName() + " on screen; it shows " + screen());
		// This is never reached, because fail throws.
		return null;
	}

	public interface Condition
	{
		boolean holds();
	}

	// the game thread may be busy (no audio device: every music start fails ten times), so effects are awaited
	public static void waitUntil(String what, Condition condition)
	{
		long end = System.currentTimeMillis() + 15000;
		while (!condition.holds())
		{
			if (System.currentTimeMillis() > end)
				fail("not so: " + what + "; the screen is " + screen());
			sleep(20);
		}
	}

	// from the first screen to the main menu: English, sound off, past the logo
	public static void toMainMenu(boolean touch)
	{
		waitFor(dormerix.project_gui.SelectDefaultLanguage.class);
		if (touch)
		{
			tapItem(0);
			waitFor(dormerix.project_gui.MasterSoundSwitch.class);
			// The bottom-right soft button answers the sound question: off.
			tap(ApplicationData.screenWidth - 5, ApplicationData.screenHeight - 5);
			waitFor(dormerix.project_gui.SplashScreens.class);
			tap(ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2);
		}
		else
		{
			key(SELECT);
			waitFor(dormerix.project_gui.MasterSoundSwitch.class);
			key(SOFT_RIGHT);
			waitFor(dormerix.project_gui.SplashScreens.class);
			key(SELECT);
		}
		waitFor(dormerix.project_gui.MainMenu.class, 20000);
	}

	// waits for one of the screens and returns it
	public static UIScreen waitForAny(Class[] screenClasses, int timeoutMs)
	{
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end)
		{
			UIScreen s = screen();
			for (int i = 0; i < screenClasses.length; i++)
				if (screenClasses[i].isInstance(s) && !s.isReadyForClose())
				{
					sleep(100);
					return s;
				}
			sleep(20);
		}
		fail("none of the screens awaited; it shows " + screen());
		return null;
	}

	// OK and Back are the soft keys, or on a touch screen the soft buttons in the bottom corners
	public static void ok(boolean touch)
	{
		if (touch)
			tap(5, ApplicationData.screenHeight - 5);
		else
			key(SOFT_LEFT);
	}

	public static void back(boolean touch)
	{
		if (touch)
			tap(ApplicationData.screenWidth - 5, ApplicationData.screenHeight - 5);
		else
			key(SOFT_RIGHT);
	}

	// list item i of the current list: the keys walk to it, a touch taps it
	public static void choose(int i, boolean touch)
	{
		dormerix.core_gui.UIList list = (dormerix.core_gui.UIList)screen();
		if (touch)
		{
			tapItem(i);
			return;
		}
		// There are at most 10 steps, and the list must still be the screen shown.
		for (int n = 0; list.currentItem != i; n++)
		{
			assertTrue("item " + i + " of " + list, n < 10 && list == screen());
			key(DOWN);
			sleep(40);
		}
		key(SELECT);
	}

	// from the main menu to story level nLevel of world 1 (or the first survival level when nLevel < 0) chosen,
	// past the first-time notices of the modes
	public static void startLevel(int nLevel, boolean touch)
	{
		waitFor(dormerix.project_gui.MainMenu.class);
		choose(1, touch);
		waitFor(dormerix.project_gui.SelectGameModeScreen.class);
		choose(nLevel < 0 ? 1 : 0, touch);
		Class select = nLevel < 0 ? dormerix.project_gui.SelectSurvivalScreen.class : dormerix.project_gui.SelectWorldScreen.class;
		// The mode's info screen shows only on the first visit.
		if (waitForAny(new Class[] { dormerix.project_gui.GameModeInfoScreen.class, select }, 15000) instanceof dormerix.project_gui.GameModeInfoScreen)
			ok(touch);
		waitFor(select);
		ok(touch);
		if (nLevel >= 0)
		{
			UIScreen levels = waitFor(dormerix.project_gui.SelectLevelScreen.class);
			for (int i = 0; i < nLevel; i++)
			{
				if (touch)	// the right arrow
					tap(dormerix.core_gui.Buttons.centerX(levels, 101), dormerix.core_gui.Buttons.centerY(levels, 101));
				else
					key(RIGHT);
			}
			ok(touch);
		}
		Class[] next = { dormerix.project_gui.StoryGameModeInfoScreen.class, dormerix.project_gui.LoadingLevelScreen.class, dormerix.project_gui.HudScreen.class };
		if (waitForAny(next, 15000) instanceof dormerix.project_gui.StoryGameModeInfoScreen)
			ok(touch);
	}

	// the same, until the level runs, past its new-item notices
	public static void toLevel(int nLevel, boolean touch)
	{
		startLevel(nLevel, touch);
		Class[] level = { dormerix.project_gui.NewItemInfoScreen.class, dormerix.project_gui.HudScreen.class };
		waitForAny(level, 20000);
		// Notices may follow one another. The window restarts after each and ends after 1.5 s with
		// none.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end)
		{
			final UIScreen notice = waitForAny(level, 5000);
			if (notice instanceof dormerix.project_gui.NewItemInfoScreen)
			{
				back(touch);
				waitUntil("notice closed", () -> screen() != notice);
				end = System.currentTimeMillis() + 1500;
			}
			sleep(50);
		}
		waitFor(dormerix.project_gui.HudScreen.class);
	}

	// list items are the buttons 1000 + i, placed once the list has been drawn
	public static void tapItem(int i)
	{
		UIScreen list = screen();
		waitUntil("item " + i + " in place", () -> list.getLifeTime() > 0.4f && dormerix.core_gui.Buttons.get(list, dormerix.core_gui.UIList.ITEM_ID + i).isVisible);
		tap(dormerix.core_gui.Buttons.centerX(list, dormerix.core_gui.UIList.ITEM_ID + i), dormerix.core_gui.Buttons.centerY(list, dormerix.core_gui.UIList.ITEM_ID + i));
	}

	public static String printed()
	{
		return log.toString();
	}

	public static void sleep(int ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}

	static class TeeStream extends java.io.OutputStream
	{
		private final PrintStream m_Out;

		TeeStream(PrintStream out)
		{
			m_Out = out;
		}

		public void write(int b)
		{
			m_Out.write(b);
			// Both the game and the test thread print.
			synchronized (log)
			{
				log.write(b);
			}
		}
	}
}
