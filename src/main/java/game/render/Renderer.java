package game.render;

import javax.microedition.lcdui.Image;

/**
 * Drawing contract with no state of its own; an implementation decides how these calls change its
 * buffer, layers and animation.
 */
public interface Renderer {
    void drawDialog();
    void loadIntroLines();

    void setProgress(int[] progress);
    void quit();
    void releasePlayer();
    void nextFrame();
    void updateAnimation();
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
    void setImages(Image[] images);
    void drawText(String text, int x, int y);
    /**
     * Draws the image at world (x + offsetX, y + offsetY) with the given anchor.
     */
    void drawImage(Image src, int x, int y, int anchor, int offsetX, int offsetY);
    /**
     * Same arguments as drawImage, with a flip or rotation from dirMasks before the offsets.
     */
    void drawImage(Image src, int x, int y, int anchor, int manipulation, int offsetX, int offsetY);

    void setLayer(int layerIdx);
    void hideLayer();
    void showLayer();
    void hideOverlay();
    void showOverlay();

    void drawTitle(String text);
    void setTiles(Image[] tiles);
    void drawForeground(Image[] sprites);
    void drawBorder(Image[] sprites);

    /**
     * Like every screen's draw call, these take the image array at draw time.
     */
    void drawTiles(Image[] sprites);
    void drawSprites(Image[] sprites);
    void drawBackground(Image[] sprites);

    void loadEndingLines();
    void loadLevelMusic();
    void setImages(Image img);
    void drawFrames(Image[] sprites, int idx);
    void drawIcons(Image[] sprites);
    void drawLabels(Image[] sprites);
    void drawLevelMenu(Image[] sprites, int menuType, int slideSteps);

    void drawOverlay(Image[] sprites, Image src);
    void drawLayered(Image[] sprites, Image src, Image[] dst);
}
