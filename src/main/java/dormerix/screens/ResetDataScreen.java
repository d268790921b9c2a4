/*
 * Confirmation menu for wiping saved data, showing one command item and an explanatory label above
 * left and right soft buttons. Accepting returns to a fresh options screen with nothing changed,
 * while cancelling reinitialises the career, resets progress and reloads the locale before
 * returning there.
 */
package dormerix.screens;

import dormerix.ui.CommandItem;
import dormerix.ui.Screen;
import dormerix.career.Career;
import dormerix.career.Progress;
import dormerix.game.GameManager;
import dormerix.system.Layout;
import dormerix.system.MenuLayout;
import dormerix.system.OptionsScreen;

public final class ResetDataScreen extends ListMenuScreen {
    public ResetDataScreen() {
        super(MenuLayout.margin, MenuLayout.top, GameManager.screenWidth - 2 * MenuLayout.margin, MenuLayout.height, false);
        onLoad();
        addItem(new CommandItem(GameManager.gameTexts.getText(OptionsScreen.language, "OPTIONS_RESETAPP_DATA")));
        addLabel(GameManager.gameTexts.getText(OptionsScreen.language, "TID_RESET_DATA"));
        setButtons(Layout.leftButtonImage, Layout.leftButtonSelectedImage, Layout.rightButtonImage, Layout.rightButtonSelectedImage);
    }

    public final boolean onAccept() {
        Screen.setScreen(new OptionsScreen());
        return true;
    }

    /**
     * This path performs the data reset, and both handlers return true.
     */
    public final boolean onCancel() {
        Career.init();
        Progress.reset();
        OptionsScreen.reloadLocale();
        Screen.setScreen(new OptionsScreen());
        return true;
    }
}
