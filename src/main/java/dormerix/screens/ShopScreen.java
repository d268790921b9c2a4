/*
 * The shop's menu: picking the first entry opens the upgrade screen, the second the item shop, and
 * backing out returns to the main menu.
 */
package dormerix.screens;

import dormerix.ui.CommandItem;
import dormerix.ui.Screen;
import dormerix.game.GameManager;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

/**
 * The shop: the power-up upgrades and the single-use items.
 */
public final class ShopScreen extends MenuScreen
{
	public ShopScreen()
	{
		showMoney = true;
		addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_UPGRADES"));
		addItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_ITEMS"));
		addItem(new CommandItem(GameManager.gameTexts.getText(OptionsScreen.language, "TID_SHOP")));
		// The back images fill the last two places, since Layout gives the Disabled names the
		// sk_back images.
		setButtons(Layout.keyLeftOn, Layout.keyRightOn, Layout.keyLeftDisabled, Layout.keyRightDisabled);
	}

	public final void onSelect(int index)
	{
		// Any other index is ignored.
		if (index == 0)
			Screen.setScreen(new UpgradeScreen());
		else if (index == 1)
			Screen.setScreen(new UpgradeShopScreen());
	}

	public final boolean onConfirm()
	{
		onSelect(selectedItem);
		return true;
	}

	public final boolean onCancel()
	{
		Screen.setScreen(new MainMenuScreen2());
		return true;
	}
}
