/*
 * Opens a reward box. The constructor draws one of six reward types, applies it to Career, keeps
 * its image and caption, and then spends one of skill 5. paintContent draws the badge near the
 * top, the reward image centred and the caption in a MissionRow just below it. Accept goes to a
 * new MainMenuScreen2; cancel and back are ignored.
 */
package dormerix.screens;

import dormerix.ui.MissionRow;
import dormerix.ui.Screen;
import dormerix.career.Career;
import dormerix.game.GameManager;
import dormerix.game.RandomSource;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class RewardScreen extends HudScreen {
    private ScaledImage rewardImage;
    private ScaledImage badgeImage;
    private int rewardType;
    private String rewardText;
    private MissionRow textBox;
    
    public RewardScreen() {
        showOverlay = false;
        textBox = new MissionRow();
        // "/single_5.png" is also the image the upgrade shop shows for item 5, TID_MYSTERYBOX.
        badgeImage = ImageLoader.loadImage("/single_5.png");
        rewardImage = ImageLoader.loadImage("/b_menu.png");
        setButtons(null, null, Layout.leftSoftKeyImage, Layout.rightSoftKeyImage);
        // Each remainder from 0 to 5 picks one reward. The ranges are wider than on the rank
        // screen: up to ten thousand coins or ten items.
        rewardType = RandomSource.nextInt() % 6;
        if (rewardType == 0) {
            Career.scoreMultiplier++;
            rewardImage = ImageLoader.loadImage("/reward_scoremulti.png");
            rewardText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_INCREASEMULTI");
        } else if (rewardType == 1) {
            // Coins range from 1000 to 10000 in steps of 1000; a remainder of 9 gives 10000.
            int amount = (1 + RandomSource.nextInt() % 10) * 1000;
            Career.addCoins(amount);
            rewardImage = ImageLoader.loadImage("/reward_coins.png");
            rewardText = GameManager.fontData.formatText("" + amount + " ") + GameManager.gameTexts.getText(OptionsScreen.language, "TID_COINS");
        } else if (rewardType == 2) {
            // One to ten items of skill 3: the coins for that many purchases are credited before
            // buySkill runs once per item.
            int amount = 1 + RandomSource.nextInt() % 10;
            Career.addCoins(amount * Career.getSkillCost(3));
            for (int i = 0; i < amount; i ++) {
		Career.buySkill(3);
            }
            rewardImage = ImageLoader.loadImage("/reward_headstart.png");
            rewardText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_HEADSTART") + GameManager.fontData.formatText(" x" + amount);
        } else if (rewardType == 3) {
            // The same for skill 2 here, then for skill 4 and skill 0 in the branches below.
            int amount = 1 + RandomSource.nextInt() % 10;
            Career.addCoins(amount * Career.getSkillCost(2));
            for (int i = 0; i < amount; i ++) {
		Career.buySkill(2);
            }
            rewardImage = ImageLoader.loadImage("/reward_megaheadstart.png");
            rewardText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_MEGAHEADSTART") + GameManager.fontData.formatText(" x" + amount);
        } else if (rewardType == 4) {
            int amount = 1 + RandomSource.nextInt() % 10;
            Career.addCoins(amount * Career.getSkillCost(4));
            for (int i = 0; i < amount; i ++) {
		Career.buySkill(4);
            }
            rewardImage = ImageLoader.loadImage("/reward_score5.png");
            rewardText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_5SCORE") + GameManager.fontData.formatText(" x" + amount);
        } else if (rewardType == 5) {
            int amount = 1 + RandomSource.nextInt() % 10;
            Career.addCoins(amount * Career.getSkillCost(0));
            for (int i = 0; i < amount; i ++) {
		Career.buySkill(0);
            }
            rewardImage = ImageLoader.loadImage("/reward_shield.png");
            rewardText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_SHIELD") + GameManager.fontData.formatText(" x" + amount);
        }
        // Runs after the reward is applied, whichever branch was taken; skill 5 is the shop's
        // mystery box item.
        Career.useSkill(5);
    }

    public final void onLoad() {
    }

    public final void addTime(int timeOffset) {
        elapsedTime += timeOffset;
    }

    public final void paintContent() {
        // The badge sits a fifth of the way down the screen, above the centred reward image.
        int imageY = GameManager.screenHeight / 5;
        ImageDraw.drawImage(badgeImage, GameManager.screenWidth / 2, imageY, 3);
        ImageDraw.drawImage(rewardImage, GameManager.screenWidth / 2, GameManager.screenHeight / 2, 3);
        // The caption box starts at the reward image's bottom edge and is three font lines tall.
        int textY = GameManager.screenHeight / 2 + rewardImage.getHeight() / 2;
        textBox.setBounds(false, 2, textY, GameManager.screenWidth - 4, 3 * GameManager.fontData.getHeight());
        textBox.setText(rewardText);
        textBox.render();
    }

    public final boolean onAccept() {
        Screen.setScreen(new MainMenuScreen2());
        return true;
    }

    public final boolean onCancel() {
        return false;
    }

    public final boolean onBackKey() {
        return false;
    }
}
