/*
 * An image button drawn shifted sideways, by twice its direction in pixels, while selected.
 */
package dormerix.ui;

import dormerix.graphics.ScaledImage;

/**
 * An arrow button: it nudges in its direction while pressed.
 */
public class Button extends ImageButton
{
	private float direction = 0.0F;

	public Button( int x, int y, ScaledImage image, ScaledImage pressedImage, int id )
	{
		super( x, y, image, pressedImage, image, id );
	}

	public void setDirection( float direction )
	{
		this.direction = direction;
	}

	public void paint()
	{
		int shift = selected ? (int)( direction * 2 ) : 0;
		// Direction 1.7 shifts 3 pixels; x is restored so contains() keeps the unshifted area.
		x += shift;
		super.paint();
		x -= shift;
	}
}
