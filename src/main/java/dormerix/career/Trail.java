package dormerix.career;

/**
 * The car's trail, created when the race starts.
 */
public final class Trail
{
}
