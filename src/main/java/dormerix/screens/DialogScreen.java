/*
 * Draws a bordered box with a centred title and body lines wrapped to the box width less 8 pixels,
 * showing a window of them that starts at scroll. Text is appended with addText after
 * construction; onInit and onLoad empty it and reset scroll. Up and down keys reach moveSelection,
 * and a tap inside the box moves one line after the superclass has had the touch.
 */
package dormerix.screens;

import dormerix.ui.CommandItem;
import dormerix.ui.Screen;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A box with a title and wrapped text; a scrollable one scrolls with up and down, or a tap in
 * its upper or lower half. Its right soft key returns to the previous screen.
 */
public class DialogScreen extends HudScreen
{
	public boolean showBorder = true;
	private int boxX, boxY, boxWidth, boxHeight;
	private boolean scrollable;
	private String title = null;
	private Vector lines = new Vector();
	private int scroll = 0;

	public DialogScreen( int x, int y, int width, int height, boolean scrollable )
	{
		boxX = x;
		boxY = y;
		boxWidth = width;
		boxHeight = height;
		this.scrollable = scrollable;
	}

	public DialogScreen( int x, int y, int width, int height, boolean scrollable, Screen previous )
	{
		this( x, y, width, height, scrollable );
		setPreviousScreen( previous );
	}

	// empties the box
	public void onInit()
	{
		lines.removeAllElements();
		scroll = 0;
	}

	public void onLoad()
	{
		onInit();
	}

	public void addItem( CommandItem item )
	{
		title = item.title;
	}

	public void addText( String text, String separator )
	{
		// The lines are centred at the box middle, so the 8 pixels leave about 4 on each side.
		Vector wrapped = TextRenderer.wrap( text, separator, boxWidth - 8, 0 );
		for( int i = 0; i < wrapped.size(); i++ )
			lines.addElement( wrapped.elementAt( i ) );
	}

	public void addText( String text )
	{
		// formatText returns "+" as it is, so "A+B" becomes two lines, each wrapped on its own.
		addText( text, GameManager.fontData.formatText( "+" ) );
	}

	public void addLabel( String text )
	{
		addText( text );
	}

	private int visibleLines()
	{
		// Two line heights are kept for the title row, as body lines start at the second; a 200
		// pixel box with 14 pixel lines holds (200 - 28) / 14 = 12.
		return ( boxHeight - 2 * GameManager.fontData.getLineHeight() ) / GameManager.fontData.getLineHeight();
	}

	public boolean moveSelection( int step )
	{
		if( !scrollable )
			return false;
		// With 20 lines and 12 visible, scroll stays within 0..8; with fewer lines than fit, the
		// inner min is negative and max holds it at 0.
		scroll = Math.max( 0, Math.min( scroll + step, lines.size() - visibleLines() ) );
		return true;
	}

	public boolean handlePointer( TextRenderer message )
	{
		if( super.handlePointer( message ) )
			return true;
		if( message.action != 1 || message.y < boxY || message.y > boxY + boxHeight )
			return false;
		// A non-scrollable box returns false here, so the tap stays unhandled.
		return moveSelection( message.y < boxY + boxHeight / 2 ? -1 : 1 );
	}

	public boolean onCancel()
	{
		// Returns false when no previous screen was set.
		return goBack();
	}

	public void paintContent()
	{
		int lineHeight = GameManager.fontData.getLineHeight();
		if( showBorder )
		{
			ImageDraw.setColor( 0xFFFFFF );
			ImageDraw.drawRect( boxX, boxY, boxWidth, boxHeight );
		}
		if( title != null )
			TextRenderer.drawText( title, boxX + boxWidth / 2, boxY + lineHeight / 2, Graphics.HCENTER | Graphics.TOP, 0 );
		// With 20 lines at scroll 8 this draws 12; it never reads past the last line.
		int shown = Math.min( visibleLines(), lines.size() - scroll );
		for( int i = 0; i < shown; i++ )
			TextRenderer.drawText( (String)lines.elementAt( scroll + i ), boxX + boxWidth / 2, boxY + ( 2 + i ) * lineHeight, Graphics.HCENTER | Graphics.TOP, 0 );
	}
}
