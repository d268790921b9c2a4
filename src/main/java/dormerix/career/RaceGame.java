/*
 * Runs one race through static state. init builds the road perspective tables and the track.
 * startRace creates the car, the score state and the opponent spawner, then shows the gameplay
 * screen, after which update and render run once per frame. update drives a phase machine: a 300
 * ms countdown, then racing, then a finish phase that after 500 ms hands off to a continue, rank
 * or score screen; while racing it turns car speed into distance and score. render draws the
 * background layers, then every entity in opponents.sortedEntities, choosing the player car's
 * sprite, mirroring, dust and overlays from the car's lane, crouch, air and headstart state.
 */
package dormerix.career;

import javax.microedition.lcdui.Image;

import dormerix.ui.Screen;
import dormerix.game.GameManager;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;
import dormerix.screens.ContinueScreen;
import dormerix.screens.GameScreen;
import dormerix.screens.RankScreen;
import dormerix.screens.ScoreScreen;

/**
 * Main race gameplay logic and renderer.
 * Manages the race loop: start countdown, race, finish.
 */
public final class RaceGame {

    //==========================================================================
    // CONSTANTS & STATIC STATE
    //==========================================================================

    public static int phase;               // 0=countdown, 1=racing, 2=finished
    /**
     * Set back to 0 on every phase change, so it always counts from the start of the current
     * phase.
     */
    public static int phaseTimer;          // ms since phase started
    public static boolean paused;          // pause flag
    /**
     * Car reads this inside its own update for every timer it keeps, so it must be set before
     * car.update runs; it keeps its last value while paused.
     */
    public static int frameDelta;          // ms since last frame

    public static Track track;             // background track
    public static Road road;               // depth/perspective lookup tables
    public static Car car;                // player car state
    public static EnemySpawner opponents; // road entity manager
    public static GameScreen screen;      // gameplay screen
    public static Attack player;          // score state

    // Background images
    private static ScaledImage background;
    private static ScaledImage horizon;
    private static ScaledImage explosion;
    private static ScaledImage[] waves;     // animated foreground (3 frames)

    // Depth scale factors (game-world)
    private static float scale = 1.0f;
    /**
     * Pixels per unit of road.lateralScale when placing entities sideways; init replaces 120 with
     * 168.
     */
    private static float horizonScale = 120.0f;

    /**
     * The part below 20 carries over between frames, so short frames still add up to score.
     */
    private static float accumulator;      // distance accumulator; every 20 units adds to the score
    private static boolean finished;       // finish sequence started

    //==========================================================================
    // PUBLIC METHODS
    //==========================================================================

    /** Set up the road perspective tables and the track */
    public static void init() {
        horizonScale = 168.0f;
        road = new Road();
        road.configure(GameManager.screenWidth, GameManager.screenHeight, 112, 116, 85, 1.4f);
        Pickup.initThresholds();
        track = new Track();
        track.quality = 2;
        track.gridR = 96;
        track.gridG = 96;
        track.gridB = 96;
        track.skyR = 158;
        track.skyG = 158;
        track.skyB = 158;
        float aspectRatio = 2.0f * scale;
        int trackWidth = (int) (aspectRatio * GameManager.screenWidth);
        // one segment slot per perspective row; segments are only created at quality 2 or higher
        track.segments = new TrackSegment[road.horizonOffset];
        for (int row = 0; row < road.horizonOffset; row++) {
            if (track.quality >= 2) {
                track.segments[row] = new TrackSegment();
            }
        }
    }

    /** Begin the race: reset car, spawn opponents, load background, show the gameplay screen */
    public static void startRace() {
        car = new Car();
        // Both arguments are ignored; reset sets cruise speed and acceleration to 350 and leaves
        // the car idle until car.start runs at the end of the countdown.
        car.reset(700.0f, 700.0f);
        phase = 0;
        phaseTimer = 0;
        player = new Attack();
        player.coins = 0;
        player.score = 0;
        // The score multiplier is the career multiplier plus the first effect value of the
        // selected unit.
        player.multiplier = Career.scoreMultiplier + Career.units[Career.selectedUnit].effects[0];
        player.coinRate = 1;
        player.powerupMultiplier = 0;
        player.powerup = -1;
        player.limit = 0;
        player.used = 0;
        player.pizzas = 0;
        opponents = new EnemySpawner();
        // Three waves fill the road before the countdown; reset and the headstart in Car spawn the
        // same three.
        opponents.spawnWave();
        opponents.spawnWave();
        opponents.spawnWave();
        paused = false;
        finished = false;
        accumulator = 0.0f;
        // Cleared here so the crouch and jump counts that Car adds and the score copied in update
        // start from zero.
        Career.currentStats.reset();
        // Must come after the car is created, because loadBackground calls car.loadSprites; the
        // Car constructor has already loaded them once.
        loadBackground();
        screen = new GameScreen();
        Screen.setScreen(screen);
    }

    /** Load all race backgrounds, car sprites and entity images */
    public static void loadBackground() {
        background = ImageLoader.load("/gameplay/BackGround1.png");
        waves = new ScaledImage[3];
        waves[0] = ImageLoader.load("/gameplay/ww1.png");
        waves[1] = ImageLoader.load("/gameplay/ww2.png");
        waves[2] = ImageLoader.load("/gameplay/ww3.png");
        // render indexes waves 0 to 2 every frame, so missing frames reuse the first and the
        // animation simply stands still.
        if (waves[1] == null) {
            waves[1] = waves[0];
        }
        if (waves[2] == null) {
            waves[2] = waves[0];
        }
        horizon = ImageLoader.load("/gameplay/horizont.png");
        explosion = ImageLoader.load("/gameplay/boom.png");
        car.loadSprites();
        Pickup.loadImages();
    }

    /** Reset phase and spawn fresh opponent waves */
    public static void reset() {
        // Keeps the car and the player score state; only the phase, flags, accumulator and
        // opponents start over.
        phase = 0;
        phaseTimer = 0;
        paused = false;
        finished = false;
        accumulator = 0.0f;
        opponents.reset();
        opponents.spawnWave();
        opponents.spawnWave();
        opponents.spawnWave();
    }

    /** End the race: transition to finish phase, stop car */
    public static void endRace() {
        // A second call does nothing, so phaseTimer is not restarted and the 500 ms finish delay
        // is not pushed back.
        if (phase == 2) {
            return;
        }
        phase = 2;
        phaseTimer = 0;
        car.finish();
    }

    //==========================================================================
    // UPDATE
    //==========================================================================

    /** Main frame update: car, timed multiplier, entities, score, phase transitions */
    public static void update(int delta) {
        // Returns before frameDelta is set, so no timer in this class or in Car advances while
        // paused.
        if (paused) {
            return;
        }
        frameDelta = delta;
        phaseTimer += delta;
        car.update();
        // Powerup timer: with limit 5000 and 40 ms frames, used reaches 5000 after 125 frames and
        // every powerup field goes back to its idle value.
        if (player.powerup >= 0) {
            player.used += delta;
            if (player.used >= player.limit) {
                player.powerup = -1;
                player.limit = 0;
                player.used = 0;
                player.powerupMultiplier = 0;
                player.coinRate = 1;
            }
        }
        if (phase == 1) {
            // Speed is in units per second; at speed 350 and a 50 ms frame the car covers 17.5
            // units.
            float distanceDelta = (car.speed * frameDelta) / 1000.0f;
            opponents.update(distanceDelta);
            // Checked again after opponents.update, so a phase change made during that call adds
            // no score this frame.
            if (phase == 1) {
                accumulator += distanceDelta;
                // Each full 20 units adds one multiplied point: 17.5 units gives nothing, a second
                // 17.5 makes 35, adds once and leaves 15.
                while (accumulator >= 20.0f) {
                    accumulator -= 20.0f;
                    int previousScore = player.score;
                    player.score += 1 * player.getMultiplier();
                    Career.currentStats.score = player.score;
                    // Crossing a thousand raises cruise speed by 20, but only once the previous
                    // score is above 1000: going from 1998 to 2001 counts, going from 998 to 1001
                    // does not.
                    if (previousScore > 1000 && player.score / 1000 > previousScore / 1000) {
                        car.cruiseSpeed += 20.0f;
                    }
                }
            }
        } else {
            // Outside racing, entities still update, but with zero distance.
            opponents.update(0.0f);
        }
        if (phase == 0) {
            // The return skips the finish checks in the same frame that racing begins.
            if (phaseTimer >= 300) {
                car.start();
                phaseTimer = 0;
                phase = 1;
                return;
            }
        } else {
            // Runs once, 500 ms after endRace, because the finished flag blocks any repeat.
            if (phase != 1 && phase == 2 && phaseTimer >= 500 && !finished) {
                finished = true;
                // Takes the continue screen and returns before any stats are applied; finished
                // stays true, so this branch cannot fire again.
                if (Career.getSkillLevel(1) > 0) {
                    Screen.setScreen(new ContinueScreen());
                    return;
                }
                GameManager.gameState = GameManager.STATE_MENU;
                // The race's stats are applied to stage progress first, and its result chooses the
                // next screen.
                Career.stageProgress.apply(Career.totalStats,Career.currentStats);
                if (Career.stageProgress.isComplete()) {
                    Career.nextStage();
                    Screen.setScreen(new RankScreen());
                } else {
                    // Only when the stage is not complete are the race stats added to the totals
                    // and then cleared.
                    Career.totalStats.add(Career.currentStats);
                    Career.currentStats.reset();
                    Screen.setScreen(new ScoreScreen());
                }
            }
        }
    }

    //==========================================================================
    // RENDER
    //==========================================================================

    /** Render the full game scene: background, waves, road entities, player car */
    public static void render() {
        if (paused) {
            return;
        }
        if (background != null) {
            // The background is tiled left to right at its own width; anchor 20 is TOP and LEFT in
            // MIDP Graphics.
            for (int x = 0; x < GameManager.screenWidth; x += background.getWidth()) {
                ImageDraw.drawImage(background, x, 0, 20);
            }
        }
        if (horizon != null) {
            // Anchor 33 is HCENTER and BOTTOM, so the horizon's bottom edge sits
            // road.horizonOffset pixels above the screen bottom.
            ImageDraw.drawImage(horizon, GameManager.screenWidth / 2, GameManager.screenHeight - road.horizonOffset, 33);
        }
        if (phase == 1) {
            // Each frame lasts 100 ms: phaseTimer 1250 gives 1250 % 300 = 50, and 50 / 100 = frame
            // 0.
            int waveAnim = (phaseTimer % 300) / 100;
            ImageDraw.drawImage(waves[waveAnim], GameManager.screenWidth / 2, GameManager.screenHeight, 33);
        } else {
            ImageDraw.drawImage(waves[0], GameManager.screenWidth / 2, GameManager.screenHeight, 33);
        }
        // Walks from the end back to index 0, so entities near the front of sortedEntities are
        // drawn last and end up on top.
        for (int j = opponents.sortedEntities.size() - 1; j >= 0; j--) {
            Pickup pickup = (Pickup) opponents.sortedEntities.elementAt(j);
            // For the player car, posY is the value left by the computeHeight call of the previous
            // render, since it is refreshed further down.
            int carDrawY = (int) road.screenY(pickup.posY * road.roadWidth, pickup.distance);
            int carDrawX = (int) (GameManager.screenWidth / 2 + road.lateralScale(pickup.posX, pickup.distance) * horizonScale);
            if (pickup.type >= 0) {
                if (pickup.sprite != null) {
                    int row = road.indexAt(pickup.distance);
                    // The scaled copy of the sprite is chosen from the perspective value of the
                    // road row at the entity's distance.
                    int spriteIdx = Pickup.getLevelIndex(road.perspective[row]);
                    if (pickup.sprite.isUnloaded()) {
                        pickup.sprite.reload();
                    }
                    // The pickup's state is passed as the draw transform.
                    drawCentered(pickup.sprite.scaledImages[spriteIdx], carDrawX, carDrawY, pickup.state);
                }
            } else {
                // carSprites holds normal, crouch and jump at 0, 2 and 4 with side views at 1, 3
                // and 5; mirrorFlag 1 draws the sprite flipped.
                int carSpriteIdx;
                int mirrorFlag;
                if (car.isLeaningLeft()) {
                    if (car.isCrouching()) {
                        carSpriteIdx = 3;
                        mirrorFlag = 0;
                    } else {
                        // The jump sprite appears only after 150 ms in the air; right after
                        // takeoff the normal sprite stays.
                        if (!car.isAirborne() || car.airTime <= 150) {
                            carSpriteIdx = 1;
                            mirrorFlag = 0;
                        } else {
                            carSpriteIdx = 5;
                            mirrorFlag = 0;
                        }
                    }
                } else {
                    if (car.isLeaningRight()) {
                        if (car.isCrouching()) {
                            carSpriteIdx = 3;
                            mirrorFlag = 1;
                        } else {
                            if (!car.isAirborne() || car.airTime <= 150) {
                                carSpriteIdx = 1;
                                mirrorFlag = 1;
                            } else {
                                carSpriteIdx = 5;
                                mirrorFlag = 1;
                            }
                        }
                    } else {
                        // Not changing lanes: a car resting in the left lane is drawn mirrored and
                        // one in the right lane unmirrored, while the center uses the front
                        // sprites 0, 2 or 4.
                        if (car.isCrouching()) {
                            if (car.lane < 0.0f) {
                                carSpriteIdx = 3;
                                mirrorFlag = 1;
                            } else {
                                if (car.lane > 0.0f) {
                                    carSpriteIdx = 3;
                                    mirrorFlag = 0;
                                } else {
                                    carSpriteIdx = 2;
                                    mirrorFlag = 0;
                                }
                            }
                        } else {
                            if (car.isAirborne() && car.airTime > 150) {
                                if (car.lane < 0.0f) {
                                    carSpriteIdx = 5;
                                    mirrorFlag = 1;
                                } else {
                                    if (car.lane > 0.0f) {
                                        carSpriteIdx = 5;
                                        mirrorFlag = 0;
                                    } else {
                                        carSpriteIdx = 4;
                                        mirrorFlag = 0;
                                    }
                                }
                            } else if (car.lane < 0.0f) {
                                carSpriteIdx = 1;
                                mirrorFlag = 1;
                            } else if (car.lane > 0.0f) {
                                carSpriteIdx = 1;
                                mirrorFlag = 0;
                            } else {
                                carSpriteIdx = 0;
                                mirrorFlag = 0;
                            }
                        }
                    }
                }
                float height = car.computeHeight();
                // Dust is drawn only while racing and on the ground, and only when the car has
                // settled in a lane; no dust shows while steering between lanes.
                if (phase == 1 && height == 0.0f) {
                    // Frames change every 70 ms: phaseTimer 1000 gives 1000 % 210 = 160, and 160 /
                    // 70 = frame 2.
                    int dustAnim = (phaseTimer % 210) / 70;
                    if (car.lane == 0.0f && car.targetLane == 0.0f) {
                        if (car.dustSprites[dustAnim].isUnloaded()) {
                            car.dustSprites[dustAnim].reload();
                        }
                        drawCentered(car.dustSprites[dustAnim].image, carDrawX, carDrawY + car.dustSprites[0].getHeight() / 2, 0);
                    } else if (car.lane == car.targetLane && car.targetLane < 0.0f) {
                        if (car.smokeSprites[dustAnim].isUnloaded()) {
                            car.smokeSprites[dustAnim].reload();
                        }
                        drawCentered(car.smokeSprites[dustAnim].image, carDrawX, carDrawY + car.dustSprites[0].getHeight() / 2, 0);
                    } else if (car.lane == car.targetLane && car.targetLane > 0.0f) {
                        if (car.smokeSprites[dustAnim].isUnloaded()) {
                            car.smokeSprites[dustAnim].reload();
                        }
                        // Transform 2 is Sprite.TRANS_MIRROR, so the right lane shows the
                        // left-lane smoke flipped; every dust offset uses the height of
                        // dustSprites[0].
                        ImageDraw.drawRegion(car.smokeSprites[dustAnim].image, 0, 0, car.smokeSprites[dustAnim].getWidth(), car.smokeSprites[dustAnim].getHeight(), 2, carDrawX, carDrawY + car.dustSprites[0].getHeight() / 2, 33);
                    }
                }
                if (mirrorFlag > 0) {
                    Pickup rider = car.getRider();
                    ScaledImage carSprite = car.carSprites[carSpriteIdx];
                    int drawW;
                    int drawH;
                    // When the car sprite failed to load, the rider's own sprite supplies the size
                    // and the image.
                    if (carSprite != null) {
                        drawW = carSprite.getWidth();
                        drawH = carSprite.getHeight();
                    } else {
                        drawW = rider.sprite.getWidth();
                        drawH = rider.sprite.getHeight();
                    }
                    // Subtracting half the width and drawing with anchor 36, BOTTOM and LEFT, puts
                    // the sprite's bottom center on the road point.
                    int drawXCentered = carDrawX - drawW / 2;
                    if (carSprite != null) {
                        ImageDraw.drawScaledRegion(carSprite, 0, 0, drawW, drawH, 2, drawXCentered, carDrawY, 36);
                    } else {
                        ImageDraw.drawScaledRegion(rider.sprite, 0, 0, drawW, drawH, 2, drawXCentered, carDrawY, 36);
                    }
                } else {
                    Pickup rider = car.getRider();
                    ScaledImage carSprite = car.carSprites[carSpriteIdx];
                    int drawW;
                    if (carSprite != null) {
                        drawW = carSprite.getWidth();
                    } else {
                        drawW = rider.sprite.getWidth();
                    }
                    int drawXCentered = carDrawX - drawW / 2;
                    if (carSprite != null) {
                        ImageDraw.drawImage(carSprite, drawXCentered, carDrawY, 36);
                    } else {
                        ImageDraw.drawImage(rider.sprite, drawXCentered, carDrawY, 36);
                    }
                }
                // The same fallback as above, reused so both overlays below are lifted by half the
                // height of the sprite actually shown.
                ScaledImage shownSprite = car.carSprites[carSpriteIdx] != null ? car.carSprites[carSpriteIdx] : car.getRider().sprite;
                if (car.headstartTime > 0 && car.headstartSprites[0] != null) {
                    int overlayY = carDrawY - shownSprite.getHeight() / 2;
                    int overlayFrame = 0;
                    // Frames alternate every 250 ms: headstartTime 1300 gives 1300 % 500 = 300,
                    // which is over 250, so frame 1.
                    if (car.headstartTime % 500 > 250) {
                        overlayFrame = 1;
                    }
                    ImageDraw.drawImage(car.headstartSprites[overlayFrame], carDrawX, overlayY, 3);
                }
                if (phase == 2) {
                    // After the finish the explosion is drawn centered on the car, with anchor 3,
                    // HCENTER and VCENTER, in every render of phase 2.
                    int boomY = carDrawY - shownSprite.getHeight() / 2;
                    ImageDraw.drawImage(explosion, carDrawX, boomY, 3);
                }
            }
        }
    }

    //==========================================================================
    // PRIVATE HELPERS
    //==========================================================================

    /** Draw sprite centered horizontally at pivot point */
    private static void drawCentered(Image sprite, int screenX, int screenY, int flags) {
        // The flags become the region transform, and anchor 36 puts the image's bottom center at
        // screenX and screenY.
        int drawX = screenX - sprite.getWidth() / 2;
        ImageDraw.drawRegion(sprite, 0, 0, sprite.getWidth(), sprite.getHeight(), flags, drawX, screenY, 36);
    }

}
