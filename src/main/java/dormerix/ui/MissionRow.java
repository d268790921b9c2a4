package dormerix.ui;

import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A text box: the text (one paragraph, where "+" is a plus sign) is wrapped to its width and centred in it; a text taller than the box
 * shows its lines in turn as time goes by. A filled box is painted in the current colour first.
 */
public class MissionRow
{
	private boolean filled = false;
	private int x, y, width, height;
	private String text = "";
	private Vector lines = null;
	private int time = 0;

	public MissionRow()
	{
	}

	public MissionRow( boolean filled, int x, int y, int width, int height )
	{
		setBounds( filled, x, y, width, height );
	}

	public void setBounds( boolean filled, int x, int y, int width, int height )
	{
		if( width != this.width )
			lines = null;
		this.filled = filled;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setY( int y )
	{
		this.y = y;
	}

	public void setText( String text )
	{
		if( text != null && !text.equals( this.text ) )
		{
			this.text = text;
			lines = null;
			time = 0;
		}
	}

	public void setTitle( String text )
	{
		setText( text );
	}

	public void shift( int ms )
	{
		time += ms;
	}

	public void paint()
	{
		if( lines == null )
			lines = TextRenderer.wrap( text, "\n", width, 0 );
		if( filled )
			ImageDraw.fillRect( x, y, width, height );
		int lineHeight = GameManager.fontData.getLineHeight();
		int shown = Math.max( 1, Math.min( lines.size(), height / lineHeight ) );
		int first = ( time / 2000 ) % ( lines.size() - shown + 1 );
		int top = y + ( height - shown * lineHeight ) / 2;
		for( int i = 0; i < shown; i++ )
			TextRenderer.drawText( (String)lines.elementAt( first + i ), x + width / 2, top + i * lineHeight, Graphics.HCENTER | Graphics.TOP, 0 );
	}

	public void render()
	{
		paint();
	}
}
