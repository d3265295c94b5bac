import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import game.engine.core.GameState;

/**
 * Runs GameMIDlet on MicroEmulator's headless device, then stops the canvas's frame thread so that
 * a test drives frames itself: each frame is an update and a paint into an offscreen image. The
 * thread may have run one frame of its own before it stopped.
 */
class Phone {

    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int FIRE = -5;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;

    /**
     * One emulator serves every test, since the static block runs once.
     */
    static final GameMIDlet midlet;

    static {
        Headless.main(new String[] { "--appclassloader", "system", "GameMIDlet" });
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        midlet.canvas.stopGame();
    }

    final GameCanvas canvas;
    final GameState game;
    final Graphics screen = Image.createImage(240, 320).getGraphics();

    /** A phone with no saved game. */
    Phone() throws Exception {
        this(false);
    }

    Phone(boolean keepSave) throws Exception {
        if (!keepSave) {
            // A fresh phone starts with no saved store. The delete fails when there is none, and
            // that failure is ignored.
            try {
                RecordStore.deleteRecordStore("save");
            }
            catch (Exception ex) {}
        }
        // Built after the delete so its GameState reads the save as it now stands.
        canvas = new GameCanvas(midlet);
        midlet.canvas = canvas;
        game = canvas.game;
        canvas.stopGame();
        Thread.sleep(200);
    }

    void frames(int count) {
        for (int i = 0; i < count; ++i) {
            game.update();
            canvas.paint(screen);
        }
    }

    void press(int... keys) {
        for (int key : keys) {
            canvas.keyPressed(key);
            canvas.keyReleased(key);
            // One frame after each key, so its effect has been updated and drawn.
            frames(1);
        }
    }

    /** Splash, loading, the music prompt answered yes, and the intro. */
    Phone toMenu() {
        // 21 splash and 28 loading frames. Left soft answers yes to music, then leaves the intro.
        frames(21 + 28);
        press(LEFT_SOFT, LEFT_SOFT);
        return this;
    }

    /** Plays level in normal mode, reaching it through the menus, its goal, card and loading. */
    Phone play(int level) {
        toMenu();
        // The level select starts on the furthest level, so three fires pick normal mode and this
        // level. Right soft then leaves its goal text.
        game.furthestNormal = level;
        press(FIRE, FIRE, FIRE, RIGHT_SOFT);
        frames(30 + 28);
        press(LEFT_SOFT);
        return this;
    }

    /** Holds a key down for some frames. */
    void hold(int key, int count) {
        // The key stays down across the frames, so a walk lasts count frames.
        canvas.keyPressed(key);
        frames(count);
        canvas.keyReleased(key);
    }
}
