/*
 * Runs one play session as static state shared by every method here. Load1 fits a 480×800 logical
 * screen into the device, and Load2 then resets all per-level state for m_nCurrentStoryLevel, or
 * for survival. Each frame, Update may queue a new-item popup, then cuts the elapsed time into
 * slices of at most 30 ms for UpdateInternal, which moves things and the trampoline, checks the
 * timer, spawns things, steps effects and checks for a win. The Event* methods flag game over
 * once, with a delay and a result; HandleGameOver then waits for the scene to empty before it
 * opens a score screen.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.NewItemInfoScreen;
import dormerix.project_gui.StoryScoreScreen;
import dormerix.project_gui.SurvivalScoreScreen;

import java.io.DataInputStream;
import java.util.Vector;

// Engine class contains all game related functions

public class CGEngine {

	/**
	 * Values 0–4 are the story level goals and index the two goal description arrays, which have
	 * five entries each.
	 */
	public final static int eGameMode_Timed		= 0;		// reach a minimum score within the time limit
	public final static int eGameMode_Score		= 1;		// gather a minimum number of coins
	public final static int eGameMode_Streak	= 2;		// reach a minimum streak
	public final static int eGameMode_Bomb		= 3;		// avoid a minimum number of bombs
	public final static int eGameMode_Normal	= 4;		// normal without requirements

	/**
	 * Survival has no goal description entry. Load2 sets it whenever m_nGameMode is not story.
	 */
	public final static int eGameMode_Surv		= 5;		// survival game

	/**
	 * Length of each row in the two thing tables, and the number of entries GenerateNewThing
	 * scans.
	 */
	public final static int MAX_THING_TYPES		= 6;
	
	public final static int eLevelGroundOffset = 40;

	/**
	 * Derived altitudes: the trampoline sits at 670 and the ground at 710.
	 */
	public final static int eHumanHeadAltitude		= 630;
	public final static int eTrampolineAltitude		= eHumanHeadAltitude + 40;
	public final static int eGroundAltitude			= eTrampolineAltitude + eLevelGroundOffset;
	
	/**
	 * Holds a level goal (eGameMode_Timed … eGameMode_Surv), not the story/survival choice kept in
	 * m_nGameMode. The value 1 means Score here but Story there.
	 */
	public static int	m_nCurrentGamingMode 	= eGameMode_Timed;

	public static TrampolineObject GetTrampoline() { return m_TrampolineObject; }

	public static final String[] m_arrLevelGoalDescriptions = {
		"TID_GOAL_TIMED",
		"TID_GOAL_SCORE",
		"TID_GOAL_STREAK",
		"TID_GOAL_BOMB",
		"TID_GOAL_NORMAL",
	};

	public static final String[] m_arrLevelGoalDescriptionsPostfixes = {
		"TID_GOAL_TIMED_POSTFIX",
		"TID_GOAL_SCORE_POSTFIX",
		"TID_GOAL_STREAK_POSTFIX",
		"TID_GOAL_BOMB_POSTFIX",
		"TID_GOAL_NORMAL_POSTFIX",
	};

	/**
	 * One goal per story level, indexed by m_nCurrentStoryLevel. There are 45 entries: 5 worlds of
	 * eLevelsPerWorld levels, the same length as every per-level table below.
	 */
	public final static int m_arrGameModes[] = { 
		eGameMode_Normal, 		eGameMode_Score,		eGameMode_Timed,		eGameMode_Bomb,			eGameMode_Streak, 
		eGameMode_Normal, 		eGameMode_Bomb, 			eGameMode_Streak, 		eGameMode_Timed,		eGameMode_Normal,
		eGameMode_Score, 		eGameMode_Timed, 		eGameMode_Bomb, 			eGameMode_Streak, 		eGameMode_Normal,
		eGameMode_Bomb, 			eGameMode_Streak, 		eGameMode_Timed , 		eGameMode_Normal,		eGameMode_Score,
		eGameMode_Timed, 		eGameMode_Bomb, 			eGameMode_Streak, 		eGameMode_Normal , 		eGameMode_Bomb,
		eGameMode_Streak, 		eGameMode_Timed, 		eGameMode_Normal,		eGameMode_Score, 		eGameMode_Timed,	
		eGameMode_Bomb,			eGameMode_Streak,		eGameMode_Normal,		eGameMode_Bomb,			eGameMode_Streak,	
		eGameMode_Timed,		eGameMode_Normal,		eGameMode_Score,			eGameMode_Timed, 		eGameMode_Bomb,
		eGameMode_Streak, 		eGameMode_Normal , 		eGameMode_Bomb, 			eGameMode_Streak, 		eGameMode_Timed,
	};

	/**
	 * Threshold for finishing a level early. CheckIsLevelComplete wins once the scaled measure of
	 * the level's goal is strictly above this value, so the units depend on the mode (points,
	 * coins, streak or bombs).
	 */
	public final static int m_arrStoryLevelScoreNeededStar3[]		= {		
		1500, 		6, 		1100, 			30, 			25, 		2500, 			40, 			35, 			2200, 		3500, 			//10
		10, 		3300, 	50, 			45, 			4500, 		60, 				55, 			4500, 		5500, 		15, 			//20
		6000, 		70, 		65, 			6500, 		80, 			75, 				7000, 		7500, 		20, 			8000, 			//30
		90, 		85, 		8500, 		100, 		95, 			9200, 			9500, 		25, 			10500, 		110, 			//40
		105, 	10500, 	120, 		115, 		12000 
	};

	public final static int m_arrStoryLevelScoreNeededStar2[]		= {		
		1000, 		4, 		700, 			20, 			16, 			1700, 			30, 			22, 			1400, 		2300,
		6, 			2200, 	35, 			30, 			3000, 		40, 				36, 			3000, 		3600, 		10,
		4000, 		46, 		42, 			4300, 		53, 			50,				4600, 		5000, 		12, 			5300,
		60, 			55, 			5500, 		66, 			62, 			6100, 			6300, 		16, 			7000,			73,
		70, 			7000, 	80, 			75, 			8000 
	};

	/**
	 * Minimum needed to pass. Load2 and the Event* methods read it, and a result must be strictly
	 * greater to count as a win, except in the timed check, where equal also wins.
	 */
	public final static int m_arrStoryLevelScoreNeededStar1[]	= {			
		500, 		2, 		350, 			10, 			8, 			800, 			20, 			11, 			700, 		1150,
		3, 			1100, 	17, 			15, 			1500, 		20, 				18, 			1500, 		1800, 		5,
		2000, 		23, 		21, 			2100, 		26, 			25,				2300, 		2500, 		6, 			2600,
		30, 			28, 			2800, 		33, 			31, 			3000, 			3100, 		8, 			3500,			36,
		35, 			3500, 	40, 			38, 			4000 
	};
	
	/**
	 * Level time in seconds. Load2 multiplies it by 1000, so level 0 starts with 25000 ms.
	 */
	public final static int m_arrStoryLevelTimeLimit[] = {
		25, 		30, 		30, 			40, 			45, 			50, 				55, 			65, 			45, 		40, 
		40, 		60, 		40, 			40, 			40, 			40, 				40, 			75, 			40, 		40, 
		90, 		40, 		40, 			40, 			40, 			40, 				105, 		40, 			40, 		120, 
		40, 		40, 		40, 			40, 			40, 			135, 		40, 			40, 		150,
		40, 		40, 		40, 			40, 			40, 			165 
	};

	/**
	 * Milliseconds between a game over event and the score screen. It is not final, so it can be
	 * changed at runtime.
	 */
	public static int GAME_OVER_DELAY					= 2000;

	/**
	 * Values for m_nGameMode; they are separate from the eGameMode_* goal constants above.
	 */
	public final static int eGameMode_Story				= 1;
	public final static int eGameMode_Survival			= 2;

	// available worlds
	public final static int eGameWorld_1				= 0;
	public final static int eGameWorld_2				= 1;
	public final static int eGameWorld_3				= 2;
	public final static int eGameWorld_4				= 3;				
	public final static int eGameWorld_5				= 4;


	/**
	 * 9 levels × 5 worlds gives the 45 entries each level table holds. Update divides by this
	 * value to get the world and the level within it.
	 */
	public final static int eLevelsPerWorld				= 9;			// story levels per world

	public static int m_nCurrentWorld					= eGameWorld_1;
	public static int m_nSurvivalLevel					= -1;
	public static int m_nGameMode						= eGameMode_Story;
	public static int m_nViewMode						= 0;

	public static int m_nGameTick = 0;
	public static int m_nCurrentStoryLevel = 0;
	public static int m_nSpawnCounter = 0;

	/**
	 * Countdown in ms to the next spawn. Load2 starts it at 5000, so the first thing appears after
	 * five seconds.
	 */
	public static int m_nLastThingTimer;
	public static TrampolineObject m_TrampolineObject;
	/**
	 * Live ThingObjects. Load2 replaces it, UpdateInternal removes entries flagged for destroy,
	 * and HandleGameOver waits until it is empty.
	 */
	public static Vector m_ThingsVector;

	/**
	 * Set by Load2 from the one-star table, without any boost scaling.
	 */
	public static int m_nCurrentLevelScoreNeeded	= 60;
	public static int m_nCurrentLevelTimeLimit		= 60;
	/**
	 * Remaining time, counted down only by the timed-mode check and clamped at 0.
	 */
	public static int m_nCurrentLevelTime			= 60 * 1000; // in ms

	public static boolean m_bGameActive = false;
	public static float m_fCameraPosX = 0.0f;
	public static float m_fCameraPosY = 0.0f;
	public static float m_fEngineScale = 1.0f;

	/**
	 * Cumulative percentage thresholds per level, compared against a roll of 0–99. In row
	 * {0,0,50,0,0,100}, rolls 0–49 pick column 2 and rolls 50–99 pick column 5. Zero columns can
	 * never match, because the roll is never below 0.
	 */
	public static int m_arrThingLevelProbabilities[][] = {
		{ 0, 0, 50, 0, 0, 100 }, 
		{ 0, 0, 50, 0, 0, 100 }, 
		{ 0, 0, 33, 66, 0, 100 }, 
		{ 0, 0, 33, 66, 0, 100 }, 
		{ 0, 0, 25, 50, 75, 100 }, 
		{ 20, 0, 40, 66, 80, 100 }, 
		{ 20, 0, 40, 66, 80, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 0, 0, 50, 0, 0, 100 }, 
		{ 0, 0, 25, 50, 75, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 0, 0, 50, 0, 0, 100 }, 
		{ 0, 0, 25, 50, 75, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 0, 0, 50, 0, 0, 100 }, 
		{ 0, 0, 25, 50, 75, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 0, 0, 50, 0, 0, 100 }, 
		{ 0, 0, 25, 50, 75, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
		{ 17, 34, 51, 68, 85, 100 }, 
	};


	/**
	 * Thing type IDs, column-aligned with the threshold table. Every row is the same, so column 2
	 * always yields 1 and column 5 yields 4.
	 */
	public static int m_arrThingLevelIDs[][] = {
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 

		{ 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 

		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 

		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 

		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
		{ 5, 6, 1, 2, 3, 4 }, 
	};


	public static boolean m_bPause = false;
	public static int m_nEngineTime = 0;

	public static boolean m_bGameOver = false;
	/**
	 * Counts down from GAME_OVER_DELAY in HandleGameOver once m_bGameOver is set.
	 */
	public static int m_nGameOverDelay = 0;

	/**
	 * 1 for a win and −1 for a loss. HandleGameOver treats any non-negative value as a win.
	 */
	public static int m_nGameResult = 0;

	/**
	 * The last slice length passed to UpdateInternal. Render reuses it to step dynamics.
	 */
	protected static int m_nUpdateDeltaTime = 0;

	/**
	 * Picks the smaller axis scale so the whole 480×800 area fits, then centres it. On a 720×1280
	 * screen, X gives 1.5 and Y gives 1.6, so the scale is 1.5, the X offset is 0 and the Y offset
	 * is (1280−1200)/2 = 40.
	 */
	public static void Load1(DataInputStream dis)
	{
		Destroy();
		final int nScreenX = 480;
		final int nScreenY = 800;
		final float fScaleX = ApplicationData.screenWidth / (float)nScreenX;
		final float fScaleY = ApplicationData.screenHeight / (float)nScreenY;
		if (fScaleX < fScaleY)
		{
			m_fEngineScale = fScaleX;
		}
		else
		{
			m_fEngineScale = fScaleY;
		}
		// The leftover space on the axis with the larger scale is split evenly, one half on each
		// side.
		CGEngineRenderer.m_fScreenOffsetX = (ApplicationData.screenWidth - m_fEngineScale * nScreenX) / 2.0f;
		CGEngineRenderer.m_fScreenOffsetY = (ApplicationData.screenHeight - m_fEngineScale * nScreenY) / 2.0f;
	}

	/**
	 * Needs m_nCurrentStoryLevel in 0–44 even in survival, because the time and score tables are
	 * indexed with it. m_nGameMode must also be set first, since it chooses the goal.
	 */
	public static void Load2(DataInputStream dis)
	{
		CGLevelStats.Reset();
		m_bPause = false;
		m_nEngineTime = 0;
		m_bGameOver = false;
		m_nGameOverDelay = 0;
		m_nGameResult = 0;
		m_nUpdateDeltaTime = 0;

		m_bGameActive = true;

		// With the extra time boost, level 0 gets 25000 + 25000/5 = 30000 ms. The integer division
		// drops any remainder.
		m_nCurrentLevelTime = m_arrStoryLevelTimeLimit[m_nCurrentStoryLevel] * 1000;

		// extra time boost adds 20% to the level time
		if ( SelectBoostScreen.isBoostExtraTimeActivate() )
			m_nCurrentLevelTime += (m_nCurrentLevelTime/5);

		m_nCurrentLevelScoreNeeded = m_arrStoryLevelScoreNeededStar1[m_nCurrentStoryLevel];
		if (m_nGameMode == eGameMode_Story) m_nCurrentGamingMode = m_arrGameModes[m_nCurrentStoryLevel];
		else m_nCurrentGamingMode = eGameMode_Surv;
		// The bomb manager is reset before InitGamingModeData, which needs m_nCurrentGamingMode
		// from the line above, applies its per-mode settings.
		BombManager.Reset();
		
		InitGamingModeData();
		
		m_nLastThingTimer = 5000;

		WorldMap wm = ((MyGame)(ApplicationData.game)).m_WorldMap;
		m_bGameActive = true;
		
		m_bTouchActive = false;
		m_fTouchX = -1000000.0f;
		m_fTouchY = -1000000.0f;

		m_nViewMode = 0;
		CGEngineRenderer.m_nComboTime = -1;

		m_nGameTick = 0;
		// A fresh trampoline and things vector are made per level, so nothing from the previous
		// level carries over.
		m_TrampolineObject = new TrampolineObject();
		m_TrampolineObject.Create();
		m_TrampolineObject.Reset();

		m_nSpawnCounter = 0;
		m_ThingsVector = new Vector();

		PowerupManager.Reset();
		TrailObject.Reset();
		HitAnimationObject.Reset();
		CrashAnimationObject.Reset();
		GetPowerupAnimationObject.Reset();
		ExplodeAnimationObject.Reset();
		FlyingScoreObject.Reset();

		CGDynamicObj.ClearCurrentDynamics();
	}
	
	/**
	 * Story bomb levels get fast respawns (1000 ms default, first after 3000 ms). Other story
	 * levels use 10000 ms. Survival sets only the default time and the counter.
	 */
	private static void InitGamingModeData()
	{
		if (m_nGameMode == eGameMode_Story)		// only for story mode!
		{
			if( m_nCurrentGamingMode == eGameMode_Bomb )
			{
				BombManager.SetDefaultRespawnTime( 1000 );
				BombManager.SetInitCounter( 25 );
				BombManager.SetNextRespawnTime( 3000 );
			}
			else	// other story game modes
			{
				BombManager.SetDefaultRespawnTime(10000);
				BombManager.SetNextRespawnTime(10000);
				BombManager.SetInitCounter(0);
				BombManager.SetInitCounter(18);
			}
		}
		else	// survival mode
		{
			BombManager.SetDefaultRespawnTime(10000);
			BombManager.SetInitCounter(0);
		}
	}
	
	public static int Init()
	{
		return 1;
	}

	public static void Destroy()
	{
	}

	/**
	 * Pause and inactive states skip everything, including the popup check. Once HandleGameOver
	 * clears m_bGameActive, further Update calls do nothing.
	 */
	public static void Update(int nDeltaTimeInMs)
	{
		if (m_bPause) return;
		if( !m_bGameActive ) return;		// game is over ( win or lose ), dont care

		// First step : Check if new items should be enabled and opened in story mode
		if( m_nGameMode == eGameMode_Story && m_bGameActive )
		{
			int nItemType = -1;
			// Level 10 gives world 1 and level 1 in that world.
			int nWorldNr = m_nCurrentStoryLevel / eLevelsPerWorld;
			int nLevelNr = m_nCurrentStoryLevel % eLevelsPerWorld;
			
			// Each pass sets at most one popup flag, because each level number reaches one branch
			// with else-if choices. A level with two new items shows the second on a later Update,
			// once the first flag is true.
			if( nWorldNr == 0 )		// first world, based on specific level nr
			{
				if( nLevelNr == 0 )
				{
					if( CGUserCareer.m_arrItems_PopupInfoOn[0][0] == false ) 
					{
						nItemType = 1;
						CGUserCareer.m_arrItems_PopupInfoOn[0][0] = true;
					}
					else if( CGUserCareer.m_arrItems_PopupInfoOn[0][3] == false ) 
					{
						nItemType = 4;
						CGUserCareer.m_arrItems_PopupInfoOn[0][3] = true;
					}
				}
				else if( nLevelNr == 2 )
				{
					if( CGUserCareer.m_arrItems_PopupInfoOn[0][1] == false ) 
					{
						nItemType = 2;
						CGUserCareer.m_arrItems_PopupInfoOn[0][1] = true;
					}
				}
				else if( nLevelNr == 4 )
				{
					if( CGUserCareer.m_arrItems_PopupInfoOn[0][2] == false ) 
					{
						nItemType = 3;
						CGUserCareer.m_arrItems_PopupInfoOn[0][2] = true;
					}
				}
				else if( nLevelNr == 5 )
				{
					if( CGUserCareer.m_arrItems_PopupInfoOn[0][4] == false ) 
					{
						nItemType = 5;
						CGUserCareer.m_arrItems_PopupInfoOn[0][4] = true;
					}
				}
				else if( nLevelNr == 7 )  
				{
					if( CGUserCareer.m_arrItems_PopupInfoOn[0][5] == false ) 
					{
						nItemType = 6;
						CGUserCareer.m_arrItems_PopupInfoOn[0][5] = true;
					}
				}
			}
			else	// the rest of the worlds, based on generic level nr
			{
				// In worlds after the first, items are introduced on levels 0–2, two possible per
				// level. Level 10 (world 1, level 1) shows item 2 first, then item 3 on a later
				// pass.
				if( nLevelNr == 0 )
				{
					if( CGUserCareer.m_arrItems_PopupInfoOn[nWorldNr][0] == false ) 
					{
						nItemType = 1;
						CGUserCareer.m_arrItems_PopupInfoOn[nWorldNr][0] = true;
					}
					else if( CGUserCareer.m_arrItems_PopupInfoOn[nWorldNr][3] == false ) 
					{
						nItemType = 4;
						CGUserCareer.m_arrItems_PopupInfoOn[nWorldNr][3] = true;
					}
				}
				
				if( nLevelNr == 1 )
				{
					if( CGUserCareer.m_arrItems_PopupInfoOn[nWorldNr][1] == false ) 
					{
						nItemType = 2;
						CGUserCareer.m_arrItems_PopupInfoOn[nWorldNr][1] = true;
					}
					else if( CGUserCareer.m_arrItems_PopupInfoOn[nWorldNr][2] == false ) 
					{
						nItemType = 3;
						CGUserCareer.m_arrItems_PopupInfoOn[nWorldNr][2] = true;
					}
				}
				
				if( nLevelNr == 2 )
				{
					if( CGUserCareer.m_arrItems_PopupInfoOn[nWorldNr][4] == false ) 
					{
						nItemType = 5;
						CGUserCareer.m_arrItems_PopupInfoOn[nWorldNr][4] = true;
					}
					else if( CGUserCareer.m_arrItems_PopupInfoOn[nWorldNr][5] == false ) 
					{
						nItemType = 6;
						CGUserCareer.m_arrItems_PopupInfoOn[nWorldNr][5] = true;
					}
				}
			}

			// If nItemType != -1, it means there is a new item available. Trigger an info screen accordingly !
			if( nItemType > 0 )
			{
				// The world is passed 1-based. The current screen is made the popup's parent and
				// marked ready for close.
				final NewItemInfoScreen tis = new NewItemInfoScreen(nWorldNr + 1, nItemType);
				UIScreen.SetNextScreen(tis);
				UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());
				UIScreen.GetCurrentScreen().readyForClose = true;
			}
		}

		// Slicing keeps each physics step at most 30 ms. A 95 ms frame runs slices at t = 30, 60
		// and 90, then a 5 ms remainder. A 60 ms frame runs two slices and no remainder.
		if (nDeltaTimeInMs <= 30)
		{
			UpdateInternal(nDeltaTimeInMs);
		}
		else
		{
			// step in fixed 30 ms slices, then the remainder
			int t = 0;
			for (t = 30; t <= nDeltaTimeInMs; t += 30)
			{
				UpdateInternal(30);
			}
			t = nDeltaTimeInMs % 30;
			if (t > 0)
			{
				UpdateInternal(t);
			}
		}
	}

	/**
	 * Runs one slice. Game over can switch m_bGameActive off inside a slice, and the later slices
	 * of the same frame then skip the movement and game over steps.
	 */
	public static void UpdateInternal(int nDeltaTimeInMs) {

		m_nUpdateDeltaTime = nDeltaTimeInMs;
		m_nEngineTime += m_nUpdateDeltaTime;

		CGLevelStats.m_nTimeStatsInMs += nDeltaTimeInMs;


		// The view mode is forced back to 0 on every slice.
		m_nViewMode = 0;
		m_nGameTick++;

		// Step 1:		Move things and player
		if( m_bGameActive )	// only while the game is still active
		{
			int nSize = m_ThingsVector.size();
			// Iterating backwards lets removeElementAt(i) drop a finished thing without skipping
			// the element that follows it.
			for (int i = nSize - 1; i >= 0; i--) {
				ThingObject o = (ThingObject) m_ThingsVector.elementAt(i);
				o.Step( nDeltaTimeInMs );
				if (o.IsToDestroy()) {
					m_ThingsVector.removeElementAt(i);
				}
			}

			// Game is still on, move player
			if( m_TrampolineObject.m_bAfterBomb ) { }
			else if ( m_bPause ) {	}
			else if ( ApplicationData.isLeftPressed2() || Game.leftTouchKeyPressed ) {
				// Moves at 500 units per second, so a 30 ms slice shifts the trampoline by 15.
				// Left wins when both directions are held. No movement happens while m_bAfterBomb
				// is set.
				final float fAdd = 500.0f * nDeltaTimeInMs / 1000.0f;
				m_TrampolineObject.SetPos( m_TrampolineObject.GetPos() - fAdd );
			}
			else if ( ApplicationData.isRightPressed2() || Game.rightTouchKeyPressed ) {
				final float fAdd = 500.0f * nDeltaTimeInMs / 1000.0f;
				m_TrampolineObject.SetPos( m_TrampolineObject.GetPos() + fAdd );
			}		

			m_TrampolineObject.Step(nDeltaTimeInMs);

			// Step 2:		Level complete / level start / lost / win conditions check
			CheckSuccessLosConditions( nDeltaTimeInMs );

			// Step 3:		Spawn new things
			if( !m_bGameOver && m_nCurrentGamingMode != eGameMode_Bomb )		// game over, disable spawning things
				GenerateNewThing( nDeltaTimeInMs );

			// Step 4:		Step powerups and other elements ingame
			if( m_nCurrentGamingMode == eGameMode_Bomb ){
				// Bomb levels neither spawn things nor step powerups or powerup pickup animations;
				// only the effects and bombs advance.
				TrailObject.StepAll( nDeltaTimeInMs );
				HitAnimationObject.StepAll( nDeltaTimeInMs );
				CrashAnimationObject.StepAll( nDeltaTimeInMs );
				BombManager.Step( nDeltaTimeInMs );
				ExplodeAnimationObject.StepAll( nDeltaTimeInMs );
				FlyingScoreObject.StepAll( nDeltaTimeInMs );
			}
			else{
				PowerupManager.Step( nDeltaTimeInMs );
				TrailObject.StepAll( nDeltaTimeInMs );
				HitAnimationObject.StepAll( nDeltaTimeInMs );
				CrashAnimationObject.StepAll( nDeltaTimeInMs );
				GetPowerupAnimationObject.StepAll( nDeltaTimeInMs );
				BombManager.Step( nDeltaTimeInMs );
				ExplodeAnimationObject.StepAll( nDeltaTimeInMs );
				FlyingScoreObject.StepAll( nDeltaTimeInMs );
			}
		}

		//Step 5:		Level Win checking
		if (CheckIsLevelComplete()) {
			// EventWin ignores repeat calls, so a completion that stays true on every later slice
			// does not restart the game over delay.
			EventWin();
		}
		
		//	Step 6 :	Level game over ?
		if( m_bGameActive )
		{
			if( m_bGameOver )			// if something has triggered a game over, handle it
				HandleGameOver(nDeltaTimeInMs);
		}
	}

	private static int testTime = 0;

	/**
	 * Only the timed goal is checked. The check is skipped while a modal screen is open, so the
	 * clock does not run during popups.
	 */
	private static void CheckSuccessLosConditions(int nDeltaTimeInMs)
	{
		if (m_nGameMode != eGameMode_Story) return;		// Elements only for story mode.

		// if lose or win popup screen is active dont check again
		if( UIScreen.GetCurrentScreen().GetModalScreen() >= 1 ) return;
		
		// TimedMode, check if need to lose or win
		if( m_nCurrentGamingMode == eGameMode_Timed )
		{
			// The time limit is handled on the slice after the clock reaches 0. On level 2 (timed,
			// minimum 350), a score of 300 under the ×1.2 boost counts as 360, so the level is
			// won.
			if( m_nCurrentLevelTime <= 0 ){
				final int nMinimumScore = m_arrStoryLevelScoreNeededStar1[m_nCurrentStoryLevel];
				float fScale = ExtraScoreScale();
				final int nScore = (int)( fScale * CGLevelStats.m_nScore );
				if (nMinimumScore > 0  &&  nMinimumScore > nScore) {
					EventLost(false);
				}
				else{
					EventWin();
				}
			} // time is not up yet, update time.
			else{
				// The clamp keeps the clock at exactly 0, so the branch above fires on the next
				// slice.
				m_nCurrentLevelTime -= nDeltaTimeInMs;
				if( m_nCurrentLevelTime < 0 ) m_nCurrentLevelTime = 0;
			}
		}		
	}

	/**
	 * Runs on each active slice after m_bGameOver. For example, 2000 ms of delay lasts about 67
	 * slices of 30 ms, and the wait can go longer until every listed object pool is empty.
	 */
	private static void HandleGameOver(int nDeltaTimeInMs)
	{
		// wait for the game over delay
		m_nGameOverDelay -= nDeltaTimeInMs;
		if( m_nGameOverDelay <= 0 )
		{
			if( m_ThingsVector.size() != 0 ) return;		// wait for all coins, bombs, hits to be cleared before going to game over or win loop.
			if( PowerupManager.GetCurrentSize() != 0 ) return;
			if( CrashAnimationObject.GetCurrentSize() != 0 ) return;
			if( GetPowerupAnimationObject.GetCurrentSize() != 0 ) return;
			if( BombManager.GetCurrentSize() != 0 ) return;
			if( ExplodeAnimationObject.GetCurrentSize() != 0 ) return;
			
			// Clearing the flag here makes Update return early from now on, so the score screen is
			// opened only once.
			m_bGameActive = false;

			// A story loss opens the story screen with −1, a survival loss opens the survival
			// screen, and every win opens the story screen with 999.
			if (m_nGameResult < 0) 
			{
				// Loss opens score screen....
				if( m_nGameMode == eGameMode_Story ){
					UIScreen.SetCurrentScreen( new StoryScoreScreen( -1 ) );
				}
				else if( m_nGameMode == eGameMode_Survival )
					UIScreen.SetCurrentScreen( new SurvivalScoreScreen( 999 ) );
			}
			else {
				// Win applies the score boost and opens the score screen
				float fScale = ExtraScoreScale();
				// The boost is written into the stored stat before the score screen opens, and
				// only the stat that matches the level goal is scaled.
				if( m_nCurrentGamingMode == eGameMode_Timed || m_nCurrentGamingMode == eGameMode_Normal )
					CGLevelStats.m_nScore = (int) (fScale * CGLevelStats.m_nScore);
				else if( m_nCurrentGamingMode == eGameMode_Streak )
					CGLevelStats.m_nMaxStreak = (int) (fScale * CGLevelStats.m_nMaxStreak);
				else if( m_nCurrentGamingMode == eGameMode_Bomb )
					CGLevelStats.m_nBombsAvoided = (int) (fScale * CGLevelStats.m_nBombsAvoided);
				else if( m_nCurrentGamingMode == eGameMode_Score )
					CGLevelStats.m_nCoinsGathered = (int) (fScale * CGLevelStats.m_nCoinsGathered);

				UIScreen.SetCurrentScreen( new StoryScoreScreen( 999 ) );
			}
		}
	}

	/**
	 * Completion needs the scaled goal stat to be strictly above the three-star value. On level 0
	 * (normal, 1500), a boosted 1251 gives (int)1501.2 = 1501, which completes it. Timed levels
	 * never complete here.
	 */
	private static boolean CheckIsLevelComplete()
	{
		float fScale = ExtraScoreScale();

		// normal mode, required score
		if( m_nCurrentGamingMode == eGameMode_Normal )
		{
			if ((int)(fScale * CGLevelStats.m_nScore) > m_arrStoryLevelScoreNeededStar3[m_nCurrentStoryLevel]) return true;
		}

		// streak mode, required progression until now
		if( m_nCurrentGamingMode == eGameMode_Streak )
		{
			if ((int)(fScale * CGLevelStats.m_nMaxStreak) > m_arrStoryLevelScoreNeededStar3[m_nCurrentStoryLevel]) return true;
		}
		
		// Bomb mode, required avoided bombs
		else if( m_nCurrentGamingMode == eGameMode_Bomb )
		{
			if ((int)(fScale * CGLevelStats.m_nBombsAvoided) > m_arrStoryLevelScoreNeededStar3[m_nCurrentStoryLevel]) return true;
		}

		// Score mode, required coins
		else if( m_nCurrentGamingMode == eGameMode_Score )
		{
			if( (int)(fScale * CGLevelStats.m_nCoinsGathered) > m_arrStoryLevelScoreNeededStar3[m_nCurrentStoryLevel] ) return true;
		}

		return false;
	}

	/**
	 * Survival and story use the same threshold lookup. Survival reads row 44, so it gets that
	 * row's roughly one-in-six spread over the six columns.
	 */
	private static void GenerateNewThing( int nDeltaTimeInMs )
	{
		m_nLastThingTimer -= nDeltaTimeInMs;
		if ( m_nLastThingTimer < 0 )
		{
			// nPosType is 0–2 and nR is 0–99. Each row's last threshold is 100, so the scan always
			// stops on a column.
			final int nPosType = RandSync.nextInt(3);

			int nType = 1;
			int nR = RandSync.nextInt(100);

			if (m_nGameMode == eGameMode_Story) 
			{
				for (int i = 0; i < MAX_THING_TYPES; i++)
				{
					if (nR < m_arrThingLevelProbabilities[m_nCurrentStoryLevel][i])
					{ 
						nType = m_arrThingLevelIDs[m_nCurrentStoryLevel][i]; break;
					}
				}
			}else
			{
				for (int i = 0; i < MAX_THING_TYPES; i++)
				{
					if (nR < m_arrThingLevelProbabilities[44][i])		// survival uses the last level's table
					{ 
						nType = m_arrThingLevelIDs[44][i]; 
						break;
					}
				}
			}

			final ThingObject pObject = new ThingObject();
			pObject.Create(nType, nPosType);
			m_ThingsVector.addElement(pObject);
			
			m_nSpawnCounter++;

			// The gap shrinks by 15 ms per spawn: 2185 ms after the first spawn and 760 ms after
			// the 96th. From the 97th spawn on, it stays at the 750 ms floor.
			m_nLastThingTimer = (2200 - m_nSpawnCounter * 15);

			if ( m_nLastThingTimer < 750 ) m_nLastThingTimer = 750;
		}
	}

	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/////		Ingame win / lost event handlers
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public static void EventWin()
	{
		// Only the first game over event counts. Later wins or losses cannot change the result or
		// restart the delay.
		if (!m_bGameOver) {
			m_bGameOver = true;
			m_nGameOverDelay = GAME_OVER_DELAY;
			m_nGameResult = 1;
			
			CGSoundSystem.Play(CGSoundSystemEnums.eAplause, false);
		}
	}
	
	// the extra-score boost counts a level's result 1.2 times
	private static float ExtraScoreScale()
	{
		// The ×1.2 scale truncates when cast back to int: 7 becomes (int)8.4 = 8.
		return SelectBoostScreen.isBoostExtraScoreActivate() ? 1.2f : 1.0f;
	}

	/**
	 * Decides the result from coins against the one-star value rather than always losing. On level
	 * 1 (minimum 2), 3 coins win. Under the boost, 2 coins give (int)2.4 = 2, which still loses.
	 */
	public static void EventLostMoney(boolean bPlaySound)
	{
		if (!m_bGameOver) {
			m_bGameOver = true;
			m_nGameOverDelay = GAME_OVER_DELAY;
			
			// check if player won or lost
			int coinsNeeded = m_arrStoryLevelScoreNeededStar1[ m_nCurrentStoryLevel ];
			if( (int)(ExtraScoreScale() * CGLevelStats.m_nCoinsGathered) > coinsNeeded  )
				m_nGameResult = 1;		// 1 = WIN
			else
				m_nGameResult = -1;		// -1 = LOSS
			
			if (bPlaySound) {
				CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa, false);
			}
		}
	}
	
	/**
	 * The normal-mode version of the same check, using scaled points. A score equal to the
	 * one-star value is a loss.
	 */
	public static void EventLostNormalMode(boolean bPlaySound)
	{
		if (!m_bGameOver) {
			m_bGameOver = true;
			m_nGameOverDelay = GAME_OVER_DELAY;

			// check if player won or lost
			int scoreNeeded = m_arrStoryLevelScoreNeededStar1[m_nCurrentStoryLevel];
			if ((int)(ExtraScoreScale() * CGLevelStats.m_nScore) > scoreNeeded )
				m_nGameResult = 1;		// 1 = WIN
			else
				m_nGameResult = -1;		// -1 = LOSS

			if (bPlaySound) {
				CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa, false);
			}
		}
	}

	/**
	 * Same rule for bombs avoided, scaled by the boost.
	 */
	public static void EventLostBombMode(boolean bPlaySound)
	{
		if (!m_bGameOver) {
			m_bGameOver = true;
			m_nGameOverDelay = GAME_OVER_DELAY;
			
			// check if player won or lost
			int bombsAvoidedNeeded = m_arrStoryLevelScoreNeededStar1[ m_nCurrentStoryLevel ];
			if( (int)(ExtraScoreScale() * CGLevelStats.m_nBombsAvoided) > bombsAvoidedNeeded  )
				m_nGameResult = 1;		// 1 = WIN
			else
				m_nGameResult = -1;		// -1 = LOSS
			
			if (bPlaySound) {
				CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa, false);
			}
		}
	}
	
	/**
	 * Here the streak is compared without the boost scale. HandleGameOver scales it only after a
	 * win has been decided.
	 */
	public static void EventStreakModeLost(boolean bPlaySound)
	{
		if (!m_bGameOver) {
			m_bGameOver = true;
			m_nGameOverDelay = GAME_OVER_DELAY;
			
			// check if player won or lost
			int bouncesNeeded = m_arrStoryLevelScoreNeededStar1[ m_nCurrentStoryLevel ];
			if( CGLevelStats.m_nMaxStreak > bouncesNeeded  )
				m_nGameResult = 1;		// 1 = WIN
			else
				m_nGameResult = -1;		// -1 = LOSS			
			
			if (bPlaySound) {
				CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa, false);
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	/////		Generic lost condition
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public static void EventLost(boolean bPlaySound)
	{
		if (!m_bGameOver) {
			m_bGameOver = true;
			m_nGameOverDelay = GAME_OVER_DELAY;

			// Always a loss, whatever the stats are. The timed check calls it with no sound.
			m_nGameResult = -1;

			if (bPlaySound) {
				CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa, false);
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	/////		Render ingame elements
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public static void RenderThings() {
		// Things are drawn last-added first. Nothing is drawn while a modal screen is up or after
		// the game stops.
		if( m_bGameActive && UIScreen.GetCurrentScreen().GetModalScreen() < 1 ){
			final int nSize = m_ThingsVector.size();
			for (int i = nSize - 1; i >= 0; i--) {
				ThingObject o = (ThingObject) m_ThingsVector.elementAt(i);
				o.Render();
			}		
		}
	}

	/**
	 * Draw order sets the layering: trails, then powerups, the trampoline, bombs and effects.
	 */
	public static void Render()
	{
		if( m_bGameActive && UIScreen.GetCurrentScreen().GetModalScreen() < 1 ){
			TrailObject.RenderAllType2();
			PowerupManager.Render();

			m_TrampolineObject.Render();
			
			BombManager.Render();

			HitAnimationObject.RenderAll();
			CrashAnimationObject.RenderAll();
			GetPowerupAnimationObject.RenderAll();
			ExplodeAnimationObject.RenderAll();
			FlyingScoreObject.RenderAll();

			// Dynamics advance here by the last slice length, not by the frame length. After a 95
			// ms frame they advance by 5 ms.
			CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);

			AchievementPopup.Step();
		}
	}

	public static boolean m_bTouchActive = false;

	/**
	 * Load2 puts both coordinates back to this far off-screen value.
	 */
	public static float m_fTouchX = -1000000.0f;
	public static float m_fTouchY = -1000000.0f;
	public static int m_nDisplayComboTime;
};
