/*
 * Base class for screens that own a list of buttons, a window rectangle and the static current and
 * next screen references. Key and touch input enter through keyEvent and keyTouchEvent. A press
 * only highlights a button through the select hooks, and the matching release runs the action
 * hooks such as leftSoftButton and onFireAction, which subclasses override. paint runs a fixed
 * drawing order that subclasses fill in through the three abstract draw methods. SetCurrentScreen
 * resets the new screen's focus state and runs a zero-length update before it is painted.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Platform;

import java.util.Vector;

public abstract class UIScreen {
//variables
	public static int ID_BUTTON_OK = 1;
	public static int ID_BUTTON_CANCEL = 2;
	

	/**
	 * Shared by every screen; drawButtons compares against it to decide whether the soft buttons
	 * are drawn.
	 */
	protected static UIScreen m_CurrentScreen = null;
	protected static UIScreen m_NextScreen = null;

	public void onSystemPauseAction() {}
	
	/**
	 * onFocusBack clears readyForClose and the button highlights, and onUpdate(0) lets subclass
	 * update logic run without advancing lifeTime. Passing null clears the current screen and
	 * makes no calls.
	 */
	public static void SetCurrentScreen(UIScreen s) {
		m_CurrentScreen = s;
		if(m_CurrentScreen != null) {
			m_CurrentScreen.onFocusBack();
			m_CurrentScreen.onUpdate(0);
		}
	}
	
	public static UIScreen GetCurrentScreen() {
		return m_CurrentScreen;
	}
	
	public static void SetNextScreen( UIScreen s ) {
		m_NextScreen = s;
	}
	
	public static UIScreen GetNextScreen() {
		return m_NextScreen ;
	}
	
	public void onDestroy() {
		readyForClose = false;
	}

	
	public boolean m_bModalScreen = true;
	public boolean isModalScreen()	{ return m_bModalScreen; }
	public int GetModalScreen()	
	{ 
		if(m_bModalScreen)
			return 1;
		else
			return 0;
	}

	protected String windowCaptionText;

	protected float lifeTime = 0f;
	public float getLifeTime() {
		return lifeTime;
	}
	/**
	 * Subclasses set this to ask for the screen to close; onFocusBack and onDestroy clear it.
	 */
	public boolean readyForClose = false;

	public boolean isReadyForClose() {
		return readyForClose;
	}
	
	/**
	 * The user* fields hold the requested geometry, while positionX/positionY/width/height hold
	 * the effective one that drawing uses.
	 */
	protected int userPositionX;
	protected int userPositionY;
	
	protected int userWidth;
	protected int userHeight;

	protected int positionX;
	protected int positionY;

	protected int width;
	protected int height;
	
	protected int clientAreaX;
	protected int clientAreaY;

	protected int clientAreaWidth;
	protected int clientAreaHeight;

	protected boolean showCaption = false;
	protected boolean showScrollbars = false;
	protected boolean showHScrollbars = false;
	

	protected int YScrollOffset = 0; 
	protected UIScreen parentScreen = null;
	/**
	 * Created in the constructor, so the button helpers assume it is non-null; its elements are
	 * cast to UIButton when read.
	 */
	protected Vector buttonsVector = null;

	/**
	 * When set, paint draws the parent first, so this screen appears over it.
	 */
	private boolean bDrawParent = false;
	public void SetDrawParent( boolean b ) { bDrawParent = b; }
	
	protected void addButton(UIButton b) {
		buttonsVector.addElement(b);
	}
	
	/**
	 * Linear scan in insertion order; the first button with the ID wins, and null means no match.
	 */
	protected UIButton findByID(int nID) {
		int nS = buttonsVector.size();
		for(int i = 0 ; i < nS; i++) {
			UIButton b = (UIButton)buttonsVector.elementAt(i);
			if(b.getID() == nID)
				return b;
		}
		return null;
	}

	/**
	 * Removes only the first button with the ID and reports whether one was removed.
	 */
	protected boolean removeByID(int nID) {
		int nS = buttonsVector.size();
		for(int i = 0 ; i < nS; i++) {
			UIButton b = (UIButton)buttonsVector.elementAt(i);
			if(b.getID() == nID) {
				buttonsVector.removeElementAt(i);
				return true;
			}
		}
		return false;
	}

	protected boolean removeButtons(int nStartID) {
		int nS = buttonsVector.size();
		// Walks backwards so that removing index i does not shift the elements still to be
		// visited. Example: IDs [1,2,100,101] with nStartID 100 removes index 3, then index 2,
		// leaving [1,2].
		for(int i = nS - 1 ; i >= 0; i--) {
			UIButton b = (UIButton)buttonsVector.elementAt(i);
			if(b.getID() >= nStartID) {
				buttonsVector.removeElementAt(i);
			}
		}
		return true;
	}

	/**
	 * The first button in insertion order that accepts the point wins, so an earlier-added button
	 * takes priority where buttons overlap.
	 */
	protected UIButton findButton(int x, int y) {		
		int nS = buttonsVector.size();
		for(int i = 0 ; i < nS; i++) {
			UIButton b = (UIButton)buttonsVector.elementAt(i);
			if(b.ckeckTouch(x, y)) {
				return b;
			}
		}
		return null;
	}
	protected UIButton findSelectedButton() {
		int nS = buttonsVector.size();
		for(int i = 0 ; i < nS; i++) {
			UIButton b = (UIButton)buttonsVector.elementAt(i);
			if(b.isSelected) {
				return b;
			}
		}
		return null;
	}	
	protected UIButton findCheckedButton() {
		
		int nS = buttonsVector.size();
		for(int i = 0 ; i < nS; i++) {
			UIButton b = (UIButton)buttonsVector.elementAt(i);
			if(b.isChecked)
				return b;
			
		}
		return null;
	}

	protected void unselectAllButtons() {
		int nS = buttonsVector.size();
		for(int i = 0 ; i < nS; i++) {
			((UIButton)buttonsVector.elementAt(i)).setSelect(false);
		}
	}

	protected void uncheckAllButtons() {
		int nS = buttonsVector.size();
		for(int i = 0 ; i < nS; i++) {
			((UIButton)buttonsVector.elementAt(i)).setCheck(false);
		}
	}


	public void setCaption(String captionText) {
		this.windowCaptionText = captionText;
	}

	public void setParent(UIScreen parent) {
		this.parentScreen = parent;
	}
	public UIScreen getParent() {
		return this.parentScreen;
	}

	public void setPositionX(int posX) {
		positionX = posX;
	}

	public void setPositionY(int posY) {
		positionY = posY;
	}

	public void setPosition(int posX, int posY) {
		positionX = posX;
		positionY = posY;
	}

	public void setWidth(int newWidth) {
		width = newWidth;
	}
	public void setHeight(int newHeight) {
		height = newHeight;
	}

	public int getPositionX() {
		return positionX;
	}

	public int getPositionY() {
		return positionY;
	}

	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}

	
	public void showCaption(boolean show) {
		showCaption = show;
	}

	public void showScrollbars(boolean show) {
		showScrollbars = show;
	}

	public void showHScrollbars(boolean show) {
		showHScrollbars = show;
	}
	
	
	//set Soft Buttons Image
	public void setSoftButtonImage(CGTexture ok_left_normal, CGTexture ok_left_select,CGTexture cancel_right_normal,CGTexture cancel_right_select) {
		// Replaces any previous OK button. The new OK button sits at the bottom-left corner, and
		// Cancel sits at x = screenWidth - texture width. Example: a 240-wide screen with a 40x20
		// Cancel texture gives (200, screenHeight-20). A null normal texture only removes that
		// button.
		removeByID(ID_BUTTON_OK);
		if(ok_left_normal != null ) {
			
			ok_left_normal.GetWidth();
			int h = ok_left_normal.GetHeight();
			
			int x = 0;
			int y = ApplicationData.screenHeight - h; 
			
			UIButton ok = new UIButton(x, y, ok_left_normal, ok_left_select, ok_left_normal, ID_BUTTON_OK);
			this.addButton(ok);
			
		}
		
		removeByID(ID_BUTTON_CANCEL);
		if(cancel_right_normal != null) {
			
			int w = cancel_right_normal.GetWidth();
			int h = cancel_right_normal.GetHeight();
			
			int x = ApplicationData.screenWidth - w; 
			int y = ApplicationData.screenHeight - h;

			UIButton cancel = new UIButton(x, y, cancel_right_normal, cancel_right_select, cancel_right_normal, ID_BUTTON_CANCEL);
			this.addButton(cancel);
		}
	}
	
	protected void drawWindowsCaption() {
	}

	protected void drawButtons() {	
		// Soft buttons are drawn only while this screen is current; when it is painted as another
		// screen's parent, only its other buttons appear. The clip is reset to the full screen
		// first because draw may have narrowed it.
		if(UIScreen.GetCurrentScreen() == this) {
			Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
			
			
			int nS = buttonsVector.size();				
			for(int i = 0 ; i < nS; i++) {
				((UIButton)buttonsVector.elementAt(i)).draw();
			}
		}
		else {
			Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

			int nS = buttonsVector.size();				
			for(int i = 0 ; i < nS; i++) {
				UIButton b = ((UIButton)buttonsVector.elementAt(i));
				if(	b != null && (b.getID() != UIScreen.ID_BUTTON_OK) && (b.getID() != UIScreen.ID_BUTTON_CANCEL) )
					b.draw();
			}	
		}
	}
	
	public abstract void draw();
	public abstract void drawWindowBackground();
	public abstract void drawWindowForeground();

	
	public void autoSize() {
		
	}
	
	public void onFocusBack() {
		readyForClose = false;
		unselectAllButtons();
	}
	
	/**
	 * Runs on a key press and only highlights and checks the OK button; the action itself runs on
	 * release through leftSoftButton. Returns false when there is no OK button.
	 */
	public boolean leftSelectSoftButton() {
		UIButton button =  findByID(UIScreen.ID_BUTTON_OK);
		unselectAllButtons();
		if(button != null) {
			button.setSelect(true);
			button.setCheck(true);
			return true;
		}
		else {

			return false;
		}
	}

	public boolean rightSelectSoftButton() {
		UIButton button =  findByID(UIScreen.ID_BUTTON_CANCEL);
		unselectAllButtons();
		if(button != null) {
			button.setSelect(true);
			button.setCheck(true);
			return true;
		}
		else {

			return false;
		}
	}

	public boolean selectFireAction() {
		// A fire-key press highlights the OK soft button, just as a press of the left soft key
		// does.
		return leftSelectSoftButton();
	}
	public boolean selectLeftAction() {
		return false;
	}
	public boolean selectRightAction() {
		return false;
	}
	public boolean selectUpAction() {
		return false;
	}

	public boolean selectDownAction() {
		return false;
	}

	public boolean leftSoftButton() { 
		return false;
	}
	
	public boolean rightSoftButton() {
		return false;
	}

	public boolean actionSoftButton(int nID, boolean pressed) {
		// On a press, this makes nID the only selected button and checks it; a release returns
		// false here.
		if(pressed) {
			UIButton button = findByID(nID);		
			unselectAllButtons();	
			
			button.setSelect(true);
			button.setCheck(true);
			return true;
		}
		return false;
	}

	public void onExternalMethod(int nCommand) {
	}

	
	
	public boolean onUpAction() {
		return false;
	}

	public boolean onDownAction() {
		return false;
	}

	public boolean onLeftAction() {
		return false;
	}

	public boolean onRightAction() {
		return false;
	}

	public boolean onFireAction() {
		return leftSoftButton();
	}

	public boolean onKeyAction(int nkeyCode) {
		return false;
	}
	
	public boolean onKeyDownAction(int nkeyCode) {
		return false;
	}

	// key codes 50/52/53/54/56 are the '2', '4', '5', '6', '8' keypad keys
	public boolean keyEvent(KeyCommand cmd) {

		// On a release, the highlights set by the press are cleared before the action hook runs.
		// Soft-key codes are tested before the keypad codes, so a soft-key code that matches a
		// keypad code goes to the soft-key handler.
		if(!cmd.pressed) {
			unselectAllButtons();	
			if(cmd.keyCode == ApplicationData.SoftButton1_Code)
				return leftSoftButton();
			else if(cmd.keyCode == ApplicationData.SoftButton2_Code)
				return rightSoftButton();
			else if(cmd.keyCode == 53)
				return onFireAction();
			else if(cmd.keyCode == 50)
				return onUpAction() ;
			else if(cmd.keyCode == 56)
				return onDownAction();
			else if(cmd.keyCode == 52)
				return onLeftAction();
			else if(cmd.keyCode == 54)
				return onRightAction();
			else
				return onKeyAction(cmd.keyCode);

		}
		else {
			if(cmd.keyCode == ApplicationData.SoftButton1_Code)
				return leftSelectSoftButton();
			else if(cmd.keyCode == ApplicationData.SoftButton2_Code)
				return rightSelectSoftButton();
			else if(cmd.keyCode == 53)
				return selectFireAction();
			else if(cmd.keyCode == 52)
				return selectLeftAction();
			else if(cmd.keyCode == 54)
				return selectRightAction();
			else if(cmd.keyCode == 56)
				return selectDownAction();
			else if(cmd.keyCode == 50)
				return selectUpAction();
			else
				return onKeyDownAction(cmd.keyCode);
		}
	}

	public boolean keyTouchEvent(TouchCommand cmd) {

		// onPressed values other than 1 and 2 take the release path. An action fires only when the
		// button under the point was highlighted by the earlier press, so releasing over a button
		// that was never pressed does nothing.
		if(cmd.onPressed != 1 && cmd.onPressed != 2) {
			UIButton button = findButton( cmd.areaX,  cmd.areaY);
			if(button != null && (button.getSelect() || button.getCheck())) {
				this.unselectAllButtons();
				
				int nID = button.getID();
				if(nID == UIScreen.ID_BUTTON_OK) { 
					return leftSoftButton();
				}
				else if(nID == UIScreen.ID_BUTTON_CANCEL) {
					return rightSoftButton();
				}
				else {
					return actionSoftButton(nID, false);
				}

			}
		}
		else {
			UIButton button = findButton( cmd.areaX,  cmd.areaY);
			if(button != null) {
				int nID = button.getID();
				// A press over any button selects it and reports the event as handled, whatever
				// actionSoftButton returns.
				this.actionSoftButton(nID, true);
				return true;
			}
		}
		return false;
	}
	
	public void paint() {
		// The order matters. The parent is painted first so this screen covers it, updateSize runs
		// before draw so draw sees the current geometry, and buttons come after draw so they
		// appear over the content.
		if ( bDrawParent && parentScreen != null )
			parentScreen.paint();
		
		drawWindowBackground();
		drawWindowsCaption();
		updateSize();
		draw();
		drawButtons();
		drawWindowForeground();
	}

	public void onUpdate(float deltaTime) {
		// Accumulates the time passed since construction.
		lifeTime += deltaTime;
	}

	public UIScreen() {
		// Instance field initialisers, including wndAreaHeight, run before this body. Because
		// updateSize is overridable, a subclass override runs here before that subclass's own
		// fields are initialised.
		readyForClose = false;
		parentScreen = null;
		buttonsVector = new Vector();
		updateSize();
	}
	
	public int wndAreaHeight = Platform.MENU_WINDOW_AREA_HEIGHT;
	public void updateSize() {

		// Places the window as a full-width strip directly above the footer. Example: screenHeight
		// 320, footer 40 and wndAreaHeight 100 give positionY 180 and height 100. Since paint
		// calls this, it overwrites any position set through the setters.
		int topOfClientArea = ApplicationData.screenHeight - Platform.MENU_FOOTER_HEIGHT - wndAreaHeight;
		positionX = 0;
		positionY = topOfClientArea;

		width = ApplicationData.screenWidth;
		height = wndAreaHeight; 
	}
}
