package dormerix.game;

import java.util.Vector;

/**
 * Key and pointer events posted by the canvas on the UI thread and polled by the game loop.
 * The touches queued when a frame begins and still left when it ends are dropped, and so are
 * the keys of a frame that polls none (the portrait screen takes no input).
 */
public final class EventQueue
{
	private static final Object lock = new Object();
	private static Vector keys = new Vector();
	private static Vector pointers = new Vector();
	/**
	 * Touches at the head of the queue that were there at beginFrame and are not yet removed.
	 */
	private static int framePointers = 0;
	private static boolean keysPolled = false;

	public static void postKey( int keyCode, boolean pressed )
	{
		synchronized( lock )
		{
			keys.addElement( new KeyMessage( keyCode, pressed ) );
		}
	}

	public static void postPointer( int x, int y, int action )
	{
		synchronized( lock )
		{
			pointers.addElement( new TextRenderer( x, y, action ) );
		}
	}

	// returns the oldest key event, or null; it stays queued unless remove is true
	public static KeyMessage pollKey( boolean remove )
	{
		// Any poll, even one that finds nothing, keeps this frame's keys for the next frame.
		keysPolled = true;
		return (KeyMessage)poll( keys, remove );
	}

	public static TextRenderer pollPointer( boolean remove )
	{
		// Peeks, then removes through removePointer so that framePointers also counts down.
		TextRenderer event = (TextRenderer)poll( pointers, false );
		if( remove && event != null )
			removePointer();
		return event;
	}

	public static void removeKey()
	{
		synchronized( lock )
		{
			drop( keys, 1 );
		}
	}

	public static void removePointer()
	{
		synchronized( lock )
		{
			drop( pointers, 1 );
			// The queue is first in, first out: while any counted touch remains, the removed one
			// is one of those counted at beginFrame.
			if( framePointers > 0 )
				framePointers--;
		}
	}

	public static void beginFrame()
	{
		synchronized( lock )
		{
			framePointers = pointers.size();
		}
	}

	public static void endFrame()
	{
		synchronized( lock )
		{
			// Drops only the touches from before this frame that nobody took: with 3 at beginFrame
			// and 1 removed, the 2 oldest go and the touches posted since then stay.
			drop( pointers, framePointers );
			framePointers = 0;
			if( !keysPolled )
				keys.removeAllElements();
			keysPolled = false;
		}
	}

	private static Object poll( Vector queue, boolean remove )
	{
		synchronized( lock )
		{
			if( queue.size() == 0 )
				return null;
			Object event = queue.elementAt( 0 );
			if( remove )
				queue.removeElementAt( 0 );
			return event;
		}
	}

	private static void drop( Vector queue, int count )
	{
		// Stops at an empty queue, so a count above the size drops everything without failing.
		for( int i = 0; i < count && queue.size() > 0; i++ )
			queue.removeElementAt( 0 );
	}
}
