/*
 * Runs the game's frame loop on its own thread and draws every screen on a full-screen Nokia
 * canvas, acting as the renderer that GameState calls back into. The constructor builds the
 * GameState, copies the screen size and key codes into it and starts the thread. Each frame then
 * adjusts music, calls game.update and repaints. paint caches the Graphics and a DirectGraphics
 * wrapper before calling game.draw, so the draw helpers here work only during that call. The
 * helpers share state kept in game.vars counters, the scroll offset used by the paged text
 * screens, the progress array handed in through setProgress, and a single MIDI Player.
 */
import game.engine.core.GameState;
import game.render.Renderer;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Implements Renderer so GameState can call the draw helpers below, and Runnable so the
 * constructor can run the frame loop in run on a new thread.
 */
public class GameCanvas
    extends FullCanvas
    implements Renderer, Runnable {
	
    /**
     * Created in the constructor with this canvas passed in; almost every method reads screen,
     * level, vars, cursor and the camera position from it.
     */
    GameState game;
    GameMIDlet midlet;
    Font font;
    Exception lastError;
    /**
     * Target frame length in milliseconds. run sleeps for whatever is left, so a frame that took
     * 30 ms sleeps 60 ms, and a frame over 90 ms does not sleep.
     */
    public final int frameMillis = 90;
    /**
     * Fixed logical screen size, copied into game.viewWidth and game.viewHeight by configureGame;
     * the layout code uses absolute pixel positions within this 240x320 area.
     */
    public final int screenWidth = 240;
    public final int screenHeight = 320;
    /**
     * Set by stopGame. run checks it only at the top of each frame, so a frame already in progress
     * still completes.
     */
    private boolean stopped;
    /**
     * Timestamps taken by run around one frame; their difference decides the sleep time.
     */
    long frameStart;
    long frameEnd;
    /**
     * Working state for drawWrappedText: the run length and the index of the next character to
     * draw.
     */
    int charsPerLine;
    int textOffset;
    /**
     * Y of the first wrapped text line; drawDialog sets it to 24 before calling drawWrappedText.
     */
    int textBaseY;
    int spareCounter;
    /**
     * Per-row values set inside drawMenu's list loop: which button image to use and how far the
     * row moves right.
     */
    int highlight;
    int selectedShift;
    /**
     * Set by drawMenu from the menu type: the y of the first row and the number of rows drawn.
     */
    int listTop;
    int itemCount;
    int unusedCounter;
    /**
     * Index of the first visible line on the help, goal, about and ending pages. pageDown, pageUp
     * and resetScroll change it, and updateScrollRange derives scrollEnd from it.
     */
    int scrollOffset;
    /**
     * Last visible line index, recomputed by updateScrollRange before each page is drawn.
     */
    int scrollEnd;
    /**
     * Length of the list chosen in pageDown; a list code it does not know leaves the value from
     * the previous call in place.
     */
    int scrollLength;
    /**
     * Cached by paint; the draw helpers use it directly, and only drawLoading checks it for null.
     */
    Graphics graphics;
    DirectGraphics directGraphics;
    /**
     * Starts as 20 zeros and is replaced by setProgress. drawLoading reads indices 0 and 10,
     * drawIntro index 1, and drawSplash index 0.
     */
    int progress[] = new int[20];
    /**
     * The only MIDI player; null means no track is loaded. playing records whether start has been
     * called on the current player, which lets loading and starting happen on different frames.
     */
    Player player;
    boolean playing = false;
    byte logoFlags[];
    /**
     * 40 star points for drawMenu, each holding x, y and a color index into starColors, refilled
     * only when a menu slide starts.
     */
    short[][] particles = new short[40][3];
    
    /**
     * Level names read with index cursor[1] + 2 on the level select screen, so index 0 belongs to
     * level -2.
     */
    String[] levelNames = {
    		"\u5e7c\u866b", "\u5bc4\u751f", "\u8fdb\u5316", "\u9003\u4ea1", "\u4efb\u52a1",
    		" \u5bc6\u7801", "\u95ef\u5165", "\u529b\u91cf", "\u6676\u7247", "\u51b0\u5bd2", "\u68ee\u6797",
    		"\u5a01\u80c1", "\u6b7b\u6597", "\u56de\u5f52", "\u62ef\u6551", "\u751f\u5b58"
	    };
    // Goal descriptions per level, indexed by level + 2
    String[][] goalInfo = {
    		{"\u5b8c\u6210\u6559\u5b66\u4efb\u52a1\u5e76", "\u6740\u6b7b\u5173\u5361\u6700\u540e\u7684",
    		"\u654c\u4eba\u3002"}, {"\u5b8c\u6210\u6559\u5b66\u4efb\u52a1\u3002"},
    		{"\u5b8c\u6210\u6559\u5b66\u4efb\u52a1\u5e76\u901a\u8fc7", "\u5173\u5361\u3002"},
    		{"\u901a\u8fc7\u5173\u5361\u3002"},
    		{"\u901a\u8fc7\u5173\u5361\u3002\u5bf9\u4e8e\u5f3a\u529b",
    		"\u654c\u4eba\u6b66\u88c5\u6218\u8f66\uff0c\u5e7c\u866b",
    		"\u4f53\u65e0\u6cd5\u5bf9\u5176\u9020\u6210\u4f24\u5bb3",
    		"\uff0c\u53ea\u6709\u64cd\u7eb5\u4eba\u7c7b\u6216\u8005",
    		"\u8fdb\u5316\u4e3a\u6210\u5e74\u5f02\u5f62\u624d", "\u80fd\u5bf9\u6297\u6218\u8f66\u3002"},
    		{"\u4ece\u5bc6\u7801\u4fdd\u7ba1\u5458\u8eab\u4e0a\u83b7",
    		"\u5f97\u5bc6\u7801\u3002\u6ce8\u610f\uff0c\u672c\u5173",
    		"\u4e2d\u4f60\u4e0d\u80fd\u653b\u51fb\u5176\u4ed6\u4eba",
    		"\u7c7b\uff0c\u4e5f\u4e0d\u80fd\u88ab\u4ed6\u4eec\u53d1",
    		"\u73b0\u3002\u82e5\u662f\u5bc4\u751f\u4fdd\u7ba1\u5458",
    		"\u5931\u8d25\uff0c\u5219\u5fc5\u987b\u51fb\u8d25\u4e0e",
    		"\u4fdd\u7ba1\u5458\u4ea4\u63a5\u5bc6\u7801\u7684\u7cbe", "\u82f1\u6218\u58eb\u624d\u80fd\u83b7\u53d6",
    		"\u5bc6\u7801\u3002"},
    		{"\u672c\u5173\u9700\u8981\u4f60\u5bc4\u751f\u4e8e\u72d9",
    		"\u51fb\u5175\u8eab\u4e0a\uff0c\u5229\u7528\u8fdc\u7a0b",
    		"\u5c04\u51fb\u6765\u6253\u5f00\u51b7\u5e93\u5927\u95e8",
    		"\u3002\u5f53\u51fb\u4e2d\u6309\u94ae\u65f6\u6570\u5b57",
    		"\u4fbf\u4f1a\u4e0a\u5347\u4e00\u70b9\uff0c\u82e5\u6709",
    		"\u654c\u4eba\u7ecf\u8fc7\u6309\u94ae\u65f6\u5219\u4f1a",
    		"\u4e0b\u964d\u4e00\u70b9\u3002\u76f8\u5e94\u4f4d\u7f6e",
    		"\u7684\u6570\u5b57\u6b63\u786e\u65f6\u4f1a\u95ea\u70c1",
    		"\uff0c\u95ea\u70c1\u505c\u6b62\u540e\u6570\u5b57", "\u4fbf\u4f1a\u56fa\u5b9a\u4e0b\u6765\uff0c\u4e0d",
    		"\u518d\u4f1a\u88ab\u654c\u4eba\u5e72\u6270\u3002"},
    		{"\u5c06\u672c\u5173\u5185\u76848\u540d\u654c\u4eba",
    		"\u5168\u90e8\u6740\u6b7b\u3002\u6ce8\u610f\uff0c\u5bc4",
    		"\u751f\u5728\u654c\u4eba\u8eab\u4e0a\u540c\u6837\u89c6", "\u4e3a\u6740\u6b7b\u654c\u4eba\u3002"},
    		{"\u672c\u5173\u5171\u67093\u9897\u88ab\u690d\u5165",
    		"\u63a7\u5236\u6676\u7247\u7684\u5f02\u5f62\u5375\u3002",
    		"\u62c6\u9664\u5375\u91cc\u7684\u63a7\u5236\u6676\u7247",
    		"\u3002\u6bcf\u6210\u529f\u62c6\u96641\u9897\u5c06",
    		"\u4f1a\u5956\u52b1\u4f601\u6761\u751f\u547d\u3002"},
    		{"\u57283\u5206\u949f\u7684\u9650\u5236\u65f6", "\u95f4\u5185\u901a\u8fc7\u5173\u5361\u3002"},
    		{"\u901a\u8fc7\u5173\u5361\u3002\u5c06\u9014\u4e2d",
    		"\u653b\u51fb\u5e7c\u866b\u7684\u53d8\u79cd\u5f02\u5f62",
    		"\u8d76\u8dd1\u5373\u53ef\u83b7\u5f97\u4e00\u6761", "\u751f\u547d\u3002"},
    		{"\u901a\u8fc7\u5173\u5361\u3002"},
    		{"\u901a\u8fc7\u5173\u5361\u3002\u5bf9\u4e8e\u5f3a", "\u529b\u654c\u4eba\u6b66\u88c5\u6218\u8f66\uff0c",
    		"\u5e7c\u866b\u4f53\u65e0\u6cd5\u5bf9\u5176\u9020", "\u6210\u4f24\u5bb3\uff0c\u53ea\u6709\u64cd\u7eb5",
    		"\u4eba\u7c7b\u6216\u8005\u8fdb\u5316\u4e3a", "\u6210\u5e74\u5f02\u5f62",
    		"\u624d\u80fd\u5bf9\u6297\u6218\u8f66\u3002"},
    		{"\u901a\u8fc7\u5173\u5361\u3002\u5982\u679c\u4f60", "\u6ca1\u6709\u5bc4\u751f\u5728\u7279\u5b9a\u7684",
    		"\u60c5\u62a5\u5458\u8eab\u4e0a\uff0c\u5219\u5fc5", "\u987b\u5728\u5173\u5361\u7684\u6700\u540e",
    		"\u51fb\u8d25\u4e00\u540d\u6218\u58eb\u7cbe\u82f1\u3002"},
    		{"\u901a\u8fc7\u5173\u5361\u3002\u672c\u5173\u4f60", "\u5c06\u59cb\u7ec8\u5904\u4e8e\u6210\u5e74\u5f62",
    		"\u6001\uff0c\u5145\u5206\u5229\u7528", "\u4f60\u7684\u80fd\u529b\u524d\u8fdb\u3002"},
    		{"\u6765\u5230\u5173\u5361\u7684\u6700\u540e\u5e76",
    		"\u6467\u6bc1\u4eba\u7c7b\u7684\u6700\u7ec8\u6b66\u5668",
    		"\u6fc0\u5149\u53d1\u5c04\u53f0\u3002\u53d1\u5c04\u53f0",
    		"\u53ea\u6709\u5728\u6fc0\u5149\u53d1\u5c04\u524d\u624d\u3002",
    		"\u80fd\u88ab\u4f24\u5bb3\u6ce8\u610f\u6700\u53f3\u4fa7",
    		"\u7684\u5f02\u5f62\u5375\uff0c\u6bcf\u6253\u7834\u4e00",
    		"\u679a\u5375\uff0c\u4f60\u5c06\u5931\u53bb\u4e00", "\u6761\u751f\u547d\u3002"}
	    };
    	/**
    	 * Help lines, shown six at a time by drawHelp and paged by pageDown with list code 0.
    	 */
    	String helpInfo[] = {
    		"         \u5e94\u7528\u8bf4\u660e",
    		"\u5f02\u5f62\u65cf\u7fa4\u906d\u5230\u4eba\u7c7b\u7684",
    		"\u6bc1\u706d\u6027\u653b\u51fb\uff0c\u4f5c\u4e3a\u5b9e",
    		"\u9a8c\u54c1\u4e2d\u7684\u5e78\u5b58\u8005\uff0c\u4f60",
    		"\u5fc5\u987b\u5c3d\u5feb\u8fd4\u56de\u5de2\u7a74\uff0c",
    		"\u4e3a\u62ef\u6551\u79cd\u65cf\u800c\u6218\uff0c\u4e3a", "\u751f\u5b58\u800c\u6218\uff01",
    		"        \u64cd\u4f5c\u8bf4\u660e", "4\u30016\u952e\u5411\u5de6\u53f3\u79fb\u52a8\uff1b",
    		"2\u952e\u5782\u76f4\u8df3\u8dc3\uff1b", "\u7ad9\u7acb\u72b6\u60011\u30013\u952e\u5411\u5de6",
    		"\u53f3\u659c\u8df3\uff0c", "\u5904\u4e8e\u4fa7\u9762\u7c98\u6db2\u65f61\u30013",
    		"\u952e\u5411\u5de6\u3001\u53f3\u4e24\u4fa7\u8df3\u8dc3",
    		"\uff1b8\u952e\u4e0b\u8e72\uff0c\u72d9\u51fb\u5175",
    		"\u4e0b\u8e72\u540e0\u952e\u4e3a\u5f00\u542f\u548c",
    		"\u5173\u95ed\u72d9\u51fb\u955c\u3001\u88c5\u7532\u5175", "\u4e0b\u8e72\u4e3a\u9632\u5fa1\uff1b",
    		"8\u952e\u4ece\u5012\u540a\u7684\u7c98\u6db2", "\u5730\u9762\u6216\u5e73\u53f0\u4e0b\u843d\uff1b",
    		"5\u952e\u5bc4\u751f\uff1b", "7\u952e\u4f7f\u7528\u9053\u5177\u3001\u8131\u79bb\uff1b",
    		"\u5bbf\u4e3b9\u952e\u8fdb\u5316\u3002"
    		    	};
    	/**
    	 * Lines for drawAbout, paged by pageDown with list code -1.
    	 */
    	String aboutInfo[] = {
    		"\u516c\u53f8\u5173\u4e8e\u4fe1\u606f", "\u5f00\u53d1\u5546:Nova",
    		"\u4ee3\u7406\u53d1\u884c:Orbit", "\u5ba2\u670d\u7535\u8bdd\u53ca\u90ae\u7bb1:",
        		 "000-12345678", "support@mail", ".example"
        		    	};
    	/**
    	 * Lines for drawEnding, paged with list code -2. Paging past the last page switches the
    	 * screen to the ending picture through vars[45].
    	 */
    	String endingInfo[] = {
    		"NovaRPG\u529b\u4f5c\u300a\u804a\u658b",
    		"\u8042\u5c0f\u5029\u300b\u5373\u5c06\u4e0a\u7ebf\u3002\u4eba",
    		"\u4e0e\u9b3c\u5e76\u5b58\u7684\u5e74\u4ee3\u91cc\uff0c\u9b51",
    		"\u9b45\u9b4d\u9b49\u8dcb\u6248\u6a2a\u884c\u3002\u6e38\u620f",
    		"\u62e5\u6709\u4e2d\u56fd\u4f20\u7edf\u7684\u4e94\u884c\u6cd5",
    		"\u672f\u3001\u795e\u517d\u53ec\u5524\u591a\u79cd\u653b\u51fb",
    		"\u65b9\u5f0f\uff0c\u4ee5\u53ca\u5f62\u6001\u5404\u5f02\u7684",
    		"\u5f3a\u5927\u5bf9\u624b\u3002\u5728\u6c34\u58a8\u753b\u822c",
    		"\u7684\u7f8e\u666f\u4e2d\uff0c\u60a8\u5c06\u4eb2\u8eab\u4f53",
    		"\u9a8c\u5b81\u91c7\u81e3\u4e0e\u8042\u5c0f\u5029\u6700\u7f8e",
    		"\u4e3d\u7684\u7231\u60c5\u6545\u4e8b\u3002"
        		    	};
    	/**
    	 * Packed RGB star colors, picked by the third field of each particles entry.
    	 */
    	int[] starColors = {8047816, 2250848, 801345};
    	/**
    	 * Used only by drawMenu to scatter the star field.
    	 */
    	Random random = new Random();
    	// MIDI track number per level, indexed by level + 2
    	byte[] trackIds = { 1, 1, 1, 1, 1, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5 };
    	Image titleImage;
    	// Menu label image indices per menu type
    	byte[][] menuLabels = { { 3, 9, 4, 5, 6 }, { 7, 8 }, { 3, 6 } };
    
    /**
     * Order matters: GameState must exist before configureGame writes into it, and the thread
     * starts last, after the font is set, so the first frame sees a fully set-up canvas.
     */
    public GameCanvas(GameMIDlet midlet) {
        this.midlet = midlet;
        game = new GameState(this);
        configureGame();
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        startThread();
    }
    
   /**
    * Maps Nokia soft and navigation key codes to game actions and sets up the flip masks used by
    * drawImage. Masks 7 to 9 combine two base masks with a bitwise OR.
    */
   public void configureGame() {
    game.viewWidth = screenWidth;
    game.viewHeight = screenHeight;
    // keyPressed and keyReleased pass raw key codes to the game; these fields record the negative
    // codes this device reports for the soft, fire and arrow keys.
    game.codeSoftLeft = -6;
    game.codeSoftRight = -7;
    game.codeFire = -5;
    game.codeUp = -1;
    game.codeDown = -2;
    game.codeLeft = -3;
    game.codeRight = -4;
    game.flags[0] = 0;
    game.flags[1] = 0;
    game.flags[2] = 1;
    game.dirMasks[0] = DirectGraphics.FLIP_HORIZONTAL;
    // The literals 90, 180 and 270 match the DirectGraphics rotation constants, so they can be
    // combined with the flip flags by OR and passed as the manipulation argument of drawImage.
    game.dirMasks[1] = 90;
    game.dirMasks[2] = 180;
    game.dirMasks[3] = 270;
    game.dirMasks[4] = DirectGraphics.FLIP_VERTICAL;
    // Index 7 is a horizontal flip plus a 90 degree turn, index 8 a 90 degree turn plus a vertical
    // flip, and index 9 both flips.
    game.dirMasks[7] = game.dirMasks[0] | game.dirMasks[1];
    game.dirMasks[8] = game.dirMasks[1] | game.dirMasks[4];
    game.dirMasks[9] = game.dirMasks[0] | game.dirMasks[4];
}
   
    /**
     * Builds a looping MIDI player from a resource path and prepares it without starting it;
     * updateMusic calls start on a later frame. If createPlayer throws, player keeps its old
     * value; if a later step throws, the new player is still assigned.
     */
    public void playMidi(String s) {
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(s), "audio/midi");
            player.realize();
            player.prefetch();
            // A loop count of -1 repeats the track until the player is stopped or closed.
            player.setLoopCount(-1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Loads the menu track only when no player exists and music is 1, so repeated calls do not
     * reload it.
     */
    public void loadMenuMusic() {
        if (null == player && game.music == 1) {
            playMidi("/0.mid");
        }
    }
    
    /**
     * Closing frees the device audio resource, and clearing the field lets the next load build a
     * new player. It leaves playing unchanged, so callers set that themselves.
     */
    public void releasePlayer() {
        if (null != player) {
            player.close();
            player = null;
            // Requests a collection right away so the closed player's memory can be reclaimed
            // before another is created.
            System.gc();
        }
    }
    
    public void loadLevelMusic() {
        if (null == player && game.music == 1) {
            // The track number comes from trackIds at level + 2. Example: level 3 reads
            // trackIds[5], which is 2, giving the path /2.mid; level -2 gives /1.mid.
            String trackName = "/" + trackIds[game.level + 2] + ".mid";
            playMidi(trackName);
        }
    }
    
    /**
     * Starts music only while music is 1, on screens 4, 5, 7 and 16. Screen 7 gets the level track;
     * the other three share the menu track and are skipped when skipMusic is set. Errors are
     * swallowed so that audio faults never stop the frame loop.
     */
    public void updateMusic() {
        try {
            if (game.music != 1) {
                return;
            }
            if (game.screen == 7 || game.screen == 4 || game.screen == 5 || game.screen == 16) {
                if ((game.screen == 4 || game.screen == 5 || game.screen == 16) && game.skipMusic) {
                    return;
                }
                // On screen 7 the first frame with no player only loads the level track; start
                // runs on a later frame, once the player exists and playing is still false.
                if (game.screen == 7) {
                    if (null == player) {
                        loadLevelMusic();
                    }
                    else if (!playing) {
                        player.start();
                        playing = true;
                    }
                }
                else if (null == player) {
                    loadMenuMusic();
                }
                else if (!playing) {
                    if (game.screen == 16) {
                        // On screen 16 the old player is released first and the menu track
                        // loaded in its place.
                        releasePlayer();
                        loadMenuMusic();
                    }
                    player.start();
                    playing = true;
                }
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Releases the player unless music is nonzero and the screen is one that plays music, so any
     * other screen, or music 0, stops sound.
     */
    public void silenceMusicIfNeeded() {
        try {
            if (game.music != 0 && (game.screen == 4 || game.screen == 5 || game.screen == 7 || game.screen == 16)) {
                return;
            }
            // Only a started player is released; one that was loaded but not started is kept.
            // playing is cleared before the release so updateMusic will start the next player.
            if (null != player && playing) {
                playing = false;
                releasePlayer();
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Called by the platform when the canvas is shown again; it only sets the flag and does not
     * resume a paused game.
     */
    public void showNotify() {
        game.visible = true;
    }
    
    /**
     * Losing visibility clears pending hide and music requests. During play (screen 7) the game
     * pauses, and vars[30] is zeroed so the menu slide animation restarts from the
     * beginning.
     */
    public void hideNotify() {
        game.visible = false;
        game.pendingHide = false;
        game.pendingMusic = false;
        if (game.screen == 7) {
            game.pause();
            game.vars[30] = 0;
        }
    }
    
    /**
     * Silencing runs before updateMusic so a screen change can release the old track and load a
     * new one in the same frame. serviceRepaints blocks until the pending paint has run, so
     * drawing finishes inside the measured frame time.
     */
    public void run() {
        try {
            while (!stopped) {
                frameStart = System.currentTimeMillis();
                silenceMusicIfNeeded();
                updateMusic();
                game.update();
                repaint();
                serviceRepaints();
                frameEnd = System.currentTimeMillis();
                // Example: if update and paint took 35 ms, the thread sleeps 55 ms so the frame
                // lasts 90 ms.
                if (frameEnd - frameStart < frameMillis) {
                    Thread.sleep(frameMillis - (frameEnd - frameStart));
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Key events arrive on the platform's event thread, not the loop thread, so handleKey runs
     * alongside game.update.
     */
    public void keyPressed(int keyCode) {
        game.handleKey(keyCode);
    }
    
    public void keyReleased(int keyCode) {
        game.handleKeyUp(keyCode);
    }
    
    /**
     * x is the center of the text.
     */
    public void drawText(String s, int x, int y) {
        // The color is a packed 0xRRGGBB value. Unlike drawImage and fillRect, the position is not
        // shifted by the camera.
        graphics.setColor(16711680);
        graphics.drawString(s, x, y, Graphics.HCENTER | Graphics.TOP);
    }
    
    /**
     * fillRect subtracts the camera, so passing cameraX and cameraY puts the 20 px bar at the
     * top-left of the screen; the title string uses screen coordinates.
     */
    public void drawTitle(String title) {
        fillRect(0, game.cameraX, game.cameraY, screenWidth, 20);
        graphics.setColor(255);
        graphics.drawString(title, screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
    }
    
    /**
     * Cuts text into runs of 12 characters, drawn at x 4 and 21 px apart from textBaseY. Example
     * with 30 characters: the loop bound is 30 / 12 + 1 = 3, giving runs 0 to 11, 12 to 23, and a
     * last run of 6 characters, 24 to 29, from the first branch.
     */
    public void drawWrappedText(String text) {
        if (text == null) {
            return;
        }
        graphics.setColor(255, 255, 255);
        charsPerLine = 12;
        textOffset = 0;
        for (int i = 0; i < text.length() / charsPerLine + 1; ++i) {
            if (charsPerLine >= text.length() - textOffset) {
                graphics.drawSubstring(text, textOffset, text.length() - textOffset, 4, textBaseY + i * 21, 0);
            }
            else {
                graphics.drawSubstring(text, textOffset, charsPerLine, 4, textBaseY + i * 21, 0);
            }
            textOffset += charsPerLine;
            // Stops early when the text length is an exact multiple of 12. With 24 characters, the
            // second pass moves textOffset to 24 and sets i past the bound, so no empty third line
            // is drawn.
            if (textOffset >= text.length() && i < text.length() / charsPerLine) {
                i = text.length() / charsPerLine + 1;
            }
        }
        // Reset so the next call, or any other reader of textOffset, starts from the beginning.
        textOffset = 0;
    }
    
    /**
     * Every draw helper uses the graphics and directGraphics cached here, so they are only valid
     * while game.draw runs inside paint.
     */
    public void paint(Graphics graphics) {
        this.graphics = graphics;
        graphics.setFont(font);
        // Rebuilt on every paint so the wrapper always belongs to the Graphics the platform passed
        // in this time.
        directGraphics = DirectUtils.getDirectGraphics(graphics);
        // game.draw calls back into the draw methods below using the graphics cached above.
        game.draw();
    }
    
    /**
     * Turns world coordinates into screen coordinates by adding the offsets and subtracting the
     * camera; callers pass cameraX + n to place an image at screen x n. A null image is skipped.
     */
    public void drawImage(Image image, int x, int y, int anchor, int offsetX, int offsetY) {
        if (null != image) {
            graphics.drawImage(image, x + offsetX - game.cameraX, y + offsetY - game.cameraY, anchor);
        }
    }
    
    // Draws through Nokia DirectGraphics so the image can be flipped or rotated
    public void drawImage(Image image, int x, int y, int anchor, int manipulation, int offsetX, int offsetY) {
        // manipulation takes the rotation and flip values stored in game.dirMasks; positions
        // follow the same camera rule as the plain drawImage.
        if (null != image) {
            directGraphics.drawImage(image, x + offsetX - game.cameraX, y + offsetY - game.cameraY, anchor, manipulation);
        }
    }
    
    /**
     * Fills a circle of the given diameter, with its bounding box's top-left corner at (x, y) in
     * world coordinates.
     */
    public void fillCircle(int color, int x, int y, int diameter) {
        // Sweeping the arc from 0 through 360 degrees fills the whole circle.
        graphics.setColor(color);
        graphics.fillArc(x - game.cameraX, y - game.cameraY, diameter, diameter, 0, 360);
    }
    
    /**
     * Draws a left-pointing triangle with its tip at (left, bottom) and a right-pointing one with
     * its tip at (right, bottom); bottom is the middle of the 7 rows. Coordinates are on screen,
     * and the camera is not applied.
     */
    public void drawCornerMarks(int color, int left, int right, int bottom) {
        int n = 0;
        // Row n spans from the tip, moved n px inward, to a flat edge 4 px from the tip, above and
        // below the middle row, so the rows shorten from 5 px at the middle to 2 px at the edges.
        while (n < 4) {
            graphics.setColor(color);
            graphics.drawLine(left + n, bottom + n, left + 4, bottom + n);
            graphics.drawLine(left + n, bottom - n, left + 4, bottom - n);
            graphics.drawLine(right - n, bottom + n, right - 4, bottom + n);
            graphics.drawLine(right - n, bottom - n, right - 4, bottom - n);
            n += 1;
        }
    }
    
    /**
     * While progress[0] < progress[10], draws a centred image that reveals images[1] from the top
     * in 20 steps (style 0 only). After that it draws the badge and a bar 10 px per step, so
     * progress[10] + 7 fills the 80 px track.
     */
    public void drawLoading(Image[] images, int style) {
        // Returns when paint has not yet cached a Graphics.
        if (null == graphics) {
            return;
        }
        fillScreen(0);
        // The first branch is the image reveal phase; once progress[0] reaches progress[10], the
        // badge and progress bar are drawn instead.
        if (progress[0] < progress[10]) {
            int width = images[0].getWidth();
            int height = images[0].getHeight();
            // Shift has lower precedence than minus, so this is (screenWidth - width) / 2.
            int x = screenWidth - width >> 1;
            int y = screenHeight - height >> 1;
            graphics.setClip(x, y, width, height);
            // Style 0 and style 1 fill the image box with different colors; only style 0 adds the
            // reveal.
            graphics.setColor((style == 0) ? 16518161 : 10027008);
            graphics.fillRect(x, y, width, height);
            if (style == 0) {
                graphics.setColor(0);
                // The fill height is measured from y, so black covers everything below the reveal
                // line down to 80 px past the image's bottom edge.
                graphics.fillRect(x, y + progress[0] * height / 20, width, height + 80 - (y + progress[0] * height / 20));
                // images[1] starts at the reveal line. Example: at progress[0] = 10 with an image
                // 100 px tall, the line is 10 * 100 / 20 = 50 px below y.
                graphics.drawImage(images[1], x, y + progress[0] * height / 20, Graphics.LEFT | Graphics.TOP);
            }
            // images[0] is drawn last so it sits on top of the fill and the revealed image.
            graphics.drawImage(images[0], x, y, Graphics.LEFT | Graphics.TOP);
            // Restores a full-screen clip so later drawing in the same paint is not limited to the
            // image box.
            graphics.setClip(0, 0, screenWidth, screenHeight);
        }
        else {
            // Progress bar below the badge
            drawImage(game.badgeImage, 76 + game.cameraX, 295 + game.cameraY, 0, 0, 0);
            fillRect(7536624, 80 + game.cameraX, 296 + game.cameraY, 80, 1);
            // At progress[0] equal to progress[10] the bar is 10 px wide, and each further step
            // adds 10 px over the 80 px background line drawn just above.
            fillRect(7628987, 80 + game.cameraX, 296 + game.cameraY, (progress[0] - progress[10] + 1) * 10, 1);
        }
    }
    
    /**
     * Intro animation driven by game.vars: vars[32] holds the phase (0, 1 or 2), and vars[33] is
     * the counter checked against a limit through game.reachedLimit before each phase change.
     */
    public void drawIntro(Image[] images) {
        fillScreen(262431);
        // Everything drawn before the matching translate back is moved 56 px down, including plain
        // graphics calls and drawCornerMarks.
        graphics.translate(0, 56);
        if (game.vars[32] == 0) {
            // images[0] on a white fill appears only when vars[33] % 3 is 2, that is, on one
            // counter value in three.
            if (game.vars[33] % 3 == 2) {
                // The translate is undone around fillScreen so the background fill covers the whole
                // screen, not a region 56 px lower.
                graphics.translate(0, -56);
                fillScreen(16777215);
                graphics.translate(0, 56);
                drawImage(images[0], game.cameraX, game.cameraY, 0, 0, 0);
            }
            if (game.reachedLimit(game.vars, 33, 7)) {
                game.vars[32] = 1;
            }
        }
        else if (game.vars[32] == 1) {
            // x is 177 - 40 * (vars[33] / 2) on screen: 177 at counts 0 and 1, 137 at 2 and 3, 97
            // at 4 and 5, so the image steps 40 px left every two counts.
            drawImage(images[1], game.cameraX + screenWidth - 36 - 27 - 40 * (game.vars[33] / 2), game.cameraY + 123, 0, 0, 0);
            if (game.reachedLimit(game.vars, 33, 5)) {
                game.vars[32] = 2;
            }
        }
        else if (game.vars[32] == 2) {
            // In phase 2 the counter picks the frames: images[3] for counts 2 to 5 with images[5]
            // added at 4 and 5, images[5] and images[4] at 6 and 7, and images[6] from 8 on, with
            // images[7] from 10 on.
            if (game.vars[33] > 1) {
                drawImage(images[9], game.cameraX, game.cameraY - 56, 0, 0, 0);
            }
            drawImage(images[0], game.cameraX, game.cameraY, 0, 0, 0);
            if (game.vars[33] > 1) {
                drawImage(images[2], game.cameraX + 50 - 27, game.cameraY + 123, 0, 0, 0);
                if (game.vars[33] <= 5) {
                    if (game.vars[33] > 3) {
                        drawImage(images[5], game.cameraX + 98, game.cameraY + 96, 0, 0, 0);
                    }
                    drawImage(images[3], game.cameraX + 98, game.cameraY + 62, 0, 0, 0);
                }
                else {
                    if (game.vars[33] <= 7) {
                        drawImage(images[5], game.cameraX + 98, game.cameraY + 99, 0, 0, 0);
                    }
                    else {
                        if (game.vars[33] > 9) {
                            drawImage(images[7], game.cameraX + 99, game.cameraY + 134, 0, 0, 0);
                        }
                        drawImage(images[6], game.cameraX + 98, game.cameraY + 128, 0, 0, 0);
                    }
                    drawImage(images[4], game.cameraX + 98, game.cameraY + 62, 0, 0, 0);
                }
                if (game.vars[33] >= 1) {
                    drawCornerMarks(15466636, 108, 172, 15);
                    // With the 56 px translation still active, the marks sit at screen y 71 and
                    // this image's bottom at y 79. progress[1] picks the image from index 11, so
                    // progress[1] has to keep that index inside images.
                    graphics.drawImage(images[11 + progress[1]], 140, 23, Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
            else {
                drawImage(images[1], game.cameraX + 50 - 27, game.cameraY + 123, 0, 0, 0);
            }
            // After 30 the counter wraps to 2, not 0, so this method does not enter the counts 1
            // or below again.
            if (game.vars[33] < 30) {
                game.vars[33]++;
            }
            else {
                game.vars[33] = 2;
            }
        }
        // Undoes the translation before the soft key is drawn, so the key stays at the bottom of
        // the screen.
        graphics.translate(0, -56);
        drawLeftSoftKey();
    }
    
    /**
     * Level select screen. The number shown is cursor[1] + 3, and the name comes from
     * levelNames[cursor[1] + 2], so cursor[1] must stay inside -2..13.
     */
    public void drawLevelSelect(Image[] images) {
        fillScreen(0);
        // The side arrows are drawn only when menuMode is 1 or 2 and that mode's furthest value is
        // not -2; they frame the row with the level name.
        if ((game.menuMode == 1 && game.furthestNormal != -2) || (game.menuMode == 2 && game.furthestChallenge != -2)) {
            drawCornerMarks(15466636, 88, 152, 166);
        }
        graphics.setColor(16777215);
        graphics.drawString("\u9009\u62e9\u5173\u5361", screenWidth / 2, 130, Graphics.HCENTER | Graphics.BOTTOM);
        // Example: cursor[1] = 0 shows level number 3 and the name at levelNames[2].
        graphics.drawString("\u7b2c" + (game.cursor[1] + 3) + "\u5173", screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
        graphics.drawString(levelNames[game.cursor[1] + 2], screenWidth / 2, 190, Graphics.HCENTER | Graphics.TOP);
        // Menu type -1 draws no list or stars; only the two bars slide apart, here for 8 steps.
        drawMenu(images, -1, 8);
        drawLeftSoftKey();
        drawRightSoftKey();
    }
    
    /**
     * Draws the animation with the level badge. vars[1] drives three copies of the arrow that move
     * 16 px on every second step.
     */
    public void drawLevelCard(Image[] images, Image arrow, Image[] badges) {
        fillScreen(0);
        graphics.setColor(16777215);
        graphics.drawImage(badges[game.level + 2], 36, 146, 0);
        // The first arrow rises from the screen bottom: at vars[1] = 4 it is at y 320 - 2 * 16 =
        // 288.
        graphics.drawImage(arrow, 208, screenHeight - game.vars[1] / 2 * 16, 0);
        if (game.vars[1] >= 6) {
            // The second, turned by dirMasks[1], moves right along y 32 from vars[1] = 6, where (6
            // - 8) / 2 * 16 puts it at x -16, reaching x 0 at 8.
            drawImage(arrow, (game.vars[1] - 8) / 2 * 16, 32, 0, game.dirMasks[1], 0, 0);
        }
        if (game.vars[1] >= 14) {
            // The third starts at y 320 when vars[1] is 14, below the visible area, and rises 16
            // px every two steps.
            graphics.drawImage(arrow, 176, screenHeight - (game.vars[1] - 14) / 2 * 16, 0);
        }
        // With 15 slide steps the bars end 120 px apart from where they started.
        drawMenu(images, -1, 15);
    }
    
    public void drawMusicPrompt(Image image) {
    	fillScreen(0);
        // The prompt image is drawn 56 px from the top, and the band from y 180 to 220 holds the
        // question text; the two answer labels sit at the bottom corners next to the soft keys.
        drawImage(image, game.cameraX, game.cameraY + 56, 0, 0, 0);
        fillRect(0, game.cameraX, 180 + game.cameraY, screenWidth, 40);
        graphics.setColor(16777215);
        graphics.drawString("\u662f\u5426\u5f00\u542f\u97f3\u4e50", screenWidth / 2, 205, Graphics.HCENTER | Graphics.BOTTOM);
        graphics.drawString("\u662f", 0, 318, Graphics.LEFT | Graphics.BOTTOM);
        graphics.drawString("\u5426", screenWidth - 2, 318, Graphics.RIGHT | Graphics.BOTTOM);
    }
    
    /**
     * The array is shared by reference, not copied, so later writes by the caller show up in
     * drawLoading and drawSplash.
     */
    public void setProgress(int[] progress) {
        this.progress = progress;
    }
    
    /**
     * Fills the whole 240x320 screen with a solid color.
     */
    public void fillScreen(int color) {
        // Uses screen coordinates directly, with no camera subtraction, and is not clipped by
        // anything but the current clip.
        graphics.setColor(color);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
    }
    
    /**
     * Like drawImage, the rectangle's corner is in world coordinates and the camera is subtracted.
     */
    public void fillRect(int color, int x, int y, int width, int height) {
        graphics.setColor(color);
        graphics.fillRect(x - game.cameraX, y - game.cameraY, width, height);
    }
    
    /**
     * The new thread runs run until stopGame sets stopped.
     */
    public void startThread() {
        new Thread(this).start();
    }
    
    /**
     * dispose runs at once on the caller's thread, while the loop thread only notices stopped when
     * it next checks the loop condition; exceptions from dispose are ignored.
     */
    public void stopGame() {
        stopped = true;
        try {
            game.dispose();
        }
        catch (Exception ex) {}
    }
    
    /**
     * Sets the clip in screen coordinates; the camera is not applied.
     */
    public void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    /**
     * When menuType > 0, draws the star field and a list of labels using menuLabels[menuType - 1].
     * Every call then slides two bar images apart by 8 px per frame until vars[30] reaches
     * slideSteps. At 8 steps the bars move 64 px.
     */
    public void drawMenu(Image[] images, int menuType, int slideSteps) {
        if (menuType > 0) {
            fillScreen(0);
            // Screen 15 also gets images[10] drawn above the list, centered at x 120 with its
            // bottom at y 120.
            if (game.screen == 15) {
            	graphics.drawImage(images[10], 120, 120, Graphics.HCENTER | Graphics.BOTTOM);
            }
        }
        if (menuType > 0) {
            for (int i = 0; i < 40; ++i) {
                // Scatter new star positions only at the start of the slide
                if (game.vars[30] == 0) {
                    if (i < 20) {
                        // The first 20 stars fall in x 0 to 39 and the other 20 in x 110 to 173;
                        // every star gets y 31 to 174 and a color index of 0 or 1.
                        particles[i][0] = (short)(Math.abs(random.nextInt()) % 40);
                    }
                    else {
                        particles[i][0] = (short)(Math.abs(random.nextInt()) % 64 + 110);
                    }
                    particles[i][1] = (short)(Math.abs(random.nextInt()) % 144 + 31);
                    particles[i][2] = (short)(Math.abs(random.nextInt()) % 2);
                }
                // Stars are redrawn from the stored positions every frame, so they stay put for
                // the whole slide.
                graphics.setColor(starColors[particles[i][2]]);
                graphics.drawLine(particles[i][0], particles[i][1], particles[i][0], particles[i][1]);
            }
            if (menuType == 1) {
                // Menu 1 has five rows from y 32, and the other menus have two rows from y 140,
                // each row 45 px apart. menuLabels row lengths must match these counts.
                itemCount = 5;
                listTop = 32;
            }
            else {
                itemCount = 2;
                listTop = 140;
            }
            for (int j = 0; j < itemCount; ++j) {
                // The selected row is drawn with images[1] and moved 20 px to the right.
                if (j == game.cursor[1]) {
                    highlight = 1;
                    selectedShift = 20;
                }
                else {
                    highlight = 0;
                    selectedShift = 0;
                }
                // Row j's button is at screen x 65, or 85 when selected, and y listTop + 45 * j;
                // the label is centered at x 117 plus the same shift, 5 px lower. Example: in menu
                // 1, row 2 sits at y 32 + 90 = 122.
                drawImage(images[highlight], 65 + game.cameraX + selectedShift, 45 * j + game.cameraY + listTop, 0, 0, 0);
                drawImage(images[menuLabels[menuType - 1][j]], 117 + game.cameraX + selectedShift, 5 + 45 * j + game.cameraY + listTop, Graphics.HCENTER | Graphics.TOP, 0, 0);
            }
        }
        // The counter grows after the star check above, so vars[30] is 0 only on the first frame
        // of a slide, and that frame alone scatters new stars.
        if (game.vars[30] < slideSteps) {
            game.vars[30]++;
        }
        // The bottom bar is anchored at its bottom edge and moves down 8 px per step; the top bar
        // is the same image turned 180 degrees and moves up. Example: 10 steps move each bar 80
        // px.
        drawImage(images[2], game.cameraX, screenHeight + game.vars[30] * 8 + game.cameraY, Graphics.LEFT | Graphics.BOTTOM, 0, 0);
        drawImage(images[2], game.cameraX, -game.vars[30] * 8 + game.cameraY, 0, game.dirMasks[2], 0, 0);
    }
    
    /**
     * Soft key images use fixed screen positions in the bottom corners; the camera is not applied.
     */
    public void drawLeftSoftKey() {
        graphics.drawImage(game.softLeftImage, 2, 319, Graphics.LEFT | Graphics.BOTTOM);
    }
    
    public void drawRightSoftKey() {
        graphics.drawImage(game.softRightImage, 238, 319, Graphics.RIGHT | Graphics.BOTTOM);
    }
    
    /**
     * Style 1 skips the reveal of images[1] and uses the second fill color.
     */
    public void drawLevelLoading(Image[] images) {
        drawLoading(images, 1);
        drawLeftSoftKey();
    }
    
    public void drawHelp(Image[] images) {
        fillScreen(0);
        graphics.setColor(16777215);
        updateScrollRange(helpInfo);
        // Lines are centered around y 150, 20 px apart: with six visible lines, (5 / 2) = 2 puts
        // them at 110, 130 up to 210; with three lines they sit at 130, 150 and 170.
        for (int i = scrollOffset; i <= scrollEnd; ++i) {
            graphics.drawString(helpInfo[i], 40, 150 + (i - scrollOffset - (scrollEnd - scrollOffset) / 2) * 20, 0);
        }
        // The down arrow appears only while lines remain below the last visible one.
        if (scrollEnd < helpInfo.length - 1) {
            drawScrollArrow();
        }
        // Menu type 0 draws no stars or list, only the bars sliding apart over 10 steps.
        drawMenu(images, 0, 10);
        drawRightSoftKey();
    }
    
    /**
     * Draws a downward triangle 9 px wide at y 290 that narrows by 2 px per row to a single pixel
     * at (120, 294).
     */
    public void drawScrollArrow() {
        graphics.setColor(16711680);
        for (int i = 0; i < 5; ++i) {
            graphics.drawLine(120 + i - 4, 290 + i, 124 - i, 290 + i);
        }
    }
    
    /**
     * Pages forward by six lines in the text list chosen by list. On the ending text (list -2),
     * reaching the last page sets vars[45], which makes drawEnding switch to the picture.
     */
    public void pageDown(int list) {
        if (list == 1) {
            scrollLength = goalInfo[game.level + 2].length;
        }
        else if (list == 0) {
            scrollLength = helpInfo.length;
        }
        else if (list == -1) {
            scrollLength = aboutInfo.length;
        }
        else if (list == -2) {
            scrollLength = endingInfo.length;
        }
        // Example with the 11 ending lines: from offset 0 a press moves to 6; from 6, 6 + 6 = 12
        // is at least 11, so vars[45] is set and the offset stays at 6.
        if (list == -2 && scrollOffset + 6 >= scrollLength) {
            game.vars[45] = 1;
        }
        if (scrollOffset + 6 < scrollLength) {
            scrollOffset += 6;
        }
    }
    
    /**
     * When the ending picture is showing (vars[45] = 1), the first press only clears the flag and
     * goes back to the last text page without moving the offset; the flag is cleared on every
     * call.
     */
    public void pageUp() {
        if (game.vars[45] == 0) {
            scrollOffset -= 6;
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
        }
        game.vars[45] = 0;
    }

    public void resetScroll() {
        scrollOffset = 0;
    }

    /**
     * Shows at most six lines: scrollEnd is scrollOffset + 5 unless that reaches the last index.
     * Example: 11 lines at offset 6 gives 11 >= 10, so scrollEnd is 10 and five lines show.
     */
    public void updateScrollRange(String[] lines) {
        if (scrollOffset + 5 >= lines.length - 1) {
            scrollEnd = lines.length - 1;
        }
        else {
            scrollEnd = scrollOffset + 5;
        }
    }
    
    /**
     * Same layout as drawHelp, but the list is goalInfo[level + 2], so level must lie within -2 to
     * 13.
     */
    public void drawGoal(Image[] images) {
        fillScreen(0);
        graphics.setColor(16777215);
        updateScrollRange(goalInfo[game.level + 2]);
        for (int i = scrollOffset; i <= scrollEnd; ++i) {
            graphics.drawString(goalInfo[game.level + 2][i], 40, 150 + (i - scrollOffset - (scrollEnd - scrollOffset) / 2) * 20, 0);
        }
        if (scrollEnd < goalInfo[game.level + 2].length - 1) {
            drawScrollArrow();
        }
        drawMenu(images, 0, 10);
        drawRightSoftKey();
    }
    
    /**
     * Same six-line paging and layout as drawHelp, using aboutInfo.
     */
    public void drawAbout(Image[] images) {
        fillScreen(0);
        graphics.setColor(16777215);
        updateScrollRange(aboutInfo);
        for (int i = scrollOffset; i <= scrollEnd; ++i) {
            graphics.drawString(aboutInfo[i], 40, 150 + (i - scrollOffset - (scrollEnd - scrollOffset) / 2) * 20, 0);
        }
        if (scrollEnd < aboutInfo.length - 1) {
            drawScrollArrow();
        }
        drawMenu(images, 0, 10);
        drawRightSoftKey();
    }
    
    /**
     * Shows the paged ending text while vars[45] is 0, with lines starting at x 8; once pageDown
     * sets the flag, only the picture, if not null, and the right soft key are drawn.
     */
    public void drawEnding(Image[] images, Image picture) {
        fillScreen(0);
        if (game.vars[45] == 0) {
            graphics.setColor(16777215);
            updateScrollRange(endingInfo);
            for (int i = scrollOffset; i <= scrollEnd; ++i) {
                graphics.drawString(endingInfo[i], 8, 150 + (i - scrollOffset - (scrollEnd - scrollOffset) / 2) * 20, 0);
            }
            if (scrollEnd < endingInfo.length - 1) {
                drawScrollArrow();
            }
            drawMenu(images, 0, 10);
        }
        else if (null != picture) {
            graphics.drawImage(picture, 0, 0, 0);
        }
        drawRightSoftKey();
    }
    
    /**
     * Menu type 2 reads menuLabels[1], and its list has two rows starting at y 140.
     */
    public void drawModeMenu(Image[] images) {
        drawMenu(images, 2, 8);
        drawLeftSoftKey();
        drawRightSoftKey();
    }
    
    /**
     * Menu type 3 reads menuLabels[2], again with two rows at y 140.
     */
    public void drawGameOver(Image[] images) {
        drawMenu(images, 3, 8);
        drawLeftSoftKey();
    }
    
    public void drawOptions() {
        fillScreen(0);
        graphics.setColor(16777215);
        for (int i = 0; i < game.options.length; ++i) {
            // Lines are drawn upward from a bottom edge at y 160: option 0 at 160 and option 1 at
            // 140.
            graphics.drawString(game.options[i], screenWidth / 2, 160 - 20 * i, Graphics.HCENTER | Graphics.BOTTOM);
        }
        drawLeftSoftKey();
    }
    
    public void drawChallengeLocked() {
        fillScreen(0);
        // The message is centered at x 120 with its top at y 160, in the color set by drawText.
        drawText("\u8bf7\u5148\u901a\u8fc7\u666e\u901a\u6a21\u5f0f", 120, 160);
        drawRightSoftKey();
    }
    
    /**
     * Sets the option labels for screen 10 (sound) or screen 15 (pause). Any other screen leaves
     * options null, and drawOptions would then fail on its length.
     */
    public void loadOptions() {
        game.options = null;
        if (game.screen == 10) {
            game.options = new String[] {
                "\u58f0\u97f3\u6253\u5f00", "\u58f0\u97f3\u5173\u95ed"
            };
        }
        else if (game.screen == 15) {
            game.options = new String[] {
                "\u7ee7\u7eed\u6e38\u620f", "\u8fd4\u56de\u83dc\u5355"
            };
        }
    }

    /**
     * Only levels -2, -1, 0, 4, 6 and 8 get hint tables; any other level leaves hints null.
     * drawDialog reads hints[vars[10]][vars[11]], so both indices must fit the table built here.
     */
    public void loadHints() {
        game.hints = null;
        if (game.level == -2) {
            game.hints = new String[][] {
                {"\u6bcd\u4f53\uff1a\u5b69\u5b50\uff0c\u4f60\u5f88\u5e78\u8fd0\u7684\u6d3b\u4e0b\u6765\u4e86\uff0c\u5f88\u597d\uff0c\u6211\u4eec\u9700\u8981\u4f60\u3002",
                "\u6bcd\u4f53\uff1a\u4eba\u7c7b\u6b63\u5411\u6211\u4eec\u8fdb\u653b\uff0c\u5feb\u56de\u6765\u3002",
                "\u6bcd\u4f53\uff1a\u4f46\u9996\u5148\uff0c\u4f60\u5f97\u5b66\u4f1a\u4e00\u4e9b\u57fa\u672c\u751f\u5b58\u6280\u80fd\u3002",
                "4\u30016\u952e\u5411\u5de6\u3001\u53f3\u65b9\u5411\u79fb\u52a8\uff1b2\u952e\u5411\u6b63\u4e0a\u65b9\u8df3\u8dc3\uff1b",
                "1\u30013\u952e\u5411\u5de6\u3001\u53f3\u65b9\u5411\u659c\u8df3\u8dc3\u3002"},
                {"\u6bcd\u4f53\uff1a\u4f60\u53ef\u4ee5\u5728\u8fd9\u79cd\u5e03\u6ee1\u7c98\u6db2\u7684\u5730\u65b9\u968f\u610f\u79fb\u52a8\u3002"},
                {"\u6bcd\u4f53\uff1a\u5728\u4fa7\u9762\u7c98\u6db2\u4e0a\uff0c3\u952e\u5411\u53f3\u4fa7\u8df3\u8dc3\uff0c1\u952e\u5411\u5de6\u4fa7\u8df3\u8dc3\u3002"},
                {"\u6bcd\u4f53\uff1a8\u952e\u53ef\u4ee5\u4ece\u9ecf\u6db2\u4e0a\u843d\u4e0b\u3002"},
                {"\u6bcd\u4f53\uff1a8\u952e\u53ef\u4ee5\u4ece\u8fd9\u91cc\u843d\u4e0b\u3002"},
                {"\u6bcd\u4f53\uff1a\u6fd2\u6b7b\u7684\u4eba\u7c7b\u80fd\u4e3a\u6211\u4eec\u63d0\u4f9b\u4f53\u529b\uff0c7\u952e\u8fdb\u5165\u5176\u4f53\u5185\u3002"},
                {"\u6bcd\u4f53\uff1a\u9760\u8fd1\u4eba\u7c7b\uff0c\u63095\u952e\u6211\u4eec\u53ef\u4ee5\u5bc4\u751f\u5728\u4eba\u7c7b\u8eab\u4f53\u91cc\u3002"},
                {"\u6bcd\u4f53\uff1a\u8df3\u52a8\u7684\u7eff\u8272\u533a\u57df\u662f\u4eba\u7c7b\u610f\u5fd7\u6700\u8584\u5f31\u7684\u5730\u65b9\uff0c",
                "\u5f53\u6307\u9488\u79fb\u52a8\u5230\u7eff\u8272\u533a\u57df\u65f6\u63095\u952e\u5c31\u53ef\u4ee5\u6467\u6bc1\u4ed6\u4eec\u7684\u610f\u5fd7\u9632\u7ebf",
                "\u5bc4\u751f\u5230\u5176\u4f53\u5185\uff0c\u5931\u8d25\u7684\u8bdd\u4eba\u7c7b\u5c06\u6323\u8131\u6211\u4eec\u7684\u63a7\u5236\u3002"},
                {"\u6bcd\u4f53\uff1a\u5bc4\u751f\u5931\u8d25\uff0c\u4e0d\u8981\u6c14\u9981\u6211\u7684\u5b69\u5b50\uff0c\u518d\u5c1d\u8bd5\u4e00\u6b21\u3002"},
                {"\u6bcd\u4f53\uff1a\u5e72\u5f97\u597d\uff0c\u5bc4\u751f\u5230\u4eba\u7c7b\u4f53\u5185\u5c31\u53ef\u4ee5\u64cd\u7eb5\u4ed6\u4eec\u4e86\u3002"},
                {"\u6bcd\u4f53\uff1a\u6709\u4e9b\u5730\u65b9\u4eba\u7c7b\u7684\u8eaf\u4f53\u65e0\u6cd5\u7ecf\u8fc7\uff0c\u63097\u952e\u53ef\u4ee5\u8131\u79bb\u5bbf\u4e3b\u3002",
                "\u6bcd\u4f53\uff1a\u653e\u5f03\u4ed6\u4eec\u7684\u8eaf\u4f53\u7ee7\u7eed\u524d\u8fdb\u5427\u3002"},
                {"\u6bcd\u4f53\uff1a7\u952e\u8fdb\u5165\u5375\uff0c\u6c72\u53d6\u5375\u7684\u80fd\u91cf\u4f1a\u589e\u52a0\u4f60\u7684\u751f\u547d\u3002"},
                {"\u6bcd\u4f53\uff1a\u52c7\u6562\u4e9b\uff0c\u6211\u7684\u5b69\u5b50\uff0c\u5e72\u6389\u8fd9\u4e24\u4e2a\u4eba\u7c7b\u3002"}};
        }
        else if (game.level == -1) {
            game.hints = new String[][] {
                {"\u6bcd\u4f53\uff1a\u5f53\u4f60\u5bc4\u751f\u5230\u4e86\u4eba\u7c7b\u7684\u4f53\u5185\uff0c\u5c31\u53ef\u4ee5\u63a7\u5236\u4ed6\u4eec\u524d\u8fdb\u3002"},
                {"\u6bcd\u4f53\uff1a\u706b\u7130\u5175\u53ef\u4ee5\u5b89\u5168\u901a\u8fc7\u55b7\u706b\u7684\u5730\u9762\uff0c\u8fdb\u5165\u4ed6\u7684\u4f53\u5185\u5427\u3002"},
                {"\u6bcd\u4f53\uff1a\u63095\u952e\uff0c\u706b\u7130\u5175\u53ef\u4ee5\u55b7\u5c04\u706b\u7130\u8fdb\u884c\u653b\u51fb\uff0c\u653b\u51fb\u4f1a\u6d88\u8017\u80fd\u91cf\u3002"},
                {"\u6bcd\u4f53\uff1a\u88c5\u7532\u5175\u7684\u76fe\u724c\u80fd\u591f\u9632\u5fa1\u654c\u4eba\u7684\u653b\u51fb\u3002"},
                {"\u6bcd\u4f53\uff1a5\u952e\u653b\u51fb\uff0c8\u952e\u8fdb\u884c\u9632\u5fa1\uff0c\u88c5\u7532\u5175\u9632\u5fa1\u653b\u51fb\u548c\u5c04\u51fb\u90fd\u4f1a\u6d88\u8017\u80fd",
                "\u91cf"},
                {"\u6bcd\u4f53\uff1a\u72d9\u51fb\u5175\u80fd\u51fb\u6bd9\u8fdc\u5904\u7684\u654c\u4eba\uff0c\u6765\u5c1d\u8bd5\u4e00\u4e0b\u5427\u3002"},
                {"\u6bcd\u4f53\uff1a8\u952e\u8fdb\u5165\u72d9\u51fb\u72b6\u6001\uff0c\u63090\u952e\u6253\u5f00\u72d9\u51fb\u955c\uff0c",
                "\u5c06\u51c6\u5fc3\u79fb\u52a8\u5230\u654c\u4eba\u8eab\u4e0a\u3002"},
                {"\u6bcd\u4f53\uff1a\u5e72\u5f97\u6f02\u4eae\uff0c0\u952e\u5173\u95ed\u72d9\u51fb\u955c,",
                "\u8bb0\u4f4f\uff0c\u4eba\u7c7b\u65e2\u662f\u6211\u4eec\u7684\u654c\u4eba\u53c8\u662f\u5e2e\u52a9\u6211\u4eec\u7684\u5de5\u5177\u3002"}};
        }
        else if (game.level == 0) {
            game.hints = new String[][] {
                {"\u6bcd\u4f53\uff1a\u5bc4\u751f\u80fd\u8ba9\u6211\u4eec\u83b7\u5f97\u80fd\u91cf\uff0c\u5f53\u80fd\u91cf\u5145\u6ee1\u5168\u8eab\uff0c",
                "\u6211\u4eec\u5c31\u80fd\u8fdb\u5316\uff0c\u53d8\u5f97\u65e0\u575a\u4e0d\u6467\u3002"},
                {"\u6bcd\u4f53\uff1a\u80fd\u91cf\u5145\u6ee1\u540e\uff0c9\u952e\u8fdb\u884c\u8fdb\u5316\u3002"},
                {"\u6bcd\u4f53\uff1a\u706b\u7130\u7684\u529b\u91cf\u8ba9\u4f60\u62e5\u6709\u5f3a\u5927\u7684\u653b\u51fb\u529b\uff0c\u7528\u8fd9\u529b\u91cf\u6740\u6b7b\u524d\u9762\u7684\u4eba\u7c7b"},
                {"\u6bcd\u4f53\uff1a\u8fdb\u5316\u540e\u7684\u6211\u4eec\u62e5\u6709\u5f3a\u5927\u7684\u8fd0\u52a8\u80fd\u529b\uff0c8\u952e\u530d\u5310\u540e\u63094\u30016\u952e",
                "\u8fdb\u5165\u5954\u8dd1\u72b6\u6001\uff0c\u5954\u8dd1\u53ef\u4ee5\u5c06\u654c\u4eba\u649e\u5012\u5e76\u4e14\u8ba9\u6211\u4eec\u8df3\u5f97\u66f4\u8fdc\u3002"},
                {"\u6bcd\u4f53\uff1a\u5bc4\u751f\u4e8e\u4e0d\u540c\u7684\u58eb\u5175\uff0c\u8ba9\u6211\u4eec\u5728\u8fdb\u5316\u540e\u5177\u5907\u4e0d\u540c\u7684\u80fd\u529b\u3002",
                "\u8bd5\u8bd5\u8fd9\u4e2a\u72d9\u51fb\u5175\u3002"},
                {"\u6bcd\u4f53\uff1a\u597d\u7684\uff0c\u8ba9\u6211\u4eec\u770b\u770b\u8fd9\u6b21\u662f\u4ec0\u4e48\u80fd\u529b\uff0c\u8fd8\u8bb0\u5f97\u5417\uff1f9\u952e\u8fdb\u5316\u3002"},
                {"\u6bcd\u4f53\uff1a\u7cbe\u786e\u7684\u7784\u51c6\u8ba9\u6211\u4eec\u80fd\u5728\u654c\u4eba\u8fd8\u672a\u53d1\u89c9\u5c31\u77ac\u95f4\u6740\u6b7b\u4ed6\u4eec\u3002"},
                {"\u6bcd\u4f53\uff1a\u63a5\u4e0b\u6765\u7684\u5bc4\u751f\u5bf9\u8c61\u662f\u8fd9\u4e2a\u88c5\u7532\u5175\u3002"},
                {"\u6bcd\u4f53\uff1a\u6211\u60f3\u4f60\u4e0d\u4f1a\u518d\u5fd8\u6389\u4e86\uff0c\u5f53\u80fd\u91cf\u5145\u6ee1\u540e\uff0c9\u952e\u8fdb\u5316\u3002"},
                {"\u6bcd\u4f53\uff1a\u7531\u4e8e\u539a\u91cd\u7684\u94e0\u7532\uff0c\u5728\u906d\u5230\u653b\u51fb\u65f6\u6211\u4eec\u4e0d\u4f1a\u53d7\u5230\u4f24\u5bb3\uff0c",
                "\u53ea\u662f\u4f1a\u51cf\u5c11\u8fdb\u5316\u80fd\u91cf\u3002"},
                {"\u6bcd\u4f53\uff1a\u4eba\u7c7b\u5927\u8086\u6740\u622e\u60f3\u8981\u706d\u7edd\u6211\u4eec\u7684\u79cd\u65cf\uff0c\u662f\u8be5\u8fd8\u4ee5\u989c\u8272\u7684\u65f6\u5019\u4e86\uff01"}};
        }
        else if (game.level == 4) {
            game.hints = new String[][] {
                {"\u6bcd\u4f53\uff1a\u5899\u4e0a\u7684\u6309\u94ae\u4fbf\u662f\u5bc6\u7801\u8f93\u5165\u88c5\u7f6e\u3002",
                "\u6bcd\u4f53\uff1a\u5c04\u51fb\u6309\u94ae\u8f93\u5165\u5bc6\u7801\u3002\u6ce8\u610f\uff01\u654c\u4eba\u7ecf\u8fc7\u6309\u94ae\u65f6\u4f1a\u8bd5\u56fe\u8ba9\u5bc6\u7801\u5f52\u96f6\u3002",
                "\u5f53\u6b63\u786e\u6570\u5b57\u8f93\u5165\u5230\u6307\u5b9a\u4f4d\u7f6e\u540e\u4f1a\u95ea\u70c1\u3002\u95ea\u70c1\u505c\u6b62\u540e\uff0c",
                "\u654c\u4eba\u5c06\u65e0\u6cd5\u6539\u53d8\u6570\u5b57\u3002\u5bc6\u78011231"}};
        }
        else if (game.level == 6) {
            game.hints = new String[][] {
                {"\u6bcd\u4f53\uff1a\u8fd9\u4e9b\u5375\u88ab\u4eba\u7c7b\u690d\u5165\u4e86\u63a7\u5236\u6676\u7247\u3002",
                "\u5b83\u4eec\u5b75\u5316\u540e\u4f1a\u542c\u4ece\u4eba\u7c7b\u7684\u6307\u6325\u653b\u51fb\u6211\u4eec\u3002",
                "\u4f46\u662f\u5982\u679c\u4f60\u80fd\u62c6\u9664\u6676\u7247\uff0c\u6211\u4eec\u5c31\u80fd\u589e\u52a0\u4e00\u540d\u5f3a\u529b\u7684\u6218\u58eb\u3002",
                "\u73b0\u5728\u96c6\u4e2d\u7cbe\u795e\uff0c\u611f\u5e94\u51fa\u73b0\u5728\u4f60\u8111\u6d77\u4e2d\u7684\u6570\u5b57\uff0c",
                "\u53ca\u65f6\u8f93\u5165\u76f8\u5e94\u7684\u6570\u5b57\u4fbf\u53ef\u4ee5\u6210\u529f\u62c6\u9664\u63a7\u5236\u6676\u7247\u3002"}};
        }
        else if (game.level == 8) {
            game.hints = new String[][] {
                {"\u6bcd\u4f53\uff1a\u8fd9\u4e9b\u53d8\u79cd\u5f02\u5f62\u5df2\u7ecf\u6210\u4e3a\u4e86\u6211\u4eec\u6700\u5f3a\u5927\u7684\u654c\u4eba\u3002",
                "\u4e0d\u7ba1\u5b83\u4eec\u66fe\u7ecf\u662f\u4ec0\u4e48\uff0c\u6d88\u706d\u5b83\u4eec\uff0c\u4fdd\u62a4\u6211\u4eec\u7684\u540c\u4f34\uff01"}};
        }
    }

    /**
     * The lines are built only on the first call; later calls keep the existing array.
     */
    public void loadEndingLines() {
        if (null == game.endingLines) {
        game.endingLines = new String[] {
    				"\u6bcd\u4f53\uff1a\u867d\u7136\u6211\u4eec\u635f\u5931\u60e8\u91cd\uff0c\u4f46\u4eba\u7c7b\u4e5f\u80af\u5b9a\u5c1d\u5c3d\u4e86\u82e6\u5934\uff0c",
    				"\u77ed\u65f6\u95f4\u5185\u5e94\u8be5\u4e0d\u4f1a\u518d\u6765\u627e\u6211\u4eec\u7684\u9ebb\u70e6\u4e86\u3002",
    				"\u6bcd\u4f53\uff1a\u5982\u679c\u611a\u8822\u7684\u4eba\u7c7b\u5984\u56fe\u518d\u6b21\u6311\u8d77\u6218\u4e89\u3002",
    				"\u6211\u4eec\u5fc5\u5c06\u6218\u6597\u5230\u5e95\uff0c\u4e3a\u4e86\u79cd\u65cf\u7684\u751f\u5b58\uff01"
        };
        }
    }
   
    /**
     * Built once and then kept. drawDialog indexes the outer array directly by game.level, not
     * level + 2, so the 14 entries cover levels 0 to 13, and entry 0 has no lines.
     */
    public void loadIntroLines() {
    	if (null == game.introLines) {
        game.introLines = new String[][] {
    		    	new String[0],
    		{   "\u6bcd\u4f53\uff1a\u4e3a\u4e86\u751f\u5b58\u4e0b\u53bb\uff0c\u4f60\u4e0d\u80fd\u6709\u4e1d\u6beb\u624b\u8f6f\u3002",
    		    "\u5f53\u7136\uff0c\u6211\u7684\u5b69\u5b50\uff0c\u6211\u4e5f\u4f1a\u5c3d\u91cf\u5e2e\u52a9\u4f60\u7684\u3002",
    		    "\u6bcd\u4f53\uff1a\u4eba\u7c7b\u7684\u6e05\u527f\u90e8\u961f\u5df2\u7ecf\u903c\u8fd1\uff0c\u5feb\u6293\u7d27\u65f6\u95f4\u79bb\u5f00\u3002" },
    		{   "\u6bcd\u4f53\uff1a\u4eba\u7c7b\u7684\u51b7\u5e93\u4e2d\u8fd8\u6b8b\u5b58\u7740\u4e00\u4e9b\u7ecf\u8fc7\u5904\u7406\u7684\u5375\u3002",
    		    "\u4ed6\u4eec\u60f3\u8981\u5229\u7528\u8fd9\u4e9b\u53d8\u79cd\u6765\u5bf9\u4ed8\u6211\u4eec\u3002",
    		    "\u5904\u7406\u6389\u5b83\u4eec\uff0c\u5c3d\u7ba1\u5b83\u4eec\u66fe\u7ecf\u662f\u4f60\u7684\u5144\u5f1f\u3002" },
    		{   "\u6bcd\u4f53\uff1a\u6ce8\u610f\u90a3\u4e2a\u88c5\u7532\u5175\uff0c\u4ed6\u662f\u51b7\u5e93\u7684\u5bc6\u7801\u4fdd\u7ba1\u5458\u3002",
    		    "\u5bc4\u751f\u5230\u4ed6\u8eab\u4e0a\u53bb\uff0c\u62ff\u5230\u5bc6\u7801\uff01\u6bcd\u4f53\uff1a\u5c0f\u5fc3\uff01\u4ed6\u51c6\u5907\u53bb\u79fb\u4ea4\u5bc6\u7801\u4e86\uff0c",
    		    "\u9690\u85cf\u597d\u4f60\u81ea\u5df1\u3002\u5982\u679c\u66b4\u9732\u4e86\u884c\u8e2a\uff0c\u6211\u4eec\u5168\u65cf\u5c06\u9677\u5165\u5371\u673a\uff01",
    		    "\u673a\u4f1a\u53ea\u6709\u4e00\u6b21\uff01" },
    		{   "\u6bcd\u4f53\uff1a\u51b7\u5e93\u5bc6\u7801\u662f1231\uff0c\u52a0\u5feb\u884c\u52a8\uff01\u6211\u4eec\u7684\u65f6\u95f4\u4e0d\u591a\u4e86\u3002" },
    		{   "\u6bcd\u4f53\uff1a\u4f60\u95ef\u8fdb\u51b7\u5e93\u7684\u4e8b\u5df2\u7ecf\u88ab\u4eba\u7c7b\u53d1\u73b0\u4e86\uff0c\u4ed6\u4eec\u4e13\u95e8\u6d3e\u51fa",
    		    "\u4e86\u4e00\u652f\u90e8\u961f\u6765\u641c\u6355\u4f60\u3002",
    		    "\u6bcd\u4f53\uff1a\u6740\u5149\u4ed6\u4eec\uff01\u8ba9\u8fd9\u4e9b\u65e0\u77e5\u7684\u751f\u7269\u89c1\u8bc6\u4e00\u4e0b\u6211\u4eec\u7684\u529b\u91cf\uff01" },
    		{   "\u6bcd\u4f53\uff1a\u90a3\u4e9b\u53d8\u5f02\u5375\u5c31\u5728\u9644\u8fd1\uff0c\u4e00\u4e2a\u90fd\u4e0d\u80fd\u6f0f\u4e0b\u3002" },
    		{   "\u6bcd\u4f53\uff1a\u8fd9\u91cc\u7684\u6e29\u5ea6\u4f4e\u5f97\u5f88\u4e0d\u6b63\u5e38\uff0c\u770b\u6765\u4eba\u7c7b\u662f\u60f3\u628a\u4f60\u51bb\u6b7b\u5728\u8fd9\u91cc\u3002",
    		    "\u5373\u4f7f\u6211\u4eec\u62e5\u6709\u518d\u5f3a\u97e7\u7684\u751f\u547d\u529b\uff0c\u5982\u6b64\u7684\u4e25\u5bd2\u8fd8\u662f\u4f1a\u4e00\u70b9\u70b9\u7684\u5c06\u6211\u4eec",
    		    "\u541e\u566c\u3002\u575a\u6301\u4f4f\u6211\u7684\u5b69\u5b50\uff0c\u8d76\u5feb\u79bb\u5f00\u8fd9\u91cc\u3002" },
    		{   "\u6bcd\u4f53\uff1a\u7ec8\u4e8e\u9003\u51fa\u4e86\u90a3\u4e2a\u5bd2\u51b7\u7684\u5730\u72f1\uff0c\u5e72\u5f97\u5f88\u597d\uff0c\u6211\u7684\u5b69\u5b50\uff01",
    		    "\u5f88\u719f\u6089\u5427\uff0c\u8fd9\u68ee\u6797\u7684\u8bb0\u5fc6\u5df2\u7ecf\u6eb6\u5165\u4e86\u6211\u4eec\u79cd\u65cf\u7684\u8840\u6db2\u3002",
    		    "\u5feb\u56de\u5230\u6211\u8eab\u8fb9\u6765\u5427\u3002" },
    		{   "\u6bcd\u4f53\uff1a\u4eba\u7c7b\u5728\u56db\u5904\u641c\u67e5\u548c\u56f4\u527f\uff0c\u5c0f\u5fc3\u524d\u8fdb\uff01" },
    		{   "\u6bcd\u4f53\uff1a\u4f60\u79bb\u6211\u4eec\u5df2\u7ecf\u5f88\u8fd1\u4e86\uff0c\u5954\u8dd1\u8d77\u6765\u5427\u3002" },
    		{   "\u6bcd\u4f53\uff1a\u8be5\u6b7b\uff0c\u4eba\u7c7b\u5df2\u7ecf\u5c01\u9501\u4e86\u6d1e\u53e3\uff0c\u53ea\u6709\u60c5\u62a5\u4eba\u5458\u624d\u80fd\u8fdb\u5165\u3002" },
    		{   "\u6bcd\u4f53\uff1a\u4eba\u7c7b\u5728\u5f3a\u884c\u5411\u6d1e\u7a74\u6df1\u5904\u524d\u8fdb\u3002\u90a3\u91cc\u6709\u6211\u4eec\u4ec5\u5b58\u7684\u5375\uff0c",
    		    "\u6211\u4eec\u552f\u4e00\u7684\u5e0c\u671b\u3002\u5feb\u8d76\u56de\u6765\u963b\u6b62\u4ed6\u4eec\uff01" },
    		{   "\u6bcd\u4f53\uff1a\u4eba\u7c7b\u8981\u7834\u574f\u6211\u4eec\u6240\u6709\u672a\u5b75\u5316\u7684\u5375\uff01",
    		    "\u4e3a\u4e86\u6211\u4eec\u7684\u65cf\u7fa4\u80fd\u7ee7\u7eed\u7e41\u884d\uff0c\u4f60\u5fc5\u987b\u6210\u529f\uff01" }
	    };
        }
        }

    /**
     * The box opens with vars[9]: its top is 40 - 2 * vars[9] and its height 6 * vars[9] + 13, so
     * at 10 it spans screen y 20 to 93, which fits three wrapped lines at 24, 45 and 66.
     */
    public void drawDialog() {
        this.textBaseY = 24;
        this.fillRect(0, this.game.cameraX, this.game.cameraY + 40 - this.game.vars[9] * 2, screenWidth, this.game.vars[9] * 6 + 5 + 5 + 3);
        this.graphics.setColor(16777215);
        // The dialog box is fully opened after 10 steps
        if (this.game.vars[9] == 10) {
            // Ending lines take priority over intro lines, and both over level hints; vars[11]
            // selects the line within the chosen set.
            if (this.game.endingMode) {
                this.drawWrappedText(this.game.endingLines[this.game.vars[11]]);
            }
            else if (this.game.introMode) {
            	drawWrappedText(game.introLines[game.level][game.vars[11]]);
            }
            else {
                this.drawWrappedText(this.game.hints[this.game.vars[10]][this.game.vars[11]]);
            }
            this.graphics.setColor(255, 0, 0);
            // The small down arrow below the text is drawn at y 84 to 88, inside the opened box.
            for (int i = 0; i < 5; ++i) {
                this.graphics.drawLine(120 + i - 4, 74 + i + 3 + 3 + 4, 124 - i, 74 + i + 3 + 3 + 4);
            }
        }
    }

    /**
     * Exits the application through the MIDlet.
     */
    public void quit() {
    	// Ends the application through the owning MIDlet; the frame loop is stopped only if
    	// stopGame is called.
    	midlet.quit();
	}

	public void drawSplash(Image[] images) {
    	fillScreen(16777215);
        // Shows images[0] while progress[0] is 10 or less and images[1] after that, each centered
        // on a white screen; a null image leaves only the white fill.
        if (progress[0] <= 10) {
        	if (null != images[0]) {
            graphics.drawImage(images[0], (screenWidth - images[0].getWidth()) / 2, (screenHeight - images[0].getHeight()) / 2, 0);
        	}
        }
        else {
			if (null != images[1]) {
            graphics.drawImage(images[1], (screenWidth - images[1].getWidth()) / 2, (screenHeight - images[1].getHeight()) / 2, 0);
			}
        }
	}
}
