/*
 * Plays the touch build with taps at screen points and at the centres of screen buttons. The tests
 * run in name order and share one emulator and one Career. Coin amounts are set with addCoins(x -
 * getCoins()) so that sums do not depend on earlier tests. Race tests wait on RaceGame's phase and
 * the current screen.
 */
package dormerix.screens;

import dormerix.career.Career;
import dormerix.career.RaceGame;
import dormerix.game.GameManager;
import dormerix.game.KeyPad;
import dormerix.game.Phone;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.*;

/**
 * What a player does on the touch phone, played with taps from the start; each test begins and ends in the main menu.
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class TouchJourneyTest
{
	@BeforeClass
	public static void startToMainMenu()
	{
		Phone.start( false );
		// The touch build opens with the language list, and keys are blocked.
		assertTrue( Screen.getCurrent() instanceof LanguageScreen );
		assertTrue( GameManager.keysBlocked );
		// Entry 1 loads German, language index 1.
		Phone.tapItem( 1 );
		Phone.waitFor( SoundOptionScreen.class );
		assertEquals( 1, KeyPad.loadedLanguage );
		assertEquals( "Spielen", GameManager.gameTexts.getText( OptionsScreen.language, "TID_PLAY" ) );
		// The left soft key keeps sound on.
		Phone.tapLeftSoftKey();
		Phone.waitFor( SplashScreen2.class );
		assertTrue( OptionsScreen.soundOn );
		Phone.waitFor( SplashScreen.class );
		Phone.waitFor( MainMenuScreen2.class );
	}

	@Test
	public void t1_eachMenuEntryOpensItsScreenAndComesBack()
	{
		// Main menu entries 1 to 5 in order; entry 0 starts a race, as t4 shows.
		Class[] screens = { MissionScreen.class, ShopScreen.class, JetUpgradeScreen.class, OptionsScreen.class, ConfirmExitScreen.class };
		for( int i = 0; i < screens.length; i++ )
		{
			Phone.tapItem( i + 1 );
			Phone.waitFor( screens[i] );
			Phone.tapRightSoftKey();
			Phone.waitFor( MainMenuScreen2.class );
		}
	}

	@Test
	public void t2_shopOpensBothShopsAndBuys()
	{
		// Sets exactly 550 coins, whatever earlier tests left.
		Career.addCoins( 550 - Career.getCoins() );
		Phone.tapItem( 2 );
		Phone.waitFor( ShopScreen.class );
		Phone.tapItem( 0 );
		Phone.waitFor( UpgradeScreen.class );
		Phone.tapLeftSoftKey();
		Phone.frames( 3 );
		assertEquals( 1, Career.getUpgradeLevel( 0 ) );
		// The first upgrade level costs 100: 550 - 100 = 450.
		assertEquals( 450, Career.getCoins() );
		// the buy button buys too
		Phone.tapButton( 102 );
		assertEquals( 2, Career.getUpgradeLevel( 0 ) );
		// The second costs 200: 450 - 200 = 250.
		assertEquals( 250, Career.getCoins() );
		Phone.tapRightSoftKey();
		Phone.waitFor( ShopScreen.class );
		Phone.tapItem( 1 );
		Phone.waitFor( UpgradeShopScreen.class );
		Phone.tapLeftSoftKey();
		Phone.frames( 3 );
		assertEquals( 1, Career.getSkillLevel( 0 ) );
		// Item 0 costs 100: 250 - 100 = 150, then 50.
		assertEquals( 150, Career.getCoins() );
		Phone.tapButton( 102 );
		assertEquals( 2, Career.getSkillLevel( 0 ) );
		assertEquals( 50, Career.getCoins() );
		// too few coins: the buy key is gone
		Phone.tapLeftSoftKey();
		// 50 coins are short of 100, so the left soft key buys nothing.
		assertEquals( 2, Career.getSkillLevel( 0 ) );
		Phone.tapRightSoftKey();
		Phone.waitFor( ShopScreen.class );
		Phone.tapRightSoftKey();
		Phone.waitFor( MainMenuScreen2.class );
	}

	@Test
	public void t3_garageBuysAndSelectsACar()
	{
		// Exactly the price of car 1, which leaves 0 after the purchase.
		Career.addCoins( 1000 - Career.getCoins() );
		Phone.tapItem( 3 );
		Phone.waitFor( JetUpgradeScreen.class );
		// A tap on the right picks car 1; the left soft key buys it, selects it and returns to the
		// menu.
		Phone.tap( 300, 70 );
		Phone.tapLeftSoftKey();
		Phone.waitFor( MainMenuScreen2.class );
		assertTrue( Career.isUnlocked( 1 ) );
		assertEquals( 1, Career.selectedUnit );
		assertEquals( 0, Career.getCoins() );
		// an owned car is selected without paying
		Phone.tapItem( 3 );
		Phone.waitFor( JetUpgradeScreen.class );
		// A tap on the left picks car 0, which is owned and costs nothing.
		Phone.tap( 16, 70 );
		Phone.tapLeftSoftKey();
		Phone.waitFor( MainMenuScreen2.class );
		assertEquals( 0, Career.selectedUnit );
	}

	@Test
	public void t4_raceFromPlayToTheScoreScreen()
	{
		Phone.tapItem( 0 );
		Phone.waitFor( LoadingScreen.class );
		Phone.waitFor( GameScreen.class );
		assertEquals( GameManager.HUD_SCREEN, Screen.getCurrent().id );
		Phone.waitFor( "the race", () -> RaceGame.phase == 1, 5000 );
		// A tap at (24,140) steers left, and a tap higher, at (24,96), jumps; the jump is counted
		// in the left lane.
		Phone.tap( 24, 140 );
		Phone.waitFor( "the left lane", () -> RaceGame.car.getRider().posX < -0.5f, 2000 );
		Phone.tap( 24, 96 );
		assertEquals( 1, Career.currentStats.jumpsLeft );
		Phone.waitFor( "the end of the race", () -> Screen.getCurrent() instanceof ScoreScreen, 90000 );
		int score = RaceGame.player.getScore();
		assertTrue( score > 0 );
		// The first race's score becomes the high score.
		assertEquals( score, Career.highScore );
		// the third mission of rank 1 counts the points of all races
		assertEquals( Math.min( score, 1000 ), Career.stageProgress.progress[2] );
		int coins = RaceGame.player.getCoins();
		Phone.frames( 10 );
		Phone.tapLeftSoftKey();
		Phone.waitFor( MainMenuScreen2.class );
		// Leaving the score screen adds the race's coins to the career.
		assertEquals( coins, Career.getCoins() );
	}

	@Test
	public void t5_optionsToggleSoundHelpCreditsAndReset()
	{
		Phone.tapItem( 4 );
		OptionsScreen options = (OptionsScreen)Phone.waitFor( OptionsScreen.class );
		// Entry 0 turns sound off, in the sound manager too.
		Phone.tapItem( 0 );
		assertFalse( OptionsScreen.soundOn );
		assertFalse( GameManager.soundManager.isEnabled() );
		Phone.tapItem( 1 );
		Phone.waitFor( HelpScreen.class );
		Phone.tapItem( 1 );
		Phone.waitFor( DialogScreen.class );
		Phone.tapRightSoftKey();
		Phone.waitFor( HelpScreen.class );
		Phone.tapRightSoftKey();
		Phone.waitFor( OptionsScreen.class );
		Phone.tapItem( 2 );
		Phone.waitFor( CreditsScreen.class );
		Phone.tapRightSoftKey();
		Phone.waitFor( OptionsScreen.class );
		Career.addCoins( 500 );
		Phone.tapItem( 3 );
		Phone.waitFor( ResetDataScreen.class );
		// The right soft key cancels the reset and keeps the coins.
		Phone.tapRightSoftKey();
		Phone.waitFor( OptionsScreen.class );
		assertTrue( Career.getCoins() >= 500 );
		Phone.tapItem( 3 );
		Phone.waitFor( ResetDataScreen.class );
		// The left soft key confirms the reset: coins drop to 0 and a new OptionsScreen instance
		// is shown.
		Phone.tapLeftSoftKey();
		Phone.waitFor( OptionsScreen.class );
		assertEquals( 0, Career.getCoins() );
		assertTrue( options != Screen.getCurrent() );
		Phone.tapRightSoftKey();
		Phone.waitFor( MainMenuScreen2.class );
	}

	@Test
	public void t6_mysteryBoxGivesAReward()
	{
		// Gives one item 5; the visit to the exit screen and back returns to the main menu.
		Career.addSpecialSkill( 5 );
		Phone.tapItem( 5 );
		Phone.waitFor( ConfirmExitScreen.class );
		Phone.tapRightSoftKey();
		Phone.waitFor( MainMenuScreen2.class );
		int coins = Career.getCoins(), multiplier = Career.scoreMultiplier;
		int items = Career.getSkillLevel( 0 ) + Career.getSkillLevel( 2 ) + Career.getSkillLevel( 3 ) + Career.getSkillLevel( 4 );
		// The main menu's right soft key opens the reward, which uses item 5.
		Phone.tapRightSoftKey();
		Phone.waitFor( RewardScreen.class );
		assertEquals( 0, Career.getSkillLevel( 5 ) );
		int itemsNow = Career.getSkillLevel( 0 ) + Career.getSkillLevel( 2 ) + Career.getSkillLevel( 3 ) + Career.getSkillLevel( 4 );
		// The reward raises at least one of coins, the score multiplier or items 0, 2, 3 and 4.
		assertTrue( Career.getCoins() > coins || Career.scoreMultiplier > multiplier || itemsNow > items );
		Phone.tapRightSoftKey();
		Phone.waitFor( MainMenuScreen2.class );
	}

	@Test
	public void t7_exitAsksThenEndsTheGameAndSaves()
	{
		Career.addCoins( 1234 );
		Career.unlocked[3] = true;
		Phone.tapItem( 5 );
		Phone.waitFor( ConfirmExitScreen.class );
		Phone.tapLeftSoftKey();
		// The confirmation stops the game loop; the ten frames after it give the save time to
		// finish.
		Phone.waitFor( "the end of the game loop", () -> !GameManager.gameRunning, 2000 );
		Phone.frames( 10 );
		int coins = Career.getCoins();
		Career.init();
		// init and then load restore what was saved: the same coins and car 3 unlocked.
		Career.load();
		assertEquals( coins, Career.getCoins() );
		assertTrue( Career.isUnlocked( 3 ) );
	}
}
