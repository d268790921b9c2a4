package dormerix.career;

import dormerix.game.GameManager;

public final class Notifier
{
	public static void showNotice(String message)
	{
		GameManager.soundManager.stop();
		GameManager.soundManager.release();
		GameManager.soundManager.play(message);
	}
}
