/*
 * Starts the emulated touch phone once for the class, then checks text lookup by language index,
 * line wrapping, RecordStore reads and writes, and saving settings. It relies on the running
 * MIDlet for the font and the record store.
 */
package dormerix.game;

import dormerix.system.OptionsScreen;
import dormerix.system.RecordStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Texts by language, wrapping, and records kept in the phone's RMS (MIDP of the running host).
 */
public class TextAndStorageTest
{
	@BeforeClass
	public static void startThePhone()
	{
		// Runs once, and every test shares this emulator.
		Phone.start( false );
	}

	@Test
	public void textsComeInTheLoadedLanguageWithTheirNumber()
	{
		// Index 2 loads French, and loadedLanguage records it.
		KeyPad french = KeyPad.load( "/gameTexts.EEE", 2 );
		assertEquals( 2, KeyPad.loadedLanguage );
		assertEquals( "Jouer", french.getText( 2, "TID_PLAY" ) );
		// The number is put into the text.
		assertEquals( "Vous avez : 7", french.getText( 2, "TID_YOUHAVE", 7 ) );
		// An unknown key comes back as itself.
		assertEquals( "TID_NO_SUCH_TEXT", french.getText( 2, "TID_NO_SUCH_TEXT" ) );
		KeyPad turkish = KeyPad.loadTexts( "/gameTexts.EEE", 5 );
		assertEquals( "Türkçe", turkish.getText( 5, "TID_LANGUAGE_TURKISH" ) );
		assertEquals( "Oyna", turkish.getText( 5, "TID_PLAY" ) );
	}

	@Test
	public void wrappingBreaksAtThePlusAndAtTheWidth()
	{
		// The "+" forces a break even though width 1000 fits everything.
		Vector lines = TextRenderer.wrap( "one two+three", "+", 1000, 0 );
		assertEquals( 2, lines.size() );
		assertEquals( "one two", lines.elementAt( 0 ) );
		assertEquals( "three", lines.elementAt( 1 ) );
		// The width fits "one two" exactly, so "three" must wrap.
		int width = GameManager.fontData.font.stringWidth( "one two" );
		lines = TextRenderer.wrap( "one two three", "+", width, 0 );
		assertEquals( 2, lines.size() );
		assertEquals( "three", lines.elementAt( 1 ) );
		// a word wider than the line keeps a line of its own
		assertEquals( 2, TextRenderer.wrap( "a verylongwordindeed", "+", 5, 0 ).size() );
	}

	@Test
	public void aRecordIsReadBackAndAMissingOneIsEmpty() throws Exception
	{
		// A missing record reads as an empty stream rather than failing.
		assertEquals( 0, RecordStore.openForRead( "NoSuchRecord" ).getInputStream().available() );
		RecordStore store = RecordStore.openForWrite( "TestRecord" );
		DataOutputStream out = store.getOutputStream();
		out.writeInt( 42 );
		out.writeUTF( "dormerix" );
		store.close();
		// Writing again replaces the record: only 43 is read back, with nothing after it.
		store = RecordStore.openForWrite( "TestRecord" );
		store.openOutput().writeInt( 43 );
		store.close();
		DataInputStream in = RecordStore.openForRead( "TestRecord" ).openInput();
		assertEquals( 43, in.readInt() );
		assertEquals( 0, in.available() );
	}

	@Test
	public void settingsAreSavedAndReadBack()
	{
		GameManager.savedLevel = 3;
		GameManager.savedMode = 2;
		OptionsScreen.saveSettings();
		// Values are zeroed so that loadSettings has to restore 3 and 2.
		GameManager.savedLevel = 0;
		GameManager.savedMode = 0;
		assertTrue( OptionsScreen.loadSettings() );
		assertEquals( 3, GameManager.savedLevel );
		assertEquals( 2, GameManager.savedMode );
	}
}
