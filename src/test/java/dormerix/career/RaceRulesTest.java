/*
 * Plays race rules without a game loop: each test builds a fresh car, player and spawner into
 * RaceGame's static fields and steps the car in 20 ms frames. Pickup.obtain places an entity, and
 * its collect() tells the outcome: -1 for a taken pickup, 0 when nothing happens, 1 for a crash,
 * after which the phase is 2. The race's counters land in Career.currentStats.
 */
package dormerix.career;

import dormerix.game.GameManager;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The race's rules: power-ups, the car's moves, what the car meets on the road.
 */
public class RaceRulesTest
{
	private Car car;
	private Attack player;

	@Before
	public void newRace()
	{
		GameManager.screenWidth = 320;
		GameManager.screenHeight = 240;
		Career.init();
		RaceGame.init();
		car = RaceGame.car = new Car();
		player = RaceGame.player = new Attack();
		// A powerup of -1 means none is running.
		player.coinRate = 1;
		player.powerup = -1;
		RaceGame.opponents = new EnemySpawner();
		// Phase 1 is the running race.
		RaceGame.phase = 1;
		car.start();
		// This frame delta matches the 20 ms step of run.
		RaceGame.frameDelta = 20;
	}

	private void run( int ms )
	{
		// Runs ms / 20 updates, rounded up, so 400 ms gives 20 updates.
		for( int t = 0; t < ms; t += 20 )
			car.update();
	}

	@Test
	public void powerUpsRunLongerWithTheirUpgradeAndThenEnd()
	{
		player.applyPickup( 0 );
		assertEquals( 5000, player.getPowerupTime( 0 ) );
		assertEquals( 0, player.getPowerupTime( 1 ) );
		Career.addCoins( 300 );
		// 300 coins pay the first two levels, 100 and 200, which raise the 5000 ms to 7000.
		Career.upgrade( 0 );
		Career.upgrade( 0 );
		player.applyPickup( 0 );
		assertEquals( 7000, player.getPowerupTime( 0 ) );
		RaceGame.paused = false;
		RaceGame.phase = 0;
		RaceGame.phaseTimer = 0;
		// 7000 - 6990 leaves 10 ms; the next 20 ms ends the power-up at 0 rather than -10 and
		// clears it.
		RaceGame.update( 6990 );
		assertEquals( 10, player.getPowerupTime( 0 ) );
		RaceGame.update( 20 );
		assertEquals( 0, player.getPowerupTime( 0 ) );
		assertEquals( -1, player.powerup );
	}

	@Test
	public void coinsCountAtTheRateWithTheCarsBonus()
	{
		player.accumulate( 1 );
		assertEquals( 1, Career.currentStats.raceCoins );
		// Pickup 1 doubles coins: one coin adds 2, giving 3 in all, and both added coins are
		// counted as doubled.
		player.applyPickup( 1 );
		player.accumulate( 1 );
		assertEquals( 3, Career.currentStats.raceCoins );
		assertEquals( 2, Career.currentStats.doubledCoins );
		assertEquals( 2, player.getCoins( 1 ) );
		assertEquals( 3, Career.currentStats.raceCoins );
		player.coins = 100;
		Career.selectedUnit = 1;
		// With car 1 selected, 100 coins read as 102.
		assertEquals( 102, player.getCoins() );
		player.applyPickup( 2 );
		player.multiplier = 3;
		// Pickup 2 adds 10 to the multiplier (3 becomes 13), and bonus 1 adds 5 more.
		assertEquals( 13, player.getMultiplier() );
		player.applyBonus( 1 );
		assertEquals( 18, player.getMultiplier() );
	}

	@Test
	public void steeringMovesOneLaneAtATimeWithinTheRoad()
	{
		car.steerLeft();
		// A second press while the car is still moving is ignored, so the car ends one lane over,
		// at -0.6.
		car.steerLeft();
		run( 400 );
		assertEquals( -0.6f, car.lane, 0.001f );
		car.steerLeft();
		// The leftmost lane keeps the target.
		assertEquals( -0.6f, car.targetLane, 0.001f );
		car.steerRight();
		car.steerRight();
		run( 400 );
		assertEquals( 0.0f, car.lane, 0.001f );
		// After finish, steering is ignored.
		car.finish();
		car.steerRight();
		assertEquals( 0.0f, car.targetLane, 0.001f );
	}

	@Test
	public void jumpArcRisesAndLandsAndCountsByLane()
	{
		car.jump( 500.0f, false );
		assertEquals( 1, Career.currentStats.jumpsCenter );
		run( 300 );
		assertTrue( car.computeHeight() > 40.0f );
		// A jump while airborne is neither started nor counted.
		car.jump( 500.0f, false );
		assertEquals( 1, Career.currentStats.jumpsCenter );
		run( 400 );
		car.computeHeight();
		assertFalse( car.isAirborne() );
		car.crouch();
		assertTrue( car.isCrouching() );
		assertEquals( 1, Career.currentStats.crouchesCenter );
		// The crouch ends within 720 ms.
		run( 720 );
		assertFalse( car.isCrouching() );
	}

	@Test
	public void headstartFliesOverEverythingOnce()
	{
		car.activate( 8000 );
		// A running headstart is not replaced or extended.
		car.activate( 15000 );
		assertEquals( 8000, car.headstartTime );
		// Jumps are ignored during the headstart.
		car.jump( 500.0f, false );
		assertFalse( car.isAirborne() );
		run( 1000 );
		assertEquals( 65.0f, car.computeHeight(), 0.01f );
		Pickup wall = Pickup.obtain( 0, 0.0f, 0, 35 );
		// During the headstart, a wall in the car's lane neither crashes the car nor ends the
		// race.
		assertEquals( 0, wall.collect() );
		assertEquals( 1, RaceGame.phase );
		run( 7000 );
		assertEquals( 0, car.headstartTime );
	}

	@Test
	public void wallsAndBarsEndTheRaceUnlessJumpedCrouchedOrShielded()
	{
		// A wall at -0.66 is in another lane and is passed.
		assertEquals( 0, Pickup.obtain( 0, -0.66f, 0, 35 ).collect() );
		player.applyPickup( 3 );
		assertEquals( 0, Pickup.obtain( 0, 0.0f, 0, 35 ).collect() );
		player.powerup = -1;
		car.jump( 500.0f, false );
		// Obstacle 1 is cleared by the jump; obstacle 2 is not and crashes the car.
		assertEquals( 0, Pickup.obtain( 1, 0.0f, 0, 35 ).collect() );
		assertEquals( 1, Pickup.obtain( 2, 0.0f, 0, 35 ).collect() );
		// After each crash, a fresh race is built.
		newRace();
		car.crouch();
		assertEquals( 0, Pickup.obtain( 2, 0.0f, 0, 35 ).collect() );
		// Crouching clears obstacle 2 but not obstacle 1.
		assertEquals( 1, Pickup.obtain( 1, 0.0f, 0, 35 ).collect() );
		assertEquals( 2, RaceGame.phase );
		newRace();
		assertEquals( 1, Pickup.obtain( 0, 0.0f, 0, 35 ).collect() );
	}

	@Test
	public void pickupsInTheCarsLane()
	{
		assertEquals( -1, Pickup.obtain( 3, 0.0f, 0, 35 ).collect() );
		// A pickup in the lane at 0.66 is missed.
		assertEquals( 0, Pickup.obtain( 3, 0.66f, 0, 35 ).collect() );
		assertEquals( -1, Pickup.obtain( 9, 0.0f, 0, 35 ).collect() );
		assertTrue( player.getPowerupTime( 3 ) > 0 );
		assertEquals( 1, Career.currentStats.shieldCount );
		// Pickup 10 adds one item 5.
		assertEquals( -1, Pickup.obtain( 10, 0.0f, 0, 35 ).collect() );
		assertEquals( 1, Career.getSkillLevel( 5 ) );
		for( int i = 0; i < 3; i++ )
			Pickup.obtain( 11 + i, 0.0f, 0, 35 ).collect();
		// The three pickups 11 to 13 together start a 10000 ms timer and count once.
		assertEquals( 10000, car.reactionTimer );
		assertEquals( 1, Career.currentStats.reactionCount );
		assertEquals( 0, player.getPizzaCount() );
		// Pickup 5, placed at 41, launches a bonus jump.
		Pickup.obtain( 5, 0.0f, 0, 41 ).collect();
		assertTrue( car.isAirborne() );
		assertEquals( 1, Career.currentStats.bonusJumps );
	}

	// a wave of 72 coins, 24 a lane, 920 to 1840 away: the last one reaches the car (35) after 1805 units.
	// The next wave, random, is spawned after 470 units, 1410 away at the nearest, so it reaches the car
	// after 1845 at the soonest: counting over 1820 units counts this wave's coins alone.
	private int coinsOfAWave()
	{
		EnemySpawner road = RaceGame.opponents;
		// Clears the road so only this wave is counted.
		road.reset();
		car.reactionTimer = 1;
		road.spawnWave();
		// The timer is set only while the wave spawns.
		car.reactionTimer = 0;
		road.update( 0 );
		for( int i = 0; i < road.sortedEntities.size(); i++ )
			( (Pickup)road.sortedEntities.elementAt( i ) ).collected = false;
		int before = Career.currentStats.raceCoins;
		// 182 steps of 10 give the 1820 units the comment above reasons about.
		for( int i = 0; i < 182; i++ )
			road.update( 10 );
		return Career.currentStats.raceCoins - before;
	}

	@Test
	public void magnetPullsCoinsFromEveryLaneAndEachCountsOnce()
	{
		// Without a magnet, only the car's lane of 24 coins is taken.
		assertEquals( 24, coinsOfAWave() );
		player.applyPickup( 0 );
		assertEquals( 72, coinsOfAWave() );
		assertEquals( 72, Career.currentStats.magnetCoins );
		// 24 + 72 = 96; the magnet counter holds only the second wave's coins.
		assertEquals( 96, player.coins );
	}
}
