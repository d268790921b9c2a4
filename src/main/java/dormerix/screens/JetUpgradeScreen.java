package dormerix.screens;

import dormerix.ui.ArrowButton;
import dormerix.ui.ImageButton;
import dormerix.ui.MissionRow;
import dormerix.ui.Screen;
import dormerix.career.Career;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class JetUpgradeScreen extends HudScreen
{
  private int jetIndex = 0;
  private ScaledImage jetIcon;
  private String scoreLabel;
  private String speedLabel;
  private String timeLabel;
  private String priceText;
  private ScaledImage[] jetIcons;
  private ScaledImage lockIcon;
  private ScaledImage moneyIcon;
  private int rowY;
  private MissionRow scoreText;
  private MissionRow speedText;
  private MissionRow timeText;

  public final void onInit()
  {
  }

  public JetUpgradeScreen()
  {
    showOverlay = true;
    jetIndex = Career.selectedUnit;
    setButtons(Layout.keyLeftOn, Layout.keyRightOn, Layout.keyLeftDisabled, Layout.keyRightDisabled);
    lockIcon = ImageLoader.loadImage("/locked.png");
    moneyIcon = ImageLoader.loadImage("/hud_ico_money.png");
    jetIcons = new ScaledImage[3];
    jetIcons[0] = ImageLoader.loadImage("/ico_jet2.png");
    jetIcons[1] = ImageLoader.loadImage("/ico_jet1.png");
    jetIcons[2] = ImageLoader.loadImage("/ico_jet3.png");
    rowY = GameManager.screenHeight * 7 / 24;
    int i = rowY - Layout.nextArrow.getHeight() / 2;
    int j = GameManager.screenWidth - Layout.nextArrow.getWidth();
    ArrowButton localArrowButton = new ArrowButton(j, i, Layout.nextArrow, Layout.nextArrowPressed, 101);
    localArrowButton.setListener(this);
    localArrowButton.setDirection(1.0F);
    addButton(localArrowButton);
    localArrowButton = new ArrowButton(0, i, Layout.prevArrow, Layout.prevArrowPressed, 100);
    localArrowButton.setListener(this);
    localArrowButton.setDirection(-1.0F);
    addButton(localArrowButton);
    scoreLabel = GameManager.gameTexts.getText(OptionsScreen.language, "TID_CARSTATS_0");
    speedLabel = GameManager.gameTexts.getText(OptionsScreen.language, "TID_CARSTATS_1");
    timeLabel = GameManager.gameTexts.getText(OptionsScreen.language, "TID_CARSTATS_2");
    refreshJet();
    scoreText = new MissionRow();
    speedText = new MissionRow();
    timeText = new MissionRow();
  }

  public final void update(int paramInt)
  {
    elapsedTime += paramInt;
    scoreText.shift(paramInt);
    speedText.shift(paramInt);
    timeText.shift(paramInt);
  }

  public final void paint()
  {
    ImageDraw.drawImage(jetIcon, GameManager.screenWidth / 2, rowY, 3);
    int i = rowY + jetIcon.getHeight() / 2 + GameManager.fontData.getLineHeight() * 1 / 2;
    if (!Career.isUnlocked(jetIndex))
    {
      ImageDraw.drawImage(moneyIcon, GameManager.screenWidth / 2 - GameManager.screenWidth / 30, i, 10);
      TextRenderer.drawText(priceText, GameManager.screenWidth / 2 + GameManager.screenWidth / 30, i, 6, 0);
      if (Career.getCoins() < Career.units[jetIndex].cost)
        ImageDraw.drawImage(lockIcon, GameManager.screenWidth / 2, rowY, 3);
    }
    i += GameManager.fontData.getLineHeight() * 4 / 2;
    int j = GameManager.screenWidth / 30 + jetIcons[0].getWidth() + GameManager.screenWidth / 30;
    if (GameManager.screenWidth == 128)
      j = 1;
    if (GameManager.screenWidth > 128)
      ImageDraw.drawImage(jetIcons[0], GameManager.screenWidth / 30, i, 6);
    i -= 10;
    String str1 = scoreLabel + GameManager.fontData.fitText(" +" + Career.units[jetIndex].effects[0]);
    scoreText.setBounds(false, j, i + jetIcons[0].getHeight() / 2 - GameManager.fontData.getLineHeight(),
        GameManager.screenWidth - j - 2, 2 * GameManager.fontData.getLineHeight());
    scoreText.setText(str1);
    i += 14 * jetIcons[0].getHeight() / 10;
    i += 4;
    if (GameManager.screenWidth > 128)
      ImageDraw.drawImage(jetIcons[1], GameManager.screenWidth / 30, i + jetIcons[1].getHeight() / 2, 6);
    String str2 = speedLabel + GameManager.fontData.fitText(" +" + Career.units[jetIndex].effects[1] + "%");
    speedText.setBounds(false, j, i + jetIcons[1].getHeight() / 2 - GameManager.fontData.getLineHeight(),
        GameManager.screenWidth - j - 2, 2 * GameManager.fontData.getLineHeight());
    speedText.setText(str2);
    i += 4;
    i += 14 * jetIcons[1].getHeight() / 10;
    if (GameManager.screenWidth > 128)
      ImageDraw.drawImage(jetIcons[2], GameManager.screenWidth / 30, i + jetIcons[1].getHeight() / 2, 6);
    String str3 = timeLabel + GameManager.fontData.fitText(" +" + Career.units[jetIndex].effects[2] + "s");
    timeText.setBounds(false, j, i + jetIcons[1].getHeight() / 2 - GameManager.fontData.getLineHeight(),
        GameManager.screenWidth - j - 2, 2 * GameManager.fontData.getLineHeight());
    timeText.setText(str3);
    scoreText.paint();
    speedText.paint();
    timeText.paint();
  }

  public final boolean onCancel()
  {
    Screen.setCurrent(new MainMenuScreen2());
    return true;
  }

  public final boolean onConfirm()
  {
    if (Career.isUnlocked(jetIndex))
    {
      Career.selectedUnit = jetIndex;
      Screen.setCurrent(new MainMenuScreen2());
      return true;
    }
    if (Career.getCoins() >= Career.units[jetIndex].cost)
    {
      Career.addCoins(-Career.units[jetIndex].cost);
      Career.selectedUnit = jetIndex;
      Career.unlocked[jetIndex] = true;
      Screen.setCurrent(new MainMenuScreen2());
      return true;
    }
    return false;
  }

  public final boolean pressPrevious()
  {
    ImageButton localImageButton = findButton(100);
    if (localImageButton != null)
    {
      localImageButton.setSelected(true);
      return true;
    }
    return false;
  }

  public final boolean pressNext()
  {
    ImageButton localImageButton = findButton(101);
    if (localImageButton != null)
    {
      localImageButton.setSelected(true);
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
      clearInput();
      if (paramInt == 100)
        return previousJet();
      if (paramInt == 101)
        return nextJet();
    }
    return false;
  }

  public final boolean nextJet()
  {
    jetIndex += 1;
    if (jetIndex > 4)
      jetIndex = 0;
    refreshJet();
    return true;
  }

  public final boolean previousJet()
  {
    jetIndex -= 1;
    if (jetIndex < 0)
      jetIndex = 4;
    refreshJet();
    return true;
  }

  private void refreshJet()
  {
    jetIcon = ImageLoader.loadImage("/ico_JS_" + (jetIndex + 1) + ".png");
    if ((Career.isUnlocked(jetIndex)) || (Career.getCoins() >= Career.units[jetIndex].cost))
      setButtons(Layout.keyLeftOn, Layout.keyRightOn, Layout.keyLeftDisabled, Layout.keyRightDisabled);
    else
      setButtons(null, null, Layout.keyLeftDisabled, Layout.keyRightDisabled);
    priceText = GameManager.fontData.fitText("" + Career.units[jetIndex].cost);
    scoreLabel = (GameManager.gameTexts.getText(OptionsScreen.language, "TID_CARSTATS_0") + GameManager.fontData.fitText(":"));
    speedLabel = (GameManager.gameTexts.getText(OptionsScreen.language, "TID_CARSTATS_1") + GameManager.fontData.fitText(":"));
    timeLabel = (GameManager.gameTexts.getText(OptionsScreen.language, "TID_CARSTATS_2") + GameManager.fontData.fitText(":"));
  }

  public final boolean onFire()
  {
    return onConfirm();
  }
}
