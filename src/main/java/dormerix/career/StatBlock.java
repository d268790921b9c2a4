/*
 * Holds 38 int counters for one set of race statistics, with four bulk operations: reset() zeroes
 * each, add() sums another block field by field, and readFrom() and writeTo() move them through a
 * data stream as 38 consecutive ints, 152 bytes. The career stores two blocks back to back in its
 * save, so the field sequence in these methods is the record layout. A counter that is added or
 * moved must take the same position in all four methods, or saved values and totals line up with
 * the wrong fields. Stream errors are caught and ignored.
 */
package dormerix.career;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Block of integer statistics counters that can be cleared, summed and persisted.
 */
public final class StatBlock {
    public int coins;
    public int distance;
    public int airDistance;
    public int airTime;
    /**
     * The race's coin handler sets this to the race's running coin total rather than adding to it.
     */
    public int raceCoins;
    /**
     * Grows by the coin rate for each coin collected while power-up 0 has time left.
     */
    public int magnetCoins;
    /**
     * Grows the same way while power-up 1 has time left; that power-up sets the rate to 2, so each
     * coin adds 2 here.
     */
    public int doubledCoins;
    public int kills;
    public int health1;
    public int health2;
    public int policeKills;
    public int armor1;
    public int armor2;
    public int upgrades;
    public int crashes;
    public int missiles;
    public int mines1;
    public int mines2;
    public int flippedCars;
    public int bombs;
    // counted by the race
    public int score;
    /**
     * The jump and crouch counters come in left, center and right triples and keep that order in
     * every bulk method.
     */
    public int jumpsLeft;
    public int jumpsCenter;
    public int jumpsRight;
    public int crouchesLeft;
    public int crouchesCenter;
    public int crouchesRight;
    public int bonusJumps;
    public int magnetCount;
    public int coinsX2Count;
    public int plus10Count;
    public int shieldCount;
    public int reactionCount;
    public int mysteryBoxCount;
    public int firstPowerupUses;
    public int secondPowerupUses;
    public int thirdPowerupUses;
    public int shieldUses;

    /**
     * Clears all counters to zero.
     */
    public final void reset() {
        // Used both to start a fresh career and, on a stage change, to clear the current and total
        // blocks; any field left out of this list would keep its value through a reset.
        this.coins = 0;
        this.distance = 0;
        this.airDistance = 0;
        this.airTime = 0;
        this.raceCoins = 0;
        this.magnetCoins = 0;
        this.doubledCoins = 0;
        this.kills = 0;
        this.health1 = 0;
        this.health2 = 0;
        this.policeKills = 0;
        this.armor1 = 0;
        this.armor2 = 0;
        this.upgrades = 0;
        this.crashes = 0;
        this.missiles = 0;
        this.mines1 = 0;
        this.mines2 = 0;
        this.flippedCars = 0;
        this.bombs = 0;
        this.score = 0;
        this.jumpsLeft = 0;
        this.jumpsCenter = 0;
        this.jumpsRight = 0;
        this.crouchesLeft = 0;
        this.crouchesCenter = 0;
        this.crouchesRight = 0;
        this.bonusJumps = 0;
        this.magnetCount = 0;
        this.coinsX2Count = 0;
        this.plus10Count = 0;
        this.shieldCount = 0;
        this.reactionCount = 0;
        this.mysteryBoxCount = 0;
        this.firstPowerupUses = 0;
        this.secondPowerupUses = 0;
        this.thirdPowerupUses = 0;
        this.shieldUses = 0;
    }

    /**
     * Adds all counters from another StatBlock into this one.
     */
    public final void add(StatBlock other) {
        // Sums with plain int addition, so a counter past 2147483647 wraps to negative; 40 coins
        // here plus 15 in the other block gives 55, and the other block is only read.
        this.coins += other.coins;
        this.distance += other.distance;
        this.airDistance += other.airDistance;
        this.airTime += other.airTime;
        this.raceCoins += other.raceCoins;
        this.magnetCoins += other.magnetCoins;
        this.doubledCoins += other.doubledCoins;
        this.kills += other.kills;
        this.health1 += other.health1;
        this.health2 += other.health2;
        this.policeKills += other.policeKills;
        this.armor1 += other.armor1;
        this.armor2 += other.armor2;
        this.upgrades += other.upgrades;
        this.crashes += other.crashes;
        this.missiles += other.missiles;
        this.mines1 += other.mines1;
        this.mines2 += other.mines2;
        this.flippedCars += other.flippedCars;
        this.bombs += other.bombs;
        this.score += other.score;
        this.jumpsLeft += other.jumpsLeft;
        this.jumpsCenter += other.jumpsCenter;
        this.jumpsRight += other.jumpsRight;
        this.crouchesLeft += other.crouchesLeft;
        this.crouchesCenter += other.crouchesCenter;
        this.crouchesRight += other.crouchesRight;
        this.bonusJumps += other.bonusJumps;
        this.magnetCount += other.magnetCount;
        this.coinsX2Count += other.coinsX2Count;
        this.plus10Count += other.plus10Count;
        this.shieldCount += other.shieldCount;
        this.reactionCount += other.reactionCount;
        this.mysteryBoxCount += other.mysteryBoxCount;
        this.firstPowerupUses += other.firstPowerupUses;
        this.secondPowerupUses += other.secondPowerupUses;
        this.thirdPowerupUses += other.thirdPowerupUses;
        this.shieldUses += other.shieldUses;
    }

    /**
     * Reads all counters from a DataInputStream.
     */
    public final void readFrom(DataInputStream in) {
        // If the stream ends early, the fields read so far hold new values and the rest keep their
        // old ones, which are zero right after Career.init(). No error reaches the caller, so a
        // short record looks the same as a complete one here.
        try {
            // The order mirrors writeTo() exactly, from coins first to shieldUses last.
            this.coins = in.readInt();
            this.distance = in.readInt();
            this.airDistance = in.readInt();
            this.airTime = in.readInt();
            this.raceCoins = in.readInt();
            this.magnetCoins = in.readInt();
            this.doubledCoins = in.readInt();
            this.kills = in.readInt();
            this.health1 = in.readInt();
            this.health2 = in.readInt();
            this.policeKills = in.readInt();
            this.armor1 = in.readInt();
            this.armor2 = in.readInt();
            this.upgrades = in.readInt();
            this.crashes = in.readInt();
            this.missiles = in.readInt();
            this.mines1 = in.readInt();
            this.mines2 = in.readInt();
            this.flippedCars = in.readInt();
            this.bombs = in.readInt();
            this.score = in.readInt();
            this.jumpsLeft = in.readInt();
            this.jumpsCenter = in.readInt();
            this.jumpsRight = in.readInt();
            this.crouchesLeft = in.readInt();
            this.crouchesCenter = in.readInt();
            this.crouchesRight = in.readInt();
            this.bonusJumps = in.readInt();
            this.magnetCount = in.readInt();
            this.coinsX2Count = in.readInt();
            this.plus10Count = in.readInt();
            this.shieldCount = in.readInt();
            this.reactionCount = in.readInt();
            this.mysteryBoxCount = in.readInt();
            this.firstPowerupUses = in.readInt();
            this.secondPowerupUses = in.readInt();
            this.thirdPowerupUses = in.readInt();
            this.shieldUses = in.readInt();
        } catch (Exception e) {
            // ignore read errors
        }
    }

    /**
     * Writes all counters to a DataOutputStream.
     */
    public final void writeTo(DataOutputStream out) {
        // Each counter goes out as a 4-byte big-endian int, so a block takes 152 bytes when no
        // write fails; a failed write stops partway and gives the caller no signal.
        try {
            out.writeInt(this.coins);
            out.writeInt(this.distance);
            out.writeInt(this.airDistance);
            out.writeInt(this.airTime);
            out.writeInt(this.raceCoins);
            out.writeInt(this.magnetCoins);
            out.writeInt(this.doubledCoins);
            out.writeInt(this.kills);
            out.writeInt(this.health1);
            out.writeInt(this.health2);
            out.writeInt(this.policeKills);
            out.writeInt(this.armor1);
            out.writeInt(this.armor2);
            out.writeInt(this.upgrades);
            out.writeInt(this.crashes);
            out.writeInt(this.missiles);
            out.writeInt(this.mines1);
            out.writeInt(this.mines2);
            out.writeInt(this.flippedCars);
            out.writeInt(this.bombs);
            out.writeInt(this.score);
            out.writeInt(this.jumpsLeft);
            out.writeInt(this.jumpsCenter);
            out.writeInt(this.jumpsRight);
            out.writeInt(this.crouchesLeft);
            out.writeInt(this.crouchesCenter);
            out.writeInt(this.crouchesRight);
            out.writeInt(this.bonusJumps);
            out.writeInt(this.magnetCount);
            out.writeInt(this.coinsX2Count);
            out.writeInt(this.plus10Count);
            out.writeInt(this.shieldCount);
            out.writeInt(this.reactionCount);
            out.writeInt(this.mysteryBoxCount);
            out.writeInt(this.firstPowerupUses);
            out.writeInt(this.secondPowerupUses);
            out.writeInt(this.thirdPowerupUses);
            out.writeInt(this.shieldUses);
        } catch (Exception e) {
            // ignore write errors
        }
    }
}
