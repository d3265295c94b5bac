package game.render;

import javax.microedition.lcdui.Image;

/**
 * Drawing contract with no state of its own; an implementation decides how these calls change its
 * buffer, layers and animation.
 */
public interface Renderer {
    void clearBuffer();
    void flushScreen();

    void loadPalette(int[] colors);
    void render();
    void reset();
    void nextFrame();
    void updateAnimation();
    void pauseAnimation();

    void setClip(int x, int y, int w, int h);
    /**
     * Same x, y, w, h rectangle arguments as setClip and clearRect, plus an alpha value for the
     * fill.
     */
    void fillRect(int x, int y, int w, int h, int alpha);
    void clearRect(int x, int y, int w, int h);

    void setAlpha(int val);
    void setImages(Image[] images);
    void drawText(String text, int x, int y);
    void drawRegion(Image src, int sx, int sy, int sw, int sh, int flags);
    /**
     * Same source-region arguments as drawRegion, with an extra scale argument.
     */
    void drawRegionScaled(Image src, int sx, int sy, int sw, int sh, int flags, int scale);

    void setLayer(int layerIdx);
    void hideLayer();
    void showLayer();
    void hideOverlay();
    void showOverlay();

    void setTitle(String text);
    void setTiles(Image[] tiles);
    void setSprites(Image[] sprites);
    void setBackground(Image[] sprites);

    /**
     * These take the image array at draw time, separate from the matching setTiles, setSprites and
     * setBackground calls.
     */
    void drawTiles(Image[] sprites);
    void drawSprites(Image[] sprites);
    void drawBackground(Image[] sprites);

    void scrollView();
    void resetView();
    void drawImage(Image img);
    void drawFrames(Image[] sprites, int idx);
    void drawIcons(Image[] sprites);
    void drawLabels(Image[] sprites);

    void drawOverlay(Image[] sprites, Image src);
    void drawLayered(Image[] sprites, Image src, Image[] dst);
}
