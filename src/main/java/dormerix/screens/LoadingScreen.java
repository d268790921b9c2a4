package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class LoadingScreen extends HudScreen
{
	private int backColor = 0xFF000000;
	private int barHeight = 30;
	private int fillColor = 0xFFFF4A00;
	private int innerHeight = 22;
	private int progress = 0;
	private int elapsed = 0;
	private String loadingText;
	
	public LoadingScreen()
	{
		// The sound manager is reset both before and after the loading text is fetched.
		GameManager.soundManager.reset();
        progress = 0;
		loadingText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_LOADING");
		GameManager.soundManager.reset();
	}
	
	public void onEnter()
	{		
	}
	
	public void paintContent()
	{
		int y = GameManager.screenHeight - Layout.leftArrow.getHeight() / 2 - barHeight;

		ImageDraw.setColor(backColor);
		// Top and bottom edge strips are each (barHeight - innerHeight) / 2 high: (30 - 22) / 2 =
		// 4 px.
		ImageDraw.fillRect(0, y, GameManager.screenWidth, (barHeight - innerHeight) / 2);
		ImageDraw.fillRect(0, y + barHeight - (barHeight - innerHeight) / 2, GameManager.screenWidth, (barHeight - innerHeight) / 2);

		ImageDraw.setColor(fillColor);
		int innerY = y + (barHeight - innerHeight) / 2;
		// The bar is full at progress 50. Multiplying before dividing keeps precision: progress 25
		// on a 240 px screen gives 120 px.
		ImageDraw.fillRect(0, innerY, progress * GameManager.screenWidth / 50, innerHeight);
		TextRenderer.drawText(loadingText, GameManager.screenWidth / 2, innerY + innerHeight / 2, 3, 0);
		
		// progress goes up by one per update regardless of deltaTime, so this runs once 50 updates
		// have passed, and on every paint after that.
		if (progress >= 50)
		{		
			GameManager.gameState = GameManager.STATE_PAUSE;
			GameManager.race.stop();

			GameManager.race.load();
			GameManager.race.load();
			GameManager.race.load();
			GameManager.race.load();

			GameManager.race.setup();
				
			loaded = true;
		}
	}

	public void update(int deltaTime)
	{
		this.progress++;
	}
}
