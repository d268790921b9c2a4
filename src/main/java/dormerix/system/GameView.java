/*
 * Full-screen GameCanvas whose visibility callbacks pause and resume the game. hideNotify shows
 * the pause screen when the HUD is up outside the menu state, pauses the game, clears input flags,
 * stops music and sets the shared paused flag. showNotify resumes music, except on the first show,
 * and then resumes the game. The size and graphics accessors are used by Application during
 * startup.
 */
package dormerix.system;

import dormerix.ui.Screen;
import dormerix.game.GameManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameView extends GameCanvas {
    public boolean notYetShown = true;
    public boolean visible = true;
    protected boolean pointerPressed = false;
    protected boolean keyPressed = false;
    /**
     * Static so Application can test it in startApp and set it in pauseApp.
     */
    public static boolean paused = false;

    protected void hideNotify() {
        visible = false;

        if (GameManager.gameState != GameManager.STATE_MENU && Screen.getCurrent() != null && Screen.getCurrent().id == GameManager.HUD_SCREEN) {
            GameManager.showPauseScreen();
        }

        GameManager.pauseGame();
        keyPressed = false;
        pointerPressed = false;

        if (GameManager.soundManager != null) {
            GameManager.soundManager.stopMusic();
        }

        paused = true;
    }

    protected void showNotify() {
        visible = true;

        // notYetShown skips resuming music on the very first show, when nothing has played yet.
        if (GameManager.soundManager != null && !notYetShown) {
            GameManager.soundManager.resumeMusic();
        }

        GameManager.resumeGame();
        notYetShown = false;
    }

    public final int screenHeight() {
        return getHeight();
    }

    public final int screenWidth() {
        return getWidth();
    }

    public final Graphics getGraphicsContext() {
        return getGraphics();
    }

    public final void flushBuffer() {
        super.flushGraphics();
    }

    public final boolean isPointerPressed() {
        return pointerPressed ? true : false;
    }

    public final boolean isKeyPressed() {
        return keyPressed ? true : false;
    }

    public GameView() {
        // false keeps the usual key events flowing to the canvas.
        super(false);
        this.setFullScreenMode(false);
        this.setFullScreenMode(true);

        // keysBlocked is set whenever the device reports pointer support.
        GameManager.keysBlocked = this.hasPointerEvents();
    }

    public int getGameAction(int i) {
        return super.getGameAction(i);
    }

    public boolean isShown() {
        return super.isShown();
    }
}
