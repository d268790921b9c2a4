package dormerix.screens;

import dormerix.ui.Screen;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;
import java.util.Vector;

public final class SoundOptionScreen extends HudScreen
{
	private Vector menuItems = new Vector();

	public SoundOptionScreen()
	{
		showBackground = false;

		setLabels(Layout.leftArrow, Layout.rightArrow, Layout.softLeftImage, Layout.softRightImage);
		menuItems = TextRenderer.wrapText(GameManager.gameTexts.getText(OptionsScreen.language, "TID_ENABLESOUND"), "+", GameManager.screenWidth, 0);
	}

	public void paintContent()
	{
		int lineHeight = GameManager.fontData.getLineHeight();

		for (int i = 0; i < menuItems.size(); i++)
		{
			TextRenderer.drawText((String)menuItems.elementAt(i), viewWidth >> 1, (GameManager.screenHeight / 2) + i * lineHeight, 3, 0);
		}
	}

	public boolean onFire()
	{
		OptionsScreen.soundOn = true;
		GameManager.soundManager.enable();
		pushSoundResult();
		return true;
	}

	public boolean onSoftLeft()
	{
		OptionsScreen.soundOn = false;
		GameManager.soundManager.disable();
		pushSoundResult();
		return true;
	}

	public boolean onMenuKey()
	{
		return goBack();
	}

	public boolean onAction()
	{
		return onFire();
	}

	private static void pushSoundResult()
	{
		Screen.setScreen(new SplashScreen2());
	}
}
