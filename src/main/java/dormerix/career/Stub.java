/*
 * Final class holding two static flags, both starting false, plus an empty init().
 */
package dormerix.career;

public final class Stub {
    private static boolean initialized = false;
    private static boolean loaded = false;

    // Does nothing.
    public static void init() {
    }
}
