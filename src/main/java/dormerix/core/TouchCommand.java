/*
 * Holds one touch event's coordinates and press state, as queued by MsgManager.onTouch.
 */
package dormerix.core;

public class TouchCommand {

		public int areaX;
		public int areaY;
		public int onPressed;
		
		public TouchCommand(int _x, int _y, int isPress){
			areaX = _x;
			areaY = _y;
			onPressed = isPress;

		}
}
