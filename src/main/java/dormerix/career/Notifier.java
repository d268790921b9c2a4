/*
 * Restarts playback on the shared sound manager: stop, release, then play fileName.
 */
package dormerix.career;

import dormerix.game.GameManager;

public final class Notifier
{
	public static void playMusic(String fileName)
	{
		GameManager.soundManager.stop();
		GameManager.soundManager.release();
		GameManager.soundManager.play(fileName);
	}
}
