/*
 * Non-modal in-game overlay that redraws its text from static game state on every background pass.
 * In story mode it shows a timer on the left for timed levels only, a goal counter on the right
 * chosen by level type, and money beside a coin icon at the bottom left. Survival shows only the
 * score. The foreground draws a vertical progress bar with three star markers, for story levels
 * only. The pause button or a system pause closes the HUD and opens InGameMainMenu with this
 * screen as its parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.SelectBoostScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class HudScreen extends UIScreen
{
	public HudScreen()
	{
		m_bModalScreen = false;

		loadingBar = TextureManager.AddTexture( "/menu/bar_fill.png" );
		loadingBarBg = TextureManager.AddTexture( "/menu/bar_bg.png" );

		// Index i holds the marker for i + 1 stars, placed at the height of the matching
		// threshold.
		starsBar = new CGTexture[3];
		starsBar[0] = TextureManager.AddTexture( "/menu/bar_1star.png" );
		starsBar[1] = TextureManager.AddTexture( "/menu/bar_2star.png" );
		starsBar[2] = TextureManager.AddTexture( "/menu/bar_3star.png" );
		coinsTexture = TextureManager.AddTexture( "/menu/ico_cash.png" );

		// Only the right soft button is set, with the same pause image for both states.
		setSoftButtonImage( null, null, ObjectsCache.menuSbPAUSE, ObjectsCache.menuSbPAUSE );
	}

	String strLeft;
	String strRight;
	String strMoney;

	CGTexture coinsTexture = null;
	CGTexture loadingBar = null;
	CGTexture loadingBarBg = null;
	CGTexture[] starsBar = null;

	public void drawWindowBackground()
	{
		// Rebuilt every frame, so the money shown always matches CGUserCareer.m_nMoney.
		strMoney = ApplicationData.defaultFont.encodeDynamicString( " " + CGUserCareer.m_nMoney );
		// Reset every frame, so the left text stays empty in every level type except timed.
		strLeft = "";

		// game mode 1: story, 2: survival
		if( CGEngine.m_nGameMode == CGEngine.eGameMode_Story )
		{
			// The counter and header key depend on the level type: bombs avoided for bomb levels,
			// maximum streak for streak levels, score for timed and normal levels, and coins
			// gathered for score levels.
			if( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb )
			{
				strRight = ApplicationData.lp.getTranslatedString( Options.languageID , "TID_GOAL_HEADER_4" ) + ApplicationData.defaultFont.encodeDynamicString( " " + CGLevelStats.m_nBombsAvoided + "  " );
			}
			else
				if( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak )
				{
					strRight = ApplicationData.lp.getTranslatedString( Options.languageID , "TID_GOAL_HEADER_3" ) + ApplicationData.defaultFont.encodeDynamicString( " " + CGLevelStats.m_nMaxStreak + "  " );
				}
				else if( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Timed )
				{
					String szTime = ApplicationData.defaultFont.makeTimeChars( CGEngine.m_nCurrentLevelTime );
					strLeft = ApplicationData.defaultFont.encodeDynamicString( " " + szTime );

					strRight = ApplicationData.lp.getTranslatedString( Options.languageID , "TID_GOAL_HEADER_1" ) + ApplicationData.defaultFont.encodeDynamicString( " " + CGLevelStats.m_nScore + "  " );
				}
				else if( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Normal )
				{
					strRight = ApplicationData.lp.getTranslatedString( Options.languageID , "TID_GOAL_HEADER_5" ) + ApplicationData.defaultFont.encodeDynamicString( " " + CGLevelStats.m_nScore + "  " );
				}
				else if( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score )
				{
					strRight = ApplicationData.lp.getTranslatedString( Options.languageID , "TID_GOAL_HEADER_2" ) + ApplicationData.defaultFont.encodeDynamicString( " " + CGLevelStats.m_nCoinsGathered + "  " );
			}
			else
			{
				// Any other level type shows a blank goal text.
				strRight = " ";
			}

			// anchors: 20 = top | left, 24 = top | right, 36 = bottom | left, 6 = vcenter | left
			Utils.drawString( strLeft, 0, 0, 20, 0 );
			Utils.drawString( strRight, ApplicationData.screenWidth, 0, 24, 0 );

			Graphic2D.DrawImage( coinsTexture, 0, ApplicationData.screenHeight, 36 );
			// The text starts just right of the icon, and its vertical centre is half the icon
			// height above the screen bottom, level with the icon's middle.
			Utils.drawString( strMoney, coinsTexture.GetWidth(), ApplicationData.screenHeight - coinsTexture.GetHeight() / 2, 6, 0 );

		}
		else if( CGEngine.m_nGameMode == CGEngine.eGameMode_Survival )
		{
			strRight = ApplicationData.defaultFont.encodeDynamicString( "Score: " + CGLevelStats.m_nScore + "  " );

			Utils.drawString( strRight, ApplicationData.screenWidth, 0, 24, 0 );
		}
	}

	public void drawWindowForeground()
	{
		// Survival has no story star thresholds, so the bar is skipped.
		if( CGEngine.m_nGameMode == CGEngine.eGameMode_Survival )
			return;

		float fBarDX = loadingBarBg.GetWidth();
		float fBarDY = loadingBarBg.GetHeight();

		float fStarDX = starsBar[0].GetWidth();
		float fStarDY = starsBar[0].GetHeight();

		// The left edge of the bar is 20 engine-scaled units in from the right screen edge, and
		// the bar is centred vertically.
		float fBarX = ApplicationData.screenWidth - 20.0f * CGEngine.m_fEngineScale;
		float fBarY = ApplicationData.screenHeight / 2 - fBarDY / 2.0f;

		Graphic2D.DrawRegion( loadingBarBg, fBarX, fBarY, 0.0f, 0.0f, fBarX + fBarDX, fBarY + fBarDY, 1.0f, 1.0f );

		float fCurrentScore = 0.0f;
		// Adding 1 keeps fScoreForStar3 at least 1 for non-negative table entries, so the
		// divisions below never divide by zero.
		float fScoreForStar1 = 1 + CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];
		float fScoreForStar2 = 1 + CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel];
		float fScoreForStar3 = 1 + CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel];

		if( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Timed || CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Normal )
		{
			fCurrentScore = CGLevelStats.m_nScore;
		}
		else if( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak )
		{
			fCurrentScore = CGLevelStats.m_nMaxStreak;
		}
		else if( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb )
		{
			fCurrentScore = CGLevelStats.m_nBombsAvoided;
		}
		else if( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score )
		{
			fCurrentScore = CGLevelStats.m_nCoinsGathered;
		}

		if( SelectBoostScreen.isBoostExtraScoreActivate() == true )
		{
			// The extra-score boost inflates only the displayed progress: a score of 50 fills the
			// bar as if it were 60.
			fCurrentScore *= 1.2f;
		}

		// Progress towards the third star as a percentage, clamped to 0..100. For example, a score
		// of 150 with a star-3 table entry of 299 gives a threshold of 300 and therefore 50.
		float fValue = 100.0f * ( fCurrentScore / fScoreForStar3 );

		if( fValue > 100.0f )
			fValue = 100.0f;

		if( fValue < 0.0f )
			fValue = 0.0f;

		// The fill rises from the bottom. At 50 it starts halfway down the bar, and its top
		// texture coordinate is 0.5, so the lower half of the fill image is drawn instead of a
		// squashed whole image.
		float fFillY = fBarY + fBarDY * ( 100.0f - fValue ) / 100.0f;

		Graphic2D.DrawRegion( loadingBar, fBarX, fFillY, 0.0f, ( 1.0f - fValue / 100.0f ), fBarX + fBarDX, fFillY + fBarDY * fValue / 100.0f, 1.0f, 1.0f );

		// Each marker is right-aligned with the bar at the height of its threshold as a fraction
		// of the third. With table values 99, 199 and 299, star 1 sits two thirds of the way down,
		// and star 3 always sits at the top.
		float fV = fScoreForStar1 / fScoreForStar3;
		float fStarX = fBarX + fBarDX - fStarDX;
		float fStarY = fBarY + ( 1.0f - fV ) * fBarDY;

		Graphic2D.DrawRegion( starsBar[0], fStarX, fStarY, 0.0f, 0.0f, fStarX + fStarDX, fStarY + fStarDY, 1.0f, 1.0f );

		fV = fScoreForStar2 / fScoreForStar3;
		fStarX = fBarX + fBarDX - fStarDX;
		fStarY = fBarY + ( 1.0f - fV ) * fBarDY;
		Graphic2D.DrawRegion( starsBar[1], fStarX, fStarY, 0.0f, 0.0f, fStarX + fStarDX, fStarY + fStarDY, 1.0f, 1.0f );

		fV = fScoreForStar3 / fScoreForStar3;
		fStarX = fBarX + fBarDX - fStarDX;
		fStarY = fBarY + ( 1.0f - fV ) * fBarDY;

		Graphic2D.DrawRegion( starsBar[2], fStarX, fStarY, 0.0f, 0.0f, fStarX + fStarDX, fStarY + fStarDY, 1.0f, 1.0f );
	}

	public void onUpdate( float deltaTime )
	{
	}

	public void draw()
	{
	}

	public void onSystemPauseAction()
	{
		// Same result as the pause button, but without the menu sound.
		UIScreen.SetNextScreen( new InGameMainMenu() );
		UIScreen.GetNextScreen().setParent( this );
		readyForClose = true;
	}
	
	public boolean rightSoftButton()
	{
		CGSoundSystem.Play( CGSoundSystemEnums.eMenu1 , false );
		UIScreen.SetNextScreen( new InGameMainMenu() );
		UIScreen.GetNextScreen().setParent( this );
		readyForClose = true;
		return true;
	}

	public boolean onFireAction()
	{
		// None of the fire or direction handlers does anything on the HUD; all return false.
		return false;
	}

	public boolean selectLeftAction()
	{
		return false;
	}

	public boolean selectRightAction()
	{
		return false;
	}

	public boolean onLeftAction()
	{
		return false;
	}

	public boolean onRightAction()
	{
		return false;
	}

	public boolean selectUpAction()
	{
		return false;
	}

	public boolean onUpAction()
	{
		return false;
	}

	public boolean selectDownAction()
	{
		return false;
	}

	public boolean onDownAction()
	{
		return false;
	}

	public boolean keyEvent( KeyCommand cmd )
	{
		// A release first clears every button highlight and then runs the soft-button or key
		// action. A press only runs the select variants.
		if ( cmd.pressed == false )
		{
			unselectAllButtons();

			if ( cmd.keyCode == ApplicationData.SoftButton1_Code )
				return leftSoftButton();
			else if ( cmd.keyCode == ApplicationData.SoftButton2_Code )
				return rightSoftButton();
			else
				return onKeyAction( cmd.keyCode );
		}
		else
		{
			if ( cmd.keyCode == ApplicationData.SoftButton1_Code )
				return leftSelectSoftButton();
			else if ( cmd.keyCode == ApplicationData.SoftButton2_Code )
				return rightSelectSoftButton();
			else
				return onKeyDownAction( cmd.keyCode );
		}
	}

	public boolean actionSoftButton( int nID , boolean pressed )
	{
		// Returns false even when the base class handles the button, and a release clears any
		// highlight the press left.
		if ( super.actionSoftButton( nID , pressed ) ) return false;

		if ( pressed == false )
			unselectAllButtons();

		return false;
	}
}
