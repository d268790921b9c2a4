package dormerix.game;

import dormerix.system.Application;
import dormerix.ui.Screen;

import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * The game in MicroEmulator's headless mode, in this JVM, driven through its canvas as a player would.
 */
public final class Phone
{
	/**
	 * Key codes handed to the canvas by key(); keypad tests use them for the two soft keys.
	 */
	public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

	// starts the MIDlet on the 320x240 touch phone, or on the keypad phone of ../shared/devices
	public static void start( boolean keypad )
	{
		final String[] args = keypad
				? new String[] { "--usesystemclassloader", "--device", "keypad/device.xml", "dormerix.system.Application" }
				: new String[] { "--usesystemclassloader", "--resizableDevice", "320", "240", "dormerix.system.Application" };
		// The emulator runs on a thread of its own so this method can go on to wait, up to 20 s,
		// until the MIDlet has put up its first screen.
		new Thread( () -> Headless.main( args ) ).start();
		waitFor( "the first screen", () -> Screen.getCurrent() != null, 20000 );
	}

	public interface Condition
	{
		boolean holds();
	}

	public static void waitFor( String what, Condition condition, long ms )
	{
		long end = System.currentTimeMillis() + ms;
		while( !condition.holds() )
		{
			// Fails once the time is up, naming the screen that was showing instead.
			assertTrue( "waited for " + what + ", screen is " + Screen.getCurrent(), System.currentTimeMillis() < end );
			sleep( 20 );
		}
	}

	public static Screen waitFor( final Class screen )
	{
		waitFor( screen.getName(), () -> screen.isInstance( Screen.getCurrent() ), 10000 );
		// Two frames more, so the new screen has been drawn before the test acts on it.
		frames( 2 );
		return Screen.getCurrent();
	}

	/**
	 * One frame is taken as 30 ms.
	 */
	public static void frames( int count )
	{
		sleep( 30 * count );
	}

	private static void sleep( long ms )
	{
		try
		{
			Thread.sleep( ms );
		}
		catch( InterruptedException e )
		{
		}
	}

	public static void tap( int x, int y )
	{
		Application.gameCanvas.pointerPressed( x, y );
		// The press is held for three frames so the game sees it down before the release.
		frames( 3 );
		Application.gameCanvas.pointerReleased( x, y );
		// a second tap at once would count as a double tap
		sleep( 450 );
	}

	public static void tapLeftSoftKey()
	{
		// The bottom corners of the 320x240 touch screen, 4 pixels in from the edge.
		tap( 4, 236 );
	}

	public static void tapRightSoftKey()
	{
		tap( 316, 236 );
	}

	// taps a list entry of the current screen (its button 1000 + index)
	public static void tapItem( int index )
	{
		tapButton( 1000 + index );
	}

	public static void tapButton( int id )
	{
		dormerix.ui.ImageButton button = Screen.getCurrent().getButton( id );
		// Taps the middle of the button.
		tap( button.x + button.width / 2, button.y + button.height / 2 );
	}

	public static void key( int keyCode )
	{
		Application.gameCanvas.keyPressed( keyCode );
		frames( 3 );
		Application.gameCanvas.keyReleased( keyCode );
		frames( 3 );
	}
}
