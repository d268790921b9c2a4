package dormerix.gameplay;

import dormerix.game.KeyMessage;
import dormerix.game.TextRenderer;

/**
 * The game part that runs under the HUD: set up once, loaded in steps, then updated and drawn each frame.
 */
public abstract class Purchase
{
	public abstract int init();

	public abstract int stop();

	public abstract int load();

	public abstract int setup();

	public abstract void update( long elapsed );

	public abstract void render();

	public abstract void onKey( KeyMessage key );

	public abstract void onTouch( TextRenderer message );

	public final void finish()
	{
		render();
	}
}
