/*
 * In-race HUD screen: it draws score, coins, multiplier, blinking active-powerup icons and pizza
 * icons from RaceGame.player. It also offers three touch buttons and keypad keys for the opening
 * powerups and a shield. Each frame, update enables a button only during the opening window of a
 * run, and only for a skill that Career reports as owned and not yet used this run. Key releases,
 * soft keys and button releases all lead to usePowerup or useShield. These call Career.useSkill,
 * apply the effect to RaceGame and count the use in Career.currentStats.
 */
package dormerix.screens;

import dormerix.ui.ImageButton;
import dormerix.ui.Screen;
import dormerix.career.Career;
import dormerix.career.RaceGame;
import dormerix.game.GameManager;
import dormerix.game.KeyMessage;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;
import dormerix.system.Layout;

import javax.microedition.lcdui.Canvas;

public final class GameScreen extends Screen
{
  private ScaledImage barEmptyImage = null;
  private ScaledImage scoreBgImage = null;
  private ScaledImage[] powerupImages = null;
  private ScaledImage[] pizzaImages = null;
  private ScaledImage[] singleImages = null;
  /**
   * Sum of every deltaTime passed to update since this screen was built. It starts at 0 and is not
   * reset here, so the 4000 window belongs to each GameScreen instance.
   */
  private int runTime;
  /**
   * One flag per powerup button (ids 100 to 102), set once that powerup is used so that update
   * disables its button.
   */
  private boolean[] pickedUp;

  public GameScreen()
  {
    id = GameManager.HUD_SCREEN;
    barEmptyImage = ImageLoader.loadImage("/hud_bar_empty.png");
    scoreBgImage = ImageLoader.loadImage("/hud_score_bg1.png");
    powerupImages = new ScaledImage[4];
    powerupImages[0] = ImageLoader.loadImage("/p_magnes.png");
    powerupImages[1] = ImageLoader.loadImage("/p_x2.png");
    powerupImages[2] = ImageLoader.loadImage("/p_10.png");
    powerupImages[3] = ImageLoader.loadImage("/p_shield.png");
    pizzaImages = new ScaledImage[3];
    pizzaImages[0] = ImageLoader.loadImage("/pizza_1.png");
    pizzaImages[1] = ImageLoader.loadImage("/pizza_2.png");
    pizzaImages[2] = ImageLoader.loadImage("/pizza_3.png");
    singleImages = new ScaledImage[3];
    singleImages[0] = ImageLoader.loadImage("/single_1_small.png");
    singleImages[1] = ImageLoader.loadImage("/single_2_small.png");
    singleImages[2] = ImageLoader.loadImage("/single_3_small.png");
    pickedUp = new boolean[3];
    pickedUp[0] = false;
    pickedUp[1] = false;
    pickedUp[2] = false;
    // The buttons are centred 4/3 of an icon width left of the screen centre, at it, and right of
    // it. With width 240 and a 30-wide icon the centres are 80, 120 and 160, and the left edges
    // are 65, 105 and 145. y is screenHeight minus 1.5 icon heights.
    int x = GameManager.screenWidth / 2 - 4 * singleImages[0].getWidth() / 3;
    int y = GameManager.screenHeight - singleImages[0].getHeight() - singleImages[0].getHeight() / 2;
    ImageButton button = new ImageButton(x - singleImages[0].getWidth() / 2, y, singleImages[0], singleImages[0], singleImages[0], 100);
    button.setListener(this);
    addButton(button);
    x = GameManager.screenWidth / 2;
    y = GameManager.screenHeight - singleImages[0].getHeight() - singleImages[0].getHeight() / 2;
    button = new ImageButton(x - singleImages[1].getWidth() / 2, y, singleImages[1], singleImages[1], singleImages[0], 101);
    button.setListener(this);
    addButton(button);
    x = GameManager.screenWidth / 2 + 4 * singleImages[0].getWidth() / 3;
    y = GameManager.screenHeight - singleImages[0].getHeight() - singleImages[0].getHeight() / 2;
    button = new ImageButton(x - singleImages[2].getWidth() / 2, y, singleImages[2], singleImages[2], singleImages[0], 102);
    button.setListener(this);
    addButton(button);
    setButtons(null, null, Layout.keyLeftHud, Layout.keyRightHud);
  }

  public final void onShow()
  {
  }

  public final void update(int deltaTime)
  {
    elapsedTime += deltaTime;
    runTime += deltaTime;
    // powerup buttons are only usable at the start of a run
    if (runTime < 4000)
    {
      if ((Career.getSkillLevel(2) > 0) && (!pickedUp[0]))
        findButton(100).setEnabled(true);
      else
        findButton(100).setEnabled(false);
      if ((Career.getSkillLevel(3) > 0) && (!pickedUp[1]))
        findButton(101).setEnabled(true);
      else
        findButton(101).setEnabled(false);
      if ((Career.getSkillLevel(4) > 0) && (!pickedUp[2]))
        findButton(102).setEnabled(true);
      else
        findButton(102).setEnabled(false);
    }
    else
    {
      // After the window every button stays disabled, and usePowerup checks runTime itself, so
      // keypad presses are ignored too.
      findButton(100).setEnabled(false);
      findButton(101).setEnabled(false);
      findButton(102).setEnabled(false);
    }
  }

  public final void paint()
  {
    // Margin is 1% of screen width, e.g. 2 at width 240. The score bar is right-aligned to it, and
    // the coin bar is stacked one bar height plus one margin below.
    int margin = GameManager.screenWidth / 100;
    int right = GameManager.screenWidth - margin;
    int scoreY = margin + barEmptyImage.getHeight() / 2;
    ImageDraw.drawImage(barEmptyImage, right, scoreY, 10);
    String text = GameManager.fontData.formatText("" + RaceGame.player.getScore());
    TextRenderer.drawText(text, right - margin, scoreY, 10, 0);
    int coinsY = scoreY + (barEmptyImage.getHeight() + margin);
    ImageDraw.drawImage(barEmptyImage, right, coinsY, 10);
    text = GameManager.fontData.formatText("" + RaceGame.player.getCoins());
    TextRenderer.drawText(text, right - margin, coinsY, 10, 0);
    ImageDraw.drawImage(Layout.coinIcon, right - barEmptyImage.getWidth(), coinsY, 6);
    int multiplierX = right - barEmptyImage.getWidth() - margin - scoreBgImage.getWidth() / 2;
    int multiplierY = margin + scoreBgImage.getHeight() / 2;
    ImageDraw.drawImage(scoreBgImage, multiplierX, multiplierY, 3);
    text = GameManager.fontData.formatText("x" + RaceGame.player.getMultiplier());
    TextRenderer.drawText(text, multiplierX, multiplierY, 3, 0);
    // active powerup icons blink while their timer runs
    int time = RaceGame.player.getPowerupTime(0);
    int iconStep = powerupImages[0].getHeight() + powerupImages[0].getHeight() / 6;
    // A powerup icon shows only while its timer is positive and time % 400 is above 200, which
    // makes it blink: 4350 gives 350 and is drawn, while 4100 gives 100 and is hidden.
    if ((time > 0) && (time % 400 > 200))
    {
      ImageDraw.drawImage(powerupImages[0], GameManager.screenWidth / 2 - powerupImages[0].getWidth() / 2, GameManager.screenHeight / 2 - 2 * iconStep, 20);
    }
    time = RaceGame.player.getPowerupTime(1);
    if ((time > 0) && (time % 400 > 200))
    {
      ImageDraw.drawImage(powerupImages[1], 0, GameManager.screenHeight / 2 - 2 * iconStep, 20);
    }
    time = RaceGame.player.getPowerupTime(2);
    if ((time > 0) && (time % 400 > 200))
    {
      ImageDraw.drawImage(powerupImages[2], 0, GameManager.screenHeight / 2 - iconStep * 3, 20);
    }
    time = RaceGame.player.getPowerupTime(3);
    if ((time > 0) && (time % 400 > 200))
    {
      ImageDraw.drawImage(powerupImages[3], GameManager.screenWidth / 2 - powerupImages[0].getWidth() / 2, GameManager.screenHeight / 2 - iconStep, 20);
    }
    int pizzas = RaceGame.player.getPizzaCount();
    if (pizzas > 0)
    {
      ImageDraw.drawImage(pizzaImages[0], 0, GameManager.screenHeight / 2 - iconStep, 20);
    }
    if (pizzas >= 2)
    {
      ImageDraw.drawImage(pizzaImages[1], 0, GameManager.screenHeight / 2 - iconStep, 20);
    }
    if (pizzas >= 3)
    {
      ImageDraw.drawImage(pizzaImages[2], 0, GameManager.screenHeight / 2 - iconStep, 20);
    }
  }

  public final boolean onCancel()
  {
    // Back opens a MainMenuScreen that keeps this screen as its previous one; the MainMenuScreen
    // constructor sets RaceGame.paused.
    Screen pauseMenu = new MainMenuScreen();
    pauseMenu.setPreviousScreen(this);
    Screen.setCurrent(pauseMenu);
    return true;
  }

  private void usePowerup(int index)
  {
    if (runTime < 4000)
    {
      // Each branch needs the matching index, an unused flag and a Career skill (2, 3 or 4) above
      // 0. If any check fails, the call falls through and nothing happens.
      if ((index == 0) && (!pickedUp[index]) && (Career.getSkillLevel(2) > 0))
      {
        RaceGame.car.activate(15000);
        Career.useSkill(2);
        // Using either car powerup marks both of the first two as used, so the other one is
        // disabled from the next update on.
        pickedUp[0] = true;
        pickedUp[1] = true;
        Career.currentStats.firstPowerupUses += 1;
        return;
      }
      if ((index == 1) && (!pickedUp[index]) && (Career.getSkillLevel(3) > 0))
      {
        RaceGame.car.activate(8000);
        Career.useSkill(3);
        pickedUp[0] = true;
        pickedUp[1] = true;
        Career.currentStats.secondPowerupUses += 1;
        return;
      }
      if ((index == 2) && (!pickedUp[index]) && (Career.getSkillLevel(4) > 0))
      {
        // The third powerup only sets its own flag, and it calls applyBonus(5) on the player
        // instead of activating the car.
        RaceGame.player.applyBonus(5);
        Career.useSkill(4);
        pickedUp[2] = true;
        Career.currentStats.thirdPowerupUses += 1;
        return;
      }
    }
  }

  private static void useShield()
  {
    // The shield has no time window or per-run flag. Each call with skill 0 above 0 calls
    // useSkill(0), applies pickup 3 and counts a shield use.
    if (Career.getSkillLevel(0) > 0)
    {
      Career.useSkill(0);
      RaceGame.player.applyPickup(3);
      Career.currentStats.shieldUses += 1;
    }
  }

  public final void onUpdate()
  {
    useShield();
  }

  public final boolean handleEvent(KeyMessage message)
  {
    // Actions fire on release: input is cleared, the soft keys map to confirm and cancel, and
    // other keys go to handleKey. On press only the soft keys are forwarded; other presses return
    // false.
    if (!message.pressed)
    {
      clearInput();
      if (message.keyCode == GameManager.softLeftKey)
        return onConfirm();
      if (message.keyCode == GameManager.softRightKey)
        return onCancel();
      return handleKey(message.keyCode);
    }
    if (message.keyCode == GameManager.softLeftKey)
      return onSoftLeftPressed();
    if (message.keyCode == GameManager.softRightKey)
      return onSoftRightPressed();
    return false;
  }

  public final boolean handleKey(int keyCode)
  {
    // Returns true for these four keys even when nothing was applied, so the key counts as handled
    // either way.
    if (keyCode == Canvas.KEY_STAR)
    {
      usePowerup(0);
      return true;
    }
    if (keyCode == Canvas.KEY_NUM0)
    {
      usePowerup(1);
      return true;
    }
    if (keyCode == Canvas.KEY_POUND)
    {
      usePowerup(2);
      return true;
    }
    if (keyCode == Canvas.KEY_NUM5)
    {
      useShield();
      return true;
    }
    return false;
  }

  public final boolean handleButton(int id, boolean pressed)
  {
    // The base class gets first chance; releases of buttons 100 to 102 then map to powerups 0 to
    // 2.
    if (super.handleButton(id, pressed))
      return true;
    if (!pressed)
    {
      if (id == 100)
      {
        usePowerup(0);
        return true;
      }
      if (id == 101)
      {
        usePowerup(1);
        return true;
      }
      if (id == 102)
      {
        usePowerup(2);
        return true;
      }
    }
    else if (!pressed)
    {
      clearInput();
    }
    return false;
  }
}
