// Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: drawImage flips and
// rotates with MIDP 2.0 Graphics.drawRegion and Sprite transforms.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A class here, while Nokia's DirectGraphics is an interface with many more drawing methods.
 */
public class DirectGraphics {

    public static final int FLIP_HORIZONTAL = 8192;
    public static final int FLIP_VERTICAL = 16384;
    // Sprite transforms by clockwise quarter turns, plain and mirrored
    private static final int[] TURNS = {
        Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270
    };
    private static final int[] MIRRORED_TURNS = {
        Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT90, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_MIRROR_ROT270
    };

    private final Graphics graphics;

    DirectGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    /**
     * The flips are applied first, then the counter-clockwise rotation of 90, 180 or 270 degrees
     * held in the low bits of manipulation. A vertical flip is a mirror turned 180 degrees.
     */
    public void drawImage(Image image, int x, int y, int anchor, int manipulation) {
        boolean flipV = (manipulation & FLIP_VERTICAL) != 0;
        boolean mirror = ((manipulation & FLIP_HORIZONTAL) != 0) != flipV;
        int counterClockwise = manipulation & (FLIP_HORIZONTAL - 1);
        int clockwise = ((flipV ? 180 : 0) + 360 - counterClockwise % 360) % 360;
        int transform = (mirror ? MIRRORED_TURNS : TURNS)[clockwise / 90];
        graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y,
                anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }
}
