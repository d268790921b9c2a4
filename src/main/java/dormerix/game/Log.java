/*
 * Prints each message to standard output, prefixed by its level in square brackets.
 */
package dormerix.game;

/**
 * Console log with a level.
 */
public final class Log
{
	public static void log( int level, String message )
	{
		System.out.println( "[" + level + "] " + message );
	}

	public static void write( int level, String message )
	{
		log( level, message );
	}
}
