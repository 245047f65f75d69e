/*
 * Buffers input in two static FIFO queues, one for key commands and one for touch commands, filled
 * by onKey and onTouch. Readers take the oldest entry with getKeyCommand or getTouchCommand,
 * either peeking or removing it, or drop it with removeKeyCommand or removeTouchCommand. The clear
 * methods empty one or both queues. All state is static, so every caller shares the same queues.
 */
package dormerix.core;

import java.util.Vector;

public class MsgManager 
{
	private static Vector keyCommands = new Vector();
	private static Vector activeTouchCommands = new Vector();
	
	MsgManager() { }
	
	//////////////////Clear Commands///////////////////

	
	public static void clearTouchCommands(){
		activeTouchCommands.removeAllElements();
	}
	
	public static void clearKeyCommands(){
		keyCommands.removeAllElements();
	}

	public static void clearAllCommands(){
		clearTouchCommands();
		clearKeyCommands();
	}
	///////////////////////////////////////////////////
	
	//////////////////PROCESS COMMANDS///////////////////
	
	public static void onTouch(int x, int y, int pressed){
		activeTouchCommands.addElement(new TouchCommand(x,y,pressed));
	} 
	
	public static void onKey(int keyCode, boolean pressed){
		keyCommands.addElement(new KeyCommand(keyCode, pressed) );
	}
	
	///////////////////////////////////////////////////
		
	///////////////////////Get Commands////////////////////////////
	public static KeyCommand getKeyCommand (boolean remove) {
		// With remove false the head stays queued, so a peek followed by removeKeyCommand consumes
		// it; null means the queue is empty.
		if(keyCommands.size() > 0){
			KeyCommand _cmd = (KeyCommand)keyCommands.elementAt( 0 );
			if(remove)
				keyCommands.removeElementAt(0);
			return _cmd;
		}else{
			return null;
		}
	}
	public static void removeKeyCommand ( ) {
		// Does nothing on an empty queue.
		if(keyCommands.size() > 0)
			keyCommands.removeElementAt(0);
	}
	
	public static TouchCommand getTouchCommand (boolean remove) {
		// Same peek-or-remove rule as getKeyCommand; null when no touch is queued.
		if(activeTouchCommands.size() > 0){
    	 TouchCommand _touchCmd =  (TouchCommand)activeTouchCommands.elementAt( 0 );
			if(remove)
				activeTouchCommands.removeElementAt(0);
			return _touchCmd;
		}else{
			return null;
		}
	}
	public static void removeTouchCommand ( ) {
		if(activeTouchCommands.size() > 0)
			activeTouchCommands.removeElementAt(0);
	}	
	
	
	//////////////////////////////////////////////////////////////
}
