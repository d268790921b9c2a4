/*
 * Loads the shared menu images through ImageLoader, so each path is read once and cached, and the
 * fields stay null until init() runs. Names assigned in one chain all point at the same object, so
 * releasing or reloading one affects all of them, and a missing file leaves the whole chain null.
 */
package dormerix.system;

import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;

/**
 * The menu art: background, money panel, coin icons, soft-key images, arrows and frames.
 * A pair of soft-key images is the key's normal and pressed look; several names share one image.
 */
public final class Layout {
    public static ScaledImage background, panel, coinIcon, costIcon;
    // confirm keys
    public static ScaledImage keyLeftOn, keyRightOn, frameTop, frameBottom, leftButtonImage, leftButtonSelectedImage;
    // back keys
    public static ScaledImage keyLeftOff, keyRightOff, keyLeftDisabled, keyRightDisabled, frameLeft, frameRight;
    public static ScaledImage softLeftImage, softRightImage, bannerImage, highlightImage, rightButtonImage, rightButtonSelectedImage;
    // continue keys and the race's pause key
    public static ScaledImage leftSoftKeyImage, rightSoftKeyImage, keyLeftHud, keyRightHud;
    // arrows
    public static ScaledImage leftArrow, leftArrowSelected, rightArrow, rightArrowSelected;
    public static ScaledImage prevArrow, prevArrowPressed, nextArrow, nextArrowPressed;
    public static ScaledImage leftArrowImage, leftArrowSelectedImage, rightArrowImage, rightArrowSelectedImage;

    public static void init() {
        background = ImageLoader.load("/bg_menu.png");
        panel = ImageLoader.load("/panel.png");
        // The money icon serves both as the balance coin and as the price icon.
        coinIcon = costIcon = ImageLoader.load("/hud_ico_money.png");

        keyLeftOn = frameTop = leftButtonImage = ImageLoader.load("/sk_ok.png");
        keyRightOn = frameBottom = leftButtonSelectedImage = ImageLoader.load("/sk_ok_s.png");

        // Six names share the back image; the frame and button names are aliases, not separate
        // art.
        keyLeftOff = keyLeftDisabled = frameLeft = softLeftImage = bannerImage = rightButtonImage = ImageLoader.load("/sk_back.png");
        keyRightOff = keyRightDisabled = frameRight = softRightImage = highlightImage = rightButtonSelectedImage = ImageLoader.load("/sk_back_s.png");

        leftSoftKeyImage = ImageLoader.load("/sk_next.png");
        rightSoftKeyImage = ImageLoader.load("/sk_next_s.png");
        // The pause pair uses the HUD names, kept apart from the continue keys above.
        keyLeftHud = ImageLoader.load("/sk_pause.png");
        keyRightHud = ImageLoader.load("/sk_pause_s.png");

        // Each arrow image is reachable under three names.
        leftArrow = prevArrow = leftArrowImage = ImageLoader.load("/arrow_left.png");
        leftArrowSelected = prevArrowPressed = leftArrowSelectedImage = ImageLoader.load("/arrow_left_s.png");
        rightArrow = nextArrow = rightArrowImage = ImageLoader.load("/arrow_right.png");
        rightArrowSelected = nextArrowPressed = rightArrowSelectedImage = ImageLoader.load("/arrow_right_s.png");
    }
}
