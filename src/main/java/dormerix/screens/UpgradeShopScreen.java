/*
 * Lets the player browse six skill items and buy them with coins. selectedIndex is both the shown
 * item and the skill index passed to Career. The arrows, commands 100 and 101, step it with
 * wrap-around, and refreshItem reloads the item's image, name, price and owned count. Buying runs
 * through onCancel, which both command 102 and the back key call: it buys when canBuySkill allows
 * and then refreshes. onAccept goes back to ShopScreen.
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

public final class UpgradeShopScreen extends HudScreen {
    private int selectedIndex = 0;
    private ScaledImage itemImage;
    private String itemName;
    private String ownedText;
    private String priceText;
    private int iconX;
    private int iconY;
    
    public UpgradeShopScreen() {
        showOverlay = true;
        selectedIndex = 0;
        setButtons(Layout.leftButtonImage, Layout.leftButtonSelectedImage,
                   Layout.leftSoftKeyImage, Layout.rightSoftKeyImage);
        // The arrows are centred vertically on the line two fifths down the screen, where
        // paintContent centres the item image; on a 320-pixel screen that line is 128.
        int arrowY = 2 * GameManager.screenHeight / 5 - Layout.rightArrowImage.getHeight() / 2;
        // The right arrow sits flush with the right edge; the left one below sits at x 0.
        int rightArrowX = GameManager.screenWidth - Layout.rightArrowImage.getWidth();
        
        // Right arrow button
        Button rightArrow = new Button(rightArrowX, arrowY, Layout.rightArrowImage, Layout.rightArrowSelectedImage, 101);
        rightArrow.setListener(this);
        rightArrow.setDirection(1.0F);
        addItem(rightArrow);
        
        // Left arrow button
        Button leftArrow = new Button(0, arrowY, Layout.leftArrowImage, Layout.leftArrowSelectedImage, 100);
        leftArrow.setListener(this);
        leftArrow.setDirection(-1.0F);
        addItem(leftArrow);
        
        // Buy button
        ScaledImage buyImage = ImageLoader.loadImage("/b_buy.png");
        ScaledImage buySelectedImage = ImageLoader.loadImage("/b_buy_s.png");
        ScaledImage buyDisabledImage = ImageLoader.loadImage("/b_buy_g.png");
        int buyX = GameManager.screenWidth / 2 - buyImage.getWidth() / 2;
        // The bottom of the buy button sits two left-button heights above the screen bottom, and
        // the button is centred horizontally.
        int buyY = GameManager.screenHeight - 2 * Layout.leftButtonImage.getHeight() - buyImage.getHeight();
        ImageButton buyButton = new ImageButton(buyX, buyY, buyImage, buySelectedImage, buyDisabledImage, 102);
        buyButton.setListener(this);
        addItem(buyButton);
        
        // The coin icon's right edge lands 2 pixels left of the buy button, level with the
        // button's middle. buyX 50 and a 10-pixel icon give a centre of 43.
        iconX = buyX - Layout.coinIcon.getWidth() / 2 - 2;
        iconY = buyY + buyImage.getHeight() / 2;
        // This must come after the buy button is added, since refreshItem looks it up with
        // findItem(102).
        refreshItem();
    }

    public final void onLoad() {
    }

    public final void addTime(int timeOffset) {
        elapsedTime += timeOffset;
    }

    public final void paintContent() {
        int centerY = 2 * GameManager.screenHeight / 5;
        TextRenderer.drawText(itemName, GameManager.screenWidth / 2, centerY - itemImage.getHeight(), 3, 0);
        ImageDraw.drawImage(itemImage, GameManager.screenWidth / 2, centerY, 3);
        ImageDraw.drawImage(Layout.coinIcon, iconX, iconY, 3);
        TextRenderer.drawText(ownedText, GameManager.screenWidth / 2, centerY + itemImage.getHeight(), 3, 0);
    }

    public final boolean onAccept() {
        Screen.setScreen(new ShopScreen());
        return true;
    }

    public final boolean onCancel() {
        // Does nothing when the item cannot be bought; returns false either way.
        if (Career.canBuySkill(selectedIndex)) {
            Career.buySkill(selectedIndex);
            refreshItem();
        }
        return false;
    }

    public final boolean handleCommand(int commandId, boolean pressed) {
        if (super.handleCommand(commandId, pressed)) {
            return true;
        }
        // Commands act on release. The click plays for any released command the parent did not
        // take, even one not matched below.
        if (!pressed) {
            playClick();
            if (commandId == 100) {
                previousItem();
                return true;
            }
            if (commandId == 101) {
                nextItem();
                return true;
            }
            if (commandId == 102) {
                onCancel();
                return true;
            }
        }
        return false;
    }

    public final boolean onLeftArrow() {
        // Only highlights the left arrow button and does not change selectedIndex.
        ImageButton leftBtn = findItem(100);
        if (leftBtn != null) {
            leftBtn.setHighlighted(true);
            return true;
        }
        return false;
    }

    public final boolean onRightArrow() {
        ImageButton rightBtn = findItem(101);
        if (rightBtn != null) {
            rightBtn.setHighlighted(true);
            return true;
        }
        return false;
    }

    public final boolean nextItem() {
        selectedIndex++;
        // There are six items, indices 0 to 5: stepping past 5 wraps to 0, and previousItem wraps
        // 0 back to 5.
        if (selectedIndex > 5) {
            selectedIndex = 0;
        }
        refreshItem();
        return true;
    }

    public final boolean previousItem() {
        selectedIndex--;
        if (selectedIndex < 0) {
            selectedIndex = 5;
        }
        refreshItem();
        return true;
    }

    /**
     * Each index pairs one image and name with the Career skill of the same number; for example, 1
     * is TID_REVIVE and 5 is TID_MYSTERYBOX.
     */
    private void refreshItem() {
        if (selectedIndex == 0) {
            itemImage = ImageLoader.loadImage("/upgrade_4.png");
            itemName = GameManager.gameTexts.getText(OptionsScreen.language, "TID_SHIELD");
        } else if (selectedIndex == 1) {
            itemImage = ImageLoader.loadImage("/single_4.png");
            itemName = GameManager.gameTexts.getText(OptionsScreen.language, "TID_REVIVE");
        } else if (selectedIndex == 2) {
            itemImage = ImageLoader.loadImage("/single_1.png");
            itemName = GameManager.gameTexts.getText(OptionsScreen.language, "TID_MEGAHEADSTART");
        } else if (selectedIndex == 3) {
            itemImage = ImageLoader.loadImage("/single_2.png");
            itemName = GameManager.gameTexts.getText(OptionsScreen.language, "TID_HEADSTART");
        } else if (selectedIndex == 4) {
            itemImage = ImageLoader.loadImage("/single_3.png");
            itemName = GameManager.gameTexts.getText(OptionsScreen.language, "TID_5SCORE");
        } else if (selectedIndex == 5) {
            itemImage = ImageLoader.loadImage("/single_5.png");
            itemName = GameManager.gameTexts.getText(OptionsScreen.language, "TID_MYSTERYBOX");
        }
        priceText = GameManager.fontData.formatText("" + Career.getSkillCost(selectedIndex));
        // The owned count from getSkillLevel fills the TID_YOUHAVE text.
        ownedText = GameManager.gameTexts.getText(OptionsScreen.language, "TID_YOUHAVE", Career.getSkillLevel(selectedIndex));
        findItem(102).setText(priceText);
        // If canBuySkill fails, the buy button is disabled and setButtons gets null for its first
        // two images.
        if (Career.canBuySkill(selectedIndex)) {
            findItem(102).setEnabled(true);
            setButtons(Layout.leftButtonImage, Layout.leftButtonSelectedImage,
                       Layout.leftSoftKeyImage, Layout.rightSoftKeyImage);
        } else {
            findItem(102).setEnabled(false);
            setButtons(null, null, Layout.leftSoftKeyImage, Layout.rightSoftKeyImage);
        }
    }

    public final boolean onBackKey() {
        return onCancel();
    }
}
