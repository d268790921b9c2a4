/*
 * Confirmation dialog for ending the current run. Cancel returns to a fresh MainMenuScreen;
 * confirm folds the run's score, coins and stats into Career before showing the main menu.
 */
package dormerix.screens;

import dormerix.ui.CommandItem;
import dormerix.ui.Screen;
import dormerix.career.Career;
import dormerix.career.RaceGame;
import dormerix.game.GameManager;
import dormerix.system.Layout;
import dormerix.system.Metrics;
import dormerix.system.OptionsScreen;

public final class ExitScreen extends DialogScreen
{
  public ExitScreen()
  {
    super(Metrics.margin, Metrics.top, GameManager.screenWidth - Metrics.margin * 2, Metrics.listHeight, false);
    onInit();
    addItem(new CommandItem(GameManager.gameTexts.getText(OptionsScreen.language, "ABORT_GAME_HEADER")));
    addText(GameManager.gameTexts.getText(OptionsScreen.language, "TID_EXIT_TEXT"));
    setButtons(Layout.keyLeftOn, Layout.keyRightOn, Layout.keyLeftOff, Layout.keyRightOff);
  }

  public final boolean onCancel()
  {
    Screen.setCurrent(new MainMenuScreen());
    return true;
  }

  public final boolean onConfirm()
  {
    Screen.setCurrent(null);
    GameManager.gameState = GameManager.STATE_MENU;
    // Keeps the larger of the stored high score and this run's score; an equal score leaves it
    // unchanged.
    if (Career.highScore < RaceGame.player.getScore())
      Career.highScore = RaceGame.player.getScore();
    Career.addCoins(RaceGame.player.getCoins());
    // Progress is updated from the totals and the current-run stats before either is changed. Only
    // when the stage is not complete are the current stats merged into the totals and reset here.
    Career.stageProgress.update(Career.totalStats, Career.currentStats);
    if (Career.stageProgress.isComplete())
      Career.nextStage();
    else
    {
      Career.totalStats.add(Career.currentStats);
      Career.currentStats.reset();
    }
    GameManager.playMenuMusic();
    GameManager.showMainMenu();
    return true;
  }
}
