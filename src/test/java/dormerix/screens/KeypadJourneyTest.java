/*
 * Plays the keypad build end to end with key codes. The tests run in name order and share one
 * emulator and one Career, each leaving the main menu for the next: t3's items may come from t2's
 * rank reward. Pressing a key holds it for three frames and waits three more after release.
 */
package dormerix.screens;

import dormerix.career.Career;
import dormerix.career.RaceGame;
import dormerix.game.GameManager;
import dormerix.game.Phone;
import dormerix.game.RandomSource;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.*;

/**
 * The same game on the keypad phone (../shared/devices/keypad): soft keys, 2/8 up and down, 4/6, 5 fire.
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class KeypadJourneyTest
{
	/**
	 * The ASCII codes of the digits 2, 8, 4, 6 and 5.
	 */
	private static final int UP = 50, DOWN = 56, LEFT = 52, RIGHT = 54, FIRE = 53;

	@BeforeClass
	public static void startToMainMenu()
	{
		Phone.start( true );
		// Unlike the touch build, keys are not blocked at start.
		assertFalse( GameManager.keysBlocked );
		Phone.key( FIRE );
		Phone.waitFor( SoundOptionScreen.class );
		// The right soft key turns sound off.
		Phone.key( Phone.RIGHT_SOFT );
		Phone.waitFor( SplashScreen2.class );
		assertFalse( OptionsScreen.soundOn );
		Phone.key( FIRE );
		Phone.waitFor( SplashScreen.class );
		Phone.waitFor( MainMenuScreen2.class );
	}

	private static void select( int index )
	{
		// Presses DOWN until the menu selection reaches the index.
		MainMenuScreen2 menu = (MainMenuScreen2)Phone.waitFor( MainMenuScreen2.class );
		while( menu.selectedItem != index )
			Phone.key( DOWN );
		Phone.key( FIRE );
	}

	@Test
	public void t1_menusByKeys()
	{
		select( 4 );
		OptionsScreen options = (OptionsScreen)Phone.waitFor( OptionsScreen.class );
		// The left soft key turns sound back on.
		Phone.key( Phone.LEFT_SOFT );
		assertTrue( OptionsScreen.soundOn );
		Phone.key( DOWN );
		assertEquals( 1, options.selectedItem );
		Phone.key( FIRE );
		Phone.waitFor( HelpScreen.class );
		Phone.key( FIRE );
		Phone.waitFor( DialogScreen.class );
		Phone.key( Phone.RIGHT_SOFT );
		Phone.waitFor( HelpScreen.class );
		Phone.key( Phone.RIGHT_SOFT );
		Phone.waitFor( OptionsScreen.class );
		Phone.key( Phone.RIGHT_SOFT );
		select( 3 );
		JetUpgradeScreen garage = (JetUpgradeScreen)Phone.waitFor( JetUpgradeScreen.class );
		Phone.key( RIGHT );
		Phone.key( RIGHT );
		Phone.key( LEFT );
		// The steps right, right, left land on car 2.
		Phone.key( Phone.LEFT_SOFT );
		// car 2 costs 1000 coins: it is neither bought nor selected
		assertSame( garage, Screen.getCurrent() );
		assertFalse( Career.isUnlocked( 1 ) );
		Phone.key( Phone.RIGHT_SOFT );
		select( 5 );
		Phone.waitFor( ConfirmExitScreen.class );
		// The right soft key declines the exit.
		Phone.key( Phone.RIGHT_SOFT );
		Phone.waitFor( MainMenuScreen2.class );
	}

	@Test
	public void t2_missionsSkipAndRankUp()
	{
		Career.addCoins( 1800 );
		select( 1 );
		MissionScreen missions = (MissionScreen)Phone.waitFor( MissionScreen.class );
		Phone.key( RIGHT );
		// The right key selects condition 1, and the left soft key skips it: 1800 - 600 = 1200.
		Phone.key( Phone.LEFT_SOFT );
		assertTrue( Career.stageProgress.isCompleted( 1 ) );
		assertEquals( 1200, Career.getCoins() );
		// The second skip leaves 600, and the third leaves 0 and completes the mission, so the
		// stage rises.
		Phone.key( Phone.LEFT_SOFT );
		// a random source whose rank reward is coins: whole thousands of them
		int seed = 0;
		do
			RandomSource.setSeed( ++seed );
		while( RandomSource.nextInt() % 8 != 3 );
		RandomSource.setSeed( seed );
		Phone.key( Phone.LEFT_SOFT );
		Phone.waitFor( RankScreen.class );
		// Coins were zero before the reward, so the count is now whole thousands.
		assertEquals( 0, Career.getCoins() % 1000 );
		assertTrue( Career.getCoins() > 0 );
		assertEquals( 1, Career.stage );
		assertFalse( Career.stageProgress.isCompleted( 0 ) );
		assertEquals( 3, Career.stageProgress.conditionTypes[0] );
		Phone.key( Phone.RIGHT_SOFT );
		// Going back shows the same MissionScreen instance.
		assertSame( missions, Phone.waitFor( MissionScreen.class ) );
		Phone.key( Phone.RIGHT_SOFT );
		Phone.waitFor( MainMenuScreen2.class );
	}

	@Test
	public void t3_raceByKeysWithItemsPauseAndAbort()
	{
		Career.addCoins( 1000 );
		Career.buySkill( 0 );
		Career.buySkill( 2 );
		Career.buySkill( 4 );
		// the rank reward may have given some of these items already
		int items = Career.getSkillLevel( 0 ) + Career.getSkillLevel( 2 ) + Career.getSkillLevel( 4 );
		select( 0 );
		Phone.waitFor( GameScreen.class );
		Phone.waitFor( "the race", () -> RaceGame.phase == 1, 5000 );
		// the items can be used in the first seconds of a race only
		Phone.key( UP );
		assertEquals( 1, Career.currentStats.jumpsCenter );
		Phone.waitFor( "the landing", () -> !RaceGame.car.isAirborne(), 2000 );
		int multiplier = RaceGame.player.getMultiplier();
		Phone.key( '#' );
		// The '#' item adds 5 to the multiplier.
		assertEquals( multiplier + 5, RaceGame.player.getMultiplier() );
		Phone.key( FIRE );
		assertTrue( RaceGame.player.getPowerupTime( 3 ) > 0 );
		// The '*' item starts the headstart.
		Phone.key( '*' );
		assertTrue( RaceGame.car.headstartTime > 0 );
		Phone.key( LEFT );
		Phone.waitFor( "the left lane", () -> RaceGame.car.getRider().posX < -0.5f, 2000 );
		Phone.key( DOWN );
		assertTrue( RaceGame.car.isCrouching() );
		// Each of the three items was used once.
		assertEquals( items - 3, Career.getSkillLevel( 0 ) + Career.getSkillLevel( 2 ) + Career.getSkillLevel( 4 ) );

		// the host pauses the MIDlet: the pause menu shows; back from it the race goes on
		Application.getInstance().pauseApp();
		Phone.waitFor( MainMenuScreen.class );
		assertTrue( RaceGame.paused );
		Application.getInstance().startApp();
		Phone.key( FIRE );
		Phone.waitFor( GameScreen.class );
		assertFalse( RaceGame.paused );

		Phone.key( Phone.RIGHT_SOFT );
		MainMenuScreen pause = (MainMenuScreen)Phone.waitFor( MainMenuScreen.class );
		Phone.key( DOWN );
		Phone.key( FIRE );
		Phone.waitFor( MissionScreen.class );
		Phone.key( Phone.RIGHT_SOFT );
		pause = (MainMenuScreen)Phone.waitFor( MainMenuScreen.class );
		// Pause entry 3 leads to the exit screen.
		while( pause.selectedItem != 3 )
			Phone.key( DOWN );
		Phone.key( FIRE );
		Phone.waitFor( ExitScreen.class );
		// Aborting keeps the race's coins, so they are summed with the career's before leaving.
		int coins = Career.getCoins() + RaceGame.player.getCoins();
		Phone.key( Phone.LEFT_SOFT );
		Phone.waitFor( MainMenuScreen2.class );
		assertEquals( coins, Career.getCoins() );
	}

	@Test
	public void t4_reviveThenScoreAndPlayAgain()
	{
		Career.addCoins( 100 );
		// 100 coins buy item 1, which the revive uses.
		Career.buySkill( 1 );
		select( 0 );
		Phone.waitFor( GameScreen.class );
		// With no input the car crashes, which can take up to 90 s.
		Phone.waitFor( "the crash", () -> Screen.getCurrent() instanceof ContinueScreen, 90000 );
		Phone.key( Phone.LEFT_SOFT );
		Phone.waitFor( GameScreen.class );
		// The revive used the single item 1.
		assertEquals( 0, Career.getSkillLevel( 1 ) );
		Phone.waitFor( "the race", () -> RaceGame.phase == 1, 5000 );
		Phone.waitFor( "the end of the race", () -> Screen.getCurrent() instanceof ScoreScreen, 90000 );
		// The right soft key on the score screen starts a new race through the loading screen.
		Phone.key( Phone.RIGHT_SOFT );
		Phone.waitFor( LoadingScreen.class );
		Phone.waitFor( GameScreen.class );
		Phone.waitFor( "a new race", () -> RaceGame.phase == 1, 5000 );
	}
}
