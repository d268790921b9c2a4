package dormerix.screens;

import dormerix.ui.Screen;
import dormerix.career.Career;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.system.Layout;

public class HudScreen extends Screen
{
	// Layout flags.
	protected boolean 	showOverlay = false;
	protected boolean 	showBackground = true;
	
	public HudScreen()
	{		
	}

	public final void paintScreen()
	{
		// Draw background.
		
		if (showBackground && Layout.background != null)
			ImageDraw.drawImage(Layout.background, 0, 0, 20);
		else {
			ImageDraw.setColor(0);
			ImageDraw.fillRect(0, 0, GameManager.screenWidth, GameManager.screenHeight);
		}
		
		// Draw overlay.
		
		if (showOverlay) {
			int x = GameManager.screenWidth - 4 * Layout.panel.getWidth();
			int y = 2;
			
			int rectX = x + Layout.panel.getWidth() / 2, 
			rectY = y + Layout.panel.getHeight() / 20; 

			ImageDraw.setColor(0x000797B7);
			ImageDraw.fillRect(rectX , rectY , 4 * Layout.panel.getWidth(), 9 * Layout.panel.getHeight() / 10);

			// Draw money.
			int moneyX = x + Layout.panel.getWidth() + GameManager.screenWidth / 100;
			int moneyY = y + Layout.panel.getHeight() / 2;
			
			String moneyStr = GameManager.fontData.formatText(Career.getCoins()+"");
			 
			TextRenderer.drawText(moneyStr, moneyX, moneyY, 6, 0);
			ImageDraw.drawImage(Layout.panel, x, y, 20);
		}
	}
	
	public void paintContent()
	{		
	}
}
