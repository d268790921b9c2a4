package dormerix.game;

import java.util.Random;

/**
 * The game's one random source; nextInt() is never negative, so callers may use it as an index.
 */
public class Rng
{
	private static Random random = new Random();

	public static void setSeed( long seed )
	{
		random.setSeed( seed );
	}

	public static void reset()
	{
		random = new Random();
	}

	public static int nextInt()
	{
		return random.nextInt() >>> 1;
	}

	public static int nextInt( int bound )
	{
		return nextInt() % bound;
	}
}
