/*
 * A key event for Game.processKeyCommand: its key code and whether it was pressed or released.
 */
package dormerix.core;

public class KeyCommand
{
	public int keyCode;
	public boolean pressed;

	public KeyCommand(int _keyCode, boolean _pressed)
	{
		keyCode = _keyCode;
		pressed = _pressed;
	}
}
