/*
 * Four-item menu, opened at startup and also as the in-race pause menu from GameScreen and
 * ExitScreen. Building it preloads images and pauses RaceGame. onSelect either resumes the race or
 * opens missions, options or the exit dialog.
 */
package dormerix.screens;

import dormerix.ui.Screen;
import dormerix.career.RaceGame;
import dormerix.game.GameManager;
import dormerix.graphics.ImageLoader;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class MainMenuScreen extends MenuScreen
{
  public MainMenuScreen()
  {
    ImageLoader.preload();
    showMoney = false;
    // The race stays paused until Play is chosen, which clears the flag before switching to
    // RaceGame.screen.
    RaceGame.paused = true;
    addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_PLAY"));
    addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_MISSIONS"));
    addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_OPTIONS"));
    addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_MENU"));
    buildMenu();
    setButtons(Layout.keyLeftOn, Layout.keyRightOn, null, null);
  }

  public final void onSelect(int index)
  {
    MissionScreen missionScreen;
    switch (index)
    {
    case 0:
      RaceGame.paused = false;
      GameManager.playMenuMusic();
      Screen.setCurrent(RaceGame.screen);
      RaceGame.loadBackground();
      break;
    case 1:
      missionScreen = new MissionScreen();
      // Missions open in preview mode, so the confirm soft keys are hidden there.
      missionScreen.isPreview = true;
      if (missionScreen.isPreview)
        missionScreen.setButtons(null, null, Layout.keyLeftDisabled, Layout.keyRightDisabled);
      else
        missionScreen.setButtons(Layout.keyLeftOn, Layout.keyRightOn, Layout.keyLeftDisabled, Layout.keyRightDisabled);
      Screen.setCurrent(missionScreen);
      break;
    case 2:
      Screen.setCurrent(new OptionsScreen());
      break;
    case 3:
      Screen.setCurrent(new ExitScreen());
      break;
    default:
      break;
    }
  }

  public final boolean onConfirm()
  {
    onSelect(selectedItem);
    return true;
  }

  public final boolean onCancel()
  {
    // Back is reported as unhandled here.
    return false;
  }
}
