package dormerix.game;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The game texts of one language, read from a UTF-8 file of lines "ID=text0|text1|...|text7"
 * (one column a language, "+" breaks a line, "%d" takes a number; "#" starts a comment line).
 */
public final class KeyPad
{
	public static int loadedLanguage = -1;
	private Hashtable texts = new Hashtable();

	public static KeyPad load( String path, int language )
	{
		KeyPad pad = new KeyPad();
		try
		{
			InputStream in = pad.getClass().getResourceAsStream( path );
			InputStreamReader reader = new InputStreamReader( in, "UTF-8" );
			StringBuffer line = new StringBuffer();
			int c;
			do
			{
				c = reader.read();
				if( c == '\n' || c == -1 )
				{
					pad.addLine( line.toString(), language );
					line.setLength( 0 );
				}
				else if( c != '\r' )
					line.append( (char)c );
			}
			while( c != -1 );
			reader.close();
			loadedLanguage = language;
		}
		catch( Exception e )
		{
			Log.log( 2, "Texts failed: " + path );
		}
		return pad;
	}

	public static KeyPad loadTexts( String path, int language )
	{
		return load( path, language );
	}

	private void addLine( String line, int language )
	{
		int eq = line.indexOf( '=' );
		if( line.startsWith( "#" ) || eq < 0 )
			return;
		int start = eq + 1;
		for( int column = 0; column < language; column++ )
		{
			int bar = line.indexOf( '|', start );
			if( bar < 0 )
				return;
			start = bar + 1;
		}
		int end = line.indexOf( '|', start );
		texts.put( line.substring( 0, eq ), end < 0 ? line.substring( start ) : line.substring( start, end ) );
	}

	// the text of an id in the loaded language; a missing id shows as itself
	public String getText( int language, String id )
	{
		String text = (String)texts.get( id );
		if( text == null )
		{
			Log.log( 2, "Missing text " + id );
			return id;
		}
		return text;
	}

	public String getString( int language, String id )
	{
		return getText( language, id );
	}

	public String getText( int language, String id, int number )
	{
		String text = getText( language, id );
		int at = text.indexOf( "%d" );
		if( at < 0 )
			return text;
		return text.substring( 0, at ) + number + text.substring( at + 2 );
	}
}
