/*
 * A single shared MIDP Graphics is set by setGraphics, and the fill, outline, text, clip and image
 * calls are forwarded to it. The ScaledImage draws reload a released image first. It also resizes
 * images with a 12-bit fixed-point bilinear filter; this returns the input unchanged when the size
 * already matches and null when the source pixels can't be read.
 */
package dormerix.graphics;

import dormerix.system.Application;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageDraw
{
	/**
	 * Null until setGraphics, so any draw before then throws NullPointerException.
	 */
	private static Graphics graphics = null;

	public static void setGraphics( Graphics g )
	{
		graphics = g;
	}

	
	public static void repaint()
	{
		Application.gameCanvas.flushBuffer();
	}
	
	
	public static void setColor( int color )
	{
		graphics.setColor( color );
	}
	
	
	public static void fillRect( int x, int y, int w, int h )
	{
		graphics.fillRect( x, y, w, h );
	}


	public static void drawRect( int x, int y, int w, int h )
	{
		graphics.drawRect( x, y, w, h );
	}


	/**
	 * Sets the font and colour on the shared Graphics, so they stay in effect for later calls.
	 */
	public static void drawString( String text, int x, int y, int anchor, Font font, int color )
	{
		graphics.setFont( font );
		graphics.setColor( color );
		graphics.drawString( text, x, y, anchor );
	}


	public static void setClip( int x, int y, int w, int h )
	{
		graphics.setClip( x, y, w, h );
	}
	
	
	public static void drawImage( ScaledImage img, int x, int y, int anchor )
	{
		// release nulls image, so it must be rebuilt before it can be passed to drawImage.
		if ( img.isUnloaded() ) img.reload();
		graphics.drawImage( img.image, x, y, anchor );
	}
	
	
	public static void drawScaledRegion( ScaledImage img, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor )
	{
		if ( img.isUnloaded() ) img.reload();
		
		graphics.drawRegion(img.image, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
	}
		
	
	public static void drawRegion( Image img, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor )
	{
			
		graphics.drawRegion(img, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);	
	}
	
	
	//----------------------------------------------------------------------
	//	...............image scale..............
	//----------------------------------------------------------------------
	public static Image scaleImage( Image img, int width, int height )
	{
		return scaleImageBilinear( img, width, height, true );
	}
	
	
	//----------------------------------------------------------------------
	private static Image scaleImageBilinear( Image img, int width, int height, boolean opaque )
	{
		int[] pixels = new int[width*height];
		int[] image = new int[img.getWidth()*img.getHeight()];

		if ( img.getWidth() == width && img.getHeight() == height )
			return img;

		// On failure the caller gets null, and createScaledImages stores that null as a scaled
		// copy.
		try{
			img.getRGB(image, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		}catch( Exception e ){return null;}

		bilinearFilter( img.getWidth(), img.getHeight(), image, width, height, pixels );

		return Image.createRGBImage( pixels, width, height, opaque );
	}
	
	
	//----------------------------------------------------------------------
	private static void bilinearFilter( int orgW, int orgH, int[] orgPixels, int newW, int newH, int[] target )
	{
		final long ONE = 4096;
		// bilinear interpolation in 12-bit fixed point; alpha is taken from the top-left sample
		long x_ratio = orgW*ONE/newW;
		// Source pixels per target pixel in 1/4096 units: orgW 100 and newW 50 give 8192, which is
		// 2.0.
		long y_ratio = orgH*ONE/newH;
		long x, y, x0, y0, x1, y1;
		long x_diff, y_diff, x_rest, y_rest;
		long blue, red, green;
		int a, b, c, d;

		for ( int i=0; i<newW; ++i )
		{
			for( int j=0; j<newH; ++j )
			{
				x = i*x_ratio;
				y = j*y_ratio;

				// Rounds down to a whole source pixel and keeps it in fixed point: x 10240 gives
				// 2<<12 = 8192, leaving x_diff 2048, which is 0.5.
				x0 = x/ONE<<12;
				y0 = y/ONE<<12;

				x_diff = x - x0;
				y_diff = y - y0;
				x_rest = ONE - x_diff;
				y_rest = ONE - y_diff;

				// neighbours are clamped to the last column and row
				x1 = (x0+ONE >= orgW*ONE) ? x0 : x0+ONE;
				y1 = (y0+ONE >= orgH*ONE) ? y0 : y0+ONE;

				// x0 and y0 are multiples of 4096, so dividing by ONE gives column plus row times
				// orgW.
				a = orgPixels[(int)((x0 + y0*orgW)/ONE)];
				b = orgPixels[(int)((x1 + y0*orgW)/ONE)];
				c = orgPixels[(int)((x1 + y1*orgW)/ONE)];
				d = orgPixels[(int)((x0 + y1*orgW)/ONE)];

				// blue element
				blue = (((a & 0xFF)*x_rest + (b & 0xFF)*x_diff)/ONE*y_rest +
						((d & 0xFF)*x_rest + (c & 0xFF)*x_diff)/ONE*y_diff)/ONE;

				// green element
				green = ((((a>>8) & 0xFF)*x_rest + ((b>>8) & 0xFF)*x_diff)/ONE*y_rest +
						(((d>>8) & 0xFF)*x_rest + ((c>>8) & 0xFF)*x_diff)/ONE*y_diff)/ONE;

				// red element
				red = ((((a>>16) & 0xFF)*x_rest + ((b>>16) & 0xFF)*x_diff)/ONE*y_rest +
						(((d>>16) & 0xFF)*x_rest + ((c>>16) & 0xFF)*x_diff)/ONE*y_diff)/ONE;

				// Calculate final pixel
				target[i + j*newW] = (int)blue + ((int)green<<8) + ((int)red<<16) + ((a>>24)<<24);
			}
		}
	}
}
