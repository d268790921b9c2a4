/*
 * Shows one logo image centred on a filled background, then moves to the next splash stage. Three
 * triggers each reset the elapsed counter and step frameIndex: an unconsumed key event, a pointer
 * message with action 1, or the accumulated tick time passing 3000. Once frameIndex reaches
 * frames.length, which is 1 here, the screen sets finished, unloads the logo, clears the current
 * screen and calls GameManager.showSplashScreen. paint reads the colour and the image at the same
 * frameIndex.
 */
package dormerix.screens;

import dormerix.ui.Screen;
import dormerix.game.GameManager;
import dormerix.game.KeyMessage;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;

import javax.microedition.lcdui.Graphics;

/**
 * Logo splash screen
 */
public final class SplashScreen2 extends Screen {
    private ScaledImage[] frames = new ScaledImage[1];
    private int frameIndex;
    /**
     * Background colour per frame index, read by paint in step with frames.
     */
    private int[] frameColors = {-1, 0, 0};
    private int elapsed = 0;

    public final void onEnter() {
    }

    public SplashScreen2() {
        frames[0] = ImageLoader.loadImage("/logo_baltoro.png");
        elapsed = 0;
        frameIndex = 0;
    }

    public final void paint() {
        ImageDraw.setColor(frameColors[frameIndex]);
        ImageDraw.fillRect(0, 0, GameManager.screenWidth, GameManager.screenHeight);

        // The background fill happens even when this slot holds no image; only the logo draw is
        // skipped.
        if (frames[frameIndex] != null) {
            ImageDraw.drawImage(frames[frameIndex], GameManager.screenWidth / 2, GameManager.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final boolean handleEvent(KeyMessage message) {
        // A key already consumed elsewhere is swallowed here without advancing the splash.
        if (message.consumed) {
            return true;
        }

        elapsed = 0;
        ++frameIndex;

        if (frameIndex >= frames.length) {
            finished = true;

            if (frames[0] != null) {
                ImageLoader.unloadImage(frames[0]);
            }

            Screen.setCurrent(null);
            GameManager.showSplashScreen();
        }

        return true;
    }

    public final boolean handlePointer(TextRenderer message) {
        // Only action 1 advances; any other pointer action returns false so the caller can handle
        // it.
        if (message.action == 1) {
            elapsed = 0;
            ++frameIndex;

            if (frameIndex >= frames.length) {
                finished = true;

                if (frames[0] != null) {
                    ImageLoader.unloadImage(frames[0]);
                }

                Screen.setCurrent(null);
                GameManager.showSplashScreen();
            }

            return true;
        }

        return false;
    }

    public final void tick(int delta) {
        elapsed += delta;

        // Strictly greater than: with deltas of 50, sixty ticks reach exactly 3000 and do nothing,
        // and the sixty-first advances.
        if (elapsed > 3000) {
            elapsed = 0;
            ++frameIndex;

            if (frameIndex >= frames.length) {
                finished = true;

                if (frames[0] != null) {
                    ImageLoader.unloadImage(frames[0]);
                }

                Screen.setCurrent(null);
                GameManager.showSplashScreen();
            }
        }
    }
}
