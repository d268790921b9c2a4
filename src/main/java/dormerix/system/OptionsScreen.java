/*
 * Settings menu plus static helpers for persisted settings. rebuildMenu adds the items in the
 * order sound, help, credits and, outside the pause state, reset progress; the ITEM_ constants
 * must match that order. onSelect toggles sound or opens the help, credits or reset screen, and
 * handleButton turns button releases into item indices. loadSettings and saveSettings use the
 * "Configuration" record store with a fixed field order, and reloadLocale reloads texts only when
 * the language changed.
 */
package dormerix.system;

import dormerix.ui.Screen;
import dormerix.career.Career;
import dormerix.career.Notifier;
import dormerix.career.Progress;
import dormerix.game.GameManager;
import dormerix.game.KeyPad;
import dormerix.screens.CreditsScreen;
import dormerix.screens.HelpScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.MainMenuScreen2;
import dormerix.screens.MenuScreen;
import dormerix.screens.ResetDataScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionsScreen extends MenuScreen {
    /**
     * Positions in the order used by rebuildMenu; reset is not added in the pause state, so index
     * 3 is then never offered.
     */
    private static int ITEM_RESET = 3;
    private static int ITEM_CREDITS = 2;
    private static int ITEM_HELP = 1;
    private static int ITEM_SOUND = 0;
    public static boolean soundOn = false;
    private static boolean vibrateOn = false;
    public static int language = 0;
    private static String profileName = new String();

    /**
     * Texts reload only on a language change, but Progress.refresh and Career.init run on every
     * call.
     */
    public static void reloadLocale() {
        if (language != KeyPad.loadedLanguage) {
            GameManager.gameTexts = KeyPad.loadTexts("/gameTexts.EEE", language);
        }

        Progress.refresh();
        Career.init();
    }

    /**
     * Reads fields in the order saveSettings writes them: boolean, boolean, int, UTF, int, int.
     * The first boolean, written from soundOn, is read and discarded, so soundOn keeps its current
     * value.
     */
    public static boolean loadSettings() {
        RecordStore recordStore = RecordStore.openForRead("Configuration");

        try {
            DataInputStream inputStream;
            // An empty store leaves every field unchanged and still returns true; any exception
            // returns false.
            if ((inputStream = recordStore.openInput()) != null && inputStream.available() > 0) {
                inputStream.readBoolean();
                vibrateOn = inputStream.readBoolean();

                SoundPlayer.volume = inputStream.readInt();
                profileName = inputStream.readUTF();
                GameManager.savedLevel = inputStream.readInt();
                GameManager.savedMode = inputStream.readInt();
            }

            recordStore.close();

            return true;
        } catch (Exception e) {
            // Ignored
        }

        return false;
    }

    /**
     * Write order must match the read order in loadSettings; an IOException is swallowed.
     */
    public static void saveSettings() {
        RecordStore recordStore = RecordStore.openForWrite("Configuration");

        try {
            DataOutputStream outputStream = recordStore.openOutput();

            outputStream.writeBoolean(soundOn);
            outputStream.writeBoolean(vibrateOn);
            outputStream.writeInt(SoundPlayer.volume);

            outputStream.writeUTF(profileName);
            outputStream.writeInt(GameManager.savedLevel);
            outputStream.writeInt(GameManager.savedMode);

            recordStore.close();
        } catch (IOException e) {
            // Ignored
        }

    }

    private void rebuildMenu() {
        clearMenu();

        // On a language change the texts reload and the frame is set again before the items are
        // built.
        if (language != KeyPad.loadedLanguage) {
            GameManager.gameTexts = KeyPad.loadTexts("/gameTexts.EEE", language);
            GameManager.gameTexts.getText(language, "TID_SETTINGS");
            setFrame(Layout.frameTop, Layout.frameBottom, Layout.frameLeft, Layout.frameRight);
        }

        if (GameManager.soundManager.isEnabled()) {
            this.addItem(GameManager.gameTexts.getText(language, "TID_OPTIONS_SOUND_ON"));
        } else {
            this.addItem(GameManager.gameTexts.getText(language, "TID_OPTIONS_SOUND_OFF"));
        }

        this.addItem(GameManager.gameTexts.getText(language, "TID_HELP"));
        this.addItem(GameManager.gameTexts.getText(language, "TID_CREDITS"));

        if (GameManager.gameState != GameManager.STATE_PAUSE) {
            this.addItem(GameManager.gameTexts.getText(language, "TID_RESETPROGRESS"));
        }
    }

    public final void onSelect(int index) {
        if (index == ITEM_SOUND) {
            // If sound was on, the current music is closed before the toggle turns it off.
            if (soundOn) {
                GameManager.soundManager.closeMusic();
            }

            soundOn = !soundOn;

            if (soundOn) {
                GameManager.soundManager.enable();
            } else {
                GameManager.soundManager.disable();
            }

            // Turning sound on starts menu music when in a menu, otherwise the in-game track.
            if (soundOn) {
                if (GameManager.isInMenu()) {
                    Notifier.playMusic("/mainmenu.mid");
                } else {
                    Notifier.playMusic("/galaxy_3.mid");
                }
            }
        } else if (index == ITEM_RESET) {
            Screen.setCurrent(new ResetDataScreen());
            return;
        } else if (index == ITEM_HELP) {
            Screen.setCurrent(new HelpScreen());
            return;
        } else if (index == ITEM_CREDITS) {
            CreditsScreen creditsScreen = new CreditsScreen();
            creditsScreen.setReturnScreen(this);

            Screen.setCurrent(creditsScreen);
        }

        // Rebuilds the menu so the sound label reflects the new state.
        rebuildMenu();
    }

    public final boolean onConfirm() {
        onSelect(selectedItem);

        return true;
    }

    public final boolean onBack() {
        // Outside the menu state, back goes to MainMenuScreen; in the menu state it goes to
        // MainMenuScreen2.
        if (GameManager.gameState != GameManager.STATE_MENU) {
            Screen.setCurrent(new MainMenuScreen());
        } else {
            Screen.setCurrent(new MainMenuScreen2());
        }

        return true;
    }

    public final boolean handleButton(int buttonId, boolean pressed) {
        if (pressed) {
            return super.handleButton(buttonId, pressed);
        } else {
            // Button ids are item indices offset by 1000, so a release of 1002 opens credits.
            onSelect(buttonId - 1000);

            return true;
        }
    }

    public OptionsScreen() {
        showBackground = true;
        GameManager.gameTexts.getText(language, "TID_MAIN_MENU_OPTIONS");
        rebuildMenu();

        setFrame(Layout.frameTop, Layout.frameBottom, Layout.frameLeft, Layout.frameRight);
    }

    static {
        String[] gameLanguages = new String []{"TID_LANGUAGE_ENGLISH", "TID_LANGUAGE_GERMAN", "TID_LANGUAGE_SPANISH", "TID_LANGUAGE_ITALIAN", "TID_LANGUAGE_FRENCH", "TID_LANGUAGE_PORTUGUESE", "TID_LANGUAGE_BRASIL"};
    }
}
