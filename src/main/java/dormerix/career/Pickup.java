/*
 * Track items are described by a type index into parallel tables of image path, base size and
 * flag, and collect tests each one against the car's lane. initThresholds must run after the road
 * exists and before any sprite loads. Each sprite's sizes are its base size times the road scale
 * times one threshold per sample, and getLevelIndex maps a distance onto the same thresholds.
 * Instances are reused through a static pool: obtain fills one from the tables, and recycle hands
 * it back while the pool holds fewer than 100.
 */
package dormerix.career;

import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;

import java.util.Vector;

public final class Pickup
{
	/**
	 * Indexed by the type that obtain and collect use; types 14 and 15 share one file.
	 */
	private static String[] imagePaths =
	{
		"/gameplay/wall.png",
		"/gameplay/jump.png",
		"/gameplay/crouch.png",
		"/gameplay/coin.png",
		"/gameplay/speed.png",
		"/gameplay/jumper.png",
		"/gameplay/p_magnes.png",
		"/gameplay/p_x2.png",
		"/gameplay/p_10.png",
		"/gameplay/p_shield.png",
		"/gameplay/p_mysterybox.png",
		"/gameplay/pizza_1.png",
		"/gameplay/pizza_2.png",
		"/gameplay/pizza_3.png",
		"/gameplay/grass_1.png",
		"/gameplay/grass_1.png",
	};
	
	/**
	 * Base pixel widths per type, scaled in loadSprite by the road scale and each threshold.
	 */
	private static int[] widths =
	{
		80, 80, 80, 24, 80, 80, 32, 32, 32, 32, 32, 32, 32, 32, 40, 40
	};
	
	private static int[] heights =
	{
		85, 53, 60, 24, 20, 47, 32, 32, 32, 32, 32, 32, 32, 32, 18, 18
	};
	
	/**
	 * Copied into state by obtain, where any nonzero flag becomes 2; only type 15 has one.
	 */
	private static int[] flags = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 };
	/**
	 * Holds maxSamples+1 values, one per size sample.
	 */
	private static float[] thresholds;
	
	
	public static void initThresholds()
	{
		// Samples road depths at even steps. With road size 200 and maxSamples 10 the step is 20,
		// so indexes 0, 20, ..., 200 are read, and 200 is clamped to 199; each threshold is 1
		// minus that depth.
		thresholds = new float[ScaledImage.maxSamples + 1];
		
		final int step = RaceGame.road.size/ScaledImage.maxSamples;
		
		for(int i=0; i<=ScaledImage.maxSamples; ++i)
		{
			final int idx = 0 + i*step;
			thresholds[i] = 1.0f - RaceGame.road.depths[(idx >= RaceGame.road.size) ? RaceGame.road.size-1 : idx];
		}
	}
	
	
	/**
	 * Finds the first threshold at or above distance, then steps back one sample when distance is
	 * much nearer the lower one. With thresholds 0.2 and 0.5, distance 0.25 gives 1.5*0.05 = 0.075
	 * < 0.25, so it returns i-1; distance 0.4 gives 0.3 against 0.1, so it returns i. A distance
	 * beyond every threshold returns maxSamples.
	 */
	public static int getLevelIndex(float distance)
	{
		for(int i=0; i<=ScaledImage.maxSamples; ++i)
		{
			final float currentThreshold = thresholds[i];
			 
			if( distance <= currentThreshold )
			{
				if( i == 0 )
					return i;
				
				float diffFromMax = currentThreshold - distance;
				float diffFromMin = distance - thresholds[i - 1];
				
				if( 1.5f*diffFromMin < diffFromMax )
					return i-1;
				
				return i;
			}
		}
		
		return ScaledImage.maxSamples;
	}
	
	
	//LOAD SPRITE
	public static void loadSprites()
	{
		// Loads every type, since the widths table has one entry per path.
		for( int i=0; i < widths.length; i++ )
			loadSprite( i );
	}
	
	
	public static void loadImages()
	{
		loadSprites();
	}
	
	
	//LOAD SPRITES
	private static ScaledImage loadSprite( int i )
	{
		String currentPath = imagePaths[i];
		ScaledImage result;
		
		// An image already found is reused, and rebuilt in place if it was released.
		if( ( result = ImageLoader.getCached( currentPath ) ) == null )
		{
			// Makes the size arrays maxSamples+1 long, matching the thresholds array.
			ScaledImage.sampleCount = ScaledImage.maxSamples;
			int[] a_w = new int[ScaledImage.sampleCount + 1];
			int[] a_h = new int[ScaledImage.sampleCount + 1];
			
			for( int j = 0; j <= ScaledImage.sampleCount; j++ )
			{
				// For example scale 1.0, coin width 24 and threshold 0.5 give 12 px; the int cast
				// truncates, and ScaledImage.createScaledImages raises sizes of 0 or less to 1.
				a_w[j] =(int) ( RaceGame.road.scale * widths[i] * thresholds[j] );
				a_h[j] =(int) ( RaceGame.road.scale * heights[i] * thresholds[j] );
			}
				
			return ImageLoader.load( currentPath,0 , 1, a_w, a_h );
		}
		else
		{
			if( result.isUnloaded() )
				result.reload();
			return result;
		}
	}
	
	
	/**
	 * Lane side as collect reads it: negative is left, exactly 0 is middle, positive is right.
	 */
	public float posX;
	public float posY;
	public float distance;
	public ScaledImage sprite;
	public int state = 0;
	public boolean collected = false;
	/**
	 * Stays -1 until obtain sets it.
	 */
	public int type = -1;
	
	
	// returns -1 when the item is picked up, 1 when it ends the race, else 0
	public int collect()
	{
		// Collectibles and boost use a side band beyond ±0.5 and a narrow middle band of ±0.1,
		// while wall, jump, crouch and trampoline use ±0.33. With car lane 0.2 and posX 0, a coin
		// is missed because 0.2 is not below 0.1, but a wall hits because 0.2 is below 0.33.
		boolean inRange = false;
		if(type == 3 ){
			if( posX < 0.0f && RaceGame.car.lane < -0.5f ) 
				inRange = true;
			else if( posX == 0.0f && RaceGame.car.lane > -0.5f*0.2f && RaceGame.car.lane < 0.5f*0.2f ) 
				inRange = true;
			else if( posX > 0.0f && RaceGame.car.lane > 0.5f ) 
				inRange = true;
			if(inRange == true ){
				RaceGame.player.getCoins(1);
				return -1;
			}
		}else
		if(type == 6 ){
			if( posX < 0.0f && RaceGame.car.lane < -0.5f ) 
				inRange = true;
			else if( posX == 0.0f && RaceGame.car.lane > -0.5f*0.2f && RaceGame.car.lane < 0.5f*0.2f ) 
				inRange = true;
			else if( posX > 0.0f && RaceGame.car.lane > 0.5f ) 
				inRange = true;
			if(inRange == true ){
				Career.currentStats.magnetCount++;
				System.out.println( "ACTIVE POWERUP MAGNET..." );
				// Power-ups pass an index to applyPickup; the shield passes 3, the same index the
				// obstacles check with getPowerupTime(3).
				RaceGame.player.applyPickup(0);
				return -1;
			}
		}else
		if(type == 7 ){
			if( posX < 0.0f && RaceGame.car.lane < -0.5f ) 
				inRange = true;
			else if( posX == 0.0f && RaceGame.car.lane > -0.5f*0.2f && RaceGame.car.lane < 0.5f*0.2f ) 
				inRange = true;
			else if( posX > 0.0f && RaceGame.car.lane > 0.5f ) 
				inRange = true;
			if(inRange == true ){
				Career.currentStats.coinsX2Count++;
				System.out.println( "ACTIVE POWERUP COINS2X..." );
				RaceGame.player.applyPickup(1);
				return -1;
			}
		}else
		if(type == 8 ){
			if( posX < 0.0f && RaceGame.car.lane < -0.5f ) 
				inRange = true;
			else if( posX == 0.0f && RaceGame.car.lane > -0.5f*0.2f && RaceGame.car.lane < 0.5f*0.2f ) 
				inRange = true;
			else if( posX > 0.0f && RaceGame.car.lane > 0.5f ) 
				inRange = true;
			if(inRange == true ){
				Career.currentStats.plus10Count++;
				System.out.println( "ACTIVE POWERUP PLUS10MULTIPLIER..." );
				RaceGame.player.applyPickup(2);
				return -1;
			}
		}else
		if(type == 9 ){
			if( posX < 0.0f && RaceGame.car.lane < -0.5f ) 
				inRange = true;
			else if( posX == 0.0f && RaceGame.car.lane > -0.5f*0.2f && RaceGame.car.lane < 0.5f*0.2f ) 
				inRange = true;
			else if( posX > 0.0f && RaceGame.car.lane > 0.5f ) 
				inRange = true;
			if(inRange == true ){
				System.out.println( "ACTIVE POWERUP SHIELD..." );
				Career.currentStats.shieldCount++;
				RaceGame.player.applyPickup(3);
				return -1;
			}
		}else
		if(type == 11 || type == 12 || type == 13 ){
			if( posX < 0.0f && RaceGame.car.lane < -0.5f ) 
				inRange = true;
			else if( posX == 0.0f && RaceGame.car.lane > -0.5f*0.2f && RaceGame.car.lane < 0.5f*0.2f ) 
				inRange = true;
			else if( posX > 0.0f && RaceGame.car.lane > 0.5f ) 
				inRange = true;
			if(inRange == true ){
				System.out.println( "ADD PIZZA..." );
				RaceGame.player.pizzas++;
				if(RaceGame.player.pizzas >=3 ){
					// every third pizza starts the reaction timer
					if(RaceGame.car.reactionTimer <=0 ){
						Career.currentStats.reactionCount++;
						// A third pizza while the timer still runs resets the count without
						// extending the timer or adding to the stats.
						RaceGame.car.reactionTimer = 10*1000;
					}
					RaceGame.player.pizzas = 0;
				}
				return -1;
			}
		}else
		if(type == 10 ){
			if( posX < 0.0f && RaceGame.car.lane < -0.5f ) 
				inRange = true;
			else if( posX == 0.0f && RaceGame.car.lane > -0.5f*0.2f && RaceGame.car.lane < 0.5f*0.2f ) 
				inRange = true;
			else if( posX > 0.0f && RaceGame.car.lane > 0.5f ) 
				inRange = true;
			if(inRange == true ){
				Career.currentStats.mysteryBoxCount++;
				System.out.println( "ADD MYSTERY BOX..." );
				Career.addSpecialSkill( 5 );
				return -1;
			}
		}else
		if( type == 0 )
		{
			//--------------wall
			if( posX < 0.0f && RaceGame.car.lane < -0.33f ) 
				inRange = true;
			else if( posX == 0.0f && RaceGame.car.lane > -0.33f && RaceGame.car.lane < 0.33f ) 
				inRange = true;
			else if( posX > 0.0f && RaceGame.car.lane > 0.33f ) 
				inRange = true;
			if(inRange == true){
				// A wall ends the race only with no headstart left and no shield time.
				if( RaceGame.car.headstartTime <= 0 )
				{
					if(RaceGame.player.getPowerupTime(3) <= 0 )
					{
						RaceGame.endRace();
						return 1;
					}
				}
			}
				
		}else if( type == 1 )
		{
			//-------------JUMP
			if( posX < 0.0f && RaceGame.car.lane < -0.33f ) 
				inRange = true;
			else if( posX == 0.0f && RaceGame.car.lane > -0.33f && RaceGame.car.lane < 0.33f ) 
				inRange = true;
			else if( posX > 0.0f && RaceGame.car.lane > 0.33f ) 
				inRange = true;
			if(inRange == true){
				if( RaceGame.car.headstartTime <= 0 ){
					// Being airborne lets the car pass a jump obstacle.
					if( !RaceGame.car.isAirborne() )
					{
						if(RaceGame.player.getPowerupTime(3) <= 0 )
						{
							RaceGame.endRace();
							return 1;
						}
					}
				}
			}
		}else if (type ==2){
			//------------------Crouch--------------------------------
			if( RaceGame.car.headstartTime <= 0 ){
				if( posX < 0.0f && RaceGame.car.lane < -0.33f ) 
					inRange = true;
				else if( posX == 0.0f && RaceGame.car.lane > -0.33f && RaceGame.car.lane < 0.33f ) 
					inRange = true;
				else if( posX > 0.0f && RaceGame.car.lane > 0.33f ) 
					inRange = true;
				if(inRange == true)
				{
					// Crouching or a running shield lets the car pass.
					if( !RaceGame.car.isCrouching() && RaceGame.player.getPowerupTime(3) <= 0)
					{
						RaceGame.endRace();
						return 1;
					}
				}
			}
	
		}else if (type ==4 )
		{
			//------------------speed--------------------------------
			if( RaceGame.car.headstartTime <= 0 ){
				if( posX < 0.0f && RaceGame.car.lane < -0.5f ) 
					inRange = true;
				else if( posX == 0.0f && RaceGame.car.lane > -0.5f*0.2f && RaceGame.car.lane < 0.5f*0.2f ) 
					inRange = true;
				else if( posX > 0.0f && RaceGame.car.lane > 0.5f ) 
					inRange = true;
				if(inRange == true)
				{
						RaceGame.car.boost();
								// Returns 0 rather than -1, so the caller is not told the item was
								// picked up; the trampoline below does the same.
								return 0;
				}
			}
	
		}else if (type ==5 ){
			//------------------trampoline JUMP--------------------------------
			if( RaceGame.car.headstartTime <= 0 ){
				if( posX < 0.0f && RaceGame.car.lane < -0.33f ) 
					inRange = true;
				else if( posX == 0.0f && RaceGame.car.lane > -0.33f && RaceGame.car.lane < 0.33f ) 
					inRange = true;
				else if( posX > 0.0f && RaceGame.car.lane > 0.33f ) 
					inRange = true;
				if(inRange == true)
				{
					float height=RaceGame.car.speedFor(480.0f);
					RaceGame.car.jump( height, true );
				}
			}
	
		}
		return 0;
	}
	
	
		
	//----------------------------------------------------------------------------
	// SPRITE POOLING
	//----------------------------------------------------------------------------
	
	private static Vector pool;
	
	
	public static void initPool( final int maxCount )
	{
		pool = new Vector();
		
		// Prefills 100 instances.
		for( int i = 0; i < 100; i++ )
		{
			Pickup sprite = new Pickup();
			pool.addElement( sprite );
		}
	}

	
	public static Pickup obtain( int type, float lane, float height, float distance )
	{
		final Pickup sprite;
		
		// Allocates a new instance when the pool is empty or initPool has not run.
		if( pool == null || pool.size() <= 0 )
			sprite = new Pickup();
		else
		{
			sprite = (Pickup)pool.elementAt( 0 );
			pool.removeElementAt( 0 );
		}
		
		// Every field collect reads is overwritten here, so a recycled instance keeps nothing from
		// its last use.
		sprite.posX = lane;
		sprite.posY = height;
		sprite.distance = distance;
		sprite.state = flags[type];
		String path = imagePaths[type];
		sprite.type = type;
		sprite.collected= false;
		
		if( path != null )
		{
			if( sprite.state > 0 )
				sprite.state = 2;
			
			sprite.sprite = loadSprite( type );
		}

		return sprite;
	}
	
	
	public static void recycle( Pickup sprite )
	{
		// Once the pool holds 100, further instances are not kept.
		if( pool != null && pool.size() < 100 )
			pool.addElement( sprite );
	}
}
