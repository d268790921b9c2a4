/*
 * Paints a background image (or a black fill when it is hidden or missing) and, when enabled, a
 * coin panel; key releases with codes of 1000 or more go to onSelect with 1000 subtracted.
 */
package dormerix.screens;

import dormerix.ui.ListScreen;
import dormerix.career.Career;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.system.Layout;

public class MenuScreen extends ListScreen
{
	protected boolean showMoney = false;
	protected boolean showBackground = true;
	
	public void paintScreen()
	{
		// Draw background.
		
		if (showBackground && Layout.background != null)
			ImageDraw.drawImage(Layout.background, 0, 0, 20);
		else {
			ImageDraw.setColor(0);
			ImageDraw.fillRect(0, 0, GameManager.screenWidth, GameManager.screenHeight);
		}
		
		// Draw money panel.
		
		if (showMoney) {
			// The panel's left edge sits four panel widths left of the screen's right edge.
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
			// The panel image is drawn after the fill and text, so it overlays them.
			ImageDraw.drawImage(Layout.panel, x, y, 20);
		}
	}
	
	public boolean onKey(int key, boolean pressed)
	{
		if (!pressed) {
			// For example, releasing code 1003 calls onSelect(3) and consumes the key.
			if (key >= 1000)
			{
				onSelect(key - 1000);
				return true;
			}
			return super.onKey(key, pressed);
		}
		return super.onKey(key, pressed);
	}
	
	/**
	 * Does nothing by default.
	 */
	public void onSelect(int id)
	{
	}
}
