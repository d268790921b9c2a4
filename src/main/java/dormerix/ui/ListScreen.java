/*
 * Keeps item buttons among the inherited buttons under ids from 1000 up, lays them out evenly
 * below the title, and tracks the selection, which is painted as a filled bar; each change to
 * items or title re-runs the layout.
 */
package dormerix.ui;

import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;

import javax.microedition.lcdui.Graphics;

/**
 * A list of text items under an optional title. The items are buttons with id 1000 + index;
 * up and down move the selection, a tap on an item selects it.
 */
public class ListScreen extends Screen
{
	public int selectedItem = 0;
	private int itemCount = 0;
	private CommandItem title = null;

	public void addItem( String text )
	{
		ImageButton item = new ImageButton( 0, 0, null, null, null, 1000 + itemCount );
		item.setText( text );
		item.setListener( this );
		addButton( item );
		itemCount++;
		layoutItems();
	}

	public void addLabel( String text )
	{
		addItem( text );
	}

	public void addItem( CommandItem item )
	{
		// A CommandItem only replaces the title.
		title = item;
		layoutItems();
	}

	public void clearMenu()
	{
		for( int i = 0; i < itemCount; i++ )
			buttons.removeElement( getButton( 1000 + i ) );
		// selectedItem is left as is; the next layout resets it to 0 if it is out of range.
		itemCount = 0;
	}

	// the items share the height between the title and the soft keys
	public void layoutItems()
	{
		int lineHeight = GameManager.fontData.getLineHeight();
		int top = title == null ? lineHeight / 2 : 2 * lineHeight;
		// Rows are at most 1.5 lines high; for line height 20, screen height 320, a title and 4
		// items: top 40, rows min(30, 60) = 30, start 40 + (240 - 120) / 2 = 100. Math.max guards
		// the empty list.
		int rowHeight = Math.min( 3 * lineHeight / 2, ( GameManager.screenHeight - top - 2 * lineHeight ) / Math.max( 1, itemCount ) );
		int y = top + ( GameManager.screenHeight - top - 2 * lineHeight - itemCount * rowHeight ) / 2;
		for( int i = 0; i < itemCount; i++ )
		{
			ImageButton item = getButton( 1000 + i );
			item.x = GameManager.screenWidth / 6;
			item.y = y + i * rowHeight;
			item.width = GameManager.screenWidth - 2 * item.x;
			item.height = rowHeight;
		}
		if( selectedItem >= itemCount )
			selectedItem = 0;
	}

	public void buildMenu()
	{
		layoutItems();
	}

	public void refreshItems()
	{
		layoutItems();
	}

	public boolean moveSelection( int step )
	{
		if( itemCount == 0 )
			return false;
		// Wraps around: from 0 with step -1 and 4 items, (0 - 1 + 4) % 4 = 3.
		selectedItem = ( selectedItem + step + itemCount ) % itemCount;
		return true;
	}

	public boolean onKey( int key, boolean pressed )
	{
		if( pressed && key >= 1000 && key < 1000 + itemCount )
			selectedItem = key - 1000;
		return super.onKey( key, pressed );
	}

	public void paintContent()
	{
		if( title != null )
			TextRenderer.drawText( title.title, GameManager.screenWidth / 2, GameManager.fontData.getLineHeight(), Graphics.HCENTER | Graphics.VCENTER, 0 );
		ImageButton item = getButton( 1000 + selectedItem );
		if( item != null )
		{
			ImageDraw.setColor( 0x0797B7 );
			ImageDraw.fillRect( item.x, item.y + 1, item.width, item.height - 2 );
		}
	}
}
