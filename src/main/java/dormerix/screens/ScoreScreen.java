/*
 * Shows the finished run's score and coins counting up from zero, and flags a new high score. The
 * constructor reads the totals from RaceGame.player and updates Career.highScore. addTime advances
 * the displayed values toward those totals, and paintContent draws the rows. Either exit credits
 * the run's full coin total to Career, even if the count-up is unfinished. It then moves to a
 * LoadingScreen or, after swapping the music, to MainMenuScreen2.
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

public final class ScoreScreen extends HudScreen {
    private ScaledImage scoreBar;
    private float displayedScore;
    private float maxScore;
    private float displayedCoins;
    private float targetCoins;
    private boolean newHighScore;
    
    public ScoreScreen() {
        ImageLoader.init();
        showOverlay = true;
        newHighScore = false;
        setButtons(ImageLoader.loadImage("/b_menu.png"),
                   ImageLoader.loadImage("/b_menu_s.png"),
                   ImageLoader.loadImage("/b_play.png"),
                   ImageLoader.loadImage("/b_play_s.png"));
        scoreBar = ImageLoader.loadImage("/hud_Sbar_empty.png");
        displayedScore = 0.0F;
        maxScore = RaceGame.player.getScore();
        displayedCoins = 0.0F;
        targetCoins = RaceGame.player.getCoins();
        // The record is updated as soon as the screen is built, before either exit runs; the cast
        // drops any fraction of the float score.
        if (Career.highScore < maxScore) {
            Career.highScore = (int) maxScore;
            newHighScore = true;
        }
    }

    public final void onLoad() {
    }

    public final void addTime(int timeOffset) {
        elapsedTime += timeOffset;
        // The score rises by a quarter of its total per second and the coins by a third. After the
        // 500 ms hold, the score is full at 4.5 s and the coins at 3.5 s.
        float scoreStep = maxScore / 4.0F;
        float coinStep = targetCoins / 3.0F;
        if (elapsedTime < 500) {
            displayedScore = 0.0F;
            displayedCoins = 0.0F;
            return;
        }
        // Example: a 2000 score gives 500 per second, so a 100 ms tick adds 50; the clamp below
        // stops overshoot on the last tick.
        displayedScore += scoreStep * timeOffset / 1000.0F;
        if (displayedScore > maxScore) {
            displayedScore = maxScore;
        }
        displayedCoins += coinStep * timeOffset / 1000.0F;
        if (displayedCoins > targetCoins) {
            displayedCoins = targetCoins;
        }
    }

    public final void paintContent() {
        // Rows are spaced a quarter taller than the score bar image.
        int rowHeight = 5 * scoreBar.getHeight() / 4;
        int scoreY = GameManager.screenHeight / 5;
        String scoreLabel = GameManager.gameTexts.getText(OptionsScreen.language, "TID_SCORE");
        String scoreValue = GameManager.fontData.formatText("" + (int) displayedScore);
        String coinValue = GameManager.fontData.formatText("" + (int) displayedCoins);
        TextRenderer.drawText(scoreLabel, GameManager.screenWidth / 2, scoreY, 3, 0);
        int barY = scoreY + rowHeight;
        ImageDraw.drawImage(scoreBar, GameManager.screenWidth / 2, barY, 3);
        TextRenderer.drawText(scoreValue, GameManager.screenWidth / 2, barY, 3, 0);
        int coinY = barY + rowHeight * 2;
        ImageDraw.drawImage(Layout.coinIcon, GameManager.screenWidth / 2, coinY, 10);
        TextRenderer.drawText(coinValue, GameManager.screenWidth / 2 + 2, coinY, 6, 0);
        int infoY = coinY + rowHeight * 2;
        // The text blinks, showing during the first 250 ms of every 500 ms of currentTime.
        if (newHighScore && GameManager.currentTime % 500L < 250L) {
            String newHighText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_NEWHIGHSCORE");
            TextRenderer.drawText(newHighText, GameManager.screenWidth / 2, infoY, 3, 0);
        }
    }

    public final boolean onAccept() {
        Career.addCoins((int) targetCoins);
        Screen.setScreen(new LoadingScreen());
        return true;
    }

    public final boolean onCancel() {
        Career.addCoins((int) targetCoins);
        GameManager.soundManager.stopMusic();
        Screen.setScreen(new MainMenuScreen2());
        GameManager.playMenuMusic();
        return true;
    }

    public final boolean onBackKey() {
        return onCancel();
    }
}
