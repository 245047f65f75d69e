/*
 * Shows a captioned text box with a single OK soft button, pausing the engine while it is open and
 * restoring the earlier pause state when closed.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class TextInfoScreen extends MainTextBox {
    
    private boolean m_bWasPause;
    
    // Creates a new instance of TextInfoScreen
    public TextInfoScreen() {
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y,
                ApplicationData.screenWidth - 2* Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, true);
        autoSize();
        
        setCaption (ApplicationData.lp.getTranslatedString (Options.languageID,"ID_TRIAL_EXPIRED_HEADER"));
        setText (ApplicationData.lp.getTranslatedString (Options.languageID,"ID_TRIAL_EXPIRED_TEXT"));
        
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a , null, null);
        
        // Remembers whether the game was already paused so onBack can restore exactly that state.
        m_bWasPause = CGEngine.m_bPause;
        CGEngine.m_bPause=true;
    }
  
    /**
     * Size request is ignored; the text box keeps its own text size.
     */
    public void SetStringSize(float fS) {}
    public void SetString(String cs) {
        setText(cs);
    }
    
    
    // zamyka ekran i przywraca stan pauzy sprzed otwarcia
    public void onBack()
    {
        // Clears any queued screen before closing, and unpauses only if the game was not paused
        // when this box opened.
        UIScreen.SetNextScreen(null);
        readyForClose = true;
        if (m_bWasPause==false)
            CGEngine.m_bPause=false;
    }
    
    public boolean leftSoftButton() {
        onBack();
        return true;
    }
}
