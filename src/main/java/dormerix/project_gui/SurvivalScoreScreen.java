/*
 * Shows the results popup after a survival run, with the score, a new-best notice when the record
 * is beaten, and retry and menu soft buttons. The constructor pauses the engine and does the
 * bookkeeping: it updates the per-world best survival score and completes the achievements earned
 * by survival time. drawWindowBackground draws only what the constructor prepared. The left soft
 * button (and fire) reloads the level and switches to the HUD. The right soft button unpauses,
 * marks the game inactive and goes to the survival selection screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class SurvivalScoreScreen extends MainScreen{
    
    CGTexture titleTexture;
    CGTexture backGroundTexture;
    String szTitle;
    String szText;
    
    /**
     * Set only by the constructor when the score beats the stored best; drawWindowBackground uses
     * it to show the new-high-score line.
     */
    boolean newhighscore;

    public SurvivalScoreScreen(int nScore) {
        super();
        
        autoSize();
        szTitle = ApplicationData.lp.getTranslatedString (Options.languageID,"TID_RESULTS");
        // The score text reads CGLevelStats.m_nScore, the same value used below for the best-score
        // and achievement checks.
        szText = ApplicationData.lp.getTranslatedString (Options.languageID,"TID_USER_SCORE_SURVIVE") +
                 ApplicationData.defaultFont.encodeDynamicString(" " + CGLevelStats.m_nScore);

        // Pauses gameplay while the popup is up; both soft buttons resume or end the game.
        CGEngine.m_bPause = true;
        m_bModalScreen = false;
        
        CGTexture retryTexture1 = TextureManager.AddTexture("/menu/retry.png");
        CGTexture retryTexture2 = TextureManager.AddTexture("/menu/retry_s.png");
        CGTexture exitTexture1 = TextureManager.AddTexture("/menu/menu.png");
        CGTexture exitTexture2 = TextureManager.AddTexture("/menu/menu_s.png");
        setSoftButtonImage (retryTexture1, retryTexture2, exitTexture1, exitTexture2);

        titleTexture = TextureManager.AddTexture("/menu/b_txt_window.png");
        backGroundTexture = TextureManager.AddTexture ("/menu/popup_bg.png");
        
        
        // obsluga career
        
        if (CGUserCareer.m_arrBestSurvivalScore[CGEngine.m_nCurrentWorld] < CGLevelStats.m_nScore)
        {
            CGUserCareer.m_arrBestSurvivalScore[CGEngine.m_nCurrentWorld] = CGLevelStats.m_nScore;
            newhighscore = true;
        }
        
        // przypisujemy achievmenta
        CGAchievements.completeAchievement(CGAchievements.eAchi_firstTimeInSurvival);
        
        // Integer seconds from milliseconds, and the thresholds are cumulative. For example,
        // 119999 ms gives 119 s and earns only the 60-second achievement, while 650000 ms gives
        // 650 s and earns 60, 120, 300 and 600.
        if (CGLevelStats.m_nTimeStatsInMs/1000 >= 1*60)
            CGAchievements.completeAchievement(CGAchievements.eAchi_60secSurvived);
        if (CGLevelStats.m_nTimeStatsInMs/1000 >= 2*60)
            CGAchievements.completeAchievement(CGAchievements.eAchi_120secSurvived);
        if (CGLevelStats.m_nTimeStatsInMs/1000 >= 5*60)
            CGAchievements.completeAchievement(CGAchievements.eAchi_300secSurvived);
        if (CGLevelStats.m_nTimeStatsInMs/1000 >= 10*60)
            CGAchievements.completeAchievement(CGAchievements.eAchi_600secSurvived);
        if (CGLevelStats.m_nTimeStatsInMs/1000 >= 20*60)
            CGAchievements.completeAchievement(CGAchievements.eAchi_1200secSurvived);
        
    }
    
    
    public void onUpdate(float timeElapsed)
    {
        super.onUpdate(timeElapsed);
        
    }
    

    public void drawWindowBackground()
    {
        // Rysujemy tlo ekranu
        Graphic2D.DrawImage (backGroundTexture, ApplicationData.screenWidth/2, ApplicationData.screenHeight/2, 3);

        if (newhighscore)
        {
            Utils.drawString (ApplicationData.lp.getTranslatedString (Options.languageID,"TID_NEW_HIGH_SCORE"), ApplicationData.screenWidth/2, ApplicationData.screenHeight/2 - ApplicationData.defaultFont.getFontHeight(), 3, 0);
        }
        
        Utils.drawString (szText, ApplicationData.screenWidth/2, ApplicationData.screenHeight/2, 3, 0);
        
        // Rysujemy tytul
        int nY = (ApplicationData.screenHeight/2) - ((backGroundTexture.GetHeight() / 2) + titleTexture.GetHeight());
        if (nY < (titleTexture.GetHeight() / 2))
            nY = titleTexture.GetHeight() / 2;

        Graphic2D.DrawImage (titleTexture, ApplicationData.screenWidth/2, nY, 3);
        Utils.drawString (szTitle, ApplicationData.screenWidth/2, nY, 3, 0);
        
    }
    
    
    /**
     * Exit path: plays the menu sound, switches to main-menu mode, clears pause and the active
     * flag, then queues SelectSurvivalScreen as the next screen.
     */
    public boolean rightSoftButton()
    {
        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);

        ApplicationData.setMainMenuMode();

        // WYJSCIE
        CGEngine.m_bPause = false;
        CGEngine.m_bGameActive=false;

        UIScreen.SetNextScreen(new SelectSurvivalScreen());

        readyForClose=true;
        
        return true;
        
    }
    
    
    /**
     * Retry path: reloads the level and makes HudScreen current immediately, rather than queuing
     * it as the exit path does, then restarts in-game music and sets level mode.
     */
    public boolean leftSoftButton()
    {
        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);

        // RESTART
        CGEngine.Load2(null);

        UIScreen.SetCurrentScreen(new HudScreen());

        ApplicationData.PlayMusicInGame();

        ApplicationData.generalGameMode = ApplicationData.GAME_MODE_LEVEL;
        CGEngine.m_bGameActive=true;
        readyForClose=true;
        
        return true;
        
    }

    /**
     * Fire acts as retry.
     */
    public boolean onFireAction()
    {
        return leftSoftButton();
    }
    
}
