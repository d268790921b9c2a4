/*
 * MIDlet entry point that drives the game loop. The constructor creates the shared canvas. On a
 * first start, startApp records the screen size, swapping width and height when GameManager
 * reports portrait, hands the canvas graphics to ImageDraw, shows the canvas, initialises the game
 * and starts a thread running run. run paints about every 20 ms until gameRunning turns false,
 * then releases resources and ends the MIDlet. pauseApp pauses the game and clears input flags,
 * and the property helpers read application attributes through getAppProperty.
 */
package dormerix.system;

import dormerix.ui.Screen;
import dormerix.game.GameManager;
import dormerix.game.MainCanvas;
import dormerix.graphics.ImageDraw;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Application extends MIDlet implements Runnable {
    private static Application instance = null;
    public static MainCanvas gameCanvas = null;

    public Application() {
        instance = this;
        gameCanvas = new MainCanvas();

        // The returned value is discarded.
        getStringProperty("MIDlet-Version", "1.0.0");
    }

    public static Application getInstance() {
        return instance;
    }

    public void startApp() {
        // paused is never cleared in this class, so every startApp after a pause takes this branch
        // and skips reinitialisation.
        if (GameView.paused) {
            GameManager.pauseRequested = false;
        } else {

            try {
                GameManager.screenWidth = gameCanvas.screenWidth();
                GameManager.screenHeight = gameCanvas.screenHeight();

                if (GameManager.isPortrait()) {
                    GameManager.screenHeight = gameCanvas.screenWidth();
                    GameManager.screenWidth = gameCanvas.screenHeight();
                }

                ImageDraw.setGraphics(gameCanvas.getGraphicsContext());

                Display.getDisplay(this).setCurrent(gameCanvas);
                // Runs after the canvas is current and ImageDraw has its graphics; the paint
                // thread starts only after that.
                GameManager.initGame();
                (new Thread(this)).start();
            } catch (Exception ignored) {
                // Ignored
            }
        }
    }

    public void pauseApp() {
        GameView.paused = true;

        try {
            System.out.println("               !!!!!!11pauseApp() ");
            GameManager.pauseGame();
        } catch (Exception e) {
            // Ignored
        }

        gameCanvas.visible = false;

        // The pause screen appears only when play is outside the menu state and the HUD screen is
        // current.
        if (GameManager.gameState != GameManager.STATE_MENU && Screen.getCurrent() != null && Screen.getCurrent().id == GameManager.HUD_SCREEN) {
            GameManager.showPauseScreen();
        }

        gameCanvas.keyPressed = false;
        gameCanvas.pointerPressed = false;
        GameView.paused = true;
    }

    public void destroyApp(boolean unconditional) {
        try {
            GameManager.releaseResources();
        } catch (Exception ignored) {
            // Ignored
        }
    }

    /**
     * True only when the attribute is exactly "true"; a missing attribute or any other value gives
     * false.
     */
    public final boolean getBooleanProperty(String key, boolean defaultValue) {
        String value = this.readProperty(key);

        if (value == null || value.compareTo("true") != 0) {
            return false;
        } else {
            return true;
        }
    }

    public final int getIntProperty(String key, int defaultValue) {
        String value = this.readProperty(key);

        // A missing attribute gives -1; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        return value == null ? -1 : Integer.parseInt(value);
    }

    public final String getStringProperty(String key, String defaultValue) {
        String value = this.readProperty(key);

        return value == null ? defaultValue : value;
    }

    /**
     * Any exception from getAppProperty becomes null, so every helper treats it as a missing
     * attribute.
     */
    private String readProperty(String key) {
        try {
            return getAppProperty(key);
        } catch (Exception ignored) {
            return null;
        }
    }

    public void run() {
        try {
            while (GameManager.gameRunning) {
                GameManager.paint();
                Thread.sleep(20L);
            }

            GameManager.releaseResources();
            // Ends the MIDlet after resources are released; instance is cleared afterwards, so
            // getInstance then returns null.
            instance.notifyDestroyed();
            instance = null;
        } catch (Exception e) {
            System.out.println("run: Exception on update thread! " + e.getMessage());
        }
    }
}
