package game.render;

import javax.microedition.lcdui.Image;

/**
 * Drawing contract with no state of its own; the canvas draws each screen, plays the music and
 * holds the texts.
 */
public interface Renderer {
    void drawDialog();
    void loadIntroLines();

    void setProgress(int[] progress);
    void quit();
    void releasePlayer();
    void drawOptions();
    void resetScroll();
    void loadMenuMusic();

    void setClip(int x, int y, int w, int h);
    /**
     * Fills a rectangle in the colour given first; x and y are world coordinates.
     */
    void fillRect(int color, int x, int y, int w, int h);
    /**
     * Fills a circle of the given diameter in the colour given first, with its bounding box's
     * top-left corner at (x, y) in world coordinates.
     */
    void fillCircle(int color, int x, int y, int diameter);

    void fillScreen(int color);
    void drawLevelSelect(Image[] images);
    void drawText(String text, int x, int y);
    /**
     * Draws the image at world (x + offsetX, y + offsetY) with the given anchor.
     */
    void drawImage(Image image, int x, int y, int anchor, int offsetX, int offsetY);
    /**
     * Same arguments as drawImage, with a flip or rotation from dirMasks before the offsets.
     */
    void drawImage(Image image, int x, int y, int anchor, int manipulation, int offsetX,
            int offsetY);

    void pageDown(int list);
    void drawChallengeLocked();
    void pageUp();
    void loadOptions();
    void loadHints();

    void drawTitle(String text);
    void drawSplash(Image[] images);
    void drawGoal(Image[] images);
    void drawGameOver(Image[] images);

    /**
     * Like every screen's draw call, these take the image array at draw time.
     */
    void drawIntro(Image[] images);
    void drawLevelLoading(Image[] images);
    void drawHelp(Image[] images);

    void loadEndingLines();
    void loadLevelMusic();
    void drawMusicPrompt(Image image);
    void drawLoading(Image[] images, int style);
    void drawAbout(Image[] images);
    void drawModeMenu(Image[] images);
    void drawMenu(Image[] images, int menuType, int slideSteps);

    void drawEnding(Image[] images, Image picture);
    void drawLevelCard(Image[] images, Image arrow, Image[] badges);
}
