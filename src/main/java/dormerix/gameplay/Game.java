/*
 * The contract between the engine and a game. Loading is split into start, step and end calls,
 * each given the file name. updateLogic takes the elapsed milliseconds, and the two static flags
 * hold touch-key state shared by all code.
 */
package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

// the game a level runs: ApplicationData loads, updates and draws it through these
public abstract class Game
{
	public static boolean leftTouchKeyPressed = false;
	public static boolean rightTouchKeyPressed = false;

	public abstract int init();

	public abstract void destroy();

	public abstract int startLoading(String fileName);

	public abstract int stepLoading(String fileName);

	public abstract int endLoading(String fileName);

	public abstract void updateLogic(long deltaTimeInMs);

	public abstract void drawGamePlay();

	public abstract void processTouchCommand(TouchCommand cmd);

	public abstract void processKeyCommand(KeyCommand cmd);
}
