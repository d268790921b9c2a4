/*
 * Runs the race screen. init() loads career and progress data and seeds the random generator.
 * load() is called repeatedly and does one step per call until the race starts. setup() pauses the
 * game state and prepares touch buttons, and update() and render() hand each frame to RaceGame.
 * Input comes from number keys in onKey() or, when keys are blocked, from four on-screen buttons
 * whose rectangles setup() computes and both render() and onTouch() use; controls reach the car
 * only while RaceGame.phase is 1.
 */
package dormerix.career;

import java.io.DataInputStream;
import dormerix.screen.Purchase;
import dormerix.game.GameManager;
import dormerix.game.KeyMessage;
import dormerix.game.Log;
import dormerix.game.RandomGenerator;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;

import javax.microedition.lcdui.Canvas;

/**
 * Main gameplay screen. Orchestrates the race loop by delegating to
 * RaceGame.update() and RaceGame.render().
 * Loading is split into steps.
 * Touch input for car control is overlaid as buttons.
 */
public final class GameScreen extends Purchase {

    private DataInputStream stream = null;
    /**
     * Advances 0, 1, 2, 3, 4, one step per load() call; steps 0 and 1 do nothing else, and at 4
     * further calls return 1 without work.
     */
    private int loadStep = 0;

    // Touch control button images: left, right, jump, crouch
    private ScaledImage[] buttons = null;
    // Button draw coordinates
    private int leftX;
    private int leftY;
    private int rightX;
    private int rightY;
    private int jumpX;
    private int jumpY;
    private int crouchX;
    private int crouchY;

    /**
     * Lets a press act only once: a hit clears it and a release (action 0) sets it again.
     */
    private boolean touchReady = true;

    /**
     * Initializes career, progress, achievements, and random seed.
     */
    public final int init() {
        Career.init();
        // Career.load() itself starts with Career.init(), so the state is rebuilt from defaults
        // before the saved record is applied.
        Career.load();
        Progress.load();
        AchievementPopup.reset();
        RandomGenerator.reset();
        // The cast binds before the modulo, so the time is first truncated to an int and the seed
        // falls between -999 and 999.
        RandomGenerator.setSeed((int) System.currentTimeMillis() % 1000);
        return 1;
    }

    /**
     * Frees gameplay image resources.
     */
    public final int stop() {
        // Resetting loadStep makes the next load() sequence start again from step 0.
        ImageLoader.releaseAll();
        stream = null;
        loadStep = 0;
        return 1;
    }

    /**
     * Staged asset loading: step through engine init and race start.
     */
    public final int load() {
        try {
            if (loadStep == 0) {
                loadStep = 1;
            } else if (loadStep == 1) {
                loadStep = 2;
            } else if (loadStep == 2) {
                System.out.println("CGEngine.Load1...");
                RaceGame.init();
                // loadStep is advanced only after the call returns, so an exception leaves the
                // step unchanged and returns 0, and a later load() retries the same step.
                loadStep = 3;
            } else if (loadStep == 3) {
                System.out.println("CGEngine.Load2...");
                RaceGame.startRace();
                loadStep = 4;
            }
            return 1;
        } catch (Exception e) {
            Log.write(16, "Engine loading error!!!");
            return 0;
        }
    }

    /**
     * Sets the game state, starts music and loads touch button images if keys are blocked.
     */
    public final int setup() {
        GameManager.gameState = GameManager.STATE_PAUSE;
        GameManager.playMenuMusic();

        if (GameManager.keysBlocked) {
            buttons = new ScaledImage[4];
            buttons[0] = ImageLoader.load("/Touch_left.png");
            buttons[1] = ImageLoader.load("/Touch_right.png");
            buttons[2] = ImageLoader.load("/Touch_accel.png");
            buttons[3] = ImageLoader.load("/Touch_Brake.png");

            // Position buttons along screen edges
            leftX = 0;
            // All offsets use the right button's size. On a 240x320 screen with 60x60 images, left
            // sits at (0,160) and right at (180,160), with jump and crouch directly above them at
            // y 100.
            leftY = GameManager.screenHeight / 2;
            rightX = GameManager.screenWidth - buttons[1].getWidth();
            rightY = leftY;
            jumpX = 0;
            jumpY = leftY - buttons[1].getHeight();
            crouchX = GameManager.screenWidth - buttons[1].getWidth();
            crouchY = jumpY;
        } else {
            // Without blocked keys there are no buttons, and render() draws none because it checks
            // the same flag.
            buttons = null;
        }

        Pickup.initPool(100);
        touchReady = true;
        return 1;
    }

    /**
     * Delegates to RaceGame.update().
     */
    public final void update(long elapsed) {
        // The elapsed time is narrowed to int before RaceGame sees it.
        RaceGame.update((int) elapsed);
    }

    /**
     * Delegates to RaceGame.render(), then draws touch buttons if blocked.
     */
    public final void render() {
        try {
            // A failure in the race renderer is swallowed so the touch buttons are still drawn
            // over whatever was painted.
            RaceGame.render();
        } catch (Exception e) {
            e.getMessage();
        }

        if (GameManager.keysBlocked && RaceGame.phase == 1) {
            ImageDraw.drawImage(buttons[0], 0, leftY, 20);
            ImageDraw.drawImage(buttons[1], rightX, rightY, 20);
            ImageDraw.drawImage(buttons[2], 0, jumpY, 20);
            ImageDraw.drawImage(buttons[3], crouchX, crouchY, 20);
        }
    }

    /**
     * Handles touch button presses during active gameplay.
     * Supports: left steer, right steer, jump, crouch.
     */
    public final void onTouch(TextRenderer msg) {
        // If buttons were never loaded, the first width lookup throws and the catch below ends
        // handling quietly.
        try {
            // Only action 1 counts as a press; action 0 rearms touchReady and any other action is
            // ignored.
            if (msg.action != 1) {
                if (msg.action == 0) {
                    touchReady = true;
                }
                return;
            }
            // Further presses are ignored until a release, so holding a finger down does not
            // repeat the action.
            if (!touchReady) return;

            // Left steer button
            if (msg.x >= 0 && msg.x <= 0 + buttons[0].getWidth()) {
                if (msg.y >= leftY && msg.y <= leftY + buttons[0].getHeight()) {
                    if (RaceGame.phase == 1) {
                        RaceGame.car.steerLeft();
                    }
                    // The press is consumed even outside phase 1, so a release is still needed
                    // before the next one counts.
                    touchReady = false;
                }
            }

            // Right steer button
            if (msg.x >= rightX && msg.x <= rightX + buttons[1].getWidth()) {
                if (msg.y >= rightY && msg.y <= rightY + buttons[1].getHeight()) {
                    if (RaceGame.phase == 1) {
                        RaceGame.car.steerRight();
                    }
                    touchReady = false;
                }
            }

            // Jump button
            if (msg.x >= 0 && msg.x <= 0 + buttons[2].getWidth()) {
                if (msg.y >= jumpY && msg.y <= jumpY + buttons[2].getHeight()) {
                    if (RaceGame.phase == 1) {
                        // Touch jump strength comes from the car's speedFor(160), while the key
                        // path uses a fixed 500.
                        float speed = RaceGame.car.speedFor(160.0F);
                        RaceGame.car.jump(speed, false);
                    }
                    touchReady = false;
                }
            }

            // Crouch button
            if (msg.x >= crouchX && msg.x <= crouchX + buttons[3].getWidth()) {
                if (msg.y >= crouchY && msg.y <= crouchY + buttons[3].getHeight()) {
                    if (RaceGame.phase == 1) {
                        RaceGame.car.crouch();
                    }
                    touchReady = false;
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Handles key presses during active gameplay.
     * Keys 4=left, 6=right, 2=jump, 8=crouch.
     */
    public final void onKey(KeyMessage key) {
        // Logs every key event before filtering for presses.
        System.out.println("MyGame Key: " + key.keyCode);
        if (key.pressed) {
            // Steering and jumping are separate chains, each acting only in phase 1; keys other
            // than 2, 4, 6 and 8 do nothing.
            if (key.keyCode == Canvas.KEY_NUM4) {
                if (RaceGame.phase == 1) {
                    RaceGame.car.steerLeft();
                }
            } else if (key.keyCode == Canvas.KEY_NUM6) {
                if (RaceGame.phase == 1) {
                    RaceGame.car.steerRight();
                }
            }

            if (key.keyCode == Canvas.KEY_NUM2) {
                if (RaceGame.phase == 1) {
                    RaceGame.car.jump(500.0F, false);
                }
            } else if (key.keyCode == Canvas.KEY_NUM8) {
                if (RaceGame.phase == 1) {
                    RaceGame.car.crouch();
                }
            }
        }
    }
}
