/*
 * Credits text box with only a Back button. Scrolling, font, background and the next screen come
 * from the caller and are passed unchanged to the base class.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class AboutTB extends MainTextBox
{
    public AboutTB(boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen)
    {
        super(
                Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth-2*Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H,
                _scrollable , _fontID, _hasBackground, nextScreen );

        autoSize();

        setCaption( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HEADER_CREDITS") );
        setText( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS_TEXT") );

        setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
    }

    public boolean rightSoftButton()
    {
        // Closes only when a parent screen exists, by setting readyForClose; otherwise it returns
        // false, so the press is not reported as handled.
        if (parentScreen != null) {
            readyForClose = true;
            return true;
        }
        return false;
    }

    public boolean leftSoftButton()
    {
        // The left soft button has no image here, and pressing it is never handled.
        return false;
    }

}
