package dormerix.ui;

import dormerix.graphics.ScaledImage;

/**
 * Another name of the arrow button.
 */
public final class ArrowButton extends Button
{
	public ArrowButton( int x, int y, ScaledImage image, ScaledImage pressedImage, int id )
	{
		super( x, y, image, pressedImage, id );
	}
}
