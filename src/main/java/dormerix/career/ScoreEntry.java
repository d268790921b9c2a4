package dormerix.career;

/**
 * A queued achievement popup.
 */
public final class ScoreEntry
{
	public int achievementId;
}
