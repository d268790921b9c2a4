package dormerix.career;

/**
 * Perspective of the road. A thing at distance d ahead is seen at the scale p = cameraDistance / (d + cameraDistance),
 * p * horizonOffset rows below the horizon; the scale grows linearly from 0 at the horizon row to 1 at the bottom.
 */
public final class Road
{
	public int size;                // perspective rows, from the horizon down
	public float[] depths;          // per row: 1 at the horizon down to 0 at the bottom
	public float[] perspective;     // per row: the scale of a thing seen on that row
	public int horizonOffset;       // pixels from the bottom of the screen to the horizon
	public float roadWidth;         // pixels a unit of height takes at scale 1
	public float scale;             // sprite size at scale 1
	public float spawnLimit;        // things nearer than this are drawn
	private int screenWidth;
	private int screenHeight;
	private float cameraDistance;

	public void configure( int width, int height, int horizon, float cameraDistance, float cameraHeight, float scale )
	{
		screenWidth = width;
		screenHeight = height;
		// horizon is counted in rows of a 240-row screen: horizon 120 on a 320-row screen gives
		// 160 pixels.
		horizonOffset = horizon * height / 240;
		this.cameraDistance = cameraDistance;
		this.scale = scale;
		roadWidth = horizonOffset / cameraHeight;
		size = horizonOffset;
		depths = new float[size];
		perspective = new float[size];
		// Row 0 is the horizon with scale 0, and row size - 1 is the bottom with scale 1; with
		// size 161, row 80 has scale 0.5. size must be at least 2, or size - 1 is 0 and the scales
		// are not numbers.
		for( int row = 0; row < size; row++ )
		{
			perspective[row] = (float)row / ( size - 1 );
			depths[row] = 1.0f - perspective[row];
		}
		// one row below the horizon
		spawnLimit = cameraDistance * ( size - 2 );
	}

	/**
	 * scaleAt(cameraDistance * (size - 2)) is 1 / (size - 1), which indexAt maps to row 1: that is
	 * where spawnLimit lies.
	 */
	private float scaleAt( float distance )
	{
		return cameraDistance / ( distance + cameraDistance );
	}

	public int indexAt( float distance )
	{
		// The cast truncates, so a thing enters row r once its scale reaches r / (size - 1); at
		// distance 0 the scale is 1 and it sits on the bottom row.
		int row = (int)( scaleAt( distance ) * ( size - 1 ) );
		// A negative distance gives a scale above 1 or below 0, so the row is clamped.
		return row < 0 ? 0 : row >= size ? size - 1 : row;
	}

	// horizontal offset of a lane position at that distance, in units of a 320 pixel wide screen
	public float lateralScale( float lane, float distance )
	{
		return lane * scaleAt( distance ) * screenWidth / 320;
	}

	// the screen y of a thing of that height (pixels at scale 1) at that distance
	public float screenY( float height, float distance )
	{
		// At scale 0 this is the horizon row, screenHeight - horizonOffset; at scale 1 it is
		// screenHeight - height, so a thing of height 0 nearby lands on row 240 of a 240-row
		// screen.
		return screenHeight - horizonOffset + scaleAt( distance ) * ( horizonOffset - height );
	}
}
