package dormerix.career;

/**
 * One perspective row of the track.
 */
public final class TrackSegment
{
}
