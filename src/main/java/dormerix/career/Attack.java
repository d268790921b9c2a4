package dormerix.career;

/**
 * The race's score and coins, its multiplier, the pizzas and the running power-up with its time limit.
 */
public final class Attack {
    int coins;
    int score;
    int coinRate;
    int multiplier;
    int powerupMultiplier;
    int powerup;   // current power-up ID
    int limit;
    int used;
    int pizzas;

    /**
     * Increases the multiplier by 5; the argument is ignored.
     */
    public final void applyBonus(int amount) {
        multiplier = multiplier + 5;
    }

    /**
     * Returns the score multiplier including the power-up's.
     */
    public final int getMultiplier() {
        return multiplier + powerupMultiplier;
    }

    /**
     * Collects a coin at the current rate.
     * Updates the current career stats.
     */
    public final void accumulate(int hits) {
        coins = coins + 1 * coinRate;
        Career.currentStats.raceCoins = coins;
        // Coins taken while power-up 0 or 1 runs are also tallied on their own.
        if (RaceGame.player.getPowerupTime(0) > 0) {
            Career.currentStats.magnetCoins += 1 * coinRate;
        }
        if (RaceGame.player.getPowerupTime(1) > 0) {
            Career.currentStats.doubledCoins += 1 * coinRate;
        }
    }

    public final int getScore() {
        return score;
    }

    /**
     * Coins of the race, with the car's bonus.
     */
    public final int getCoins() {
        float base = coins;
        Upgrade car = Career.units[Career.selectedUnit];
        // Percent bonus from the car: 50 coins with effects[0] = 10 give 50 + 5 = 55; the cast
        // drops any fraction.
        return (int) (base + base * car.effects[0] / 100.0F);
    }

    /**
     * Starts a power-up and calculates its time limit.
     * Power-up 2 sets the extra multiplier, power-up 1 the coin rate.
     */
    public final void applyPickup(int powerup) {
        this.powerup = powerup;
        Upgrade car = Career.units[Career.selectedUnit];
        // The car's extra time plus the table entry for this power-up's upgrade level; level 2
        // gives 7000 plus effects[2].
        limit = car.effects[2] + Career.powerupTimes[Career.getUpgradeLevel(powerup)];
        used = 0;
        if (powerup == 2) {
            powerupMultiplier = 10;
        } else if (powerup == 1) {
            coinRate = 2;
        }
    }

    /**
     * Returns the time left for the specified power-up, 0 if it is not active.
     */
    public final int getPowerupTime(int powerupType) {
        // Only the last picked power-up is tracked, so any other type reports 0.
        if (powerup == powerupType) {
            return limit - used;
        }
        return 0;
    }

    public final int getPizzaCount() {
        return pizzas;
    }

    /**
     * What the given number of coins is worth at the current rate; counts nothing (accumulate() does).
     */
    public final int getCoins(int hits) {
        return hits * coinRate;
    }
}
