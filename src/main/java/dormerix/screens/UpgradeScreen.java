/*
 * Lets the player step through four upgrades (indices 0 to 3) with left and right arrow buttons
 * and buy the next level with a buy button. The constructor places the arrows, the level images
 * and the buy button, then calls refresh, which loads the selected upgrade's picture, title and
 * cost text and enables or disables buying through Career.canUpgrade. paint draws the title, the
 * picture and the image for the current upgrade level, and hides the buy button at level 5. Button
 * releases arrive through handleButton as ids 100, 101 and 102; back returns to a new ShopScreen.
 */
package dormerix.screens;

import dormerix.ui.Button;
import dormerix.ui.ImageButton;
import dormerix.ui.Screen;
import dormerix.career.Career;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

import javax.microedition.lcdui.Graphics;

/**
 * Upgrade purchase / information screen
 *
 */
public final class UpgradeScreen extends HudScreen {
    private int selected = 0;
    private ScaledImage icon;
    private String title;
    private String costText;
    private ScaledImage[] icons;
    /**
     * Cost icon position, fixed once in the constructor from the buy button's placement.
     */
    private int iconX;
    private int iconY;

    public final void onLeave() {
    }

    public final void tick(int delta) {
        scrollOffset += delta;
    }

    public UpgradeScreen() {
        ready = true;
        selected = 0;

        setFrame(Layout.frameTop, Layout.frameBottom, Layout.frameLeft, Layout.frameRight);

        // Content centre sits at two fifths of the screen height, for example 128 on a 320-pixel
        // screen; the arrows are centred vertically on it.
        int centerY = (GameManager.screenHeight * 2) / 5;
        int buttonY = centerY - Layout.rightArrow.getHeight() / 2;
        int rightX = GameManager.screenWidth - Layout.rightArrow.getWidth();

        Button nextButton = new Button(rightX, buttonY, Layout.rightArrow, Layout.rightArrowSelected, 101);
        nextButton.setListener(this);
        nextButton.setDirection(1.0F);
        addButton(nextButton);
        Button previousButton = new Button(0, buttonY, Layout.leftArrow, Layout.leftArrowSelected, 100);
        previousButton.setListener(this);
        previousButton.setDirection(-1.0F);
        addButton(previousButton);

        // Level images indexed by upgrade level; paint uses Career.getUpgradeLevel directly as the
        // index, so levels must stay within 0 to 5.
        icons = new ScaledImage[6];
        icons[0] = ImageLoader.loadImage("/0.png");
        icons[1] = ImageLoader.loadImage("/1.png");
        icons[2] = ImageLoader.loadImage("/2.png");
        icons[3] = ImageLoader.loadImage("/3.png");
        icons[4] = ImageLoader.loadImage("/4.png");
        icons[5] = ImageLoader.loadImage("/5.png");

        ScaledImage buyImage = ImageLoader.loadImage("/b_buy.png");
        ScaledImage buySelected = ImageLoader.loadImage("/b_buy_s.png");
        ScaledImage buyDisabled = ImageLoader.loadImage("/b_buy_g.png");
        int buyX = GameManager.screenWidth / 2 - buyImage.getWidth() / 2;
        // Buy button rests above the bottom edge by twice the height of the top frame piece.
        int buyY = GameManager.screenHeight - 2 * Layout.frameTop.getHeight() - buyImage.getHeight();
        ImageButton button = new ImageButton(buyX, buyY, buyImage, buySelected, buyDisabled, 102);

        button.setListener(this);
        addButton(button);

        // Centres the cost icon half its width plus 2 pixels left of the buy button, level with
        // the button's vertical middle.
        iconX = buyX - Layout.costIcon.getWidth() / 2 - 2;
        iconY = buyY + buyImage.getHeight() / 2;

        // Must run before the first paint, which needs icon and title to be set.
        refresh();
    }

    public final void paint() {
        int contentY = (GameManager.screenHeight * 2) / 5;

        TextRenderer.draw(title, GameManager.screenWidth / 2, contentY - icon.getHeight(), Graphics.HCENTER | Graphics.VCENTER, 0);
        ImageDraw.drawImage(icon, GameManager.screenWidth / 2, contentY, Graphics.HCENTER | Graphics.VCENTER);

        // Top of the level image: half the upgrade picture below the content centre, plus one
        // level-image height.
        int anchorY = contentY + (icon.getHeight() / 2 + icons[0].getHeight());
        int upgradeLevel = Career.getUpgradeLevel(selected);

        ImageDraw.drawImage(icons[upgradeLevel], GameManager.screenWidth / 2, anchorY, Graphics.HCENTER | Graphics.TOP);

        // Level 5 is the top level: the buy button is hidden and no cost icon is drawn.
        if (upgradeLevel >= 5) {
            getButton(102).setVisible(false);
        } else {
            getButton(102).setVisible(true);
            ImageDraw.drawImage(Layout.costIcon, iconX, iconY, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final boolean onBack() {
        Screen.setCurrent(new ShopScreen());

        return true;
    }

    /**
     * Buys only when Career allows it, then refreshes cost and button state; the result is false
     * either way.
     */
    public final boolean onConfirm() {
        if (Career.canUpgrade(selected)) {
            Career.upgrade(selected);
            refresh();
        }

        return false;
    }

    public final boolean handleButton(int buttonId, boolean pressed) {
        // The base class handles the event first; actions here fire only on release, after
        // resetPressed clears pressed states.
        if (super.handleButton(buttonId, pressed)) {
            return true;
        }

        if (!pressed) {
            resetPressed();

            if (buttonId == 100) {
                previousUpgrade();

                return true;
            }

            if (buttonId == 101) {
                nextUpgrade();

                return true;
            }

            if (buttonId == 102) {
                onConfirm();

                return true;
            }
        }

        return false;
    }

    /**
     * Wraps forward from 3 to 0; previousUpgrade wraps backward from 0 to 3.
     */
    public final boolean nextUpgrade() {
        ++selected;

        if (selected > 3) {
            selected = 0;
        }

        refresh();

        return true;
    }

    public final boolean previousUpgrade() {
        --selected;

        if (selected < 0) {
            selected = 3;
        }

        refresh();

        return true;
    }

    /**
     * Only marks the arrow button as pressed; the selection itself does not change here.
     */
    public final boolean focusPrevious() {
        ImageButton previousButton = getButton(100);

        if (previousButton != null) {
            previousButton.setPressed(true);
            return true;
        }

        return false;
    }

    public final boolean focusNext() {
        ImageButton nextButton = getButton(101);

        if (nextButton != null) {
            nextButton.setPressed(true);
            return true;
        }

        return false;
    }

    public final boolean onFire() {
        return onConfirm();
    }

    private void refresh() {
        // Picture files are numbered from 1, so selected 2 loads "/upgrade_3.png".
        icon = ImageLoader.loadImage("/upgrade_" + (selected + 1) + ".png");

        if (selected == 0) {
            title = GameManager.gameTexts.getText(OptionsScreen.language, "TID_MAGNET");
        } else if (selected == 1) {
            title = GameManager.gameTexts.getText(OptionsScreen.language, "TID_COINSX2");
        } else if (selected == 2) {
            title = GameManager.gameTexts.getText(OptionsScreen.language, "TID_10MULTI");
        } else if (selected == 3) {
            title = GameManager.gameTexts.getText(OptionsScreen.language, "TID_SHIELD");
        }

        int cost = Career.getUpgradeCost(selected);

        // A negative cost puts a blank label on the buy button instead of a number.
        if (cost >= 0) {
            costText = GameManager.fontData.formatText("" + cost);
        } else {
            costText = GameManager.fontData.formatText(" ");
        }

        getButton(102).setText(costText);

        // When the upgrade cannot be bought, the button is disabled and the top and bottom frame
        // pieces are dropped by passing null.
        if (Career.canUpgrade(selected)) {
            getButton(102).setEnabled(true);
            setFrame(Layout.frameTop, Layout.frameBottom, Layout.frameLeft, Layout.frameRight);
        } else {
            getButton(102).setEnabled(false);
            setFrame(null, null, Layout.frameLeft, Layout.frameRight);
        }
    }
}
