import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {

    GameCanvas canvas;

    /**
     * The display is set here and never in startApp, so resuming after a pause does not set it
     * again.
     */
    public GameMIDlet() {
        canvas = new GameCanvas(this);
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void startApp() {}
    public void pauseApp() {}
    public void destroyApp(boolean unconditional) {
        // The state is cleared before releasePlayer and stopGame run, so both see state 0.
        canvas.game.state = 0;
        canvas.releasePlayer();
        canvas.stopGame();
        notifyDestroyed();
    }
    public final void quit() {
        try { destroyApp(true); notifyDestroyed(); } catch (Exception e) {}
    }
}
