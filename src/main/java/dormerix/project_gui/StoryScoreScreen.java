/*
 * Builds the story-mode end-of-level popup. The constructor pauses the engine and reads the level
 * result from CGLevelStats, using the measure for the current game mode. It rates that result as 0
 * to 3 stars against the level's three thresholds and writes the best score, stars, coin reward
 * and next-level unlock into CGUserCareer. It then picks play-next or retry button images, and
 * UpdateInfo grants achievements and survival unlocks. drawWindowBackground draws the popup. The
 * left soft button (also fire) retries, goes on to the next level or shows the end of the career,
 * and the right one returns to level selection.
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

public class StoryScoreScreen extends MainScreen {
	
	CGTexture titleTexture;
	CGTexture backGroundTexture;

	private CGTexture starTexture = null;
	private CGTexture starEmptyTexture = null;
	
	String szTitle;
	String szText;
	
	/**
	 * Mode-specific measure for this run (score, max streak, bombs avoided or coins); stays 0
	 * unless the constructor argument is positive.
	 */
	int m_nCurrentScore;
	/**
	 * Star-1 threshold of the level; UpdateInfo counts the level as cleared only when
	 * m_nCurrentScore is strictly greater, so with both left at 0 the failed branch runs.
	 */
	int m_nMinimumScore;

	boolean m_bEndOfCareer = false;
	boolean m_bNextLevelAvailable = true;

	/**
	 * Constructor argument: a positive value runs the win path and star rating, a negative value
	 * gives the lost title, and exactly -1 shows scoreWhenFailed.
	 */
	int m_nScore = -1;
	
	/**
	 * Stars earned in this run, 0 to 3, read by drawWindowBackground.
	 */
	int m_nNumStars=0;
	
	public StoryScoreScreen(int nScore) {	
		autoSize();			
		CGEngine.m_bPause = true;
		m_bModalScreen = false;
	    titleTexture = TextureManager.AddTexture("/menu/b_txt_window.png");
		backGroundTexture = TextureManager.AddTexture("/menu/popup_bg.png");
		starTexture = TextureManager.AddTexture("/menu/img_star.png");
		starEmptyTexture = TextureManager.AddTexture("/menu/img_star_empty.png");
		m_bNextLevelAvailable = true;
	    m_nScore = nScore;
	    CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = true;
		int nCS = 0;
		// Stars stored for this level before the run; the new rating replaces it only when higher.
		int nStars = CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel];
		m_nCurrentScore = 0;
		m_nMinimumScore = 0;
		// Stars and best score are evaluated only for a positive result; otherwise nCS stays 0.
		if (m_nScore > 0) {
			// Timed and Normal both rate the plain score.
			if (((CGEngine.m_nCurrentGamingMode) == CGEngine.eGameMode_Timed) || (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Normal)) {
				m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];
				m_nCurrentScore = CGLevelStats.m_nScore;
				// Comparisons are strict: with thresholds 100/200/300, a score of 250 fails the
				// 300 test, passes 200 and gets 2 stars, while exactly 100 gets 0.
				if (CGLevelStats.m_nScore > CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel])
					nCS = 3;
				else if (CGLevelStats.m_nScore > CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel])
					nCS = 2;
				else if (CGLevelStats.m_nScore > CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel])
					nCS = 1;		
				
	    		// One best-score array per level is shared by all modes and is only raised, never
	    		// lowered.
	    		if (CGLevelStats.m_nScore > CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]) {
	    			CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] = CGLevelStats.m_nScore;
	    		}
			}
			else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak) {
				m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];
				m_nCurrentScore = CGLevelStats.m_nMaxStreak;
				if (CGLevelStats.m_nMaxStreak > CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel])
					nCS = 3;
				else if (CGLevelStats.m_nMaxStreak > CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel])
					nCS = 2;
				else if (CGLevelStats.m_nMaxStreak > CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel])
					nCS = 1;			
				
	    		if (CGLevelStats.m_nMaxStreak > CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]) {
	    			CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] = CGLevelStats.m_nMaxStreak;
	    		}			
			}
			else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb) {
				m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];
				m_nCurrentScore = CGLevelStats.m_nBombsAvoided;
				if (CGLevelStats.m_nBombsAvoided > CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel])
					nCS = 3;
				else if (CGLevelStats.m_nBombsAvoided > CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel])
					nCS = 2;
				else if (CGLevelStats.m_nBombsAvoided > CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel])
					nCS = 1;
				
	    		if (CGLevelStats.m_nBombsAvoided > CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]) {
	    			CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] = CGLevelStats.m_nBombsAvoided;
	    		}    		
			}
			else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score) {
				m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];
				m_nCurrentScore = CGLevelStats.m_nCoinsGathered;
				if (CGLevelStats.m_nCoinsGathered > CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel])
					nCS = 3;
				else if (CGLevelStats.m_nCoinsGathered > CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel])
					nCS = 2;
				else if (CGLevelStats.m_nCoinsGathered > CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel])
					nCS = 1;	
				
	    		if (CGLevelStats.m_nCoinsGathered > CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]) {
	    			CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] = CGLevelStats.m_nCoinsGathered;
	    		}    		
			}
		}
		
		// Recomputes the mode's measure independently of the win branch, because m_nCurrentScore
		// stays 0 when the result is not positive.
		int scoreWhenFailed = 0;
		if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak) {
			scoreWhenFailed = CGLevelStats.m_nMaxStreak;
		}
		else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb) {
			scoreWhenFailed = CGLevelStats.m_nBombsAvoided;
		}
		else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score) {
			scoreWhenFailed = CGLevelStats.m_nCoinsGathered;
		}
		else {
			scoreWhenFailed = CGLevelStats.m_nScore;
		}
		
		// With nScore exactly -1 the failed measure is shown; any other value shows
		// m_nCurrentScore, so a zero result displays 0.
		szText = new StringBuffer().append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_USER_SCORE_SURVIVE")).append(ApplicationData.defaultFont.encodeDynamicString(" " + ((nScore==-1) ? scoreWhenFailed : m_nCurrentScore))).toString();
	
		// The coin reward is paid only when the star count improves: 40 coins at a new 2 stars
		// adds 80, and a later 3-star run pays the full 40 × 3 again.
		if (nCS > nStars) { //New best result
			CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel] = nCS;
			if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score)
				CGUserCareer.m_nMoney += (CGLevelStats.m_nCoinsGathered * nCS);		//Give some money to the user
		}
		// Runs after the new star count is stored, so the unlock check sees it.
		CGUserCareer.CheckUnlockNewWorld();

		// A negative entry marks the next level as not yet open; raising it to 0 opens it with no
		// stars.
		if ( m_nScore > 0)
			if (CGUserCareer.IsStoryLevelReadyToAvailable(CGEngine.m_nCurrentStoryLevel + 1) )
				if (CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel + 1] < 0) {
		    		CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel + 1] = 0;		
				}	
		
		if (m_nScore < 0)
			szTitle = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULT_LOST");
		else
			szTitle = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULT_WIN");
		
		 // On the last level a win ends the career and a loss disables the next level; otherwise
		 // availability follows whether the next entry is still negative.
		 if (CGEngine.m_nCurrentStoryLevel + 1 >= CGUserCareer.eMaxLevels) {
		  if ( m_nScore > 0) {
		   // You won all the levels
		   m_bEndOfCareer = true;
		  }
		  else {
		   m_bNextLevelAvailable = false;
		  }
		 }
		 else {
		  if (CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel + 1] < 0) {
		   m_bNextLevelAvailable = false;
		  }
		 }	
		
		// The left button becomes play when a next level is open and retry otherwise; the right
		// button always shows the menu image.
		if (m_bNextLevelAvailable){
			CGTexture retryTexture1 = TextureManager.AddTexture("/menu/play.png"); 
			CGTexture retryTexture2 = TextureManager.AddTexture("/menu/play_s.png");
			CGTexture exitTexture1 = TextureManager.AddTexture("/menu/menu.png"); 
			CGTexture exitTexture2 = TextureManager.AddTexture("/menu/menu_s.png");				
			setSoftButtonImage(retryTexture1, retryTexture2, exitTexture1, exitTexture2);
		}
		else{
			CGTexture retryTexture1 = TextureManager.AddTexture("/menu/retry.png"); 
			CGTexture retryTexture2 = TextureManager.AddTexture("/menu/retry_s.png");
			CGTexture exitTexture1 = TextureManager.AddTexture("/menu/menu.png"); 
			CGTexture exitTexture2 = TextureManager.AddTexture("/menu/menu_s.png");				
			setSoftButtonImage(retryTexture1, retryTexture2, exitTexture1, exitTexture2);
		}
		// Runs after the constructor's own unlock step and repeats it when the level counts as
		// cleared.
		UpdateInfo();
		
		// Three stars also completes the full-stars achievement.
		m_nNumStars = nCS;
		if(m_nNumStars == 3){
			CGAchievements.completeAchievement(CGAchievements.eAchi_fullStarsGathered);
	   }
	}
	
	public void UpdateInfo() {

	   if (m_nCurrentScore > m_nMinimumScore)
	   {
	      // achievement : level cleared above
	      CGAchievements.completeAchievement(CGAchievements.eAchi_firstMapUnlocked);

	      // World index after this level: with 10 levels per world, finishing level index 9 gives
	      // world 1. Only worlds below 5 unlock a survival level.
	      int nWorld = (CGEngine.m_nCurrentStoryLevel + 1) / CGEngine.eLevelsPerWorld;
	      
	      if (nWorld < 5) {
	         CGUserCareer.UnlockSurvivalLevel(nWorld);
	      }
	      
	      if (CGUserCareer.IsStoryLevelReadyToAvailable(CGEngine.m_nCurrentStoryLevel + 1) )
	      {
	         if (CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel + 1] < 0) {
	            CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel + 1] = 0;
	         }
	      }
	      
	      if (CGUserCareer.AllLevelsUnlocked())
	         CGAchievements.completeAchievement(CGAchievements.eAchi_allMapsUnlocked);
	   }
	   else
	   {
	      // achievement : level failed
	      CGAchievements.completeAchievement(CGAchievements.eAchi_firstMapFailed);
	   }
	}	
	
	public void onUpdate( float elapsedSinceUpdate )
	{
		super.onUpdate(elapsedSinceUpdate);
	}	
	
	public void drawWindowBackground() {		
		Graphic2D.DrawImage(backGroundTexture, (ApplicationData.screenWidth) / 2, (ApplicationData.screenHeight) / 2, 3);	
		Utils.drawString(szText, (ApplicationData.screenWidth) / 2, (ApplicationData.screenHeight) / 2 + ApplicationData.defaultFont.getFontHeight(), 3, 0);
		// Places the title just above the popup, but no higher than half the title height. With
		// screen height 480, background 420 and title 40, 240 − 210 − 40 = −10 is raised to 20.
		int nY = (ApplicationData.screenHeight) / 2 - backGroundTexture.GetHeight() / 2 - titleTexture.GetHeight();
		if (nY < titleTexture.GetHeight() / 2)
			nY = titleTexture.GetHeight() / 2;
		Graphic2D.DrawImage(titleTexture, (ApplicationData.screenWidth) / 2, nY , 3);
		Utils.drawString(szTitle, (ApplicationData.screenWidth) / 2, nY, 3, 0);
		
		// Stars sit a quarter of the background height above the centre, spaced one and a half
		// star widths apart.
		int nStarsY = (ApplicationData.screenHeight) / 2 - backGroundTexture.GetHeight() / 4;
		int nStar1X = (ApplicationData.screenWidth) / 2 - 3 * starTexture.GetWidth() / 2;
		int nStar2X = (ApplicationData.screenWidth) / 2;
		int nStar3X = (ApplicationData.screenWidth) / 2 + 3 * starTexture.GetWidth() / 2;
		
		
		// Empty stars are drawn first and earned stars are drawn over them from left to right.
		Graphic2D.DrawImage(starEmptyTexture, nStar1X, nStarsY, 3);
		Graphic2D.DrawImage(starEmptyTexture, nStar2X, nStarsY, 3);
		Graphic2D.DrawImage(starEmptyTexture, nStar3X, nStarsY, 3);
		
		if (m_nNumStars > 0) {
			Graphic2D.DrawImage(starTexture, nStar1X, nStarsY, 3);
		}
		if (m_nNumStars > 1) {
			Graphic2D.DrawImage(starTexture, nStar2X, nStarsY, 3);
		}
		if (m_nNumStars > 2) {
			Graphic2D.DrawImage(starTexture, nStar3X, nStarsY, 3);
		}
	}
	
	public boolean rightSoftButton() {
		
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		
		ApplicationData.setMainMenuMode();
		CGEngine.m_bPause = false;
		CGEngine.m_bGameActive = false;
		// SelectLevelScreen receives the level's position within its world, obtained with the
		// modulo.
		UIScreen.SetNextScreen(new SelectLevelScreen(CGEngine.m_nCurrentStoryLevel % CGEngine.eLevelsPerWorld));
		readyForClose = true;
		return true;
	}
	
	public boolean leftSoftButton() {
		
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		
		//retry
		if (!m_bNextLevelAvailable) {
			CGEngine.Load2(null);
			UIScreen.SetCurrentScreen(new HudScreen());
			ApplicationData.PlayMusicInGame();			
			ApplicationData.generalGameMode = ApplicationData.GAME_MODE_LEVEL;
			CGEngine.m_bGameActive = true;
		}
		//go to next level
		else if (!m_bEndOfCareer){ 
			// Advances the level and recomputes the world from it before opening level selection
			// for the new level.
			CGEngine.m_nCurrentStoryLevel++;
			CGEngine.m_nCurrentWorld = CGEngine.m_nCurrentStoryLevel / CGEngine.eLevelsPerWorld;
			ApplicationData.setMainMenuMode();
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			UIScreen.SetNextScreen(new SelectLevelScreen(CGEngine.m_nCurrentStoryLevel % CGEngine.eLevelsPerWorld));
			UIScreen.GetNextScreen().setParent(null);
			readyForClose = true;
		}
		else {
			ApplicationData.setMainMenuMode();
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			UIScreen.SetNextScreen(new EndOfCareerScreen());
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;			
		}
		
		readyForClose = true;
		return true;
	}
	
	/**
	 * Fire acts like the left soft button.
	 */
	public boolean onFireAction() {
		return leftSoftButton();
	}
}
