/*
 * A two-choice screen with No and Yes buttons beneath a floating caption text. selectedButton
 * holds 0 for No and 1 for Yes; up and down flip it, and the button whose id is BUTTON_1_ID plus
 * that value is checked. Confirming No by the left button, fire or a released touch on either
 * button opens a new MainMenu, the same as the right button. Confirming Yes returns true without
 * changing screens.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class NewYesNoDialogScreen extends MainScreen {

	private final int BUTTON_1_ID = 200;
	private final int BUTTON_2_ID = 201;

	private UIFloatingTextBox infoBox;
	
	
	public int selectedButton = 0;
	
	
	
	public NewYesNoDialogScreen() {
		super();

		setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a );
		
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_GET_FULL_VERSION_HEADER"));
		// Full-width box starting a third of the way down, one sixth of the screen height plus one
		// list item tall; it shows the caption just set.
		infoBox = new UIFloatingTextBox(false, 0, ApplicationData.screenHeight / 3, ApplicationData.screenWidth, ApplicationData.screenHeight / 6 + ObjectsCache.menuListItem.GetHeight());
		infoBox.setText(windowCaptionText);

		int x = 0, y = 0;

		x = ApplicationData.screenWidth / 2 - ObjectsCache.menuListItem.GetWidth()/2;
		// No sits one item height below the middle and Yes at four halves, that is two item
		// heights, so Yes lies directly below No.
		y = ApplicationData.screenHeight/2 + (ObjectsCache.menuListItem.GetHeight()*1);
		
		UICheckButton b;
		
		b = new UICheckButton(x, y, ObjectsCache.menuListItem, ObjectsCache.menuListItemSelect, ObjectsCache.menuListItem, BUTTON_1_ID);
		b.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_NO"));
		addButton(b);

		x = ApplicationData.screenWidth / 2 - ObjectsCache.menuListItem.GetWidth()/2;
		y = ApplicationData.screenHeight/2 + (ObjectsCache.menuListItem.GetHeight()*4)/2;
		
		b = new UICheckButton(x, y, ObjectsCache.menuListItem, ObjectsCache.menuListItemSelect, ObjectsCache.menuListItem, BUTTON_2_ID);
		b.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_YES"));
		addButton(b);

		selectedButton = 0;
		findByID(BUTTON_1_ID).setCheck(true);
	}

	/**
	 * The client area is the whole window.
	 */
	public void autoSize() {
		clientAreaX = 0;
		clientAreaWidth = width;

		clientAreaY = 0;
		
		clientAreaHeight = height;
	}

	public void draw() {
		infoBox.draw();
	}

	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen( new MainMenu() );
		
		return true;
	}
	
	public boolean leftSoftButton() {

		if(selectedButton == 0) {rightSoftButton();}

		return true;
	}

	public boolean onDownAction()	{
		// 1 - x toggles between 0 and 1, so with two buttons up and down both just swap the
		// choice.
		selectedButton = 1 - selectedButton;
		uncheckAllButtons();
		// This id arithmetic needs BUTTON_2_ID to be BUTTON_1_ID + 1.
		findByID(BUTTON_1_ID + selectedButton).setCheck(true);

		return true;
	}

	public boolean onUpAction()	{
		selectedButton = 1 - selectedButton;
		uncheckAllButtons();
		findByID(BUTTON_1_ID + selectedButton).setCheck(true);

		return true;
	}

	public boolean onFireAction() {
		return leftSoftButton();
	}

	public boolean actionSoftButton(int nID, boolean pressed) {
		// Clearing on press means the checked state read below comes from the base class's
		// handling of this event.
		if (pressed)
			uncheckAllButtons();

		if (super.actionSoftButton(nID, pressed)) {
			if (findByID(BUTTON_1_ID).getCheck()) {
				selectedButton = 0;
			} else if (findByID(BUTTON_2_ID).getCheck()) {
				selectedButton = 1;
			}

			return true;
		}

		// On release, a touch on either button id confirms the current selectedButton.
		if (!pressed) {
			unselectAllButtons();
			if ((nID >= BUTTON_1_ID) && (nID <= BUTTON_2_ID))
			{
				return leftSoftButton();
			}
		}
		return false;
	}
}
