package dormerix.career;

/**
 * Tracks the selected weapon, its limit and the accumulated attack value.
 */
public final class Attack {
    int accum;
    int count;
    int rate;
    int bonus;
    int total;
    int weapon;   // current weapon ID
    int limit;
    int used;
    int index;

    /**
     * Increases the bonus by 5; the argument is ignored.
     */
    public final void addBonus(int amount) {
        bonus = bonus + 5;
    }

    /**
     * Returns total attack value including bonus.
     */
    public final int getTotal() {
        return bonus + total;
    }

    /**
     * Accumulates attack from one event.
     * Updates the current career stats.
     */
    public final void accumulate(int hits) {
        accum = accum + 1 * rate;
        Career.currentStats.attackValue = accum;
        if (RaceGame.player.getRemaining(0) > 0) {
            Career.currentStats.gas1 += 1 * rate;
        }
        if (RaceGame.player.getRemaining(1) > 0) {
            Career.currentStats.gas2 += 1 * rate;
        }
    }

    public final int getCount() {
        return count;
    }

    /**
     * Calculates damage with upgrade multiplier.
     */
    public final int getDamage() {
        float base = (float) accum;
        float bonusDmg = (float) accum;
        Upgrade upgrade = Career.units[Career.selectedUnit];
        int upgradeIdx = 0;
        return (int) (base + bonusDmg * upgrade.effects[upgradeIdx] / 100.0F);
    }

    /**
     * Sets the active weapon and calculates its limit.
     * Weapon type 2 sets the total, type 1 sets the rate.
     */
    public final void setWeapon(int weapon) {
        this.weapon = weapon;
        Upgrade upgrade = Career.units[Career.selectedUnit];
        int upgradeIdx = 2;
        limit = upgrade.effects[upgradeIdx] + Career.baseValues[Career.getUpgradeLevel(weapon)];
        used = 0;
        if (weapon == 2) {
            total = 10;
        } else if (weapon == 1) {
            rate = 2;
        }
    }

    /**
     * Returns the remaining amount for the specified weapon type, 0 if it is not active.
     */
    public final int getRemaining(int weaponType) {
        if (weapon == weaponType) {
            return limit - used;
        }
        return 0;
    }

    public final int getIndex() {
        return index;
    }

    public final int getScore() {
        return getCount();
    }

    public final int getPizzaCount() {
        return getIndex();
    }

    public final int getMultiplier() {
        return getTotal();
    }

    public final int getPowerupTime(int weaponType) {
        return getRemaining(weaponType);
    }

    public final void applyBonus(int amount) {
        addBonus(amount);
    }

    public final void applyPickup(int weapon) {
        setWeapon(weapon);
    }

    /**
     * Coins of the race, with the car's bonus.
     */
    public final int getCoins() {
        return getDamage();
    }

    public final int getCoinsEarned() {
        return getDamage();
    }

    /**
     * What the given number of coins is worth at the current rate; counts nothing (accumulate() does).
     */
    public final int getCoins(int hits) {
        return hits * rate;
    }
}
