package dormerix.screens;

import dormerix.ui.Screen;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;

public final class SplashScreen extends Screen
{
	private ScaledImage splashImage = null;
	private int elapsedMs = 0;
	private int frameCount = 0;

	public SplashScreen()
	{
		splashImage = ImageLoader.loadImage("/splash.png");
		elapsedMs = 0;
	}

	public void paintScreen()
	{
	}

	public void paintContent()
	{
		ImageDraw.setColor(0);
		ImageDraw.fillRect(0, 0, GameManager.screenWidth, GameManager.screenHeight);

		if (splashImage != null)
		{
			ImageDraw.drawImage(splashImage, GameManager.screenWidth / 2, GameManager.screenHeight / 2, 3);
		}

		int lineHeight = GameManager.fontData.getLineHeight();
		
		TextRenderer.drawText(GameManager.gameTexts.getText(OptionsScreen.language, "TID_LOADING"), GameManager.screenWidth / 2, GameManager.screenHeight - lineHeight * 3 / 2, 17, 0);
		
		// Upsell settings are loaded on every paint, before demoEnabled is read.
		GameManager.loadUpsellSettings();

        if (GameManager.demoEnabled)
        {
            ImageDraw.setColor(0xFFFFFFFF);
            ImageDraw.fillRect(0, GameManager.screenHeight / 2, GameManager.screenWidth, lineHeight);

            TextRenderer.drawText(GameManager.gameTexts.getText(OptionsScreen.language, "ID_FREE_TRIAL"), GameManager.screenWidth / 2, GameManager.screenHeight / 2, 17, 0);
        }
		
		frameCount++;
		
		// Application data loads on the second paint, so one full frame with the splash and
		// loading text is drawn before the load runs.
		if (frameCount == 2)
			GameManager.loadApplicationData();
	}

	public void update(int deltaTime)
	{
		elapsedMs += deltaTime;

		// 3 second splash screen.

		if (elapsedMs > 3000)
		{
			if (splashImage != null)
			{
				ImageLoader.releaseImage(splashImage);
				splashImage = null;
			}

			Screen.setScreen(null);

			GameManager.playMenuMusic();
			GameManager.showMainMenu();
			
			// Stops the menu music just started if the canvas is not visible.
			if (!Application.gameCanvas.visible)
				GameManager.soundManager.stop();

            if (GameManager.demoEnabled)
            {
                // Load demo time limit.
                if (GameManager.demoTimeLeft == -1)
                {
                    GameManager.demoTimeLeft = Application.getInstance().getIntProperty("DemoTimeLimit", -1);

                    if (GameManager.demoTimeLeft != -1)
                    {
                        GameManager.timerEnabled = true;
                        GameManager.demoTimeLeft *= 1000;
                    }
                }
                else GameManager.timerEnabled = true;

                // Load demo game limit.
                if (GameManager.demoCountLeft == -1)
                {
                    // Same -1 rule as the time limit, but the count is used as is, with no unit
                    // change.
                    GameManager.demoCountLeft = Application.getInstance().getIntProperty("DemoGameLimit", -1);

                    if (GameManager.demoCountLeft != -1)
                    {
                        GameManager.countEnabled = true;
                    }
                }
                else GameManager.countEnabled = true;
            }
		}
	}
}
