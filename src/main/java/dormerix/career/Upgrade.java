package dormerix.career;

/**
 * Per-unit record: cost and three effect values.
 */
public final class Upgrade {
    public int cost;
    public int[] effects = new int[3];

    /**
     * Sets this upgrade's data from explicit values.
     */
    public final void set(int costVal, int slot0, int slot1, int slot2) {
        cost = costVal;
        effects[0] = slot0;
        effects[1] = slot1;
        effects[2] = slot2;
    }
}
