/*
 * Shows the TID_CONTINUE text over a countdown panel while RaceGame stays paused. addTime advances
 * elapsedTime, and paintContent picks the countdown image from it; once 3600 ms have passed it
 * calls onAccept, which leaves for a new ScoreScreen. onCancel, also reached through the back key,
 * spends one of skill 1, resets and unpauses RaceGame and returns to its screen.
 */
package dormerix.screens;

import dormerix.ui.Screen;
import dormerix.career.Career;
import dormerix.career.RaceGame;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class ContinueScreen extends HudScreen {
    private ScaledImage panelImage;
    private ScaledImage titleImage;
    private ScaledImage[] digitImages;
    
    public ContinueScreen() {
        showOverlay = false;
        setButtons(Layout.leftButtonImage, Layout.leftButtonSelectedImage,
                   Layout.rightButtonImage, Layout.rightButtonSelectedImage);
        panelImage = ImageLoader.loadImage("/bg_box_1.png");
        // Images are stored in descending order, so index 0 holds "/r3.png" and index 3 holds
        // "/r0.png".
        digitImages = new ScaledImage[4];
        digitImages[0] = ImageLoader.loadImage("/r3.png");
        digitImages[1] = ImageLoader.loadImage("/r2.png");
        digitImages[2] = ImageLoader.loadImage("/r1.png");
        digitImages[3] = ImageLoader.loadImage("/r0.png");
        titleImage = ImageLoader.loadImage("/single_4.png");
        RaceGame.paused = true;
    }

    public final void onLoad() {
    }

    public final void addTime(int timeOffset) {
        elapsedTime += timeOffset;
    }

    public final void paintContent() {
        ImageDraw.drawImage(panelImage, GameManager.screenWidth / 2, GameManager.screenHeight / 2, 3);
        int gap = GameManager.screenWidth / 100;
        int iconY = GameManager.screenHeight / 2 - panelImage.getHeight() / 2 - gap * 2;
        ImageDraw.drawImage(titleImage, GameManager.screenWidth / 2, iconY, 33);
        // Whole elapsed seconds pick the image, capped at the last slot: 2500 ms gives index 2
        // ("/r1.png"), and 3200 ms gives 3.
        int digitIndex = elapsedTime / 1000;
        if (digitIndex > 3) {
            digitIndex = 3;
        }
        ImageDraw.drawImage(digitImages[digitIndex], GameManager.screenWidth / 2, GameManager.screenHeight / 2, 3);
        int textY = GameManager.screenHeight / 2 - panelImage.getHeight() / 4;
        String continueText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_CONTINUE");
        TextRenderer.drawText(continueText, GameManager.screenWidth / 2, textY, 3, 0);
        // The last image stays up from 3000 ms until this 3600 ms limit ends the offer.
        if (elapsedTime >= 3600) {
            onAccept();
        }
    }

    public final boolean onAccept() {
        GameManager.gameState = GameManager.STATE_MENU;
        Screen.setScreen(new ScoreScreen());
        return true;
    }

    public final boolean onCancel() {
        // Skill 1 is the item the upgrade shop labels TID_REVIVE.
        Career.useSkill(1);
        RaceGame.reset();
        RaceGame.paused = false;
        Screen.setScreen(RaceGame.screen);
        return true;
    }

    public final boolean onBackKey() {
        return onCancel();
    }
}
