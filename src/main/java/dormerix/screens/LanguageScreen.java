/*
 * Lists the eight language names as menu items and switches the game's text language when one is
 * chosen. Labels are added in language-index order, so the highlighted item's index is the
 * language number. onSelect reloads the texts, stores the language in OptionsScreen and moves on
 * to the sound options screen.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.game.KeyPad;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class LanguageScreen extends MenuScreen {
    public LanguageScreen() {
        showBackground = false;
        addLabel(GameManager.gameTexts.getText(OptionsScreen.language, "TID_LANGUAGE_ENGLISH"));
        addLabel(GameManager.gameTexts.getText(OptionsScreen.language, "TID_LANGUAGE_GERMAN"));
        addLabel(GameManager.gameTexts.getText(OptionsScreen.language, "TID_LANGUAGE_FRENCH"));
        addLabel(GameManager.gameTexts.getText(OptionsScreen.language, "TID_LANGUAGE_ITALIAN"));
        addLabel(GameManager.gameTexts.getText(OptionsScreen.language, "TID_LANGUAGE_SPANISH"));
        addLabel(GameManager.gameTexts.getText(OptionsScreen.language, "TID_LANGUAGE_TURKISH"));
        addLabel(GameManager.gameTexts.getText(OptionsScreen.language, "TID_LANGUAGE_PORTUGUESE"));
        addLabel(GameManager.gameTexts.getText(OptionsScreen.language, "TID_LANGUAGE_BRASIL"));
        layoutItems();
        setButtons(Layout.leftButtonImage, Layout.leftButtonSelectedImage, null, null);
    }

    public final void onSelect(int langIndex) {
        // Only a non-zero language loads its texts from the file
        if (langIndex != 0) {
            GameManager.gameTexts = KeyPad.loadTexts("/gameTexts.EEE", langIndex);
        }
        OptionsScreen.language = langIndex;
        GameManager.showSoundOptionScreen();
    }

    public final boolean onKey(int id, boolean pressed) {
        // Handle direct language selection (command IDs are language + 1000)
        if (id >= 1000) {
            // For example, id 1003 selects language 3, the fourth label.
            onSelect(id - 1000);
            return true;
        }
        return super.onKey(id, pressed);
    }

    public final boolean onAccept() {
        // Accept does nothing here; the choice is confirmed through onCancel instead.
        return false;
    }

    public final boolean onCancel() {
        // selectedItem is the highlighted row, which maps straight to a language index because of
        // the label order.
        onSelect(selectedItem);
        return true;
    }
}
