/*
 * Streams pickups toward the car. A spawn cursor shrinks by each update's step, and whenever it
 * falls under 1500 a wave from a table of 31 grid patterns is laid out ahead, with roadside filler
 * every 80 units. update then handles items crossing the car's collection point, moves the rest,
 * and recycles those that have passed behind. Last, it rebuilds sortedEntities, nearest first,
 * from items inside the road's spawn limit plus the rider. Pickups come from Pickup.obtain, and
 * each one dropped from entities is handed to Pickup.recycle as it is removed.
 */
package dormerix.career;

import dormerix.game.Rng;
import java.util.Vector;

public final class EnemySpawner
{
	/**
	 * Owns every live pickup. Loops that remove items run backwards so that removeElementAt never
	 * skips the following element.
	 */
	private Vector entities = new Vector();
	/**
	 * Rebuilt from scratch at the end of each update, and left empty by reset until the next
	 * update.
	 */
	public Vector sortedEntities = new Vector();

	/**
	 * Slot 0 is chosen only while the reaction timer runs, and a drawn index equal to
	 * patterns.length (31) stands for an empty stretch.
	 */
	private SpawnPattern[] patterns = new SpawnPattern[31];
	/**
	 * Spawn cursor: the distance ahead of the car where the next wave starts. It drops by the full
	 * step each update and grows by 960 per pattern wave or by 320 per empty stretch.
	 */
	private float distance;
	/**
	 * phaseTimer value when a bonus last filled a 99 slot; reset leaves it unchanged.
	 */
	private int lastSpawnTime;

	public EnemySpawner()
	{
		for (int i = 0; i < 31; ++i)
			patterns[i] = new SpawnPattern();
			
		// each pattern is 6 rows of 3 lanes; 99 marks a slot for a timed bonus
		patterns[0].setCells(
			5,5,5,
			5,5,5,
			5,5,5,
			5,5,5,
			5,5,5,
			5,5,5);
		patterns[1].setCells(
			0,4,0,
			0,4,0,
			0,8,0,
			0,0,0,
			0,5,0,
			0,5,0);
		patterns[2].setCells(
			4,0,4,
			4,0,4,
			1,0,0,
			0,0,99,
			5,0,5,
			5,0,5);
		patterns[3].setCells(
			0,0,0,
			5,0,0,
			5,0,99,
			2,0,0,
			0,0,0,
			0,0,0);
		patterns[4].setCells(
			0,0,0,
			0,5,0,
			0,3,1,
			0,0,0,
			0,0,99,
			0,0,0);
		patterns[5].setCells(
			99,0,0,
			0,0,4,
			0,0,4,
			0,0,4,
			0,0,0,
			0,2,0);
		patterns[6].setCells(
			0,5,0,
			1,0,1,
			0,0,0,
			0,0,5,
			0,0,2,
			0,0,0);
		patterns[7].setCells(
			0,0,19,
			0,99,0,
			0,0,1,
			0,0,5,
			0,0,5,
			0,0,0);
		patterns[8].setCells(
			0,0,0,
			17,0,99,
			0,0,0,
			5,0,0,
			3,0,0,
			0,0,0);
		patterns[9].setCells(
			0,0,0,
			0,1,3,
			0,0,0,
			5,0,5,
			2,0,0,
			0,0,0);
		patterns[10].setCells(
			0,5,0,
			1,2,0,
			0,5,0,
			0,0,5,
			0,0,2,
			0,0,0);
		patterns[11].setCells(
			0,0,0,
			0,99,0,
			0,0,0,
			0,0,0,
			2,1,0,
			0,0,99);
		patterns[12].setCells(
			0,18,0,
			0,0,99,
			0,0,0,
			0,0,3,
			0,0,0,
			1,0,0);
		patterns[13].setCells(
			0,0,0,
			0,0,5,
			0,1,2,
			0,21,0,
			0,99,0,
			0,0,3);
		patterns[14].setCells(
			0,99,0,
			4,4,4,
			4,4,4,
			0,0,0,
			1,0,2,
			0,0,0);
		patterns[15].setCells(
			0,24,22,
			5,0,0,
			5,0,0,
			3,0,0,
			0,0,0,
			0,99,0);
			
			
		// patterns 16-30 are the only ones picked once the count reaches 12000
		patterns[16].setCells(
			0,4,0,
			0,4,0,
			0,8,0,
			23,0,0,
			0,5,0,
			0,5,0);
		patterns[17].setCells(
			4,1,4,
			4,0,4,
			1,0,25,
			5,0,0,
			5,0,0,
			0,0,0);
		patterns[18].setCells(
			0,1,1,
			0,0,0,
			99,0,0,
			1,2,0,
			0,0,0,
			99,0,0);
		patterns[19].setCells(
			0,5,0,
			0,5,0,
			3,24,0,
			0,0,99,
			0,0,0,
			1,0,2);
		patterns[20].setCells(
			5,0,0,
			2,1,0,
			5,0,0,
			0,1,0,
			1,3,0,
			0,0,0);
		patterns[21].setCells(
			0,1,0,
			0,0,0,
			0,5,0,
			1,5,1,
			0,2,0,
			0,0,0);
		patterns[22].setCells(
			20,1,0,
			0,99,0,
			0,0,2,
			0,3,3,
			0,5,0,
			0,5,0);
		patterns[23].setCells(
			4,0,0,
			1,0,5,
			4,0,0,
			0,1,1,
			0,0,99,
			0,0,0);
		patterns[24].setCells(
			0,5,0,
			0,0,5,
			1,0,3,
			0,0,0,
			17,0,99,
			0,0,0);
		patterns[25].setCells(
			99,0,0,
			0,2,1,
			0,5,0,
			0,0,5,
			1,18,0,
			0,0,0);
		patterns[26].setCells(
			0,0,0,
			1,0,0,
			1,0,0,
			0,2,1,
			0,0,0,
			0,0,0);
		patterns[27].setCells(
			0,4,19,
			0,4,0,
			0,2,0,
			1,0,99,
			0,0,0,
			0,2,0);
		patterns[28].setCells(
			1,0,1,
			0,0,0,
			1,0,99,
			2,21,0,
			0,0,0,
			0,0,0);
		patterns[29].setCells(
			0,5,0,
			0,5,0,
			0,2,1,
			0,5,0,
			17,0,0,
			18,0,0);
		patterns[30].setCells(
			0,0,99,
			0,0,8,
			0,0,2,
			0,1,0,
			1,0,5,
			0,0,5);

		// 600 is already under the 1500 threshold, so the first update spawns a wave at once.
		distance = 600;
		lastSpawnTime = 0;
			
	} // ctor

	public final void reset()
	{ 
		sortedEntities.removeAllElements();
		for (int n = entities.size() - 1; n >= 0; --n)
			Pickup.recycle((Pickup)entities.elementAt(n));
		entities.removeAllElements();
		// 1000 is under 1500, so the next update spawns a wave right away.
		distance = 1000;
	}
	                      
	private Pickup getEntity(int i) { return (Pickup)entities.elementAt(i); }
	private void addEntity(Pickup e) { entities.addElement(e); }
	/**
	 * Linear insertion that keeps ascending distance. The strict > places a new item after any
	 * item at equal distance, so earlier insertions stay ahead.
	 */
	private void insertSorted(Pickup e)
	{
		for (int i = 0, n = sortedEntities.size(); i < n; ++i)
		{
			Pickup e2 = (Pickup)sortedEntities.elementAt(i);
			if (e2.distance > e.distance)
			{
				sortedEntities.insertElementAt(e, i);
				return;
			}
		}
		// nothing further away, append at the end
		sortedEntities.addElement(e);
	}

	public final void update(final float step)
	{
		// check if its time to spawn a new wave
		distance -= step;
		// Spawns at most one wave per call, and each wave pushes the cursor forward by at least
		// 320.
		if (distance < 1500) spawnWave();
		
		// process collected objects
		float newStep = step;
		for (int i = entities.size() - 1; i >= 0; --i)
		{
			Pickup e = getEntity(i);
			if (e.type == 3)
			{
				// Pulls coins within 185 of the car while power-up 0, the headstart or the
				// reaction timer is active. The collected flag keeps the pull going after those
				// end.
				if (e.distance < 185 &&
					(RaceGame.player.getPowerupTime(0) > 0 ||
					RaceGame.car.headstartTime > 0 ||
					RaceGame.car.reactionTimer>0 ||
					e.collected))
				{
					// magnet moves object towards car
					e.posX += (1 - ((e.distance - 35) / 115)) * (RaceGame.car.lane - e.posX);
					// The factor 1 - (d - 35) / 115 is 0 at distance 150 and 1 at 35. At 92.5 it
					// is 0.5, so X closes half the gap to the car's lane, and Y, doubled, closes
					// the whole gap to the car's height.
					e.posY += (1 - ((e.distance - 35) / 115)) * 2 * (RaceGame.car.computeHeight() - e.posY);
					e.collected=true;
				}
				
				// collect when it reaches the car
				if (e.distance >= 35 && e.distance - step < 35)
				{
					// collect() is the first operand, so it runs on every crossing. The coin is
					// removed and counted when collect returns a negative result or the pull was
					// active; otherwise it stays and moves on.
					if ((e.collect() < 0 || RaceGame.player.getPowerupTime(0) > 0 ||
						RaceGame.car.headstartTime>0 || RaceGame.car.reactionTimer>0 || e.collected))
					{
						Pickup.recycle(e);
						entities.removeElementAt(i);
						RaceGame.player.accumulate(1);
					}
				}
			} else if (e.type == 5)
			{
				// Type 5 triggers when it crosses 41 rather than 35, and its result is ignored. It
				// leaves the list only after passing behind the car.
				if (e.distance >= 41 && e.distance - step < 41)
					e.collect();
			} else // any other entity, check when it reaches the car
				if (e.distance >= 35 && e.distance - step < 35)
			{
				int result = e.collect();
				// A positive result parks the obstacle: newStep brings it to exactly 35. The next
				// update then sees 35 >= 35 and calls collect again, so the whole field is held
				// until collect stops returning a positive value.
				if (result < 0)
				{
					Pickup.recycle(e);
					entities.removeElementAt(i);
				} else if (result > 0)
				{
					// slow down, no need to go further until the obstacle is collected
					newStep = e.distance - 35;
				}
			}
		}
		
		// move all entities and drop those left behind
		for (int i = entities.size() - 1; i >= 0; --i)
		{
			Pickup e = getEntity(i);
			// Items move by newStep, not step, so a parked obstacle lands exactly on 35. Anything
			// below 0 has passed the car and is recycled.
			e.distance -= newStep;
			if (e.distance < 0)
			{
				Pickup.recycle(e);
				entities.removeElementAt(i);
			}
		}
		
		// sort all entities between car range
		sortedEntities.removeAllElements();
		// Only items nearer than road.spawnLimit are listed. The rider goes in last, so it sorts
		// after any entity at the same distance.
		for (int i = 0, n=entities.size(); i < n; ++i)
		{
			Pickup e = getEntity(i);
			if (e.distance < RaceGame.road.spawnLimit)
				insertSorted(e);
		}
		insertSorted(RaceGame.car.rider);
		
	} // update

	public final void spawnWave()
	{
		// Keeps the cursor from before this wave so that the filler loop below covers exactly the
		// added range.
		float oldDist = distance;
		int pattern = 0;
		
		// While the reaction timer runs, pattern 0 fills all 18 slots with coin rows that are
		// already flagged as pulled.
		if (RaceGame.car.reactionTimer > 0)
		{
			pattern = 0;
		} else
		{
			// about 9% of the waves leave an empty stretch
			if (Rng.nextInt(100) > 90)
			{
				pattern = patterns.length;
			} else
			{
				// With nextInt(n) giving 0..n-1, scores under 2000 pick patterns 1-15, scores
				// under 12000 pick 1-30, and scores from 12000 on pick 16-30.
				if (RaceGame.player.score < 2000)
					pattern = 1 + Rng.nextInt(15);
				else if (RaceGame.player.score < 12000)
				{
					pattern = 1 + Rng.nextInt(patterns.length - 1);
				} else
					pattern = 16 + Rng.nextInt(15);
			}
		}
		// An empty stretch adds no pattern items, only 320 of cursor, and the filler loop still
		// lines it with 3 roadside items.
		if (pattern >= patterns.length) 
		{
			distance += 320;
		} else
		{
			// Rows sit 160 apart, so a wave covers 0..800 past the cursor. The 960 advance then
			// leaves one row spacing before the next wave.
			for (int i = 0; i <= 5; ++i)
			{
				// spawn multiple entities hence all objects must have same spacing
				float dist = distance + i * 160;
				for (int j = 0; j <= 2; ++j)
				{
					// compute cars lane
					float lane = (j - 1) * 0.66f;
					
					// Lanes j = 0, 1, 2 map to -0.66, 0 and 0.66. Cells are read row by row, so
					// row 2, lane 1 is cells[7].
					int cell = patterns[pattern].cells[i*3+j];
					
					if (cell == 99)
					{
						// bonus slot: filled only without a power-up, without headstart
						// and when more than 20000 have passed since the last one
						cell = 0;
						if (RaceGame.player.powerup < 0 && RaceGame.car.headstartTime<=0 && RaceGame.phaseTimer-lastSpawnTime>20000)
						{
							// When nextInt() is non-negative, the result lands in 9..16, which the
							// chain below turns into pickup types 6..13.
							cell = 9 + Rng.nextInt()%8;
							lastSpawnTime = RaceGame.phaseTimer;
						}
					}
						
					// Cells 1-3 become types 0-2, 4 and 5 become four items of type 4 or 3, 8
					// becomes type 5, and 9-16 become types 6-13. 0 and any other value add
					// nothing.
					if (cell == 1)
					{
						addEntity(Pickup.obtain(0, lane, 0, dist));
					} else if (cell == 2)
					{
						addEntity(Pickup.obtain(1, lane, 0, dist));
					} else if (cell == 3)
					{
						addEntity(Pickup.obtain(2, lane, 0, dist));
					// a row of four
					} else if (cell == 4)
					{
						// Four items 40 apart, at dist - 80, dist - 40, dist and dist + 40.
						addEntity(Pickup.obtain(4, lane, 0, dist - 80));
						addEntity(Pickup.obtain(4, lane, 0, dist - 40));
						addEntity(Pickup.obtain(4, lane, 0, dist));
						addEntity(Pickup.obtain(4, lane, 0, dist + 40));
					// a row of four, attracted right away while the reaction timer runs
					} else if (cell == 5)
					{
						Pickup p1 = Pickup.obtain(3, lane, 0, dist - 80);
						if (RaceGame.car.reactionTimer>0) p1.collected=true;
						addEntity(p1); 
						Pickup p2 = Pickup.obtain(3, lane, 0, dist - 40);
						if (RaceGame.car.reactionTimer>0) p2.collected=true;
						addEntity(p2);
						Pickup p3 = Pickup.obtain(3, lane, 0, dist);
						if (RaceGame.car.reactionTimer>0) p3.collected=true;
						addEntity(p3);
						Pickup p4 = Pickup.obtain(3, lane, 0, dist + 40);
						if (RaceGame.car.reactionTimer>0) p4.collected=true;
						addEntity(p4);			
					} else if (cell == 8)
					{
						addEntity(Pickup.obtain(5, lane, 0, dist));
					} else if (cell == 9)
					{
						addEntity(Pickup.obtain(6, lane, 0, dist));
					} else if (cell == 10)
					{
						addEntity(Pickup.obtain(7, lane, 0, dist));
					} else if (cell == 11)
					{
						addEntity(Pickup.obtain(8, lane, 0, dist));
					} else if (cell == 12)
					{
						addEntity(Pickup.obtain(9, lane, 0, dist));
					} else if (cell == 13)
					{
						addEntity(Pickup.obtain(10, lane, 0, dist));
					} else if (cell == 14)
					{
						addEntity(Pickup.obtain(11, lane, 0, dist));
					} else if (cell == 15)
					{
						addEntity(Pickup.obtain(12, lane, 0, dist));
					} else if (cell == 16)
					{
						addEntity(Pickup.obtain(13, lane, 0, dist));
					}
				}
			}
			distance += 160 * 6;
		}

		// Places filler every 80 from oldDist + 80 while below the new cursor. A 960 wave gets 11
		// items at +80..+880, and a 320 stretch gets 3 items at +80..+240.
		while (oldDist + 80 < distance)
		{
			// fill the spawned range with objects outside the lanes
			float extraLane = 1.2f + (Rng.nextInt() % 10) / 10.0f;
			// For non-negative draws the offset is 1.2..2.1 from the centre, and it is negated
			// when a second draw's remainder exceeds 5.
			if (Rng.nextInt() % 10 > 5) extraLane = -extraLane;
			// Type 14 or 15 for non-negative draws, placed at height 40 rather than 0.
			int type = 14 + Rng.nextInt() % 2;
			addEntity(Pickup.obtain(type, extraLane, 40, oldDist + 80));
		
			oldDist += 80;
		}
	} // spawnWave
	
} // class
