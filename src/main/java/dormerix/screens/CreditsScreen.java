/*
 * Shows the credits as a borderless dialog in the current language, with the left and right keys
 * disabled; cancelling goes back to the previous screen.
 */
package dormerix.screens;

import dormerix.ui.CommandItem;
import dormerix.ui.Screen;
import dormerix.game.GameManager;
import dormerix.system.Layout;
import dormerix.system.Metrics;
import dormerix.system.OptionsScreen;

public final class CreditsScreen extends DialogScreen
{
  public CreditsScreen()
  {
    // The dialog width is the screen width minus one margin on each side.
    super(Metrics.margin, Metrics.top, GameManager.screenWidth - Metrics.margin * 2, Metrics.listHeight, true);
    showBorder = false;
    onInit();
    addItem(new CommandItem(GameManager.gameTexts.getText(OptionsScreen.language, "ID_CREDITS")));
    addText(GameManager.gameTexts.getText(OptionsScreen.language, "TID_CREDITS_JAVA"));
    setButtons(null, null, Layout.keyLeftDisabled, Layout.keyRightDisabled);
  }

  public final boolean onCancel()
  {
    Screen.setCurrent(getPreviousScreen());
    return true;
  }

  public final boolean onConfirm()
  {
    // Confirming is not handled here, so it does nothing and returns false.
    return false;
  }
}
