/*
 * Tracks a mission made of three conditions. initForLevel picks three consecutive condition types
 * from a 24-entry cycle and derives their targets from base and step tables. checkConditions then
 * raises each condition's progress from two StatBlocks until it meets the target. Completion is
 * sticky: a finished condition is never rechecked, and completeCondition can buy one for skipCost
 * coins from Career. load and save use a fixed layout of ten ints followed by three booleans,
 * while skipCost is set to 600 on load, copy and init rather than kept.
 */
package dormerix.career;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class Mission
{
	/**
	 * Holds 24 keys, the same count as the entries in each target table.
	 */
	public static String[] missionTitles = {
		"TID_MISSION_0",
		"TID_MISSION_14",
		"TID_MISSION_20",
		"TID_MISSION_1",
		"TID_MISSION_6",
		"TID_MISSION_15",
		"TID_MISSION_2",
		"TID_MISSION_20",
		"TID_MISSION_4",
		"TID_MISSION_3",
		"TID_MISSION_7",
		"TID_MISSION_20",
		"TID_MISSION_8",
		"TID_MISSION_12",
		"TID_MISSION_22",
		"TID_MISSION_9",
		"TID_MISSION_18",
		"TID_MISSION_10",
		"TID_MISSION_23",
		"TID_MISSION_11",
		"TID_MISSION_25",
		"TID_MISSION_13",
		"TID_MISSION_19",
		"TID_MISSION_24",
	};
	
	/**
	 * Indexed by condition type. A target is its base plus one step for every 8 levels.
	 */
	private static int[] targetBase = new int[] {1, 200, 1000,
												1, 3, 1000,
		                                        1, 2000, 2,
		                                        1, 2, 5000,
		                                        5, 1000, 20,
		                                        2, 30, 5,
		                                        50, 2, 5,
		                                        2000, 35, 2,
		};
	/**
	 * Types 0, 3, 6 and 9 have step 0 and base 1, so their target stays 1 at every level.
	 */
	private static int[] targetStep = new int[] {0, 100, 1000,
												0, 2, 1000,
		                                        0, 2000, 1,
		                                        0, 1, 3000,
		                                        3, 1000, 20,
		                                        1, 20, 3,
		                                        30, 1, 2,
		                                        1000, 20, 1,
		};

	/**
	 * Parallel slots: entry i of conditionTypes, targets, progress and completed all describe the
	 * same condition.
	 */
	public int[] conditionTypes = new int[3];
	public int[] targets = new int[3];
	public int skipCost;
	/**
	 * checkConditions never lowers it; it is only ever replaced by a larger value.
	 */
	public int[] progress = new int[3];
	private boolean[] completed = new boolean[3];

	/**
	 * Reads fields in the order save writes them. Any exception is swallowed, so fields read
	 * before the failure keep their new values and the rest keep their old ones.
	 */
	public final void load(DataInputStream stream)
	{
		try
		{
			conditionTypes[0] = stream.readInt();
			conditionTypes[1] = stream.readInt();
			conditionTypes[2] = stream.readInt();
			targets[0] = stream.readInt();
			targets[1] = stream.readInt();
			targets[2] = stream.readInt();
			skipCost = stream.readInt();
			// the stored value is always replaced by the fixed one
			skipCost = 60 * 10;
			progress[0] = stream.readInt();
			progress[1] = stream.readInt();
			progress[2] = stream.readInt();
			completed[0] = stream.readBoolean();
			completed[1] = stream.readBoolean();
			completed[2] = stream.readBoolean();
		} catch (Exception e)
		{
		}
	}

	/**
	 * Writes ten 4-byte ints and three 1-byte booleans, 43 bytes in all. Write errors are
	 * swallowed.
	 */
	public final void save(DataOutputStream stream)
	{
		try
		{
			stream.writeInt(conditionTypes[0]);
			stream.writeInt(conditionTypes[1]);
			stream.writeInt(conditionTypes[2]);
			stream.writeInt(targets[0]);
			stream.writeInt(targets[1]);
			stream.writeInt(targets[2]);
			stream.writeInt(skipCost);
			stream.writeInt(progress[0]);
			stream.writeInt(progress[1]);
			stream.writeInt(progress[2]);
			stream.writeBoolean(completed[0]);
			stream.writeBoolean(completed[1]);
			stream.writeBoolean(completed[2]);
		} catch (Exception e)
		{
		}
	}

	/**
	 * Delegates to load, just as writeTo delegates to save.
	 */
	public final void readFrom(DataInputStream stream)
	{
		load(stream);
	}

	public final void writeTo(DataOutputStream stream)
	{
		save(stream);
	}

	/**
	 * Copies element by element into this mission's own arrays, so the two missions never share
	 * arrays. skipCost is reset rather than copied.
	 */
	public final void copyFrom(final Mission other)
	{
		for (int i = 0; i < 3; ++i)
		{
			conditionTypes[i] = other.conditionTypes[i];
			targets[i] = other.targets[i];
			progress[i] = other.progress[i];
			completed[i] = other.completed[i];
		}
		skipCost = 60 * 10;
	}

	public final void initForLevel(int level)
	{
		// level * 3 % 24 is a multiple of 3 no larger than 21, so cond + 2 stays inside the
		// 24-entry tables. Levels 0-7 walk through all 24 types once.
		int cond = (level * 3) % 24;
		conditionTypes[0] = cond;
		conditionTypes[1] = cond + 1;
		conditionTypes[2] = cond + 2;
		// Example: level 9 gives cond 3 and level / 8 = 1, so types 3, 4 and 5 get targets 1 + 0 =
		// 1, 3 + 2 = 5 and 1000 + 1000 = 2000.
		targets[0] = targetBase[cond] + (level / 8) * targetStep[cond];
		targets[1] = targetBase[cond + 1] + (level / 8) * targetStep[cond + 1];
		targets[2] = targetBase[cond + 2] + (level / 8) * targetStep[cond + 2];
		
		skipCost = 60 * 10;
		progress[0] = 0;
		progress[1] = 0;
		progress[2] = 0;
		completed[0] = false;
		completed[1] = false;
		completed[2] = false;
	}

	/**
	 * index must be 0..2.
	 */
	public final boolean isCompleted(int index)
	{
		return completed[index];
	}
	
	public final boolean allCompleted()
	{
		return completed[0] && completed[1] && completed[2];
	}

	/**
	 * Returns the same result as allCompleted.
	 */
	public final boolean isComplete()
	{
		return allCompleted();
	}

	/**
	 * Compares against Career.coins, and completeCondition checks it again before charging.
	 */
	public final boolean canSkip()
	{
		return Career.coins >= skipCost;
	}

	public final void completeCondition(int index)
	{
		// Charges only when the player can afford it and the condition is still open, so calling
		// it again on a finished condition costs nothing.
		if (canSkip() && !completed[index])
		{
			// cost some coins
			Career.addCoins(-skipCost);
			
			// fill the progress and mark the condition completed
			progress[index] = targets[index];
			completed[index] = true;
		}
	}
	
	/**
	 * previous holds stats from earlier runs and current those of this run. Most types add the two
	 * together, but types 1, 10, 14, 15, 16, 19 and 23 use current alone and need the target
	 * reached within a single run.
	 */
	public final void checkConditions(final StatBlock previous, final StatBlock current)
	{
		for (int i = 0; i < 3; ++i)
		{
			// Completed conditions are skipped, so progress is frozen once a condition completes.
			// Types outside 0..23 match no branch and stay open.
			if (!completed[i])
			{
				// Type 0 leaves progress untouched until the combined count reaches the target,
				// then sets it straight to the target.
				if (conditionTypes[i] == 0)
				{
					int v = previous.magnetCount + current.magnetCount;
					if (v >= targets[i])
					{
						progress[i] = targets[i];
						completed[i] = true;
					}
				
				} else if (conditionTypes[i] == 1)
				{
					int v = current.raceCoins;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;

				} else if (conditionTypes[i] == 2)
				{
					// Types 2, 7 and 11 all track the combined score.
					int v = previous.score + current.score;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;

				} else if (conditionTypes[i] == 3)
				{
					// Example with a target of 5: previous 2 and current 2 give progress 4. A
					// later call with current 3 gives 5 and completes the condition.
					int v = previous.shieldCount + current.shieldCount;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;

				} else if (conditionTypes[i] == 4)
				{
					int v = previous.bonusJumps + current.bonusJumps;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 5)
				{
					int v = previous.raceCoins + current.raceCoins;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 6)
				{
					int v = previous.coinsX2Count + current.coinsX2Count;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 7)
				{
					int v = previous.score + current.score;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 8)
				{
					int v = previous.plus10Count + current.plus10Count;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 9)
				{
					int v = previous.mysteryBoxCount + current.mysteryBoxCount;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 10)
				{
					int v = current.bonusJumps;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 11)
				{
					int v = previous.score + current.score;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 12)
				{
					int v = previous.crouchesCenter + current.crouchesCenter;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 13)
				{
					int v = previous.magnetCoins + current.magnetCoins;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 14)
				{
					int v = current.crouchesLeft;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 15)
				{
					int v = current.crouchesCenter;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 16)
				{
					int v = current.jumpsLeft + current.jumpsCenter + current.jumpsRight;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 17)
				{
					int v = previous.crouchesRight + current.crouchesRight;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 18)
				{
					int v = previous.crouchesLeft + current.crouchesLeft;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 19)
				{
					int v = current.crouchesRight;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 20)
				{
					int v = previous.jumpsRight + current.jumpsRight;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 21)
				{
					int v = previous.doubledCoins + current.doubledCoins;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 22)
				{
					int v = previous.jumpsCenter + current.jumpsCenter;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				
				} else if (conditionTypes[i] == 23)
				{
					int v = current.jumpsRight;
					if (v > progress[i])
						progress[i] = v;
					if (progress[i] >= targets[i]) completed[i] = true;
				}
			}
		}
	}

	/**
	 * Same as update: both only run checkConditions.
	 */
	public final void apply(final StatBlock previous, final StatBlock current)
	{
		checkConditions(previous, current);
	}

	public final void update(final StatBlock previous, final StatBlock current)
	{
		checkConditions(previous, current);
	}

} // class
