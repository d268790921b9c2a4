package dormerix.career;

/**
 * A wave of things to spawn: 6 rows of 3 lanes.
 */
public final class SpawnPattern
{
	public int[] cells = new int[18];

	public void setCells( int c0, int c1, int c2, int c3, int c4, int c5, int c6, int c7, int c8,
			int c9, int c10, int c11, int c12, int c13, int c14, int c15, int c16, int c17 )
	{
		int[] values = { c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17 };
		cells = values;
	}
}
