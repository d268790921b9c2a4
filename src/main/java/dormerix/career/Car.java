package dormerix.career;

import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;

/**
 * Player car controller.
 * Manages lane steering, speed, jumps, crouches, boosts and the headstart.
 */
public final class Car {

    //==========================================================================
    // MOVEMENT STATE
    //==========================================================================

    protected float speed;         // current forward speed
    protected float cruiseSpeed = 500.0f;  // normal cruise speed
    private float accel = 100.0f;       // acceleration rate
    protected float lane;          // current lateral position, eased toward targetLane
    protected float targetLane;    // target lane for smooth steering
    private float steerRate;      // steering speed (units/sec)

    private float launchSpeed;     // vertical velocity of jump
    protected int airTime;         // ms since leaving ground (0=grounded)
    private int crouchTime;        // ms since crouch started (0=not crouching)

    private float targetSpeed;     // speed target (cruise or boosted)
    private boolean boosting;      // true during boost
    private int boostTimer;        // boost duration counter (ms)
    private float boostFactor = 1.5f; // speed multiplier during boost

    public int headstartTime = -1; // countdown timer for headstart
    private int headstartDuration = -1;
    public int reactionTimer = -1; // decremented each frame while positive

    private float startOffset;
    private int state;             // 0=idle, 1=active, 2=finished

    //==========================================================================
    // VISUAL STATE
    //==========================================================================

    private Trail trail;                   // created on start, not used by this class

    //==========================================================================
    // SPRITES - loaded per-car type (carN_1/2 for side, carN_1_crouch/jump for effects)
    //==========================================================================

    protected ScaledImage[] carSprites;     // side view[6] (normal, crouch, jump)
    protected ScaledImage[] dustSprites;    // dust frames[3] shown when centered
    protected ScaledImage[] smokeSprites;   // dust frames[3] shown in a side lane
    protected ScaledImage[] headstartSprites; // overlay frames shown during headstart
    protected Pickup rider;               // render entity of the player car (type -1)

    public Car() {
        // RaceGame.startRace calls reset() right after construction, which changes cruise speed
        // and acceleration to 350.
        cruiseSpeed = 500.0f;
        accel = 100.0f;
        rider = new Pickup();
        rider.type = -1;
        loadSprites();
        state = 0;
        boostFactor = 1.5f;
        reactionTimer = 0;
        headstartTime = 0;
        steerRate = 4.0f;
    }

    //==========================================================================
    // PUBLIC METHODS
    //==========================================================================

    /**
     * Reset movement state.
     * Sets cruise speed and acceleration to 350 and steering rate to 4.0.
     */
    public final void reset(float screenX, float spriteOffset) {
        startOffset = 0.0f;
        lane = 0.0f;
        accel = 350.0f;
        cruiseSpeed = 350.0f;
        crouchTime = 0;
        steerRate = 4.0f;
        state = 0;
    }

    /**
     * Begin the race: activate movement and trail.
     */
    public final void start() {
        trail = new Trail();
        lane = 0.0f;
        targetLane = 0.0f;
        crouchTime = 0;
        speed = 0.0f;
        state = 1;
        reactionTimer = 0;
        headstartTime = 0;
    }

    /**
     * Start a short boost: target speed is cruise speed times boostFactor for 350 ms.
     */
    public final void boost() {
        if (state != 1) {
            return;
        }
        // Boosts are ignored unless the race is active.
        boosting = true;
        boostTimer = 1;
        targetSpeed = cruiseSpeed * boostFactor;
    }

    /**
     * Steer toward the right lane by 0.6 (one lane step).
     */
    public final void steerRight() {
        if (state != 1) {
            return;
        }
        // Steering is ignored while a lane change is still easing in, so only one step can be
        // pending.
        if (targetLane != lane) {
            return;
        }
        // targetLane only takes the values -0.6, 0 and 0.6. At steerRate 4.0 one step takes 0.6 /
        // 4 = 150 ms.
        if (targetLane < 0.6f) {
            targetLane += 0.6f;
        }
    }

    /**
     * Steer toward the left lane by -0.6.
     */
    public final void steerLeft() {
        if (state != 1) {
            return;
        }
        if (targetLane != lane) {
            return;
        }
        if (targetLane > -0.6f) {
            targetLane -= 0.6f;
        }
    }

    /**
     * True while moving toward a lane on the left.
     */
    public final boolean isLeaningLeft() {
        return targetLane < lane;
    }

    /**
     * True while moving toward a lane on the right.
     */
    public final boolean isLeaningRight() {
        return targetLane > lane;
    }

    //==========================================================================
    // CROUCH + JUMP
    //==========================================================================

    /**
     * Start a crouch (700 ms) unless already crouching or airborne.
     * Counted per lane in the current stats.
     */
    public final void crouch() {
        // A crouch is refused while one is already running or the car is airborne.
        if (crouchTime != 0 || airTime != 0) {
            return;
        }
        // Any non-zero value marks an active crouch. update() counts it up and clears it once it
        // passes 700 ms.
        crouchTime = 1;
        // The stats count by targetLane, so a crouch during a lane change is counted for the lane
        // being steered to.
        if (targetLane < 0.0f) {
            Career.currentStats.crouchesLeft++;
        } else {
            if (targetLane == 0.0f) {
                Career.currentStats.crouchesCenter++;
            } else {
                if (targetLane <= 0.0f) {
                    return;
                }
                Career.currentStats.crouchesRight++;
            }
        }
    }

    /**
     * Check if car is crouching.
     */
    public final boolean isCrouching() {
        return crouchTime > 0;
    }

    /**
     * Check if car is airborne (airTime > 0).
     */
    public final boolean isAirborne() {
        return airTime > 0;
    }

    /**
     * Start a jump unless already airborne or in a headstart.
     * Vertical arc: y = (v0*t - 800*t^2) * 0.7
     * Parameters: launchSpeed (vertical velocity), isBonus (counted separately in the stats)
     */
    public final void jump(float launchSpeed, boolean isBonus) {
        if (airTime != 0) {
            return;
        }
        // No jumps while a headstart is running.
        if (headstartTime > 0) {
            return;
        }
        // A jump cancels any running crouch.
        crouchTime = 0;
        // Any non-zero value marks the car as airborne. update() counts it up in milliseconds.
        airTime = 1;
        this.launchSpeed = launchSpeed;
        if (isBonus == false) {
            if (targetLane < 0.0f) {
                Career.currentStats.jumpsLeft++;
            } else {
                if (targetLane == 0.0f) {
                    Career.currentStats.jumpsCenter++;
                } else {
                    if (targetLane <= 0.0f) {
                        return;
                    }
                    Career.currentStats.jumpsRight++;
                }
            }
        } else {
            Career.currentStats.bonusJumps++;
        }
    }

    //==========================================================================
    // PHYSICS HELPERS
    //==========================================================================

    /**
     * Compute the car's height above the road.
     * Headstart: ramps up to 65, holds, then ramps down.
     * Airborne: t = airTime/1000, y = (v0*t - 800*t^2) * 0.7
     * Landing: airTime=0, returns posY=0 (grounded position)
     */
    public final float computeHeight() {
        if (headstartTime > 0) {
            // The first 500 ms climb from 0 to 65. The height then holds at 65 and falls from 65
            // to 0 over the last 800 ms. With duration 3000 and 2750 left, the height is 65 × 250
            // / 500 = 32.5. With durations under 1300 the two ramps overlap, and the climb takes
            // priority.
            if (headstartTime > headstartDuration - 500) {
                rider.posY = (65.0f * (headstartDuration - headstartTime)) / 500.0f;
                return rider.posY;
            }
            if (headstartTime >= 800) {
                rider.posY = 65.0f;
                return rider.posY;
            }
            rider.posY = (65.0f * headstartTime) / 800.0f;
            return rider.posY;
        }
        if (airTime <= 0) {
            rider.posY = 0.0f;
            return rider.posY;
        }
        float airSec = airTime / 1000.0f;
        // The height is capped by the arc of a 600 launch, so a faster launch never rises above
        // it. Any launch of 600 or more lands at 0.75 s, when 600t = 800t². A 600 launch peaks at
        // 0.375 s: 0.7 × (225 − 112.5) = 78.75.
        float y = 0.7f * (launchSpeed * airSec - 800.0f * airSec * airSec);
        float maxY = 0.7f * (600.0f * airSec - 800.0f * airSec * airSec);
        if (y > maxY) {
            y = maxY;
        }
        if (y < 0.0f) {
            // airTime goes back to 0 only here, so the car lands only when its height is computed.
            // update() alone keeps adding to airTime.
            airTime = 0;
            rider.posY = 0.0f;
            return rider.posY;
        }
        rider.posY = y;
        return rider.posY;
    }

    /**
     * Returns 800 * (1000 * y / speed).
     */
    public final float speedFor(float y) {
        // Example: y = 1 at speed 500 gives 800 × 2 = 1600. start() sets speed to 0. While it
        // stays 0 the float division gives Infinity, or NaN when y is 0.
        return 800.0f * (1000.0f * y / speed);
    }

    //==========================================================================
    // UPDATE (frame loop)
    //==========================================================================

    /**
     * Per-frame update: boost timer, crouch, airTime accumulation, headstart countdown, steering, speed.
     */
    public final void update() {
        if (state == 2) {
            return;
        }
        if (boosting) {
            boostTimer += RaceGame.frameDelta;
        }
        // The boost ends once more than 350 ms have been added after the timer started at 1.
        if (boosting && boostTimer > 350) {
            boosting = false;
            boostTimer = 0;
            targetSpeed = cruiseSpeed;
        }
        if (crouchTime > 0) {
            crouchTime += RaceGame.frameDelta;
            if (crouchTime > 700) {
                crouchTime = 0;
            }
        }
        if (airTime > 0) {
            airTime += RaceGame.frameDelta;
        }
        if (reactionTimer > 0) {
            reactionTimer -= RaceGame.frameDelta;
        }
        if (headstartTime > 0) {
            headstartTime -= RaceGame.frameDelta;
            // This fires once, on the frame that carries the countdown across 800 ms, whatever the
            // frame length. The headstart speed boost below ends at the same point.
            if (headstartTime + RaceGame.frameDelta > 800 && headstartTime <= 800) {
                RaceGame.opponents.reset();
                RaceGame.opponents.spawnWave();
                RaceGame.opponents.spawnWave();
                RaceGame.opponents.spawnWave();
            }
            if (headstartTime <= 0) {
                headstartTime = 0;
            }
        }
        if (targetLane > lane) {
            float dt = RaceGame.frameDelta / 1000.0f;
            lane += dt * steerRate;
            // The clamp makes lane equal targetLane exactly. The steering guards and the dust
            // choice in RaceGame rely on that == comparison.
            if (lane > targetLane) {
                lane = targetLane;
            }
        } else {
            if (targetLane < lane) {
                float dt2 = RaceGame.frameDelta / 1000.0f;
                lane -= dt2 * steerRate;
                if (lane < targetLane) {
                    lane = targetLane;
                }
            }
        }
        if (state == 2) {
            targetSpeed = 0.0f;
        } else {
            if (state == 1) {
                // targetSpeed is recomputed here every frame while state is 1. A headstart with
                // more than 800 ms left gets the same speed as a boost.
                if (boosting || headstartTime > 800) {
                    targetSpeed = cruiseSpeed * boostFactor;
                } else {
                    targetSpeed = cruiseSpeed;
                }
            }
        }
        if (speed < targetSpeed) {
            float dt3 = RaceGame.frameDelta / 1000.0f;
            speed += dt3 * accel;
            if (speed > targetSpeed) {
                speed = targetSpeed;
            }
        } else {
            // Slowing uses half the acceleration. With accel 350, going from 350 to 525 takes 0.5
            // s and coming back down takes 1 s.
            if (speed > targetSpeed) {
                float dt4 = RaceGame.frameDelta / 1000.0f;
                speed -= dt4 * accel * 0.5f;
                if (speed < targetSpeed) {
                    speed = targetSpeed;
                }
            }
        }
        // The render entity follows the eased lane, not targetLane.
        rider.posX = lane;
        // The player's render entity is always placed at the same depth, 15.
        rider.distance = 15.0f;
    }

    //==========================================================================
    // HEADSTART + TIMING
    //==========================================================================

    /**
     * Start a headstart of the given duration (ms) unless one is running.
     */
    public final void startHeadstart(int duration) {
        if (headstartTime > 0) {
            return;
        }
        headstartDuration = duration;
        // A new headstart can start only after the current one has counted down to 0.
        headstartTime = headstartDuration;
    }

    public final void activate(int duration) {
        startHeadstart(duration);
    }

    /**
     * Finish the race: set state=2, which stops further updates.
     */
    public final void finish() {
        state = 2;
    }

    //==========================================================================
    // GETTERS & ASSET LOADING
    //==========================================================================

    /**
     * Get the car's render entity (used by RaceGame for sprite rendering).
     */
    public final Pickup getRider() {
        return rider;
    }

    //==========================================================================
    // SPRITE LOADING
    //
    //   carSprites[6]  — side view (normal, crouch, jump) x2 directions
    //   dustSprites[3] — dust frames when centered
    //   smokeSprites[3]— dust frames in a side lane
    //   headstartSprites[2] — headstart overlay
    //==========================================================================

    /**
     * Load sprites for Career.selectedUnit.
     * Falls back to car 1 when the selected car's first sprite is missing.
     */
    public final void loadSprites() {
        // Side view: carN_1/2 (normal), carN_1_crouch/2_crouch (crouch), carN_1_jump/2_jump (airborne)
        carSprites = new ScaledImage[6];
        carSprites[0] = ImageLoader.load("/gameplay/car" + (Career.selectedUnit + 1) + "_1.png");
        carSprites[1] = ImageLoader.load("/gameplay/car" + (Career.selectedUnit + 1) + "_2.png");
        carSprites[2] = ImageLoader.load("/gameplay/car" + (Career.selectedUnit + 1) + "_1_crouch.png");
        carSprites[3] = ImageLoader.load("/gameplay/car" + (Career.selectedUnit + 1) + "_2_crouch.png");
        carSprites[4] = ImageLoader.load("/gameplay/car" + (Career.selectedUnit + 1) + "_1_jump.png");
        carSprites[5] = ImageLoader.load("/gameplay/car" + (Career.selectedUnit + 1) + "_2_jump.png");
        // Only the first sprite is checked. If it is missing, all six are loaded from car 1.
        if (carSprites[0] == null) {
            carSprites[0] = ImageLoader.load("/gameplay/car1_1.png");
            carSprites[1] = ImageLoader.load("/gameplay/car1_2.png");
            carSprites[2] = ImageLoader.load("/gameplay/car1_1_crouch.png");
            carSprites[3] = ImageLoader.load("/gameplay/car1_2_crouch.png");
            carSprites[4] = ImageLoader.load("/gameplay/car1_1_jump.png");
            carSprites[5] = ImageLoader.load("/gameplay/car1_2_jump.png");
        }
        // Loaded sprites whose image data has been released are reloaded before use.
        for (int i = 0; i < carSprites.length; i++) {
            if (carSprites[i] != null && carSprites[i].isUnloaded()) {
                carSprites[i].reload();
            }
        }
        // Dust puff frames: dust1_1/2/3
        dustSprites = new ScaledImage[3];
        dustSprites[0] = ImageLoader.load("/gameplay/dust1_1.png");
        dustSprites[1] = ImageLoader.load("/gameplay/dust1_2.png");
        dustSprites[2] = ImageLoader.load("/gameplay/dust1_3.png");
        // Side-lane dust frames: dust2_N
        smokeSprites = new ScaledImage[3];
        smokeSprites[0] = ImageLoader.load("/gameplay/dust2_1.png");
        smokeSprites[1] = ImageLoader.load("/gameplay/dust2_2.png");
        smokeSprites[2] = ImageLoader.load("/gameplay/dust2_3.png");
        // Headstart overlay frames (headstart_1 / headstart_2)
        headstartSprites = new ScaledImage[2];
        headstartSprites[0] = ImageLoader.load("/gameplay/headstart_1.png");
        headstartSprites[1] = ImageLoader.load("/gameplay/headstart_2.png");
    }
}
