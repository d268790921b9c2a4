package dormerix.screens;

import dormerix.ui.CommandItem;
import dormerix.ui.Screen;
import dormerix.game.GameManager;
import dormerix.system.Layout;
import dormerix.system.Metrics;
import dormerix.system.OptionsScreen;

/**
 * Asks before the game ends: yes stops the game loop, which saves and leaves; no returns to the main menu.
 */
public final class ConfirmExitScreen extends DialogScreen
{
	public ConfirmExitScreen()
	{
		super(Metrics.margin, Metrics.top, GameManager.screenWidth - Metrics.margin * 2, Metrics.listHeight, false);
		addItem(new CommandItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_EXIT")));
		addText(GameManager.gameTexts.getText(OptionsScreen.language, "TID_QUIT_TEXT"));
		setButtons(Layout.keyLeftOn, Layout.keyRightOn, Layout.keyLeftOff, Layout.keyRightOff);
	}

	public final boolean onConfirm()
	{
		GameManager.stopRendering();
		return true;
	}

	public final boolean onCancel()
	{
		Screen.setScreen(new MainMenuScreen2());
		return true;
	}
}
