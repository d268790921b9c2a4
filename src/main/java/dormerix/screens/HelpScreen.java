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

  public final void onSelect(int paramInt)
  {
    DialogScreen localDialogScreen = new DialogScreen(Metrics.margin, Metrics.top, GameManager.screenWidth - Metrics.margin * 2, Metrics.listHeight, true, this);
    localDialogScreen.showBorder = false;
    String str = "";
    switch (paramInt)
    {
    case 0:
      localDialogScreen.addItem(new CommandItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_CONTROLS")));
      break;
    case 1:
      localDialogScreen.addItem(new CommandItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_GAMEPLAY")));
      break;
    default:
      break;
    }
    switch (paramInt)
    {
    case 0:
      if (GameManager.keysBlocked)
        str = GameManager.gameTexts.getText(OptionsScreen.language, "TID_HELP_CONTROLS_JAVA");
      else
        str = GameManager.gameTexts.getText(OptionsScreen.language, "TID_HELP_CONTROLS_NONTOUCH");
      break;
    case 1:
      str = GameManager.gameTexts.getText(OptionsScreen.language, "TID_HELP_GAMEPLAY");
      break;
    default:
      break;
    }
    localDialogScreen.setButtons(null, null, Layout.keyLeftDisabled, Layout.keyRightDisabled);
    localDialogScreen.onInit();
    localDialogScreen.addText(str, "+");
    Screen.setCurrent(localDialogScreen);
  }

  public final boolean onCancel()
  {
    Screen.setCurrent(new OptionsScreen());
    return true;
  }

  public final boolean onConfirm()
  {
    onSelect(selectedItem);
    return true;
  }
}
