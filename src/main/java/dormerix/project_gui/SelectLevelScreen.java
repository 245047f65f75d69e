/*
 * Shows the levels of the current world one at a time, each with its mode icon, star progress and
 * goal, and lets the player start the chosen level. The arrow buttons and left/right actions move
 * selectedLevel. updateInfo then rebuilds the cached label, star-threshold texts and goal text
 * that draw reads every frame. The story index is m_nCurrentWorld*eLevelsPerWorld+selectedLevel,
 * and it indexes CGUserCareer.m_arrLevelScore, where a negative value marks a locked level.
 * Confirming writes the chosen level and mode into CGEngine statics, then queues either a mode
 * info screen or the loading screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.SelectBoostScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class SelectLevelScreen  extends MainScreen {
		/**
		 * These IDs link the arrow buttons created in the constructor to findByID and
		 * actionSoftButton.
		 */
		private final int LEFT_ARROW_ID = 100;
		private final int RIGHT_ARROW_ID = 101;
		/**
		 * Index within the current world. The constructor takes it as given, and onRightAction and
		 * onLeftAction wrap it.
		 */
		private int selectedLevel = 0;
		private CGTexture starTexture = null;
		private CGTexture starEmptyTexture = null;
		/**
		 * Slots 0 to 4 are indexed directly by the level's value in CGEngine.m_arrGameModes, and
		 * slot 5 is drawn instead for locked levels.
		 */
		private CGTexture[] typeImages = null;
		private CGTexture groundTexture = null;
		private CGTexture lockTexture = null;
		
		/**
		 * The constructor computes these once from the screen height, the background height and
		 * the font height.
		 */
		private int m_nTypeIconY,m_nStarsIconY,m_nLevelNrY;
		private String m_szLevelNr;
		private int m_nText3StarsY; private String m_szText3Stars;
		private int m_nText2StarsY; private String m_szText2Stars;
		private int m_nText1StarsY; private String m_szText1Stars;
		
		
		
		private String unlock_text, unlock_requirement;
		
		private UIFloatingTextBox infoBox, descBox;
		
		/**
		 * Frees every texture this screen loaded and nulls the fields, including typeImages
		 * itself, so that onFocusBack knows to reload the icons. It indexes typeImages, so that
		 * array must be loaded when this is called.
		 */
		protected void Clean() {
			for (int i=0;i<6;i++){
				TextureManager.DeleteTexture(typeImages[i]);
				typeImages[i]=null;
			}
			typeImages= null;
			
			TextureManager.DeleteTexture(groundTexture);
			groundTexture=null;
			
			TextureManager.DeleteTexture(lockTexture);
			lockTexture=null;
			
			TextureManager.DeleteTexture(starTexture);
			starTexture=null;
			TextureManager.DeleteTexture(starEmptyTexture);
			starEmptyTexture=null;
		}

	/**
	 * Reloads what Clean released. The icon array is rebuilt only when it is null, while the four
	 * single textures are fetched again on every focus return.
	 */
	public void onFocusBack()
	{
		super.onFocusBack();

		if( typeImages == null )
		{
			typeImages = new CGTexture[6];
			typeImages[0]=TextureManager.AddTexture("/menu/b_mode1.png");
			typeImages[1]=TextureManager.AddTexture("/menu/b_mode2.png");
			typeImages[2]=TextureManager.AddTexture("/menu/b_mode3.png");
			typeImages[3]=TextureManager.AddTexture("/menu/b_mode4.png");
			typeImages[4]=TextureManager.AddTexture("/menu/b_mode5.png");
			// index 5: icon shown for a locked level
			typeImages[5]=TextureManager.AddTexture("/menu/b_mode0.png");
		}
		
		lockTexture = TextureManager.AddTexture("/menu/b_world_locked.png");
		groundTexture = TextureManager.AddTexture("/menu/popup_bg.png");
		starTexture = TextureManager.AddTexture("/menu/img_star.png");
		starEmptyTexture = TextureManager.AddTexture("/menu/img_star_empty.png");
	}

	public SelectLevelScreen(int nSelectedLevel) {
		selectedLevel = nSelectedLevel;
		drawTop = true;
		drawTitle = false;
	
		setSoftButtonImage(ObjectsCache.menuSbOK,ObjectsCache.menuSbOK_a,ObjectsCache.menuSbBACK,ObjectsCache.menuSbBACK_a);
		
		typeImages = new CGTexture[6];
		typeImages[0]=TextureManager.AddTexture("/menu/b_mode1.png");
		typeImages[1]=TextureManager.AddTexture("/menu/b_mode2.png");
		typeImages[2]=TextureManager.AddTexture("/menu/b_mode3.png");
		typeImages[3]=TextureManager.AddTexture("/menu/b_mode4.png");
		typeImages[4]=TextureManager.AddTexture("/menu/b_mode5.png");
		typeImages[5]=TextureManager.AddTexture("/menu/b_mode0.png");
		
		lockTexture = TextureManager.AddTexture("/menu/b_world_locked.png");
		groundTexture = TextureManager.AddTexture("/menu/popup_bg.png");
		starTexture = TextureManager.AddTexture("/menu/img_star.png");
		starEmptyTexture = TextureManager.AddTexture("/menu/img_star_empty.png");
		
		// Places the arrows one arrow height above the vertical centre, for example 160-40=120 on
		// a 320-pixel-high screen with 40-pixel arrows.
		int arrowsY=(ApplicationData.screenHeight/2) - ObjectsCache.arrowLeft.GetHeight();
		
		// Each arrow sits a tenth of an arrow width from its screen edge. With screen width 240
		// and arrow width 30, the left arrow is at x 3 and the right arrow at 240-3-30=207, using
		// the left arrow's width for both.
		int arrowLeftX = 	ObjectsCache.arrowLeft.GetWidth()/10;
		int arrowRightX =	ApplicationData.screenWidth - (ObjectsCache.arrowLeft.GetWidth()/10) - ObjectsCache.arrowLeft.GetWidth();
       
		UIAnimatedButtonH rightB = 	new UIAnimatedButtonH(arrowRightX, arrowsY, 
				ObjectsCache.arrowRight, 
				ObjectsCache.arrowRight_a, RIGHT_ARROW_ID );
        rightB.setScreen(this);
        // The two arrows get opposite animation directions, right positive and left negative.
        rightB.setAnimDir(1.0f);
        addButton(rightB);
        
        UIAnimatedButtonH leftB = 	new UIAnimatedButtonH(arrowLeftX, arrowsY, 
        		ObjectsCache.arrowLeft, 
        		ObjectsCache.arrowLeft_a, LEFT_ARROW_ID );
        leftB.setScreen(this);
        leftB.setAnimDir(-1.0f);
        addButton(leftB);
	
        // Clamped for screens shorter than the background, for example 160-200+12=-28 becomes 0
        // with height 320 and background height 400.
        m_nTypeIconY = (ApplicationData.screenHeight/2) - (groundTexture.GetHeight()/2) + 12;
        if (m_nTypeIconY<0) m_nTypeIconY=0;
        // The star row sits directly under the mode icon, and the height of icon 0 is assumed for
        // every mode.
        m_nStarsIconY = m_nTypeIconY+typeImages[0].GetHeight();
        m_nLevelNrY = ((ApplicationData.screenHeight/2) + (groundTexture.GetHeight()/2)) + ApplicationData.defaultFont.getFontHeight();

        // The info box spans from the top of the background to a quarter of its height below
        // centre. With height 320 and background 240 that is y 40 to 220, and with width 240 the
        // box is 168 wide at x 36.
        int nStartBoxY = (ApplicationData.screenHeight/2) - (groundTexture.GetHeight()/2);
        int nStopBoxY = (ApplicationData.screenHeight/2) + groundTexture.GetHeight()/4;
        
		int nBoxWidth = (7*ApplicationData.screenWidth)/10;		
        infoBox = new UIFloatingTextBox(false, (ApplicationData.screenWidth-nBoxWidth)/2, 
        		(nStartBoxY), 
        		nBoxWidth,
        		nStopBoxY - nStartBoxY);
        
        // The three threshold rows stack upward one star height apart, starting three font lines
        // above the background's bottom edge.
        m_nText1StarsY = ((ApplicationData.screenHeight/2) + (groundTexture.GetHeight()/2)) - 3*ApplicationData.defaultFont.getFontHeight();
        m_nText2StarsY = (m_nText1StarsY-starTexture.GetHeight());
        m_nText3StarsY = (m_nText2StarsY-starTexture.GetHeight());
        
        // Fills the text fields before the first draw, which reads them without null checks.
        updateInfo();
	}
	
	/**
	 * Rebuilds the cached text for the selected level and switches the left soft button on or off
	 * by lock state. It runs at construction and after each level change.
	 */
	private void updateInfo()
	{
		// each world has 9 levels
		int nCurrentStoryLevel = CGEngine.m_nCurrentWorld*CGEngine.eLevelsPerWorld+selectedLevel;
		// For example, world index 1 with selectedLevel 3 gives the label "2 - 4".
		m_szLevelNr="";
		m_szLevelNr+=ApplicationData.defaultFont.encodeDynamicString(""+(CGEngine.m_nCurrentWorld+1)+" - "+(selectedLevel+1));
		
		boolean unlocked = (CGUserCareer.m_arrLevelScore[nCurrentStoryLevel]>=0);
		if(unlocked)
		{			
			// The OK image is shown only for unlocked levels, matching leftSoftButton, which
			// ignores locked ones.
			setSoftButtonImage(ObjectsCache.menuSbOK,ObjectsCache.menuSbOK_a,ObjectsCache.menuSbBACK,ObjectsCache.menuSbBACK_a);
			// The level's game mode picks both the goal sentence and the unit postfix used by all
			// three threshold rows.
			String szPostfix = ApplicationData.lp.getTranslatedString(Options.languageID, CGEngine.m_arrLevelGoalDescriptionsPostfixes[CGEngine.m_arrGameModes[nCurrentStoryLevel]]);
			String szGoal = ApplicationData.lp.getTranslatedString(Options.languageID, CGEngine.m_arrLevelGoalDescriptions[CGEngine.m_arrGameModes[nCurrentStoryLevel]]);
			
			
			m_szText3Stars="";
			// The number part goes through encodeDynamicString, while the translated postfix is
			// appended as returned. Each row reads like "> 500 " plus the postfix.
			m_szText3Stars+=ApplicationData.defaultFont.encodeDynamicString("> "+CGEngine.m_arrStoryLevelScoreNeededStar3[nCurrentStoryLevel]+" ");
			m_szText3Stars+=szPostfix;
			
			m_szText2Stars="";
			m_szText2Stars+=ApplicationData.defaultFont.encodeDynamicString("> "+CGEngine.m_arrStoryLevelScoreNeededStar2[nCurrentStoryLevel]+" ");
			m_szText2Stars+=szPostfix;
			
			m_szText1Stars="";
			m_szText1Stars+=ApplicationData.defaultFont.encodeDynamicString("> "+CGEngine.m_arrStoryLevelScoreNeededStar1[nCurrentStoryLevel]+" ");
			m_szText1Stars+=szPostfix;
			
			infoBox.setText(szGoal);
		}
		else
		{
			setSoftButtonImage(null,null,ObjectsCache.menuSbBACK,ObjectsCache.menuSbBACK_a);
			// The star texts keep their earlier values here, and draw skips them while the level
			// is locked.
			infoBox.setText("");		
		}
	}
	
	public void autoSize()
	{
		
	}

	/**
	 * Draws the background and mode icon, then either the lock view or the star view, then the
	 * goal box and the level label.
	 */
	public void draw() {
		Graphic2D.DrawImage(groundTexture, ApplicationData.screenWidth/2, ApplicationData.screenHeight/2, 3);
		int nCurrentStoryLevel = CGEngine.m_nCurrentWorld*CGEngine.eLevelsPerWorld+selectedLevel;
		
		boolean unlocked = (CGUserCareer.m_arrLevelScore[nCurrentStoryLevel]>=0);
		int nType=CGEngine.m_arrGameModes[nCurrentStoryLevel];
		// Locked levels always show the slot 5 icon whatever their mode.
		if (!unlocked) nType=5;
		Graphic2D.DrawImage(typeImages[nType], ApplicationData.screenWidth/2, m_nTypeIconY, 17);
		
		if (!unlocked)
		{
			Graphic2D.DrawImage(lockTexture, ApplicationData.screenWidth/2, (ApplicationData.screenHeight/2) - 2*ApplicationData.defaultFont.getFontHeight(), 3);
			// Rebuilt every frame while locked, three quarters of the background wide and centred,
			// three font lines tall.
			descBox = new UIFloatingTextBox(false,
					(ApplicationData.screenWidth/2) - (3 * groundTexture.GetWidth()/8) ,  
					((ApplicationData.screenHeight/2)+ lockTexture.GetHeight()/2) - 2 * ApplicationData.defaultFont.getFontHeight() , 
					(3 * groundTexture.GetWidth()/4), 
					(3 * ApplicationData.defaultFont.getFontHeight()) );
			
			String unlocks = new String(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_UNLOCK_REQUIREMENT"));				
			unlocks += Utils.LINE_BREAK;				
			// Names the level before this one, derived from story index minus one. With
			// eLevelsPerWorld 9, index 10 gives "2 - 1" and index 9 gives "1 - 9".
			unlocks += ApplicationData.defaultFont.encodeDynamicString(" " + ((nCurrentStoryLevel-1)/CGEngine.eLevelsPerWorld+1) +" - "+ ((nCurrentStoryLevel-1)%CGEngine.eLevelsPerWorld+1));
			descBox.setText(unlocks);				
			descBox.draw();	 
			
		}
		else
		{
			// Three star slots are separated by half a star width. With screen width 240 and star
			// width 20, they sit at x 80, 110 and 140.
			int nMargin = starTexture.GetWidth()/2;
			int nFirstStarX = ApplicationData.screenWidth/2 - starTexture.GetWidth()/2 - nMargin - starTexture.GetWidth();
			int nSecondStarX = ApplicationData.screenWidth/2 - starTexture.GetWidth()/2;
			int nThirdStarX = ApplicationData.screenWidth/2 + starTexture.GetWidth()/2 + nMargin;
			
			// Empty outlines are drawn first, and filled stars go on top when the score exceeds 0,
			// 1 and 2 respectively.
			Graphic2D.DrawImage(starEmptyTexture, nFirstStarX, m_nStarsIconY, 20);
			Graphic2D.DrawImage(starEmptyTexture, nSecondStarX, m_nStarsIconY, 20);
			Graphic2D.DrawImage(starEmptyTexture, nThirdStarX, m_nStarsIconY, 20);
			if (CGUserCareer.m_arrLevelScore[nCurrentStoryLevel]>0) Graphic2D.DrawImage(starTexture, nFirstStarX, m_nStarsIconY, 20);
			if (CGUserCareer.m_arrLevelScore[nCurrentStoryLevel]>1) Graphic2D.DrawImage(starTexture, nSecondStarX, m_nStarsIconY, 20);
			if (CGUserCareer.m_arrLevelScore[nCurrentStoryLevel]>2) Graphic2D.DrawImage(starTexture, nThirdStarX, m_nStarsIconY, 20);
			
			// The legend draws one, two and three stars beside the matching threshold rows,
			// centred around a quarter of the screen width.
			Graphic2D.DrawImage(starTexture, ApplicationData.screenWidth/4-starTexture.GetHeight(), m_nText1StarsY, 3);
			Graphic2D.DrawImage(starTexture, ApplicationData.screenWidth/4-starTexture.GetHeight()-starTexture.GetHeight()/2, m_nText2StarsY, 3);
			Graphic2D.DrawImage(starTexture, ApplicationData.screenWidth/4-starTexture.GetHeight()+starTexture.GetHeight()/2, m_nText2StarsY, 3);
			
			Graphic2D.DrawImage(starTexture, ApplicationData.screenWidth/4-starTexture.GetHeight(), m_nText3StarsY, 3);
			Graphic2D.DrawImage(starTexture, ApplicationData.screenWidth/4-starTexture.GetHeight()-starTexture.GetHeight(), m_nText3StarsY, 3);
			Graphic2D.DrawImage(starTexture, ApplicationData.screenWidth/4-starTexture.GetHeight()+starTexture.GetHeight(), m_nText3StarsY, 3);
			
			Utils.drawString(m_szText1Stars, ApplicationData.screenWidth/2-starTexture.GetHeight()-starTexture.GetWidth(), m_nText1StarsY, 6, 0);
			Utils.drawString(m_szText2Stars, ApplicationData.screenWidth/2-starTexture.GetHeight()-starTexture.GetWidth(), m_nText2StarsY, 6, 0);
			Utils.drawString(m_szText3Stars, ApplicationData.screenWidth/2-starTexture.GetHeight()-starTexture.GetWidth(), m_nText3StarsY, 6, 0);
		}

		// Drawn in both states, and it is empty while the level is locked.
		infoBox.draw();
		
		// current world and level nr
		Utils.drawString(m_szLevelNr, ApplicationData.screenWidth/2, (ApplicationData.screenHeight/2)+(groundTexture.GetHeight()/2) -   2 * ApplicationData.defaultFont.getFontHeight(), 3, 0);
	}

	/**
	 * Back: when opened with a parent screen, this screen only closes; otherwise it queues the
	 * world selection screen.
	 */
	@Override
	public boolean rightSoftButton() {
		if( parentScreen != null ) {
			readyForClose = true;
			return true;
		}

		UIScreen.SetNextScreen( new SelectWorldScreen() );
		readyForClose = true;
		return true;
	}
	
	/**
	 * Confirm: on a locked level it returns true with no effect, which consumes the press.
	 */
	@Override
	public boolean leftSoftButton() {
		int nCurrentStoryLevel = CGEngine.m_nCurrentWorld*CGEngine.eLevelsPerWorld+selectedLevel;
		
		boolean unlocked = (CGUserCareer.m_arrLevelScore[nCurrentStoryLevel]>=0);
		if(!unlocked) return true;
		// The global level, mode and boosts are set before the next screen is created.
		CGEngine.m_nCurrentStoryLevel = CGEngine.m_nCurrentWorld*CGEngine.eLevelsPerWorld + selectedLevel;
		CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
		CGEngine.m_nCurrentGamingMode = CGEngine.m_arrGameModes[CGEngine.m_nCurrentStoryLevel];
		SelectBoostScreen.ResetBoosts();
		
		// show the mode info popup the first time each gaming mode is played
		if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Timed && CGUserCareer.isStoryTimeMode_PopupInfoOn){
			// Clearing the flag makes this popup appear only the first time the timed mode is
			// started; the other branches work the same way for their modes.
			dormerix.core_gui.UIScreen.SetNextScreen(new StoryGameModeInfoScreen(CGEngine.eGameMode_Timed));
			dormerix.core_gui.UIScreen.GetNextScreen().setParent(this);	
			CGUserCareer.isStoryTimeMode_PopupInfoOn = false;
		}else if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score && CGUserCareer.isStoryScoreMode_PopupInfoOn){
			dormerix.core_gui.UIScreen.SetNextScreen(new StoryGameModeInfoScreen(CGEngine.eGameMode_Score));
			dormerix.core_gui.UIScreen.GetNextScreen().setParent(this);	
			CGUserCareer.isStoryScoreMode_PopupInfoOn = false;
		}else if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak && CGUserCareer.isStoryBounceMode_PopupInfoOn){
			dormerix.core_gui.UIScreen.SetNextScreen(new StoryGameModeInfoScreen(CGEngine.eGameMode_Streak));
			dormerix.core_gui.UIScreen.GetNextScreen().setParent(this);	
			CGUserCareer.isStoryBounceMode_PopupInfoOn = false;
		}else if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb && CGUserCareer.isStoryBombMode_PopupInfoOn){
			dormerix.core_gui.UIScreen.SetNextScreen(new StoryGameModeInfoScreen(CGEngine.eGameMode_Bomb));
			dormerix.core_gui.UIScreen.GetNextScreen().setParent(this);	
			CGUserCareer.isStoryBombMode_PopupInfoOn = false;
		}else if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Normal && CGUserCareer.isStoryNormalMode_PopupInfoOn){
			dormerix.core_gui.UIScreen.SetNextScreen(new StoryGameModeInfoScreen(CGEngine.eGameMode_Normal));
			dormerix.core_gui.UIScreen.GetNextScreen().setParent(this);	
			CGUserCareer.isStoryNormalMode_PopupInfoOn = false;
		}else{
			// Used when the level's mode has no pending popup.
			dormerix.core_gui.UIScreen.SetNextScreen(new LoadingLevelScreen());
			dormerix.core_gui.UIScreen.GetNextScreen().setParent(this);
		}
		readyForClose = true;
		return true;
	}
	
	/**
	 * Highlights the left arrow, and returns false if the button is not found.
	 */
	public boolean selectLeftAction() {
		UIButton b = findByID(LEFT_ARROW_ID);
		if(b != null) {
			b.setSelect(true);
			return true;
		}
		return false;
	}
	public boolean selectRightAction() {
		UIButton b = findByID(RIGHT_ARROW_ID);
		if(b != null) {
			b.setSelect(true);
			return true;
		}
		return false;
	}
	
	/**
	 * Wraps forward, so with nine levels per world, index 8 becomes 0.
	 */
	public boolean onRightAction() {
		selectedLevel++;
		if( selectedLevel >= CGEngine.eLevelsPerWorld )
			selectedLevel = 0;
		updateInfo();
		return true;		
	}

	/**
	 * Wraps backward to index 8, the last index when a world has nine levels.
	 */
	public boolean onLeftAction() {
		selectedLevel--;
		if( selectedLevel < 0 )
			selectedLevel = 8;
		updateInfo();
		return true;		
	}
	
	/**
	 * The fire key behaves exactly like the left soft button.
	 */
	public boolean onFireAction() {
		return leftSoftButton();
	}
	
	/**
	 * The base class handles the press first. Arrow IDs act only on release, which also clears any
	 * highlight set by selectLeftAction or selectRightAction.
	 */
	public boolean actionSoftButton(int nID, boolean pressed) {

		if(super.actionSoftButton(nID, pressed))
			return true;

		if(!pressed) { 
			unselectAllButtons();			
			if(nID == LEFT_ARROW_ID) {
				onLeftAction();
				return true;
			}
			if(nID == RIGHT_ARROW_ID) {
				onRightAction();
				return true;
			}
			
		}		
		
		return false;
	}
}
