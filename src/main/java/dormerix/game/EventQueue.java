package dormerix.game;

import java.util.Vector;

/**
 * Key and pointer events posted by the canvas on the UI thread and polled by the game loop.
 * The events queued when a frame begins and still left when it ends are dropped.
 */
public final class EventQueue
{
	private static final Object lock = new Object();
	private static Vector keys = new Vector();
	private static Vector pointers = new Vector();
	private static int frameKeys = 0;
	private static int framePointers = 0;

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
		return (KeyMessage)poll( keys, remove );
	}

	public static TextRenderer pollPointer( boolean remove )
	{
		return (TextRenderer)poll( pointers, remove );
	}

	public static void removeKey()
	{
		synchronized( lock )
		{
			drop( keys, 1 );
			if( frameKeys > 0 )
				frameKeys--;
		}
	}

	public static void removePointer()
	{
		synchronized( lock )
		{
			drop( pointers, 1 );
			if( framePointers > 0 )
				framePointers--;
		}
	}

	public static void beginFrame()
	{
		synchronized( lock )
		{
			frameKeys = keys.size();
			framePointers = pointers.size();
		}
	}

	public static void endFrame()
	{
		synchronized( lock )
		{
			drop( keys, frameKeys );
			drop( pointers, framePointers );
			frameKeys = 0;
			framePointers = 0;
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
		for( int i = 0; i < count && queue.size() > 0; i++ )
			queue.removeElementAt( 0 );
	}
}
