/*
 * Plays story level 1-1 frame by frame through CGEngine.Update after loading it the way the game
 * does. Each test places things, bombs or money straight into the engine's static lists. The tests
 * check the bounce and score of a thing over the bag's middle and the miss of one beside it; a
 * shield taking one bomb and a second bomb ending the level on the score screen; and the coin
 * counting of caught money. All this state is static, so the level is reloaded before each test.
 */
package dormerix.project_gameplay;

import dormerix.GameDriver;
import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.StoryScoreScreen;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

// story level 1-1 (normal mode: a score to reach), loaded as LoadingLevelScreen does; the bag's middle is at x 240
public class CGEngineTest
{
	static MyGame game;

	@BeforeClass
	public static void startGame()
	{
		GameDriver.startQuiet();
		// The object table must be loaded before the game is made.
		assertTrue(TmpWorldObjectsDataBase.Load("/objects.txt"));
		game = new MyGame();
		assertEquals(1, game.init());
		ApplicationData.game = game;
	}

	@Before
	public void loadLevel()
	{
		CGEngine.m_nCurrentWorld = 0;
		CGEngine.m_nCurrentStoryLevel = 0;
		CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
		CGEngine.m_nCurrentGamingMode = CGEngine.m_arrGameModes[0];
		for (int i = 0; i < 6; i++)	// the new-item notices were seen
			CGUserCareer.m_arrItems_PopupInfoOn[0][i] = true;

		String szFile = "/level_0.lrs";
		// Loading runs in order: startLoading, four stepLoading calls and endLoading. It leaves
		// the HUD as the next screen, which is made current here by hand because no main loop
		// runs.
		assertEquals(1, game.startLoading(szFile));
		for (int i = 0; i < 4; i++)
			assertEquals(1, game.stepLoading(szFile));
		game.endLoading(szFile);
		UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
		UIScreen.SetNextScreen(null);
		assertTrue(UIScreen.GetCurrentScreen() instanceof HudScreen);
		assertTrue(CGEngine.m_bGameActive);
		assertEquals(240, CGEngine.GetTrampoline().GetMiddleX(), 0);
	}

	// frames of 30 ms until done, at most nMaxMs
	static void run(int nMaxMs, BooleanSupplier done)
	{
		// done is checked before each frame, so the time can run to nMaxMs rounded up to whole 30
		// ms frames; 2000 ms allows at most 67 frames (2010 ms).
		for (int t = 0; t < nMaxMs && !done.getAsBoolean(); t += 30)
			CGEngine.Update(30);
	}

	static ThingObject thingFallingAt(float x)
	{
		ThingObject t = new ThingObject();
		// Item 1, the same index the score check reads from m_arrScoreForItem.
		t.Create(1, 0);
		t.m_nState = ThingObject.eState_Jump;
		t.m_fPosX = x;
		t.m_fPosY = 400;
		t.m_fSpeedX = 0;
		t.m_fSpeedY = 200;
		CGEngine.m_ThingsVector.addElement(t);
		return t;
	}

	@Test
	public void aThingOnTheMiddleOfTheBagBouncesAndScoresOneBesideItFallsDead()
	{
		// 440 is 200 units right of the bag's middle.
		ThingObject onBag = thingFallingAt(240);
		ThingObject beside = thingFallingAt(440);
		run(2000, () -> onBag.m_fSpeedY < 0);
		assertTrue("bounced", onBag.m_fSpeedY < 0);
		// The bounce scores item 1's points once and counts one reflection.
		assertEquals(ThingObject.m_arrScoreForItem[1], CGLevelStats.m_nScore);
		assertEquals(1, CGLevelStats.m_nAllReflectionCounter);

		run(1000, () -> beside.m_nState == ThingObject.eState_Dead);
		assertEquals(ThingObject.eState_Dead, beside.m_nState);
		// The miss counts one bad reflection and leaves the score as it was.
		assertEquals(1, CGLevelStats.m_nAllBadReflectionCounter);
		assertEquals(ThingObject.m_arrScoreForItem[1], CGLevelStats.m_nScore);
		// 2100 ms cover the 2 s a dead thing lies, after which it is gone from the engine's list.
		run(2100, () -> false);	// a dead thing lies 2 s
		assertFalse("the dead thing is gone", CGEngine.m_ThingsVector.contains(beside));
	}

	static BombObject bombFallingAt(int x)
	{
		BombObject b = new BombObject();
		b.Create(x, 0);
		b.m_nState = BombObject.eState_Jump;
		b.m_fPosY = 500;
		b.m_fSpeedY = 100;
		BombManager.m_List.addElement(b);
		return b;
	}

	@Test
	public void aBombOnTheBagIsTakenByTheShieldAndOtherwiseLosesTheLevel()
	{
		// The shield lasts 8000 ms, and the first bomb over the bag must use it up without ending
		// the game.
		PowerupManager.ActivatePowerup(PowerupObject.eType_Shield, 8000);
		BombObject first = bombFallingAt(240);
		run(2000, () -> first.m_nState == BombObject.eState_Over);
		assertEquals(BombObject.eState_Over, first.m_nState);
		assertFalse("the shield is used up", PowerupManager.IsPowerup_Shield());
		assertFalse(CGEngine.m_bGameOver);
		assertFalse(CGEngine.GetTrampoline().m_bAfterBomb);

		BombObject second = bombFallingAt(240);
		run(2000, () -> second.m_nState == BombObject.eState_Over);
		assertTrue(CGEngine.m_bGameOver);
		// A lost level leaves -1 as the result.
		assertEquals(-1, CGEngine.m_nGameResult);
		assertTrue(CGEngine.GetTrampoline().m_bAfterBomb);

		// After game over, frames keep running until the engine stops and the score screen is
		// current.
		run(10000, () -> !CGEngine.m_bGameActive);
		assertFalse(CGEngine.m_bGameActive);
		assertTrue(UIScreen.GetCurrentScreen() instanceof StoryScoreScreen);
	}

	static PowerupObject moneyFallingAt(float x)
	{
		PowerupObject p = new PowerupObject();
		p.Create(PowerupObject.eType_Money);
		p.m_fPosX = x;
		p.m_fPosY = 550;
		p.m_fSpeedX = 0;
		p.m_fSpeedY = 100;
		PowerupManager.m_List.addElement(p);
		return p;
	}

	@Test
	public void moneyCaughtInTheBagAddsACoinAndMoneyMissedDoesNot()
	{
		int nMoney = CGUserCareer.m_nMoney;
		PowerupObject caught = moneyFallingAt(240);
		PowerupObject missed = moneyFallingAt(440);
		// Runs until both are over; both end Over, but only the caught one adds a coin to the
		// level and to the career money.
		run(2000, () -> caught.m_nState == PowerupObject.eState_Over && missed.m_nState == PowerupObject.eState_Over);
		assertEquals(PowerupObject.eState_Over, missed.m_nState);
		assertEquals(1, CGLevelStats.m_nCoinsGathered);
		assertEquals(nMoney + 1, CGUserCareer.m_nMoney);
	}
}
