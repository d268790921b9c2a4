package dormerix.game;

/**
 * Another name of the game's random source.
 */
public final class RandomGenerator extends Rng
{
}
