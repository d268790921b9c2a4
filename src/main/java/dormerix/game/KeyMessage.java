package dormerix.game;

/**
 * A key event from the canvas, queued until the game loop takes it.
 */
public final class KeyMessage
{
	public int keyCode;
	public boolean pressed;
	public boolean consumed = false;

	public KeyMessage( int keyCode, boolean pressed )
	{
		this.keyCode = keyCode;
		this.pressed = pressed;
	}
}
