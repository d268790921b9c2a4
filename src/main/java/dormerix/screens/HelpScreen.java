/*
 * Help menu with a controls page and a gameplay page. onSelect shows each page as a borderless
 * DialogScreen, passing this menu in. Building the menu opens the controls page straight away.
 */
package dormerix.screens;

import dormerix.ui.CommandItem;
import dormerix.ui.Screen;
import dormerix.game.GameManager;
import dormerix.system.Layout;
import dormerix.system.Metrics;
import dormerix.system.OptionsScreen;

public final class HelpScreen extends MenuScreen
{
  public HelpScreen()
  {
    addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_CONTROLS"));
    addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_GAMEPLAY"));
    setButtons(Layout.keyLeftOn, Layout.keyRightOn, Layout.keyLeftDisabled, Layout.keyRightDisabled);
    addItem(new CommandItem(GameManager.gameTexts.getText(OptionsScreen.language, "ID_HELP")));
    onSelect(0);
  }

  public final void onSelect(int page)
  {
    DialogScreen dialog = new DialogScreen(Metrics.margin, Metrics.top, GameManager.screenWidth - Metrics.margin * 2, Metrics.listHeight, true, this);
    dialog.showBorder = false;
    String text = "";
    // Pages other than 0 and 1 get no heading and empty text.
    switch (page)
    {
    case 0:
      dialog.addItem(new CommandItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_CONTROLS")));
      break;
    case 1:
      dialog.addItem(new CommandItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_GAMEPLAY")));
      break;
    default:
      break;
    }
    switch (page)
    {
    case 0:
      // The controls text id depends on GameManager.keysBlocked.
      if (GameManager.keysBlocked)
        text = GameManager.gameTexts.getText(OptionsScreen.language, "TID_HELP_CONTROLS_JAVA");
      else
        text = GameManager.gameTexts.getText(OptionsScreen.language, "TID_HELP_CONTROLS_NONTOUCH");
      break;
    case 1:
      text = GameManager.gameTexts.getText(OptionsScreen.language, "TID_HELP_GAMEPLAY");
      break;
    default:
      break;
    }
    dialog.setButtons(null, null, Layout.keyLeftDisabled, Layout.keyRightDisabled);
    dialog.onInit();
    dialog.addText(text, "+");
    Screen.setCurrent(dialog);
  }

  public final boolean onCancel()
  {
    // Back opens a new OptionsScreen instead of returning to a stored screen.
    Screen.setCurrent(new OptionsScreen());
    return true;
  }

  public final boolean onConfirm()
  {
    // Confirm opens the page for the highlighted item, so items 0 and 1 map to the two pages.
    onSelect(selectedItem);
    return true;
  }
}
