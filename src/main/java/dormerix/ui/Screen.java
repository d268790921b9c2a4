package dormerix.ui;

import dormerix.game.GameManager;
import dormerix.game.KeyMessage;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ScaledImage;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game: it is drawn and updated each frame and takes the keys and touches.
 * Its soft keys (tappable at the bottom corners) call onConfirm (left) and onAccept (right);
 * the names the screens give their actions hand on from one to the next.
 */
public class Screen
{
	/**
	 * The one screen that is drawn and given input; setScreen replaces it.
	 */
	private static Screen current = null;

	public int id = 0;                       // 1001: the race HUD, under which the race runs
	protected int elapsedTime = 0;
	protected int viewWidth = GameManager.screenWidth;
	protected int viewHeight = GameManager.screenHeight;
	protected int scrollOffset = 0;          // time a screen's moving content has run
	protected boolean ready = false;         // drawn at least once
	protected boolean finished = false;      // a splash that has ended
	protected boolean loaded = false;        // a loading screen that has loaded
	protected Screen nextScreen = null;      // the screen to go back to

	protected Vector buttons = new Vector();
	private ImageButton touchedButton = null;
	private ScaledImage[] softKeys = new ScaledImage[4];
	private boolean leftPressed = false;
	private boolean rightPressed = false;

	private boolean switchPending = false;

	//----------------------------------------------------------------------
	public static Screen getCurrent()
	{
		return current;
	}

	// switches at once; the game loop then paints the new screen once
	public static void setScreen( Screen screen )
	{
		// Setting the current screen again does nothing and leaves switchPending as it is.
		if( screen == current )
			return;
		// Only the new screen is marked; takeNextScreen clears the mark.
		current = screen;
		if( screen != null )
			screen.switchPending = true;
	}

	public static void setCurrent( Screen screen )
	{
		setScreen( screen );
	}

	public boolean hasPendingSwitch()
	{
		return switchPending;
	}

	public Screen takeNextScreen()
	{
		// Returns this screen: the switch already happened in setScreen.
		switchPending = false;
		return this;
	}

	public void setPreviousScreen( Screen screen )
	{
		nextScreen = screen;
	}

	public void setReturnScreen( Screen screen )
	{
		setPreviousScreen( screen );
	}

	public Screen getPreviousScreen()
	{
		return nextScreen;
	}

	public boolean goBack()
	{
		// Without a previous screen nothing changes and the caller gets false.
		if( nextScreen == null )
			return false;
		setScreen( nextScreen );
		return true;
	}

	//----------------------------------------------------------------------
	// frame
	public void prepare()
	{
		// Read every frame, so a change of GameManager's size takes effect on the next frame.
		viewWidth = GameManager.screenWidth;
		viewHeight = GameManager.screenHeight;
		ImageDraw.setClip( 0, 0, viewWidth, viewHeight );
	}

	public void tick()
	{
	}

	public void update( int ms )
	{
		// update -> addTime -> tick(ms): a subclass that overrides a step must call on, or
		// elapsedTime stops.
		addTime( ms );
	}

	public void addTime( int ms )
	{
		tick( ms );
	}

	public void tick( int ms )
	{
		elapsedTime += ms;
	}

	public void finish()
	{
		// Painted back to front: background, screen, content, buttons, then the soft keys over
		// everything.
		paintScreen();
		paint();
		paintContent();
		for( int i = 0; i < buttons.size(); i++ )
			( (ImageButton)buttons.elementAt( i ) ).paint();
		paintSoftKey( softKeys[leftPressed ? 1 : 0], softKeys[0], Graphics.LEFT );
		paintSoftKey( softKeys[rightPressed ? 3 : 2], softKeys[2], Graphics.RIGHT );
		ready = true;
	}

	private void paintSoftKey( ScaledImage image, ScaledImage shown, int side )
	{
		if( shown == null )
			return;
		// Without a pressed image, the normal one is shown while pressed.
		if( image == null )
			image = shown;
		ImageDraw.drawImage( image, side == Graphics.LEFT ? 0 : viewWidth, viewHeight, Graphics.BOTTOM | side );
	}

	public void paintScreen()
	{
	}

	public void paint()
	{
	}

	public void paintContent()
	{
	}

	//----------------------------------------------------------------------
	// soft keys: a null pair hides that key
	public void setButtons( ScaledImage left, ScaledImage leftPressed, ScaledImage right, ScaledImage rightPressed )
	{
		// Index 0 is left, 1 left pressed, 2 right, 3 right pressed; only 0 and 2 decide whether a
		// key is shown and where it can be touched.
		softKeys[0] = left;
		softKeys[1] = leftPressed;
		softKeys[2] = right;
		softKeys[3] = rightPressed;
	}

	public void setFrame( ScaledImage left, ScaledImage leftPressed, ScaledImage right, ScaledImage rightPressed )
	{
		setButtons( left, leftPressed, right, rightPressed );
	}

	public void setLabels( ScaledImage left, ScaledImage leftPressed, ScaledImage right, ScaledImage rightPressed )
	{
		setButtons( left, leftPressed, right, rightPressed );
	}

	// the left soft key: onConfirm -> onFire -> onBackKey -> onCancel
	public boolean onConfirm()
	{
		// With no overrides, the left soft key, the right one and the fire key all end in
		// onCancel, then onBack, then false.
		return onFire();
	}

	public boolean onFire()
	{
		return onBackKey();
	}

	public boolean onBackKey()
	{
		return onCancel();
	}

	// the right soft key: onAccept -> onCancel -> onBack -> onSoftLeft
	public boolean onAccept()
	{
		return onCancel();
	}

	public boolean onCancel()
	{
		return onBack();
	}

	public boolean onBack()
	{
		return onSoftLeft();
	}

	public boolean onSoftLeft()
	{
		// false leaves the key unhandled.
		return false;
	}

	// the fire key
	public boolean onAction()
	{
		return onConfirm();
	}

	public boolean onSoftLeftPressed()
	{
		// A hidden soft key is not marked, and the event is not taken.
		leftPressed = softKeys[0] != null;
		return leftPressed;
	}

	public boolean onSoftRightPressed()
	{
		rightPressed = softKeys[2] != null;
		return rightPressed;
	}

	// forgets the pressed keys and buttons
	public void clearInput()
	{
		leftPressed = false;
		rightPressed = false;
		touchedButton = null;
		// Also deselects every button, so no later release of 4 or 6 fires one.
		for( int i = 0; i < buttons.size(); i++ )
			( (ImageButton)buttons.elementAt( i ) ).setSelected( false );
	}

	public void resetPressed()
	{
		clearInput();
	}

	public void playClick()
	{
		clearInput();
	}

	// a released soft key acts when it was pressed on this screen
	private boolean releaseSoftKey( boolean left )
	{
		// Any release clears both flags. A key pressed on an earlier screen does nothing here,
		// because this screen's flag is false.
		boolean pressed = left ? leftPressed : rightPressed;
		leftPressed = false;
		rightPressed = false;
		if( !pressed )
			return false;
		return left ? onConfirm() : onAccept();
	}

	//----------------------------------------------------------------------
	// arrows: left and right highlight an arrow button on press, its release fires it
	public boolean pressPrevious()
	{
		return focusPrevious();
	}

	public boolean focusPrevious()
	{
		return onLeftArrow();
	}

	public boolean onLeftArrow()
	{
		return selectPrevious();
	}

	public boolean selectPrevious()
	{
		return false;
	}

	public boolean pressNext()
	{
		return focusNext();
	}

	public boolean focusNext()
	{
		return onRightArrow();
	}

	public boolean onRightArrow()
	{
		return selectNext();
	}

	public boolean selectNext()
	{
		return false;
	}

	// up and down: a list moves its selection, a dialog scrolls
	public boolean moveSelection( int step )
	{
		return false;
	}

	//----------------------------------------------------------------------
	// keys
	public boolean onKey( KeyMessage message )
	{
		return handleEvent( message );
	}

	public boolean handleEvent( KeyMessage message )
	{
		int key = message.keyCode;
		// Soft keys act on release; the press only marks them.
		if( key == GameManager.softLeftKey )
			return message.pressed ? onSoftLeftPressed() : releaseSoftKey( true );
		if( key == GameManager.softRightKey )
			return message.pressed ? onSoftRightPressed() : releaseSoftKey( false );
		// 2, 8, 4 and 6 act on press; 5 acts on release.
		if( message.pressed )
		{
			if( key == Canvas.KEY_NUM2 )
				return moveSelection( -1 );
			if( key == Canvas.KEY_NUM8 )
				return moveSelection( 1 );
			if( key == Canvas.KEY_NUM4 )
				return pressPrevious();
			if( key == Canvas.KEY_NUM6 )
				return pressNext();
			return false;
		}
		if( key == Canvas.KEY_NUM5 )
			return onAction();
		if( key == Canvas.KEY_NUM4 || key == Canvas.KEY_NUM6 )
		{
			// The release of 4 or 6 deselects and fires the first selected button that has a
			// listener.
			for( int i = 0; i < buttons.size(); i++ )
			{
				ImageButton button = (ImageButton)buttons.elementAt( i );
				if( button.selected && button.listener != null )
				{
					button.setSelected( false );
					return button.listener.handleButton( button.id, false );
				}
			}
		}
		return false;
	}

	// buttons: handleButton -> handleCommand -> onKey; a press is taken, a release is left to the screen
	public boolean handleButton( int id, boolean pressed )
	{
		return handleCommand( id, pressed );
	}

	public boolean handleCommand( int id, boolean pressed )
	{
		return onKey( id, pressed );
	}

	public boolean onKey( int id, boolean pressed )
	{
		// A press counts as handled; a release is left to the screen.
		return pressed;
	}

	public void addButton( ButtonItem button )
	{
		buttons.addElement( button );
	}

	public void addItem( ImageButton button )
	{
		addButton( button );
	}

	public ImageButton getButton( int id )
	{
		for( int i = 0; i < buttons.size(); i++ )
		{
			ImageButton button = (ImageButton)buttons.elementAt( i );
			if( button.id == id )
				return button;
		}
		return null;
	}

	public ImageButton findButton( int id )
	{
		return getButton( id );
	}

	public ImageButton findItem( int id )
	{
		return getButton( id );
	}

	//----------------------------------------------------------------------
	// touches
	public boolean onTouch( TextRenderer message )
	{
		return handlePointer( message );
	}

	public boolean handlePointer( TextRenderer message )
	{
		// A double tap is taken as a press.
		if( message.action == 1 || message.action == 3 )
		{
			// Soft keys are tested before buttons, so they win in the bottom corners.
			if( onSoftKey( 0, message ) )
				return onSoftLeftPressed();
			if( onSoftKey( 2, message ) )
				return onSoftRightPressed();
			// Last added first: buttons paint in order, so the topmost one gets the touch.
			for( int i = buttons.size() - 1; i >= 0; i-- )
			{
				ImageButton button = (ImageButton)buttons.elementAt( i );
				if( button.contains( message.x, message.y ) )
				{
					touchedButton = button;
					button.setSelected( true );
					if( button.listener != null )
						button.listener.handleButton( button.id, true );
					return true;
				}
			}
			return false;
		}
		if( message.action == 0 )
		{
			if( leftPressed || rightPressed )
			{
				// A pressed soft key fires on release wherever the finger lifts.
				releaseSoftKey( leftPressed );
				return true;
			}
			ImageButton button = touchedButton;
			if( button == null )
				return false;
			touchedButton = null;
			button.setSelected( false );
			// The button is deselected either way, but fires only when the release is still inside
			// it.
			if( button.listener != null && button.contains( message.x, message.y ) )
				button.listener.handleButton( button.id, false );
			return true;
		}
		// Drags (2) are not handled.
		return false;
	}

	private boolean onSoftKey( int index, TextRenderer message )
	{
		ScaledImage image = softKeys[index];
		if( image == null || message.y < viewHeight - image.getHeight() )
			return false;
		// With a 40x20 image on a 320x240 view, the left key takes x < 40 and the right key x >=
		// 280, both only for y >= 220.
		return index == 0 ? message.x < image.getWidth() : message.x >= viewWidth - image.getWidth();
	}
}
