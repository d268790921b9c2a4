/*
 * Turns the device's key and touch input into queued events for the game loop. Keys are reposted
 * through EventQueue as one keypad or soft-key code, whether a letter in either case or a keypad,
 * soft-key or raw code was pressed, so the loop sees one code whatever the device sends. Presses
 * and releases share handleKey and differ only in the flag. Touches are posted as pointer events,
 * and a quick second tap near the first is reported as its own kind.
 */
package dormerix.game;

import dormerix.graphics.ImageDraw;

public final class MainCanvas extends dormerix.system.GameView
{
	/**
	 * Publishes the screen size to GameManager and hands the graphics context to ImageDraw; the
	 * size is read before full-screen mode is switched on.
	 */
	public MainCanvas()
	{
		GameManager.screenHeight = super.screenHeight();
		GameManager.screenWidth = super.screenWidth();
		ImageDraw.setGraphics( super.getGraphicsContext() );
		setFullScreenMode( true );
	}

	private int pointerX = -1, pointerY = -1;
	private long lastPointerTime = 0L;

	public final void keyReleased( int keyCode )
	{
		handleKey( keyCode, false );
	}

	public final void keyPressed( int keyCode )
	{
		handleKey( keyCode, true );
	}
	
	private void handleKey( int keyCode, boolean eventType )
	{
		// While GameManager blocks keys, both presses and releases are dropped, so nothing reaches
		// the queue.
		if (GameManager.keysBlocked)
			return;
		
		// The soft keys are checked first; each branch returns, so the first matching test wins.
		if( keyCode == 'P' || keyCode == 'p' || keyCode == GameManager.softRightKey )
		{
			EventQueue.postKey( GameManager.softRightKey, eventType );
			return;
		}
		if( keyCode == 'Q' || keyCode == 'q' || keyCode == GameManager.softLeftKey )
		{
			EventQueue.postKey( GameManager.softLeftKey, eventType );
			return;
		}
		if( keyCode == 'E' || keyCode == 'e' || keyCode == KEY_NUM2 )
		{
			EventQueue.postKey( KEY_NUM2, eventType );
			pointerPressed = eventType;
			return;
		}
		if( keyCode == 'X' || keyCode == 'x' || keyCode == KEY_NUM8 )
		{
			EventQueue.postKey( KEY_NUM8, eventType );
			keyPressed = eventType;
			return;
		}
		if( keyCode == 'S' || keyCode == 's' || keyCode == KEY_NUM4 )
		{
			EventQueue.postKey( KEY_NUM4, eventType );
			return;
		}
		if( keyCode == 'F' || keyCode == 'f' || keyCode == KEY_NUM6 )
		{
			EventQueue.postKey( KEY_NUM6, eventType );
			return;
		}
		if( keyCode == 'D' || keyCode == 'd' || keyCode == KEY_NUM5 )
		{
			EventQueue.postKey( KEY_NUM5, eventType );
			return;
		}
		if( keyCode == '0' || keyCode == '0' || keyCode == KEY_NUM0 )
		{
			EventQueue.postKey( KEY_NUM0, eventType );
			return;
		}
		if( keyCode == 'W' || keyCode == 'w' || keyCode == KEY_NUM1 )
		{
			EventQueue.postKey( KEY_NUM1, eventType );
			return;
		}
		if( keyCode == 'R' || keyCode == 'r' || keyCode == KEY_NUM3 )
		{
			EventQueue.postKey( KEY_NUM3, eventType );
			return;
		}
		if( keyCode == 'Z' || keyCode == 'z' || keyCode == KEY_NUM7 )
		{
			EventQueue.postKey( KEY_NUM7, eventType );
			return;
		}
		if( keyCode == 'C' || keyCode == 'c' || keyCode == KEY_NUM9 )
		{
			EventQueue.postKey( KEY_NUM9, eventType );
			return;
		}
		if( keyCode == 'A' || keyCode == 'a' || keyCode == KEY_STAR )
		{
			EventQueue.postKey( KEY_STAR, eventType );
			return;
		}
		if( keyCode == 'Q' || keyCode == 'q' || keyCode == KEY_POUND )
		{
			EventQueue.postKey( KEY_POUND, eventType );
			return;
		}
		
		// raw key codes of the direction and clear keys
		if (keyCode == 6)
		{
			EventQueue.postKey( KEY_NUM8, eventType );
			keyPressed = eventType;
			return;
		}
		if (keyCode == 1)
		{
			EventQueue.postKey( KEY_NUM2, eventType );
			pointerPressed = eventType;
			return;
		}
		if (keyCode == 2)
		{
			EventQueue.postKey( KEY_NUM4, eventType );
			return;
		}
		if (keyCode == 5)
		{
			EventQueue.postKey( KEY_NUM6, eventType );
			return;
		}
		if (keyCode == -8)
		{
			EventQueue.postKey( KEY_NUM5, eventType );
			return;
		}
	}
	
	protected final void pointerPressed(int x, int y){
		if (GameManager.isPortrait())
			return;
		
		// a second press close to the first one within 400 ms counts as a double tap
		long time = System.currentTimeMillis();
		// With a 240-pixel-wide screen the tap must land within 11 pixels each way (a distance
		// under 12) of the last press.
		if (time - lastPointerTime < 400 && Math.abs( x - pointerX ) < GameManager.screenWidth / 20 && Math.abs( y - pointerY ) < GameManager.screenWidth / 20)
		{
			EventQueue.postPointer( x, y, 3 );
			// Clearing the last press means a third quick tap starts a new pair instead of making
			// another double tap.
			pointerX = pointerY = -1;
			lastPointerTime = 0;
			return;
		}
		
		pointerX = x;
		pointerY = y;
		// Otherwise this press becomes the reference for the next one and is posted as a single
		// press.
		lastPointerTime = System.currentTimeMillis();
		EventQueue.postPointer( x, y, 1 );
		
	}

	protected final void pointerDragged(int x, int y){
		EventQueue.postPointer( x, y, 2 );
	}

	protected final void pointerReleased(int x, int y){
		if (GameManager.isPortrait())
			return;
		EventQueue.postPointer( x, y, 0 );
	}
}
