/*
 * Main menu list. The constructor appends the entries in display order, and the *_ID fields record
 * the index of each entry. Those indices shift when the optional demo and upsell entries are
 * inserted. currentItemSelected compares the chosen index against the IDs to open the matching
 * screen or dialog. Left soft button presses and released item buttons both route into that
 * method.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class MainMenu extends MainListAnimated
{

    public static int selectedGameMode = 0;
    boolean isBTAvailable = false;
    //order of the list showed in the game
    private int FREE_TRIAL_ID = -1;
    private int UPSELL_ID = -1;
    private int PLAY_ID = 0;
    private int ACHIEVE_ID = 1;
    private int HELP_ID = 2;
    private int OPTIONS_ID = 3;
    private int QUIT_ID = 4;
    public static boolean isInitialized = false;

    public MainMenu()
    {
        drawTop = false;
        drawTitle = true;

        // Every level is unlocked each time the menu is built.
        CGUserCareer.UnlockAllLevels();

      {
          if(ApplicationData.demoEnabled){
              append(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID, "ID_DEMO_VERSION"));
              // Must run before updateIDsForUpSell, because UPSELL_ID is derived from the already
              // shifted PLAY_ID.
              updateIDsForDemo();
          }

        // The demo build shows the trial-info text in the play entry's position.
        append(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID, ApplicationData.demoEnabled?"ID_TRIAL_INFO_HEADER":"TID_PLAY"));

        if(ApplicationData.upSellEnabled){
            append(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID, "ID_UPSELL_GAME"), true);
            updateIDsForUpSell();
        }

        append(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID, "TID_ACHIEVEMENTS"));

        append(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID, "TID_HELP"));
        append(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID, "TID_OPTIONS"));
        append(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID, "TID_EXIT"));

        // Only a left image is given and the right side is null. MainListAnimated also drops the
        // left image on touch screens.
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
      }
    }
    
    /**
     * The demo entry takes index 0 and pushes every later entry down by one: play becomes 1 and
     * quit becomes 5.
     */
    private void updateIDsForDemo()
    {
        FREE_TRIAL_ID = 0;

        PLAY_ID++; 
        ACHIEVE_ID++;
        HELP_ID ++; 
        OPTIONS_ID ++; 
        QUIT_ID ++; 
    }


    /**
     * Upsell is placed right after play. With demo on it is 2, achievements 3, help 4, options 5
     * and quit 6. Without demo it is 1 and quit is 5.
     */
    private void updateIDsForUpSell()
    {
        UPSELL_ID = PLAY_ID +1;
        ACHIEVE_ID ++;
        HELP_ID ++; 
        OPTIONS_ID ++; 
        QUIT_ID ++; 
    }

    @Override
    public void onFocusBack()
    {
            super.onFocusBack();

            // The highlight goes back to the first entry whenever focus returns to the menu.
            currentItem = 0;
    }

    @Override
    public void currentItemChanged(int previousId, int currentItemId)
    {
    }

    @Override
    public void currentItemSelected(int currentItemId)
    {
        if (currentItemId == PLAY_ID)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

        // Submenus are queued as the next screen with this menu as their parent, and the menu
        // marks itself ready to close.
        UIScreen.SetNextScreen(new SelectGameModeScreen());
        UIScreen.GetNextScreen().setParent(this);        
            readyForClose = true;            
        }
        else if (currentItemId == ACHIEVE_ID)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

        UIScreen.SetNextScreen(new AchievementsScreen());
        UIScreen.GetNextScreen().setParent(this);        
            readyForClose = true;            
        }
        else if (currentItemId == HELP_ID)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

            UIScreen.SetNextScreen(new HelpMenu());
        UIScreen.GetNextScreen().setParent(this);        
            readyForClose = true;            
        }
        else if (currentItemId == OPTIONS_ID)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

            UIScreen.SetNextScreen(new dormerix.system.Options());
        UIScreen.GetNextScreen().setParent(this);        
            readyForClose = true;            
        }
        else if (currentItemId == QUIT_ID)
        {
            // Quit and free trial replace the current screen directly instead of going through the
            // next-screen queue.
            UIScreen.SetCurrentScreen(new AbortApplicationTB());
        }
        else if (currentItemId == FREE_TRIAL_ID){


            UIScreen.SetCurrentScreen(new NewYesNoDialogScreen());


        }
        else if (currentItemId == UPSELL_ID){
        }

    }

    @Override
    public boolean actionSoftButton(int nID, boolean pressed)
    {
        // Presses are passed to the parent class unchanged. Only releases can trigger a selection.
        if (pressed){
            return super.actionSoftButton(nID, pressed);
        }

        // list item buttons are numbered from 1000
        if (nID >= ITEM_ID)
        {
            // The button ID minus ITEM_ID gives the list index: ITEM_ID + 3 selects the fourth
            // entry.
            currentItemSelected(nID - ITEM_ID);
            return true;
        }

        return super.actionSoftButton(nID, pressed);
    }

    @Override
    public boolean leftSoftButton()
    {
        // The left soft button selects whichever entry is highlighted.
        currentItemSelected(currentItem);

        return true;
    }
}
