/*
 * Tests that Screen routes keys to whichever action handler a subclass overrides. Probe overrides
 * every named action and records the one matching its left or right name; softKey sends a press
 * then a release. Other tests check unmatched releases, arrow focus and how setScreen marks a
 * switch.
 */
package dormerix.ui;

import dormerix.game.GameManager;
import dormerix.game.KeyMessage;
import dormerix.graphics.ScaledImage;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The soft keys, fire and arrows reach each screen's own handlers, whatever names it gives them.
 */
public class ScreenContractTest
{
	private static final ScaledImage KEY = new ScaledImage();

	// a screen that names its actions like one row of the screens
	static class Probe extends Screen
	{
		/**
		 * Stays null until a handler named left or right runs, so it is each test's only sign that
		 * a key arrived.
		 */
		String reached = null;
		final String left, right;

		Probe( String left, String right )
		{
			this.left = left;
			this.right = right;
			// Gives all four buttons an image so both soft keys exist; the hidden-key test later
			// nulls the first two.
			setButtons( KEY, KEY, KEY, KEY );
		}

		/**
		 * Claims the action when its name is in the pair, stopping the handler there; otherwise
		 * returns fallThrough, and false sends the handler on to super. E.g.
		 * Probe("onFire","onSoftLeft") claims onFire but passes onConfirm to the base.
		 */
		boolean reach( String name, boolean fallThrough )
		{
			if( name.equals( left ) || name.equals( right ) )
			{
				reached = name;
				return true;
			}
			return fallThrough;
		}

		public boolean onConfirm() { return reach( "onConfirm", false ) || super.onConfirm(); }
		public boolean onFire() { return reach( "onFire", false ) || super.onFire(); }
		public boolean onBackKey() { return reach( "onBackKey", false ) || super.onBackKey(); }
		public boolean onCancel() { return reach( "onCancel", false ) || super.onCancel(); }
		public boolean onAccept() { return reach( "onAccept", false ) || super.onAccept(); }
		public boolean onBack() { return reach( "onBack", false ) || super.onBack(); }
		public boolean onSoftLeft() { return reach( "onSoftLeft", false ) || super.onSoftLeft(); }
	}

	/**
	 * A handler runs only on a release after a press, as the second test shows, so both messages
	 * are sent.
	 */
	private static String softKey( Screen screen, int key )
	{
		screen.onKey( new KeyMessage( key, true ) );
		screen.onKey( new KeyMessage( key, false ) );
		return ( (Probe)screen ).reached;
	}

	@Test
	public void eachRowOfScreensGetsItsSoftKeysAndFire()
	{
		// A fresh Probe per key keeps a reached value from one key out of the next assertion.
		String[][] rows = { { "onConfirm", "onCancel" }, { "onConfirm", "onBack" }, { "onFire", "onSoftLeft" }, { "onCancel", "onAccept" } };
		for( int i = 0; i < rows.length; i++ )
		{
			assertEquals( rows[i][0], softKey( new Probe( rows[i][0], rows[i][1] ), GameManager.softLeftKey ) );
			assertEquals( rows[i][1], softKey( new Probe( rows[i][0], rows[i][1] ), GameManager.softRightKey ) );
			Probe fire = new Probe( rows[i][0], rows[i][1] );
			// A release of key 53 alone, with no press, must still reach the left handler.
			fire.onKey( new KeyMessage( 53, false ) );
			assertEquals( rows[i][0], fire.reached );
		}
	}

	@Test
	public void aHiddenOrUnpressedSoftKeyDoesNothing()
	{
		Probe probe = new Probe( "onConfirm", "onCancel" );
		probe.setButtons( null, null, KEY, KEY );
		assertNull( softKey( probe, GameManager.softLeftKey ) );
		probe.onKey( new KeyMessage( GameManager.softRightKey, false ) );
		assertNull( probe.reached );
		probe.onKey( new KeyMessage( GameManager.softRightKey, true ) );
		// Drops the recorded press, so the following release is unmatched.
		probe.clearInput();
		probe.onKey( new KeyMessage( GameManager.softRightKey, false ) );
		assertNull( probe.reached );
	}

	@Test
	public void anArrowKeyHighlightsOnPressAndFiresOnRelease()
	{
		final int[] fired = { 0 };
		Screen screen = new Screen()
		{
			public boolean focusNext()
			{
				getButton( 101 ).setPressed( true );
				return true;
			}

			public boolean handleButton( int id, boolean pressed )
			{
				// The base takes presses, so only releases get past here and record their id.
				if( super.handleButton( id, pressed ) )
					return true;
				fired[0] = id;
				return true;
			}
		};
		ImageButton next = new Button( 0, 0, KEY, KEY, 101 );
		next.setListener( screen );
		screen.addItem( next );
		assertFalse( screen.onKey( new KeyMessage( 52, true ) ) );
		assertTrue( screen.onKey( new KeyMessage( 54, true ) ) );
		assertTrue( next.selected );
		assertEquals( 0, fired[0] );
		screen.onKey( new KeyMessage( 54, false ) );
		assertEquals( 101, fired[0] );
		assertFalse( next.selected );
		// a button press is taken by the base, its release left to the screen
		assertTrue( new Screen().handleButton( 7, true ) );
		assertFalse( new Screen().handleButton( 7, false ) );
	}

	@Test
	public void aSwitchIsAtOnceAndPaintedOnce()
	{
		Screen first = new Screen(), second = new Screen();
		Screen.setScreen( first );
		// Consumes any switch pending on first, so the check below sees only the one setScreen
		// makes.
		first.takeNextScreen();
		Screen.setScreen( second );
		assertSame( second, Screen.getCurrent() );
		assertTrue( second.hasPendingSwitch() );
		assertSame( second, second.takeNextScreen() );
		assertFalse( second.hasPendingSwitch() );
		Screen.setScreen( second );
		assertFalse( second.hasPendingSwitch() );
		// Clears the shared current screen so later tests start with none.
		Screen.setScreen( null );
	}
}
