/*
 * Holds one image loaded from a resource path in one of three forms, chosen by the modes passed to
 * load: raw ARGB pixels, a set of pre-scaled copies, or the plain image. release drops the loaded
 * forms but keeps the path, modes and scaled sizes, so reload can rebuild them from the same
 * inputs. The static sample settings set how many size steps sprites are built with.
 */
package dormerix.graphics;

import javax.microedition.lcdui.Image;

public final class ScaledImage
{
	/**
	 * reload reads this; load does not set it.
	 */
	public String path = "";
	public Image image = null;
	public Image[] scaledImages = null;

	/**
	 * Kept after release so reload rebuilds the same sizes.
	 */
	private int[] scaledWidths;
	private int[] scaledHeights;
	private int[] pixels = null;

	private int width;
	private int height;
	
	private int pixelMode;
	private int scaleMode;


	//----------------------------------------------------------------------
	public int load(String fsPath, int pixelMode, int scaleMode, int[] sw, int[] sh)
	{
		Image img = null;
		
		try {
			img = Image.createImage(fsPath);	
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		if ( img == null )
		{	
			System.out.println("EXCEPTION: Image.createImage !!!"+fsPath);
			// Returns 0 on failure and 1 otherwise; after a failure the size and mode fields keep
			// their earlier values.
			return 0;
		}

		this.width = img.getWidth();
		this.height = img.getHeight();
		this.pixelMode = pixelMode;
		this.scaleMode = scaleMode;

		// Pixel mode wins: neither image nor the scaled copies are built.
		if ( pixelMode > 0 )
		{
			if ( pixels == null )
			{
				pixels = new int[width*height];
				img.getRGB(pixels, 0, width, 0, 0, width, height);
			}

			return 1;
		}

		if ( scaleMode > 0 )
		{
			createScaledImages(img, sw, sh);
			return 1;
		}

		this.image = img;
		return 1;
	}


	//----------------------------------------------------------------------
	private void createScaledImages(Image img, int[] sw, int[] sh)
	{
		// The scaled set is built only once; release nulls it, so reload can build it again.
		if ( scaledImages != null ) return;

		scaledImages = new Image[sw.length];

		if ( scaledWidths == null )
		{
			scaledWidths = new int[sw.length];
			scaledHeights = new int[sh.length];
		}
		
		for( int i=0 ; i<sw.length ; i++ )
		{
			// Sizes of 0 or less become 1, and the change is written back into the caller's
			// arrays.
			if ( sw[i] <= 0 ) sw[i] = 1;
			if ( sh[i] <= 0 ) sh[i] = 1;

			scaledImages[i] = ImageDraw.scaleImage(img, sw[i], sh[i]);
			scaledWidths[i] = sw[i];
			scaledHeights[i] = sh[i];
		}
	}

	
	//----------------------------------------------------------------------
	public final int getWidth()
	{
		// The source image size, not any scaled size.
		return width;
	}
	

	//----------------------------------------------------------------------
	public final int getHeight()
	{
		return height;
	}


	//----------------------------------------------------------------------
	public final void release()
	{
		image = null;

		if ( scaledImages != null )
		{
			for( int i=0 ; i<scaledImages.length ; i++ )
				scaledImages[i] = null;
		}

		scaledImages = null;
		pixels = null;
	}
	
	
	//----------------------------------------------------------------------
	public final boolean isUnloaded()
	{
		if( image == null && scaledImages == null )
			return true;
		else
			return false;
	}
	
	
	//----------------------------------------------------------------------
	public final void reload()
	{
		load(path, pixelMode, scaleMode, scaledWidths, scaledHeights );
	}
	
	
	//----------------------------------------------------------------------
	//--------------------------- IMAGE SPRITE LOAD --------------------------
	//----------------------------------------------------------------------
	public static int sampleCount = 10;
	public static int maxSamples = 10;
	/**
	 * Also sets cacheSize to the new maximum.
	 */
	public static void resetSamples( int iMaxSamples, int iSampleCount )
	{
		maxSamples = iMaxSamples;
		ScaledImage.cacheSize = iMaxSamples;
		ScaledImage.sampleCount = iSampleCount;
	}
	
	private static int cacheSize = 10;
	
	//----------------------------------------------------------------------
	public ScaledImage()
	{
		path = "";
		image = null;
		scaledImages = null;
		pixels = null;
	}

}
