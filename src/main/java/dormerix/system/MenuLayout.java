package dormerix.system;

/**
 * Another name of the dialog box metrics.
 */
public final class MenuLayout extends Metrics {
    public static int height = listHeight;
}
