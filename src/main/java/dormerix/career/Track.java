package dormerix.career;

/**
 * The race's background settings: quality, grid and sky colours, one segment a perspective row.
 */
public final class Track
{
	public int quality;
	public int gridR, gridG, gridB;
	public int skyR, skyG, skyB;
	public TrackSegment[] segments;
}
