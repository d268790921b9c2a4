/*
 * Shows the TID_NEWRANK title with the new rank number and grants one random reward. The
 * constructor draws a reward type, applies it to Career at once and keeps the matching image and
 * caption. paintContent then draws the rank, the reward image and the caption in a MissionRow
 * panel below it. Accept moves to nextScreen if one is set, otherwise to a new ScoreScreen, while
 * cancel and back do nothing.
 */
package dormerix.screens;

import dormerix.ui.MissionRow;
import dormerix.ui.Screen;
import dormerix.career.Career;
import dormerix.game.GameManager;
import dormerix.game.RandomSource;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class RankScreen extends HudScreen {
    private ScaledImage rewardImage;
    private int rewardType;
    private String rewardText;
    private MissionRow panel;
    
    public RankScreen() {
        showOverlay = false;
        rewardImage = ImageLoader.loadImage("/b_menu.png");
        setButtons(null, null, Layout.leftSoftKeyImage, Layout.rightSoftKeyImage);
        // A remainder of 0, 1 or 2 raises the score multiplier, 3 gives coins, and 4 to 7 each
        // give one kind of skill item; the multiplier thus covers three of the eight remainders.
        rewardType = RandomSource.nextInt() % 8;
        if (rewardType < 3) {
            Career.scoreMultiplier++;
            rewardImage = ImageLoader.loadImage("/reward_scoremulti.png");
            rewardText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_INCREASEMULTI");
        } else if (rewardType == 3) {
            // Gives 1000, 2000 or 3000 coins; a remainder of 1 yields (1 + 1) * 1000 = 2000.
            int amount = (1 + RandomSource.nextInt() % 3) * 1000;
            Career.addCoins(amount);
            rewardImage = ImageLoader.loadImage("/reward_coins.png");
            rewardText = GameManager.fontData.formatText("" + amount + " ") + GameManager.gameTexts.getText(OptionsScreen.language, "TID_COINS");
        } else if (rewardType == 4) {
            // Between one and three items: coins for exactly that many purchases are credited
            // first, then buySkill runs once per item. Skill 3 is the one the upgrade shop labels
            // TID_HEADSTART.
            int amount = 1 + RandomSource.nextInt() % 3;
            Career.addCoins(amount * Career.getSkillCost(3));
            for (int i = 0; i < amount; i ++) {
		Career.buySkill(3);
            }
            rewardImage = ImageLoader.loadImage("/reward_headstart.png");
            rewardText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_HEADSTART") + GameManager.fontData.formatText(" x" + amount);
        } else if (rewardType == 5) {
            // Same pattern for skill 2, which the shop labels TID_MEGAHEADSTART.
            int amount = 1 + RandomSource.nextInt() % 3;
            Career.addCoins(amount * Career.getSkillCost(2));
            for (int i = 0; i < amount; i ++) {
		Career.buySkill(2);
            }
            rewardImage = ImageLoader.loadImage("/reward_megaheadstart.png");
            rewardText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_MEGAHEADSTART") + GameManager.fontData.formatText(" x" + amount);
        } else if (rewardType == 6) {
            // Same pattern for skill 4, the shop's TID_5SCORE item.
            int amount = 1 + RandomSource.nextInt() % 3;
            Career.addCoins(amount * Career.getSkillCost(4));
            for (int i = 0; i < amount; i ++) {
		Career.buySkill(4);
            }
            rewardImage = ImageLoader.loadImage("/reward_score5.png");
            rewardText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_5SCORE") + GameManager.fontData.formatText(" x" + amount);
        } else if (rewardType == 7) {
            // Same pattern for skill 0, the shop's TID_SHIELD item.
            int amount = 1 + RandomSource.nextInt() % 3;
            Career.addCoins(amount * Career.getSkillCost(0));
            for (int i = 0; i < amount; i ++) {
		Career.buySkill(0);
            }
            rewardImage = ImageLoader.loadImage("/reward_shield.png");
            rewardText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_SHIELD") + GameManager.fontData.formatText(" x" + amount);
        }
        panel = new MissionRow();
    }

    public final void onLoad() {
    }

    public final void addTime(int timeOffset) {
        elapsedTime += timeOffset;
    }

    public final void paintContent() {
        // The line step is a third taller than the font: a 12-pixel font gives 16.
        int lineSpacing = 4 * GameManager.fontData.getHeight() / 3;
        int titleY = GameManager.screenHeight / 5;
        String rankTitle = GameManager.gameTexts.getText(OptionsScreen.language, "TID_NEWRANK");
        // stage counts from zero, so stage 0 shows rank 1.
        String rankNumber = GameManager.fontData.formatText("" + (Career.stage + 1));
        TextRenderer.drawText(rankTitle, GameManager.screenWidth / 2, titleY, 3, 0);
        TextRenderer.drawText(rankNumber, GameManager.screenWidth / 2, titleY + lineSpacing, 3, 0);
        ImageDraw.drawImage(rewardImage, GameManager.screenWidth / 2, GameManager.screenHeight / 2, 3);
        int panelY = 0;
        // Screens 160 pixels tall or shorter leave one line of gap below the reward image instead
        // of two.
        if (GameManager.screenHeight <= 160) {
            panelY = GameManager.screenHeight / 2 + rewardImage.getHeight() / 2 + lineSpacing;
        } else {
            panelY = GameManager.screenHeight / 2 + rewardImage.getHeight() / 2 + lineSpacing * 2;
        }
        // The panel spans the width less 2 pixels on each side, starts one font height above
        // panelY and is three font lines tall.
        panel.setBounds(false, 2, panelY - GameManager.fontData.getHeight(), GameManager.screenWidth - 4, 3 * GameManager.fontData.getHeight());
        panel.setText(rewardText);
        panel.render();
    }

    public final boolean onAccept() {
        if (nextScreen != null) {
            Screen.setScreen(nextScreen);
        } else {
            Screen.setScreen(new ScoreScreen());
        }
        return true;
    }

    public final boolean onCancel() {
        return false;
    }

    public final boolean onBackKey() {
        return false;
    }
}
