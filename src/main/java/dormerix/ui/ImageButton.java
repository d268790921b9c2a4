/*
 * Holds a button's place, images and state, paints the image that fits the state and hit-tests
 * touches; a screen registers itself through setOwner or setListener.
 */
package dormerix.ui;

import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ScaledImage;

import javax.microedition.lcdui.Graphics;

/**
 * A touch button: normal, pressed and disabled image with an optional text; it reports to its listener.
 */
public class ImageButton implements ButtonItem
{
	public int x, y, width, height, id;
	protected ScaledImage normalImage, pressedImage, disabledImage;
	protected String text = null;
	protected boolean enabled = true;
	protected boolean visible = true;
	protected boolean selected = false;
	protected Screen listener = null;

	public ImageButton( int x, int y, ScaledImage normal, ScaledImage pressed, ScaledImage disabled, int id )
	{
		this.x = x;
		this.y = y;
		this.id = id;
		normalImage = normal;
		pressedImage = pressed;
		disabledImage = disabled;
		// Without a normal image the size stays 0 by 0, so the button cannot be hit until its
		// width and height are set, as ListScreen does for its items.
		if( normal != null )
		{
			width = normal.getWidth();
			height = normal.getHeight();
		}
	}

	public void setText( String text )
	{
		this.text = text;
	}

	public void setEnabled( boolean enabled )
	{
		this.enabled = enabled;
	}

	public void setVisible( boolean visible )
	{
		this.visible = visible;
	}

	// the highlighted (pressed) look
	public void setSelected( boolean selected )
	{
		this.selected = selected;
	}

	public void setPressed( boolean pressed )
	{
		setSelected( pressed );
	}

	public void setHighlighted( boolean highlighted )
	{
		setSelected( highlighted );
	}

	public void setListener( Screen listener )
	{
		this.listener = listener;
	}

	public void setOwner( Screen owner )
	{
		setListener( owner );
	}

	// a visible, enabled button under the point
	public boolean contains( int px, int py )
	{
		// Edges are half-open: at x 10 and width 20, px 10 to 29 hit and 30 misses.
		return visible && enabled && px >= x && px < x + width && py >= y && py < y + height;
	}

	public void paint()
	{
		if( !visible )
			return;
		// Disabled wins over selected; a null image for the chosen state draws nothing, but the
		// text is still drawn, centred on the button.
		ScaledImage image = !enabled ? disabledImage : selected ? pressedImage : normalImage;
		if( image != null )
			ImageDraw.drawImage( image, x, y, Graphics.TOP | Graphics.LEFT );
		if( text != null )
			TextRenderer.drawText( text, x + width / 2, y + height / 2, Graphics.HCENTER | Graphics.VCENTER, 0 );
	}
}
