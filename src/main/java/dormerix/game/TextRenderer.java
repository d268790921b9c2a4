package dormerix.game;

import dormerix.graphics.ImageDraw;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Draws and wraps texts in the game fonts (font 0 and 1 are GameManager's fonts).
 * An instance is a pointer event: x, y and action (0 release, 1 press, 2 drag, 3 double tap).
 */
public final class TextRenderer
{
	public int x;
	public int y;
	public int action;

	public TextRenderer( int x, int y, int action )
	{
		this.x = x;
		this.y = y;
		this.action = action;
	}

	private static FontData getFont( int font )
	{
		FontData data = GameManager.getFont( font );
		// An unknown font number draws in GameManager.fontData.
		return data != null ? data : GameManager.fontData;
	}

	public static void drawText( String text, int x, int y, int anchor, int font )
	{
		FontData data = getFont( font );
		// MIDP's drawString takes no VCENTER: centre the line around y from its top
		if( ( anchor & Graphics.VCENTER ) != 0 )
		{
			anchor = ( anchor & ~Graphics.VCENTER ) | Graphics.TOP;
			// With a 14-pixel font the top moves 7 up.
			y -= data.getHeight() / 2;
		}
		ImageDraw.drawString( text, x, y, anchor, data.font, data.color );
	}

	public static void draw( String text, int x, int y, int anchor, int font )
	{
		drawText( text, x, y, anchor, font );
	}

	public static void drawString( String text, int x, int y, int anchor, int font )
	{
		drawText( text, x, y, anchor, font );
	}

	// splits the text at each separator, then breaks the pieces into lines no wider than width
	public static Vector wrap( String text, String separator, int width, int font )
	{
		FontData data = getFont( font );
		Vector lines = new Vector();
		int start = 0;
		while( true )
		{
			// The separator must be non-empty: an empty one is found at start every time and start
			// never advances. A separator at the very end yields an empty last line.
			int end = text.indexOf( separator, start );
			String piece = end < 0 ? text.substring( start ) : text.substring( start, end );
			wrapPiece( piece, width, data, lines );
			if( end < 0 )
				break;
			start = end + separator.length();
		}
		return lines;
	}

	public static Vector wrapText( String text, String separator, int width, int font )
	{
		return wrap( text, separator, width, font );
	}

	private static void wrapPiece( String piece, int width, FontData data, Vector lines )
	{
		String line = "";
		int start = 0;
		// The <= lets the word after the last space run, and an empty piece still runs once and
		// gives one empty line.
		while( start <= piece.length() )
		{
			int end = piece.indexOf( ' ', start );
			if( end < 0 )
				end = piece.length();
			String word = piece.substring( start, end );
			String joined = line.length() == 0 ? word : line + " " + word;
			// A word is never split: one wider than width stands on its own line. Double spaces
			// give empty words, which are kept as extra spaces.
			if( line.length() > 0 && data.font.stringWidth( joined ) > width )
			{
				lines.addElement( line );
				line = word;
			}
			else
				line = joined;
			start = end + 1;
		}
		lines.addElement( line );
	}
}
