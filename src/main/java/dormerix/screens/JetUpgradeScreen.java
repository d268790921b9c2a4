/*
 * Jet selection and purchase screen. The arrow buttons cycle jetIndex through five Career.units
 * entries, and refreshJet reloads the icon, price, labels and soft keys for the shown jet. paint
 * lays out three stat rows as MissionRows, which update shifts each frame. Confirm either selects
 * an unlocked jet or buys a locked one when Career coins cover its cost, then returns to
 * MainMenuScreen2.
 */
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
  /**
   * Index into Career.units and Career.unlocked, kept in 0..4 by nextJet and previousJet; it
   * starts at the currently selected unit.
   */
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
    // The jet row centre sits at 7/24 of the screen height, e.g. 93 on a 320-high screen. Both
    // arrows are vertically centred on it at the screen edges.
    rowY = GameManager.screenHeight * 7 / 24;
    int y = rowY - Layout.nextArrow.getHeight() / 2;
    int x = GameManager.screenWidth - Layout.nextArrow.getWidth();
    ArrowButton arrow = new ArrowButton(x, y, Layout.nextArrow, Layout.nextArrowPressed, 101);
    arrow.setListener(this);
    arrow.setDirection(1.0F);
    addButton(arrow);
    arrow = new ArrowButton(0, y, Layout.prevArrow, Layout.prevArrowPressed, 100);
    arrow.setListener(this);
    arrow.setDirection(-1.0F);
    addButton(arrow);
    scoreLabel = GameManager.gameTexts.getText(OptionsScreen.language, "TID_CARSTATS_0");
    speedLabel = GameManager.gameTexts.getText(OptionsScreen.language, "TID_CARSTATS_1");
    timeLabel = GameManager.gameTexts.getText(OptionsScreen.language, "TID_CARSTATS_2");
    // refreshJet overwrites the three labels just loaded, adding a formatted colon. The
    // MissionRows must exist before the first paint, which uses them directly.
    refreshJet();
    scoreText = new MissionRow();
    speedText = new MissionRow();
    timeText = new MissionRow();
  }

  public final void update(int deltaTime)
  {
    elapsedTime += deltaTime;
    // Each row's shift gets the frame time, while paint resets the rows' bounds and text every
    // frame.
    scoreText.shift(deltaTime);
    speedText.shift(deltaTime);
    timeText.shift(deltaTime);
  }

  public final void paint()
  {
    ImageDraw.drawImage(jetIcon, GameManager.screenWidth / 2, rowY, 3);
    int y = rowY + jetIcon.getHeight() / 2 + GameManager.fontData.getLineHeight() * 1 / 2;
    // A locked jet shows its price under the icon, plus the lock overlay only when current coins
    // are below its cost.
    if (!Career.isUnlocked(jetIndex))
    {
      ImageDraw.drawImage(moneyIcon, GameManager.screenWidth / 2 - GameManager.screenWidth / 30, y, 10);
      TextRenderer.drawText(priceText, GameManager.screenWidth / 2 + GameManager.screenWidth / 30, y, 6, 0);
      if (Career.getCoins() < Career.units[jetIndex].cost)
        ImageDraw.drawImage(lockIcon, GameManager.screenWidth / 2, rowY, 3);
    }
    y += GameManager.fontData.getLineHeight() * 4 / 2;
    // Stat text starts after a 1/30-width gap, the small icon and another gap, e.g. 8+30+8 = 46 at
    // width 240 with a 30-wide icon. At width 128 the icons are skipped and the text starts at x
    // 1.
    int textX = GameManager.screenWidth / 30 + jetIcons[0].getWidth() + GameManager.screenWidth / 30;
    if (GameManager.screenWidth == 128)
      textX = 1;
    if (GameManager.screenWidth > 128)
      ImageDraw.drawImage(jetIcons[0], GameManager.screenWidth / 30, y, 6);
    y -= 10;
    scoreText.setBounds(false, textX, y + jetIcons[0].getHeight() / 2 - GameManager.fontData.getLineHeight(),
        GameManager.screenWidth - textX - 2, 2 * GameManager.fontData.getLineHeight());
    scoreText.setText(scoreLabel + GameManager.fontData.formatText(" +" + Career.units[jetIndex].effects[0]));
    // Each later row moves down 1.4 icon heights plus 4, e.g. 46 for a 30-high icon.
    y += 14 * jetIcons[0].getHeight() / 10;
    y += 4;
    if (GameManager.screenWidth > 128)
      ImageDraw.drawImage(jetIcons[1], GameManager.screenWidth / 30, y + jetIcons[1].getHeight() / 2, 6);
    speedText.setBounds(false, textX, y + jetIcons[1].getHeight() / 2 - GameManager.fontData.getLineHeight(),
        GameManager.screenWidth - textX - 2, 2 * GameManager.fontData.getLineHeight());
    speedText.setText(speedLabel + GameManager.fontData.formatText(" +" + Career.units[jetIndex].effects[1] + "%"));
    y += 4;
    y += 14 * jetIcons[1].getHeight() / 10;
    if (GameManager.screenWidth > 128)
      ImageDraw.drawImage(jetIcons[2], GameManager.screenWidth / 30, y + jetIcons[1].getHeight() / 2, 6);
    timeText.setBounds(false, textX, y + jetIcons[1].getHeight() / 2 - GameManager.fontData.getLineHeight(),
        GameManager.screenWidth - textX - 2, 2 * GameManager.fontData.getLineHeight());
    timeText.setText(timeLabel + GameManager.fontData.formatText(" +" + Career.units[jetIndex].effects[2] + "s"));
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
    // An unlocked jet is simply selected. A locked one is bought only when coins are at least its
    // cost, which deducts the cost, selects it and unlocks it; otherwise false is returned and the
    // screen stays.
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
    // Marks the previous arrow as selected; returns false when there is no button with id 100.
    ImageButton button = findButton(100);
    if (button != null)
    {
      button.setSelected(true);
      return true;
    }
    return false;
  }

  public final boolean pressNext()
  {
    ImageButton button = findButton(101);
    if (button != null)
    {
      button.setSelected(true);
      return true;
    }
    return false;
  }

  public final boolean handleButton(int id, boolean pressed)
  {
    if (super.handleButton(id, pressed))
      return true;
    if (!pressed)
    {
      clearInput();
      // Arrows act on release, after input is cleared: id 100 steps back and 101 steps forward.
      if (id == 100)
        return previousJet();
      if (id == 101)
        return nextJet();
    }
    return false;
  }

  public final boolean nextJet()
  {
    jetIndex += 1;
    // Wraps past the fifth jet back to 0; previousJet wraps the other way to 4.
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
    // Icon files are numbered from 1, so jetIndex 0 loads ico_JS_1.
    jetIcon = ImageLoader.loadImage("/ico_JS_" + (jetIndex + 1) + ".png");
    // The confirm keys appear only when onConfirm would succeed, using the same
    // unlocked-or-affordable test.
    if ((Career.isUnlocked(jetIndex)) || (Career.getCoins() >= Career.units[jetIndex].cost))
      setButtons(Layout.keyLeftOn, Layout.keyRightOn, Layout.keyLeftDisabled, Layout.keyRightDisabled);
    else
      setButtons(null, null, Layout.keyLeftDisabled, Layout.keyRightDisabled);
    priceText = GameManager.fontData.formatText("" + Career.units[jetIndex].cost);
    scoreLabel = (GameManager.gameTexts.getText(OptionsScreen.language, "TID_CARSTATS_0") + GameManager.fontData.formatText(":"));
    speedLabel = (GameManager.gameTexts.getText(OptionsScreen.language, "TID_CARSTATS_1") + GameManager.fontData.formatText(":"));
    timeLabel = (GameManager.gameTexts.getText(OptionsScreen.language, "TID_CARSTATS_2") + GameManager.fontData.formatText(":"));
  }

  public final boolean onFire()
  {
    return onConfirm();
  }
}
