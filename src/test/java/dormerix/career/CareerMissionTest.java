/*
 * Checks the career's static state (coins, upgrade and item levels, the stage) and Mission's three
 * conditions against fixed numbers. Each test starts from Career.init(). Missions are fed two
 * StatBlocks through checkConditions: the totals of earlier races and the current race. Conditions
 * that count in total use totals plus race. Single-race conditions keep the best race value.
 * Mission and StatBlock share one stream, so their writeTo and readFrom must consume exactly what
 * was written, in the same order.
 */
package dormerix.career;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The career's prices and stages, and the missions' conditions.
 */
public class CareerMissionTest
{
	// the counters the race sets; every mission must be reachable through them
	private static final String[] RACE_COUNTERS = { "score", "raceCoins", "magnetCoins", "doubledCoins", "jumpsLeft", "jumpsCenter", "jumpsRight",
			"crouchesLeft", "crouchesCenter", "crouchesRight", "bonusJumps", "magnetCount", "coinsX2Count", "plus10Count",
			"shieldCount", "reactionCount", "mysteryBoxCount", "firstPowerupUses", "secondPowerupUses", "thirdPowerupUses", "shieldUses" };

	@Before
	public void newCareer()
	{
		// Career's state is static, so it is reset before each test; the sums below, such as 2000
		// - 1800 = 200, rely on it leaving zero coins.
		Career.init();
	}

	@Test
	public void upgradesCostMoreEachLevelUpToFive()
	{
		Career.addCoins( 2000 );
		// The five prices add up to 1800, so 2000 coins leave 200.
		int[] costs = { 100, 200, 400, 500, 600 };
		for( int level = 0; level < 5; level++ )
		{
			assertEquals( costs[level], Career.getUpgradeCost( 1 ) );
			Career.upgrade( 1 );
			assertEquals( level + 1, Career.getUpgradeLevel( 1 ) );
		}
		assertEquals( 200, Career.getCoins() );
		// Level 5 is the last: the cost reads -1, canUpgrade is false, and a further upgrade takes
		// no coins.
		assertEquals( -1, Career.getUpgradeCost( 1 ) );
		assertFalse( Career.canUpgrade( 1 ) );
		Career.upgrade( 1 );
		assertEquals( 200, Career.getCoins() );
		// Upgrading slot 1 leaves slot 0 untouched.
		assertEquals( 0, Career.getUpgradeLevel( 0 ) );
	}

	@Test
	public void coinsAndItemsNeverGoBelowZero()
	{
		// addCoins returns the new count and stops at zero, so -50 on zero coins gives 0.
		assertEquals( 0, Career.addCoins( -50 ) );
		Career.addCoins( 99 );
		// Item 0 costs 100: with 99 coins the purchase does nothing, and with 100 it succeeds.
		Career.buySkill( 0 );
		assertEquals( 0, Career.getSkillLevel( 0 ) );
		assertEquals( 99, Career.getCoins() );
		// Using an item at level 0 leaves it at 0, not -1.
		Career.useSkill( 0 );
		assertEquals( 0, Career.getSkillLevel( 0 ) );
		Career.addCoins( 1 );
		Career.buySkill( 0 );
		assertEquals( 1, Career.getSkillLevel( 0 ) );
		// The argument 2 is counted on item 5's level, while item 2 stays at 0.
		Career.addSpecialSkill( 2 );
		assertEquals( 1, Career.getSkillLevel( 5 ) );
		assertEquals( 0, Career.getSkillLevel( 2 ) );
	}

	@Test
	public void nextStageOnlyWhenAllThreeMissionsAreDone()
	{
		// Three skips at 600 each, the price the skip test shows, use exactly these 1800 coins.
		Career.addCoins( 1800 );
		Career.stageProgress.completeCondition( 0 );
		Career.stageProgress.completeCondition( 2 );
		// Condition 1 is still open, so the stage stays 0.
		Career.nextStage();
		assertEquals( 0, Career.stage );
		Career.stageProgress.completeCondition( 1 );
		Career.nextStage();
		assertEquals( 1, Career.stage );
		// Stage 1 brings a fresh mission whose first condition has type 3 and no progress.
		assertEquals( 3, Career.stageProgress.conditionTypes[0] );
		assertFalse( Career.stageProgress.isCompleted( 0 ) );
		// from rank 9 on the targets grow
		Mission later = new Mission();
		// Level 8 is rank 9, because level index plus one gives the rank.
		later.initForLevel( 8 );
		assertEquals( 0, later.conditionTypes[0] );
		assertEquals( 1 + 0, later.targets[0] );
		assertEquals( 200 + 100, later.targets[1] );
	}

	@Test
	public void skippingCostsTheSkipPriceOnce()
	{
		Mission mission = Career.stageProgress;
		// 599 is one short of the 600 skip price, so the skip is refused.
		Career.addCoins( 599 );
		mission.completeCondition( 0 );
		assertFalse( mission.isCompleted( 0 ) );
		// 599 + 601 = 1200, and one skip leaves 600; the skipped condition's progress is set to
		// its target.
		Career.addCoins( 601 );
		mission.completeCondition( 0 );
		assertTrue( mission.isCompleted( 0 ) );
		assertEquals( mission.targets[0], mission.progress[0] );
		assertEquals( 600, Career.getCoins() );
		// A completed condition is not charged again.
		mission.completeCondition( 0 );
		assertEquals( 600, Career.getCoins() );
	}

	@Test
	public void everyMissionCanBeCompletedByTheCountersTheRaceSets() throws Exception
	{
		StatBlock race = new StatBlock();
		for( int i = 0; i < RACE_COUNTERS.length; i++ )
			StatBlock.class.getField( RACE_COUNTERS[i] ).setInt( race, 100000 );
		for( int level = 0; level < 8; level++ )
		{
			Mission mission = new Mission();
			mission.initForLevel( level );
			// With both blocks empty, no condition completes, so no target of these ranks is zero.
			mission.checkConditions( new StatBlock(), new StatBlock() );
			assertFalse( mission.isCompleted( 0 ) || mission.isCompleted( 1 ) || mission.isCompleted( 2 ) );
			// Only the race block is filled, so every condition of ranks 1 to 8 must be reachable
			// from one race's counters.
			mission.checkConditions( new StatBlock(), race );
			assertTrue( "rank " + ( level + 1 ), mission.allCompleted() );
		}
	}

	@Test
	public void totalsAddUpOverRacesAndSingleRaceMissionsKeepTheBest()
	{
		Mission mission = new Mission();
		mission.initForLevel( 0 ); // magnets in total, coins in one race (200), points in total (1000)
		StatBlock total = new StatBlock(), race = new StatBlock();
		race.raceCoins = 150;
		race.score = 600;
		mission.checkConditions( total, race );
		assertEquals( 150, mission.progress[1] );
		// 600 points is short of the 1000 total.
		assertFalse( mission.isCompleted( 2 ) );
		total.add( race );
		race.reset();
		race.raceCoins = 120;
		race.score = 500;
		mission.checkConditions( total, race );
		// 120 is below the best of 150, so single-race progress keeps 150.
		assertEquals( 150, mission.progress[1] );
		// Totals plus race give 600 + 500 = 1100, which reaches 1000.
		assertTrue( mission.isCompleted( 2 ) );
		race.raceCoins = 200;
		mission.checkConditions( total, race );
		assertTrue( mission.isCompleted( 1 ) );
		// jumps in one race count in every lane
		mission.initForLevel( 5 );
		race.reset();
		race.jumpsLeft = 10;
		race.jumpsCenter = 10;
		race.jumpsRight = 10;
		mission.checkConditions( new StatBlock(), race );
		assertTrue( mission.isCompleted( 1 ) );
	}

	@Test
	public void missionsAndStatsRoundTrip() throws Exception
	{
		Mission mission = new Mission();
		mission.initForLevel( 4 );
		// Progress is set directly to show that it survives the round trip.
		mission.progress[1] = 7;
		StatBlock stats = new StatBlock();
		stats.crouchesRight = 3;
		stats.score = 4321;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream( bytes );
		mission.writeTo( out );
		stats.writeTo( out );
		DataInputStream in = new DataInputStream( new ByteArrayInputStream( bytes.toByteArray() ) );
		Mission read = new Mission();
		read.readFrom( in );
		StatBlock readStats = new StatBlock();
		readStats.readFrom( in );
		assertEquals( 12, read.conditionTypes[0] );
		assertEquals( 7, read.progress[1] );
		assertEquals( 3, readStats.crouchesRight );
		assertEquals( 4321, readStats.score );
		// Nothing is left unread.
		assertEquals( 0, in.available() );
	}
}
