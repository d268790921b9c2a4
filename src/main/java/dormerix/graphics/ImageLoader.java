package dormerix.graphics;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Loads images once and keeps them by path; released images come back when drawn or on init().
 */
public final class ImageLoader
{
	private static Hashtable cache = new Hashtable();

	// the cached image of a path, loaded on first use; null when the file is missing
	public static ScaledImage load( String path )
	{
		return load( path, 0, 0, null, null );
	}

	public static ScaledImage loadImage( String path )
	{
		return load( path );
	}

	// with scaleMode > 0 the image is kept as copies scaled to each width w[i] and height h[i]
	public static ScaledImage load( String path, int pixelMode, int scaleMode, int[] w, int[] h )
	{
		ScaledImage image = getCached( path );
		if( image != null )
		{
			if( image.isUnloaded() )
				image.reload();
			return image;
		}
		image = new ScaledImage();
		image.path = path;
		if( image.load( path, pixelMode, scaleMode, w, h ) == 0 )
			return null;
		cache.put( path, image );
		return image;
	}

	public static ScaledImage getCached( String path )
	{
		return (ScaledImage)cache.get( path );
	}

	public static void releaseAll()
	{
		for( Enumeration e = cache.elements(); e.hasMoreElements(); )
			( (ScaledImage)e.nextElement() ).release();
	}

	public static void releaseImage( ScaledImage image )
	{
		image.release();
	}

	public static void unloadImage( ScaledImage image )
	{
		releaseImage( image );
	}

	// brings back every released image
	public static void init()
	{
		for( Enumeration e = cache.elements(); e.hasMoreElements(); )
		{
			ScaledImage image = (ScaledImage)e.nextElement();
			if( image.isUnloaded() )
				image.reload();
		}
	}

	public static void preload()
	{
		init();
	}
}
