/*
 * Holds the MIDP font and colour that text drawing uses. load() reads a resource of key=value
 * lines, keeps the last face, style and size it sees, and builds the Font only after the read, so
 * defaults stand for any key that is absent, unknown or unread. Line height adds a fixed two-pixel
 * gap to the font height.
 */
package dormerix.game;

import java.io.InputStream;

import javax.microedition.lcdui.Font;

/**
 * The game font: the MIDP system font and colour that /font.txt names
 * (lines "face=system|monospace|proportional", "style=plain|bold|italic", "size=small|medium|large", "color=RRGGBB").
 */
public final class FontData
{
	public Font font = Font.getDefaultFont();
	public int color = 0xFFFFFF;
	private int lineSpacing = 2;

	public void load( String path )
	{
		int face = Font.FACE_SYSTEM, style = Font.STYLE_PLAIN, size = Font.SIZE_MEDIUM;
		try
		{
			// When the resource is missing this stream is null and the read below throws; the
			// catch logs it and the default font is still built.
			InputStream in = getClass().getResourceAsStream( path );
			StringBuffer text = new StringBuffer();
			int c;
			// Each byte becomes one char, so the file is read as single-byte text.
			while( ( c = in.read() ) != -1 )
				text.append( (char)c );
			in.close();
			String all = text.toString();
			int start = 0;
			while( start < all.length() )
			{
				int end = all.indexOf( '\n', start );
				if( end < 0 )
					end = all.length();
				// trim() also drops the '\r' left by CRLF line ends.
				String line = all.substring( start, end ).trim();
				start = end + 1;
				int eq = line.indexOf( '=' );
				if( eq < 0 )
					continue;
				String key = line.substring( 0, eq ).trim();
				String value = line.substring( eq + 1 ).trim();
				// Unknown values fall back to system, plain and medium; a colour that is not hex
				// throws and ends the read, but settings parsed before it still reach getFont
				// below.
				if( key.equals( "face" ) )
					face = value.equals( "monospace" ) ? Font.FACE_MONOSPACE : value.equals( "proportional" ) ? Font.FACE_PROPORTIONAL : Font.FACE_SYSTEM;
				else if( key.equals( "style" ) )
					style = value.equals( "bold" ) ? Font.STYLE_BOLD : value.equals( "italic" ) ? Font.STYLE_ITALIC : Font.STYLE_PLAIN;
				else if( key.equals( "size" ) )
					size = value.equals( "small" ) ? Font.SIZE_SMALL : value.equals( "large" ) ? Font.SIZE_LARGE : Font.SIZE_MEDIUM;
				else if( key.equals( "color" ) )
					color = Integer.parseInt( value, 16 );
			}
		}
		catch( Exception e )
		{
			Log.log( 2, "Font file failed: " + path );
		}
		// Runs after success and failure alike, so font is always replaced by a system font.
		font = Font.getFont( face, style, size );
	}

	public int getHeight()
	{
		return font.getHeight();
	}

	public int getLineHeight()
	{
		// For example, a 12 pixel font gives 14 pixel lines.
		return font.getHeight() + lineSpacing;
	}

	// the system font draws every character of the texts: a text is drawable as it is
	public String formatText( String text )
	{
		return text;
	}
}
