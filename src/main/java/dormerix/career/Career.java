/*
 * Keeps the career in static fields shared by the whole program: unit records and unlock flags,
 * stage and its mission, upgrade and skill levels, two stat blocks, coins, high score, multiplier
 * and selected unit. init() builds the defaults. load() calls init() and then overwrites the
 * fields from the "UserCareer" record. save() writes the same fields in the same order, so the two
 * methods must change together. Upgrade and skill purchases check the price in levelCosts or
 * skillCosts and then spend through addCoins().
 */
package dormerix.career;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import dormerix.system.RecordStore;

/**
 * Central career/progress manager. Handles unit unlocks, upgrades, stage progression,
 * currency, skill points, and save/load persistence to RecordStore.
 */
public final class Career {

    // Upgrade costs: 5 levels per category
    private static int[] levelCosts = new int[]{100, 200, 400, 500, 600};
    // Skill purchase costs
    private static int[] skillCosts = new int[]{100, 100, 150, 100, 100, 500};

    // Power-up time (ms) per upgrade level
    public static final int[] powerupTimes = new int[]{5000, 6000, 7000, 8000, 9000, 10000};

    public static int selectedUnit = 0;
    public static int coins = 0;
    public static int highScore;

    public static int stage;
    public static Mission stageProgress;
    public static int scoreMultiplier;

    public static StatBlock currentStats;
    public static StatBlock totalStats;

    public static Upgrade[] units;
    public static boolean[] unlocked;

    private static int[] upgradeLevels;
    private static int[] skillLevels;

    /**
     * Initializes a fresh career state with default unit stats and unlock status.
     */
    public static void init() {
        units = new Upgrade[5];
        for (int i = 0; i < 5; i++) {
            units[i] = new Upgrade();
        }
        // Each set() takes a cost and three effects; the race reads effects[0] as a percent coin
        // bonus and adds effects[2] to a power-up's time limit, so unit 1 earns 2% more coins and
        // gets 2 extra on each power-up.
        units[0].set(0, 0, 0, 0);
        units[1].set(1000, 2, 10, 2);
        units[2].set(2000, 0, 30, 2);
        units[3].set(3000, 1, 10, 6);
        units[4].set(4000, 2, 20, 4);

        unlocked = new boolean[5];
        for (int i = 0; i < 5; i++) {
            unlocked[i] = false;
        }
        // Only unit 0 starts unlocked, which matches selectedUnit being reset to 0 below.
        unlocked[0] = true;

        stage = 0;
        stageProgress = new Mission();
        stageProgress.initForLevel(stage);

        upgradeLevels = new int[4];
        for (int i = 0; i < 4; i++) {
            upgradeLevels[i] = 0;
        }

        skillLevels = new int[6];
        for (int i = 0; i < 6; i++) {
            skillLevels[i] = 0;
        }

        currentStats = new StatBlock();
        currentStats.reset();
        totalStats = new StatBlock();
        totalStats.reset();

        coins = 0;
        highScore = 0;
        selectedUnit = 0;
        scoreMultiplier = 1;
    }

    /**
     * Loads career state from RecordStore "UserCareer".
     */
    public static void load() {
        // Resets first, so a missing store or an empty record leaves a fresh career, and any
        // exception while reading throws away partial data by calling init() again.
        init();
        RecordStore store = RecordStore.openForRead("UserCareer");
        if (store == null) return;
        try {
            DataInputStream in = store.getInputStream();
            // An empty record counts as no save; otherwise the reads below must match save() field
            // for field.
            if (in != null && in.available() > 0) {
                for (int i = 0; i < 5; i++) {
                    unlocked[i] = in.readBoolean();
                }
                stage = in.readInt();
                stageProgress.readFrom(in);
                for (int i = 0; i < 4; i++) {
                    upgradeLevels[i] = in.readInt();
                }
                for (int i = 0; i < 6; i++) {
                    skillLevels[i] = in.readInt();
                }
                currentStats.readFrom(in);
                totalStats.readFrom(in);
                coins = in.readInt();
                highScore = in.readInt();
                scoreMultiplier = in.readInt();
                selectedUnit = in.readInt();
            }
            store.close();
        } catch (Exception e) {
            init();
        }
    }

    /**
     * Saves career state to RecordStore "UserCareer".
     */
    public static void save() {
        // Writes the sequence load() reads: 5 flags, stage, mission, 4 upgrade levels, 6 skill
        // levels, two stat blocks, then coins, high score, multiplier and selected unit; an
        // IOException drops the save silently.
        RecordStore store = RecordStore.openForWrite("UserCareer");
        if (store == null) return;
        try {
            DataOutputStream out = store.getOutputStream();
            for (int i = 0; i < 5; i++) {
                out.writeBoolean(unlocked[i]);
            }
            out.writeInt(stage);
            stageProgress.writeTo(out);
            for (int i = 0; i < 4; i++) {
                out.writeInt(upgradeLevels[i]);
            }
            for (int i = 0; i < 6; i++) {
                out.writeInt(skillLevels[i]);
            }
            currentStats.writeTo(out);
            totalStats.writeTo(out);
            out.writeInt(coins);
            out.writeInt(highScore);
            out.writeInt(scoreMultiplier);
            out.writeInt(selectedUnit);
            store.close();
        } catch (IOException e) {
        }
    }

    /**
     * Adds (or subtracts) coins, clamping minimum at 0. Returns new total.
     */
    public static int addCoins(int amount) {
        // Clamps at zero, so an overdraft is not stored: with 50 coins, addCoins(-120) leaves 0.
        coins += amount;
        if (coins < 0) coins = 0;
        return coins;
    }

    public static int getCoins() {
        return coins;
    }

    public static boolean isUnlocked(int index) {
        return unlocked[index];
    }

    public static boolean canUpgrade(int i) {
        // Levels run from 0 to 5 and index levelCosts, which holds one price per level below 5; at
        // level 2 the next step costs 400.
        if (upgradeLevels[i] >= 5) return false;
        return coins >= levelCosts[upgradeLevels[i]];
    }

    public static int getUpgradeCost(int i) {
        // -1 marks a category already at level 5.
        if (upgradeLevels[i] >= 5) return -1;
        return levelCosts[upgradeLevels[i]];
    }

    public static int getUpgradeLevel(int i) {
        return upgradeLevels[i];
    }

    public static void upgrade(int i) {
        if (upgradeLevels[i] >= 5) return;
        // The price is read before the level rises, so level 0 pays 100 and becomes level 1.
        if (coins >= levelCosts[upgradeLevels[i]]) {
            addCoins(-levelCosts[upgradeLevels[i]]);
            upgradeLevels[i] = upgradeLevels[i] + 1;
        }
    }

    public static int getSkillLevel(int i) {
        return skillLevels[i];
    }

    public static void useSkill(int i) {
        // Counts never drop below zero; using a skill at 0 does nothing.
        if (skillLevels[i] > 0) {
            skillLevels[i] = skillLevels[i] - 1;
        }
    }

    public static boolean canBuySkill(int i) {
        return coins >= skillCosts[i];
    }

    public static void buySkill(int i) {
        // Index 5 costs 500 and the others 100 or 150; a purchase adds one to that skill's count.
        if (canBuySkill(i)) {
            addCoins(-skillCosts[i]);
            skillLevels[i] = skillLevels[i] + 1;
        }
    }

    public static void addSpecialSkill(int i) {
        // Always raises skill 5, whatever index is passed, and charges no coins.
        skillLevels[5] = skillLevels[5] + 1;
    }

    public static int getSkillCost(int i) {
        return skillCosts[i];
    }

    /**
     * Advances to the next stage. Only if allCompleted() returns true.
     */
    public static void nextStage() {
        // Advances only when the mission reports every task done, and clears both stat blocks so
        // the new stage starts counting from zero.
        if (stageProgress.allCompleted()) {
            stage = stage + 1;
            stageProgress.initForLevel(stage);
            currentStats.reset();
            totalStats.reset();
        }
    }
}
