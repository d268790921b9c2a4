package dormerix.system;

import dormerix.game.GameManager;

/**
 * The box of the dialog screens, from the screen size: side margin, top and height.
 */
public class Metrics {
    public static int margin = GameManager.screenWidth / 20;
    public static int top = GameManager.screenHeight / 12;
    // leaves room below the box for the soft keys
    public static int listHeight = GameManager.screenHeight - 2 * top - GameManager.screenHeight / 8;
}
