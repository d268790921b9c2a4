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
  private int distance;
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
    int i = GameManager.screenWidth / 2 - 4 * singleImages[0].getWidth() / 3;
    int j = GameManager.screenHeight - singleImages[0].getHeight() - singleImages[0].getHeight() / 2;
    ImageButton localImageButton = new ImageButton(i - singleImages[0].getWidth() / 2, j, singleImages[0], singleImages[0], singleImages[0], 100);
    localImageButton.setListener(this);
    addButton(localImageButton);
    i = GameManager.screenWidth / 2;
    j = GameManager.screenHeight - singleImages[0].getHeight() - singleImages[0].getHeight() / 2;
    localImageButton = new ImageButton(i - singleImages[1].getWidth() / 2, j, singleImages[1], singleImages[1], singleImages[0], 101);
    localImageButton.setListener(this);
    addButton(localImageButton);
    i = GameManager.screenWidth / 2 + 4 * singleImages[0].getWidth() / 3;
    j = GameManager.screenHeight - singleImages[0].getHeight() - singleImages[0].getHeight() / 2;
    localImageButton = new ImageButton(i - singleImages[2].getWidth() / 2, j, singleImages[2], singleImages[2], singleImages[0], 102);
    localImageButton.setListener(this);
    addButton(localImageButton);
    setButtons(null, null, Layout.keyLeftHud, Layout.keyRightHud);
  }

  public final void onShow()
  {
  }

  public final void update(int paramInt)
  {
    elapsedTime += paramInt;
    distance += paramInt;
    // powerup buttons are only usable at the start of a run
    if (distance < 4000)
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
      findButton(100).setEnabled(false);
      findButton(101).setEnabled(false);
      findButton(102).setEnabled(false);
    }
  }

  public final void paint()
  {
    int i = GameManager.screenWidth / 100;
    int j = GameManager.screenWidth - i;
    int k = i + barEmptyImage.getHeight() / 2;
    ImageDraw.drawImage(barEmptyImage, j, k, 10);
    String str = GameManager.fontData.fitText("" + RaceGame.player.getScore());
    TextRenderer.drawText(str, j - i, k, 10, 0);
    int m = k + (barEmptyImage.getHeight() + i);
    ImageDraw.drawImage(barEmptyImage, j, m, 10);
    str = GameManager.fontData.fitText("" + RaceGame.player.getCoins());
    TextRenderer.drawText(str, j - i, m, 10, 0);
    ImageDraw.drawImage(Layout.coinIcon, j - barEmptyImage.getWidth(), m, 6);
    int n = j - barEmptyImage.getWidth() - i - scoreBgImage.getWidth() / 2;
    int i1 = i + scoreBgImage.getHeight() / 2;
    ImageDraw.drawImage(scoreBgImage, n, i1, 3);
    str = GameManager.fontData.fitText("x" + RaceGame.player.getMultiplier());
    TextRenderer.drawText(str, n, i1, 3, 0);
    // active powerup icons blink while their timer runs
    int i2 = RaceGame.player.getPowerupTime(0);
    int i3 = powerupImages[0].getHeight() + powerupImages[0].getHeight() / 6;
    if ((i2 > 0) && (i2 % 400 > 200))
    {
      int i4 = GameManager.screenWidth / 2 - powerupImages[0].getWidth() / 2;
      int i5 = GameManager.screenHeight / 2 - 2 * i3;
      ImageDraw.drawImage(powerupImages[0], i4, i5, 20);
    }
    i2 = RaceGame.player.getPowerupTime(1);
    if ((i2 > 0) && (i2 % 400 > 200))
    {
      int i6 = GameManager.screenHeight / 2 - 2 * i3;
      ImageDraw.drawImage(powerupImages[1], 0, i6, 20);
    }
    i2 = RaceGame.player.getPowerupTime(2);
    if ((i2 > 0) && (i2 % 400 > 200))
    {
      int i7 = GameManager.screenHeight / 2 - i3 * 3;
      ImageDraw.drawImage(powerupImages[2], 0, i7, 20);
    }
    i2 = RaceGame.player.getPowerupTime(3);
    if ((i2 > 0) && (i2 % 400 > 200))
    {
      int i8 = GameManager.screenWidth / 2 - powerupImages[0].getWidth() / 2;
      int i9 = GameManager.screenHeight / 2 - i3;
      ImageDraw.drawImage(powerupImages[3], i8, i9, 20);
    }
    i2 = RaceGame.player.getPizzaCount();
    int i10;
    if (i2 > 0)
    {
      i10 = GameManager.screenHeight / 2 - i3;
      ImageDraw.drawImage(pizzaImages[0], 0, i10, 20);
    }
    if (i2 >= 2)
    {
      i10 = GameManager.screenHeight / 2 - i3;
      ImageDraw.drawImage(pizzaImages[1], 0, i10, 20);
    }
    if (i2 >= 3)
    {
      i10 = GameManager.screenHeight / 2 - i3;
      ImageDraw.drawImage(pizzaImages[2], 0, i10, 20);
    }
  }

  public final boolean onCancel()
  {
    Screen localScreen = new MainMenuScreen();
    localScreen.setPreviousScreen(this);
    Screen.setCurrent(localScreen);
    return true;
  }

  private void buyPowerup(int paramInt)
  {
    if (distance < 4000)
    {
      if ((paramInt == 0) && (!pickedUp[paramInt]) && (Career.getSkillLevel(2) > 0))
      {
        RaceGame.car.activate(15000);
        Career.useSkill(2);
        pickedUp[0] = true;
        pickedUp[1] = true;
        Career.currentStats.firstPowerupUses += 1;
        return;
      }
      if ((paramInt == 1) && (!pickedUp[paramInt]) && (Career.getSkillLevel(3) > 0))
      {
        RaceGame.car.activate(8000);
        Career.useSkill(3);
        pickedUp[0] = true;
        pickedUp[1] = true;
        Career.currentStats.secondPowerupUses += 1;
        return;
      }
      if ((paramInt == 2) && (!pickedUp[paramInt]) && (Career.getSkillLevel(4) > 0))
      {
        RaceGame.player.applyBonus(5);
        Career.useSkill(4);
        pickedUp[2] = true;
        Career.currentStats.thirdPowerupUses += 1;
        return;
      }
    }
  }

  private static void applyMagnetPickup()
  {
    if (Career.getSkillLevel(0) > 0)
    {
      Career.useSkill(0);
      RaceGame.player.applyPickup(3);
      Career.currentStats.magnetUses += 1;
    }
  }

  public final void onUpdate()
  {
    applyMagnetPickup();
  }

  public final boolean handleEvent(KeyMessage paramKeyMessage)
  {
    if (!paramKeyMessage.pressed)
    {
      clearInput();
      if (paramKeyMessage.keyCode == GameManager.softLeftKey)
        return onConfirm();
      if (paramKeyMessage.keyCode == GameManager.softRightKey)
        return onCancel();
      return handleKey(paramKeyMessage.keyCode);
    }
    if (paramKeyMessage.keyCode == GameManager.softLeftKey)
      return onSoftLeftPressed();
    if (paramKeyMessage.keyCode == GameManager.softRightKey)
      return onSoftRightPressed();
    return false;
  }

  public final boolean handleKey(int paramInt)
  {
    if (paramInt == 42)
    {
      buyPowerup(0);
      return true;
    }
    if (paramInt == 48)
    {
      buyPowerup(1);
      return true;
    }
    if (paramInt == 35)
    {
      buyPowerup(2);
      return true;
    }
    if (paramInt == 53)
    {
      applyMagnetPickup();
      return true;
    }
    return false;
  }

  public final boolean handleButton(int paramInt, boolean paramBoolean)
  {
    if (super.handleButton(paramInt, paramBoolean))
      return true;
    if (!paramBoolean)
    {
      if (paramInt == 100)
      {
        buyPowerup(0);
        return true;
      }
      if (paramInt == 101)
      {
        buyPowerup(1);
        return true;
      }
      if (paramInt == 102)
      {
        buyPowerup(2);
        return true;
      }
    }
    else if (!paramBoolean)
    {
      clearInput();
    }
    return false;
  }
}
