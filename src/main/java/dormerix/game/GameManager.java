/*
 * Static hub that boots the game once, switches screens and runs the per-frame loop that the
 * canvas drives through paint. initGame must run before paint, because paint uses the font and
 * text table it loads, and loadApplicationData creates the GameScreen held in race, which paint
 * feeds time, keys and touches. Every member is static, so screen size, game state, timing, pause
 * and demo counters are shared by all callers. In portrait, paint only draws a message; otherwise
 * it advances time, updates the current screen, drains queued key and pointer events, applies any
 * pending screen switch and counts down delayed music.
 */
package dormerix.game;

import dormerix.career.AchievementPopup;
import dormerix.career.Career;
import dormerix.career.GameScreen;
import dormerix.career.Notifier;
import dormerix.career.Progress;
import dormerix.career.Stub;
import dormerix.gameplay.Purchase;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ScaledImage;
import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.MainMenuScreen2;
import dormerix.screens.SoundOptionScreen;
import dormerix.screens.SplashScreen;
import dormerix.system.Application;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;
import dormerix.system.SoundPlayer;
import dormerix.ui.Screen;

import java.util.Random;
import java.util.Vector;

public final class GameManager
{
	/**
	 * Re-read from the canvas at the start of every paint; in portrait, paint swaps them, so
	 * screenHeight then holds the canvas width.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static boolean keysBlocked = false;
	
	public static FontData fontData = null;
	/**
	 * Returned by getFont(1); initGame points it at the same object as fontData.
	 */
	private static FontData currentFont = null;
	
	public static KeyPad gameTexts = null;
	public static SoundPlayer soundManager = new SoundPlayer();
	public static int softLeftKey = -6;
	public static int softRightKey = -7;
	private static boolean unusedFlag = false;
	public static long now()
	{
		return System.currentTimeMillis();
	}
	private static long timerBase = 0L;
	private static boolean upsellEnabled = false;
	private static String upsellUrl = null;
	public static boolean demoEnabled = false;
	/**
	 * Latched true once the demo timer or count runs out; nothing shown here sets it back to
	 * false.
	 */
	private static boolean timeUp = false;
	public static boolean timerEnabled = false;
	public static boolean countEnabled = false;
	private static String demoUrl = null;
	/**
	 * Milliseconds left in a timed demo; paint subtracts each frame's elapsed time while the timer
	 * is on.
	 */
	public static int demoTimeLeft = -1;
	public static int demoCountLeft = -1;
	public static int savedLevel = 0;
	public static int savedMode = 0;
	private static boolean useDefaultLocale = false;
	/**
	 * True until the first initGame finishes; later calls take the resume path, and resumeGame
	 * only schedules music once this is false.
	 */
	private static boolean firstInit = true;
	public static boolean pauseRequested=false;
	private static Random random = new Random();
	/**
	 * Makes the first landscape paint use a zero time step instead of the time since class load.
	 */
	private static boolean firstFrame = true;
	public static final int STATE_MENU = 3;
	public static final int STATE_PAUSE = 4;
	public static boolean gameRunning = false;
	public static boolean isPaused()
	{
		if( gameState == STATE_PAUSE )
			return true;
		return false;
	}
	
	public static boolean isInMenu()
	{
		if( gameState == STATE_MENU )
			return true;
		return false;
	}

	/**
	 * Index 0 gives fontData, 1 gives currentFont, any other index gives null.
	 */
	public static FontData getFont( int font )
	{
		switch( font )
		{
			case 0:
				return fontData;

			case 1:
				return currentFont;

			default:
				return null;
		}
	}
	/**
	 * A square screen counts as landscape; for example 240x320 is portrait, 320x240 is not.
	 */
	public static boolean isPortrait()
	{
		if( screenWidth < screenHeight )
		{
			return true;
		}
		return false;
	}
	/**
	 * Matched against the current screen's id to decide whether race receives updates and keys.
	 */
	public static final int HUD_SCREEN = 1001;
	public static void showPauseScreen()
	{
		MainMenuScreen screen = new MainMenuScreen();
		
		screen.setPreviousScreen( null );
		
		Screen.setScreen( screen );
	}
	
	public static void showMainMenu()
	{
		// Set before the screen is created, so isInMenu is already true, for example when
		// playMenuMusic picks the menu track.
		gameState = STATE_MENU;
		MainMenuScreen2 screen = new MainMenuScreen2();
		Screen.setScreen( screen );
	}
	
	public static void showSoundOptionScreen()
	{
		SoundOptionScreen screen = new SoundOptionScreen();
		Screen.setScreen( screen );
	}
	public static void showSplashScreen()
	{
		SplashScreen screen = new SplashScreen();
		Screen.setScreen( screen );
	}
	/**
	 * Each feature stays enabled only when its flag is true and its URL is present; a missing URL
	 * clears the flag. The assignments inside the conditions store each value and test it in one
	 * step.
	 */
	public static void loadUpsellSettings()
	{
		if( ( upsellEnabled = Application.getInstance().getBooleanProperty( "UpsellEnabled", false ) ) )
		{
			if( ( upsellUrl = Application.getInstance().getStringProperty( "UpsellURL", null ) ) == null )
			{
				upsellEnabled = false;
			}
		}
		if( ( demoEnabled = Application.getInstance().getBooleanProperty( "DemoEnabled", false ) ) )
		{	
			if( ( demoUrl = Application.getInstance().getStringProperty( "DemoURL", null ) ) == null )
			{
				demoEnabled = false;
			}
		}
	}
	public static void initGame()
	{
		if( firstInit )
		{
			fontData = new FontData();
			fontData.load( "/font.txt" );
			currentFont = fontData;
			// A fixed seed makes the random sequence repeat on every run.
			random.setSeed( 10000000L );
			ScaledImage.resetSamples( 12, 12 );
			OptionsScreen.loadSettings();
			Career.load();
			Progress.load();
			soundManager.supportsMixing();
			// "NULL" is the default, marking the property as absent; the player then picks a
			// language on LanguageScreen instead of a language being derived from the code.
			String loc = Application.getInstance().getStringProperty( "Glu-Locale", "NULL" );
			if( loc.compareTo( "NULL" ) == 0 )
				useDefaultLocale = true;
			else
			{
				useDefaultLocale = false;
				// An unrecognised code falls back to index 0, the same index as "en".
				OptionsScreen.language = 0;
				if( loc.compareTo( "en" ) == 0 )
					OptionsScreen.language = 0; 
				if( loc.compareTo( "fr" ) == 0 )
					OptionsScreen.language = 1; 
				if( loc.compareTo( "de" ) == 0 )
					OptionsScreen.language = 2; 
				if( loc.compareTo( "it" ) == 0 )
					OptionsScreen.language = 3; 
				if( loc.compareTo( "es" ) == 0 )
					OptionsScreen.language = 4; 
				if( loc.compareTo( "pt" ) == 0 )
					OptionsScreen.language = 5;
			}

			// Loaded after the language index is settled, since that index is passed in.
			gameTexts = KeyPad.load( "/gameTexts.EEE", OptionsScreen.language );
			// Same checks as loadUpsellSettings but with different property names; whichever runs
			// last sets the fields.
			if( ( upsellEnabled = Application.getInstance().getBooleanProperty( "Glu-Upsell-Enabled", false ) ) )
			{
				if( ( upsellUrl = Application.getInstance().getStringProperty( "Glu-Upsell-URL", null ) ) == null )
				{
					upsellEnabled = false;
				}
			}
			if( ( demoEnabled = Application.getInstance().getBooleanProperty( "Glu-Demo-Enabled", false ) ) )
			{	
				if( ( demoUrl = Application.getInstance().getStringProperty( "Glu-Demo-URL", null ) ) == null )
				{
					demoEnabled = false;
				}
			}
			Layout.init();
			lastFrameTime = System.currentTimeMillis();
			accumulatedTime = 0;
			gameRunning = true;
			firstInit = false;
			if( useDefaultLocale )
			{
				Screen.setScreen( new LanguageScreen() );
			}
			else
			{
				showSoundOptionScreen();
			}
		}
		else
		{
			Application.gameCanvas.visible = true;
			// Music resumes only if the canvas has been shown before; the flag is then cleared so
			// later resumes also restart music.
			if( soundManager != null && !Application.gameCanvas.notYetShown )
			{
				soundManager.resumeMusic();
			}
			Application.gameCanvas.notYetShown = false;
		}
		// Clearing the flag lets paint update screens again.
		pauseRequested = false;
	}
	public static Purchase race;
	/**
	 * Returns 0 when race.init returns 0, leaving gameState unchanged; otherwise returns 1 and
	 * enters the menu state.
	 */
	public static int loadApplicationData()
	{
		int bSuccess = 0;
		race = new GameScreen();

		bSuccess = race.init();

		if( bSuccess == 0 )
		{
			return 0;
		}
		else
		{
			System.out.println( "ApplicationData.loadApp()... OK" );
		}
		bSuccess = 1;
		gameState = STATE_MENU; 
		return bSuccess;
	}
	public static boolean hasUpsell( )
	{
		if( Application.gameCanvas.isPointerPressed() )
		{
			return true;
		}
		return false;
	}
	public static boolean hasDemo( )
	{
		if( Application.gameCanvas.isKeyPressed() )
		{
			return true;
		}
		return false;
	}
	public static void pauseGame()
	{	
		// While this is set, paint skips all screen updates and keeps resetting its frame clock.
		pauseRequested = true;
		soundManager.closeMusic();
		
	}
	public static int gameState = STATE_MENU;
	/**
	 * Milliseconds until playMenuMusic runs; counted down in paint by each frame's step.
	 */
	private static int menuMusicDelay = 0;
	public static void playMenuMusic()
	{
		// The current track is closed first so two tracks never overlap; the menu or gameplay
		// track is chosen by isInMenu.
		soundManager.closeMusic();
		if( OptionsScreen.soundOn ) 
		{
			if( isInMenu() )
			{
				Notifier.playMusic( "/mainmenu.mid" );
		
			}
			else
			{ 
				Notifier.playMusic( "/skiJump.mid" );
			}
		}
	}
	public static void resumeGame()
	{
		pauseRequested = false;
		if( !firstInit )
		{
			// Music is delayed rather than started at once; with steps capped at 100 ms, this
			// takes at least ten frames.
			menuMusicDelay = 1000;
		}
	}
	public static void releaseResources()
	{
		// Settings, career and progress are saved before sound is released.
		OptionsScreen.saveSettings();
		Career.save();
		Progress.save();
		if( soundManager != null )
		{
			soundManager.releaseAll();
		}
	}
	public static void stopRendering()
	{
		gameRunning = false;
	}

	/**
	 * Start of the current one-second window; frameCount is cleared each time a window ends.
	 */
	private static long fpsWindowStart = 0;
	private static int frameCount = 0;
	public static long currentTime = 0;
	public static void paint()
	{
		screenWidth = Application.gameCanvas.getWidth();
		screenHeight = Application.gameCanvas.getHeight();
		if( GameManager.isPortrait() )
		{
			// Opens and closes the event frame without polling, so queued input is not handled
			// while in portrait.
			EventQueue.beginFrame();
			EventQueue.endFrame();
			// the portrait screen is drawn rotated, so width and height swap roles
			screenHeight = Application.gameCanvas.getWidth();
			screenWidth = Application.gameCanvas.getHeight();
			//check if it's in the pause screen.
			if( GameManager.gameState != GameManager.STATE_MENU && Screen.getCurrent() != null && Screen.getCurrent().id == HUD_SCREEN )
			{
				// Outside the menu, a HUD screen found in portrait is replaced by the pause menu.
				showPauseScreen();
			}
			ImageDraw.setColor( 0 );
			// After the swap, screenHeight is the canvas width and screenWidth its height, so the
			// clip and fill cover the whole canvas.
			ImageDraw.setClip( 0, 0, screenHeight, screenWidth );
			ImageDraw.fillRect( 0, 0, screenHeight, screenWidth );
			int flags = 17;
			String text = gameTexts.getString( OptionsScreen.language, "ID_NO_LANDSCAPE" );
			// The message is wrapped to the canvas width; the result is also kept in textLines.
			Vector lines = textLines = TextRenderer.wrap( text, fontData.formatText( "+" ), screenHeight, 0 );
			// Lines are drawn from the vertical centre downward, one lineHeight apart.
			int rotationCenterX = screenHeight/2;
			int rotationCenterY = screenWidth/2;
			int lineHeight = fontData.getLineHeight();

			for( int i = 0; i < lines.size(); i++ )
			{
				TextRenderer.drawText( (String )lines.elementAt( i ), rotationCenterX, rotationCenterY + i * lineHeight, flags,0 );
			}
				ImageDraw.repaint();
			return;
		}
		{
			frameCount++;
			if( System.currentTimeMillis() - fpsWindowStart >= 1000 )
			{
				fpsWindowStart = System.currentTimeMillis();
				frameCount = 0;
			}
			long timeStep = 0;
			if( firstFrame )
			{
				firstFrame = false;
				accumulatedTime = 0;
				lastFrameTime = System.currentTimeMillis();
				currentTime = lastFrameTime;
				timeStep = currentTime - lastFrameTime;
			}
			else if( true )
			{
				currentTime = System.currentTimeMillis();
				timeStep = currentTime - lastFrameTime;
				// Caps the step so a long stall counts as 100 ms; a 2500 ms gap advances screens,
				// demo time and music delay by just 100.
				if( timeStep > 100 )
				{
					timeStep = 100;
				}
			}
			else
			{
				timeStep = 0;
				currentTime = lastFrameTime;
			}
			long elapsed = timeStep;
			accumulatedTime += elapsed;
			lastFrameTime = currentTime;
			if( !pauseRequested )
			{
				if( !pauseRequested )
				{
					// Race logic runs only when gameState is STATE_PAUSE and the HUD is current,
					// with race.update before the screen's update and race.finish after it.
					if( gameState == STATE_PAUSE && Screen.getCurrent() != null && Screen.getCurrent().id == HUD_SCREEN )
					{
						race.update( elapsed );
					}
					if( Screen.getCurrent() != null )
					{
						// Each frame calls prepare, tick and update, then finish, in that order.
						Screen.getCurrent().prepare();
						Screen.getCurrent().tick();
						Screen.getCurrent().update( (int )elapsed );
					}
					if( gameState == STATE_PAUSE && Screen.getCurrent() != null && Screen.getCurrent().id == HUD_SCREEN )
					{
						race.finish();
					}
					if( Screen.getCurrent() != null )
					{
						Screen.getCurrent().finish();
					}
					AchievementPopup.update();
					Stub.init();
					ImageDraw.repaint();
				}
				else
				{
					lastFrameTime = System.currentTimeMillis();
					currentTime = lastFrameTime;
					accumulatedTime = 0;
					if( Screen.getCurrent() != null )
					{
						Screen.getCurrent().prepare();
						Screen.getCurrent().tick();
						Screen.getCurrent().update( (int )timeStep );
					}
					if( Screen.getCurrent() != null )
					{
						Screen.getCurrent().finish();
					}
					ImageDraw.repaint();
				}
			}
			else
			{
				// While paused, the clock keeps resetting, so the first frame after resuming has a
				// near-zero step.
				lastFrameTime = System.currentTimeMillis();
				currentTime = lastFrameTime;
				accumulatedTime = 0;
			}

			long demoTime = elapsed;
			// For example, with demoTimeLeft at 30000 and 100 ms steps, it reaches 0 after 300
			// frames, is clamped to 0 and sets timeUp. demoCountLeft is only checked here, never
			// decremented.
			if( demoEnabled && !timeUp )
			{
				if( timerEnabled )
				{
					demoTimeLeft -= demoTime;
					if( demoTimeLeft <= 0 )
					{
						demoTimeLeft = 0;
						timeUp = true;
					}
				}
				if( countEnabled && demoCountLeft <= 0 )
				{
					demoCountLeft = 0;
					timeUp = true;
				}
			}
			while( true )
			{
				// Each key goes first to the current screen, then to race only if unhandled and
				// the HUD is current, and is removed before the next one is polled.
				KeyMessage kmsg = EventQueue.pollKey( false );
				boolean handled = false;
				if( kmsg == null )
					break;
				if( Screen.getCurrent() != null )
				{
					handled = Screen.getCurrent().onKey( kmsg );
				}
				if( handled == false )
				{
					if( race != null && Screen.getCurrent() != null && Screen.getCurrent().id == HUD_SCREEN )
					{
						race.onKey( kmsg );
					}
				}
				EventQueue.removeKey();
			}
			EventQueue.beginFrame();
			while( true )
			{
				// Unhandled touches go to race whenever it exists, with no HUD check, unlike keys.
				TextRenderer pmsg = EventQueue.pollPointer( false );
				boolean handled = false;
				if( pmsg == null )
					break;
				if( Screen.getCurrent() != null )
				{
					handled = Screen.getCurrent().onTouch( pmsg );
				}
				if( handled == false )
				{
					if( race != null )
					{
						race.onTouch( pmsg );
					}
				}
				EventQueue.removePointer();
			}
			EventQueue.endFrame();
			// The switch is applied after input, so a screen chosen by a key or touch is painted
			// in the same frame.
			if( Screen.getCurrent() != null && Screen.getCurrent().hasPendingSwitch() )
			{
				Screen scr = Screen.getCurrent().takeNextScreen();
				Screen.setScreen( scr );
				if( scr != null )
					scr.paint();
			}
			if( menuMusicDelay > 0 )
			{
				menuMusicDelay -= (int)timeStep ;
				if( menuMusicDelay  <= 0 )
				{
					menuMusicDelay = 0;
					playMenuMusic();
				}
			}
		}
	}

	/**
	 * Time of the previous frame; each step is measured from it.
	 */
	private static long lastFrameTime;
	private static long accumulatedTime = 0;

	/**
	 * Holds the most recently wrapped portrait message.
	 */
	private static Vector textLines = new Vector();
}
