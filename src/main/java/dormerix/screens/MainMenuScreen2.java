package dormerix.screens;

import dormerix.ui.CommandItem;
import dormerix.ui.Screen;
import dormerix.career.Career;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class MainMenuScreen2 extends MenuScreen
{
	// Index of menu items.
	private int itemPlay = 0;
	private int itemMissions = 1;
	private int itemShop = 2;
	private int itemGarage = 3;
	private int itemOptions = 4;
	private int itemExit = 5;
	
	public MainMenuScreen2()
	{		
		showMoney = true;
		showBackground = true;

		addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_PLAY"));
		addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_MISSIONS"));
		addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_SHOP"));
		addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_GARAGE"));
		addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_OPTIONS"));
		addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_EXIT"));
		refreshItems();

		// Reward needed ?
		if (Career.getSkillLevel(5) > 0)
		{
			ScaledImage giftImage = ImageLoader.loadImage("/p_mysterybox.png");
			setLabels(Layout.leftArrow, Layout.rightArrow, giftImage, giftImage);
		}
        else setLabels(Layout.leftArrow, Layout.rightArrow, null, null);

        addItem(new CommandItem(GameManager.gameTexts.getText(OptionsScreen.language, "ID_MAIN_MENU")));
	}

	public void paintScreen()
	{
		super.paintScreen();

		// Reward needed ?
		int qty = Career.getSkillLevel(5);
		if (qty > 0)
		{
			String qtyStr = GameManager.fontData.formatText(qty + "x "); 
			TextRenderer.drawText(qtyStr, GameManager.screenWidth - Layout.leftArrow.getWidth(), GameManager.screenHeight - Layout.leftArrow.getHeight() / 2, 10, 0);
		}
	}
	
	public void onSelect(int id)
	{
		if (id == itemPlay)
			Screen.setScreen(new LoadingScreen());
		else if (id == itemMissions)
			Screen.setScreen(new MissionScreen());
		else if (id == itemShop)
			Screen.setScreen(new ShopScreen());
		else if (id == itemGarage)
			Screen.setScreen(new JetUpgradeScreen());
		else if (id == itemOptions)
			Screen.setScreen(new OptionsScreen());
		else if (id == itemExit)
			Screen.setScreen(new ConfirmExitScreen());
	}
	
	public boolean onFire() {
		onSelect(selectedItem);
		return true;
	}
	
	public boolean onSoftLeft()
	{
		if (Career.getSkillLevel(5) > 0)
		{
			Screen.setScreen(new RewardScreen());
			return true;
		}

        return false;
	}
}
