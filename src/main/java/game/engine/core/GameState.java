/*
 * Runs a phone game as a numbered-screen state machine. Each frame, update advances the current
 * screen and draw makes the matching Renderer call. handleKey and handleKeyUp change screens
 * through go, which clears the per-screen counters and the cursor. During play, the slots of vars
 * are shared by play, playKey, touched and drawPlay, and no world step runs while a dialog is
 * open. The constructor loads the first images and reads a four-byte record from the record store,
 * and dispose writes it back. The remaining images load one group per frame on the loading screen.
 */
package game.engine.core;

import game.render.Renderer;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game itself: screens, menus, play and saving. The canvas runs update and draw every frame
 * and hands keys to handleKey and handleKeyUp; all drawing goes through Renderer.
 */
public class GameState {

    // Nonzero while the game runs; update does nothing once it is 0
    public int state = 1;
    /**
     * Screens: 0 splash, 1 loading, 2 music prompt, 3 intro, 4 main menu, 5 mode menu, 6 level
     * select, 7 play, 8 goal, 9 level card, 10 sound, 11 help, 12 about, 13 challenge locked, 14
     * game over, 15 pause, 16 ending, 17 level loading.
     */
    public int screen;
    // 1 plays music, 0 is silent
    public int music;
    // -2..13
    public int level;
    public boolean skipMusic;
    public boolean visible;
    public boolean pendingHide;
    public boolean pendingMusic;
    /**
     * levelWidth is four view widths and groundY is three quarters of viewHeight, so a 240 by 320
     * view gives a 960-wide level with its ground at y 240.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Matched against raw key codes; the isConfirm, isUp, isDown, isLeft and isRight helpers also
     * accept the digit keys 5, 2, 8, 4 and 6.
     */
    public int codeSoftLeft;
    public int codeSoftRight;
    public int codeFire;
    public int codeUp;
    public int codeDown;
    public int codeLeft;
    public int codeRight;
    public int[] flags = new int[3];
    /**
     * dirMasks[0] goes to drawImage as an extra argument only when a figure faces left.
     */
    public int[] dirMasks = new int[10];
    /*
     * vars[0]  lives
     * vars[1]  level card frame counter
     * vars[2]  player x (centre)
     * vars[3]  player y (feet)
     * vars[4]  player vertical speed
     * vars[5]  sideways speed of a diagonal jump
     * vars[6]  walk direction held (-1, 0, 1)
     * vars[7]  facing (-1 left, 1 right)
     * vars[8]  form (0 larva, 1 in a host, 2 adult)
     * vars[9]  dialog box opening step, 0..10
     * vars[10] hint shown in the dialog
     * vars[11] line shown in the dialog
     * vars[12] energy, 0..100
     * vars[13] next hint to open
     * vars[14] 1 while a hint is open
     * vars[15] number of humans
     * vars[16] frames in which humans cannot hurt the larva, after its host died
     * vars[30] sliding bar step
     * vars[32] intro stage
     * vars[33] intro frame counter
     * vars[45] 1 while the ending picture is shown
     * vars[50..57] human x
     * vars[60..67] human walking direction (-1, 1; 0 once gone)
     */
    public int[] vars = new int[68];
    /**
     * Left edge of the view in level coordinates, kept in 0..levelWidth-viewWidth by play; HUD
     * rectangles and the options dot are offset by it.
     */
    public int cameraX;
    public int cameraY;
    public Image badgeImage;
    public Image softLeftImage;
    public Image softRightImage;
    // 1 normal, 2 challenge
    public int menuMode;
    // Furthest level reached in normal and in challenge mode
    public int furthestNormal = -2;
    public int furthestChallenge = -2;
    // cursor[1] is the chosen row, level or option
    public int[] cursor = new int[2];
    public String[] options;
    /**
     * Indexed by hint number, vars[10]. It may be null, which play checks before opening a hint;
     * introLines is indexed by level.
     */
    public String[][] hints;
    public String[] endingLines;
    public String[][] introLines;
    /**
     * Either flag makes dialogOpen true, which freezes the world until nextLine closes the dialog.
     */
    public boolean endingMode;
    public boolean introMode;

    /**
     * Record ids start at 1, so the first record that dispose adds gets this id.
     */
    private static final int SAVE_RECORD = 1;
    private static final String SAVE_STORE = "save";
    private static final int FULL_ENERGY = 100;
    private static final int ATTACK_COST = 20;

    private final Renderer renderer;
    // progress[0] counts splash and loading frames; progress[10] is the logo's reveal steps
    private final int[] progress = new int[20];
    /**
     * Unlocks the challenge row of the mode menu; it is set only by clearing level 13 in normal
     * mode.
     */
    private boolean normalPassed;
    private Image[] splashImages;
    private Image[] loadingImages;
    private Image musicImage;
    private Image[] introImages;
    private Image[] menuImages;
    private Image arrowImage;
    private Image[] levelBadges;
    private Image endingImage;
    // Larva, human, adult
    private Image[] playImages;

    public GameState(Renderer renderer) {
        this.renderer = renderer;
        // The loading and level loading screens finish when progress[0] reaches progress[10] + 7,
        // which is 27.
        progress[10] = 20;
        renderer.setProgress(progress);
        splashImages = loadImages("s", 2);
        loadingImages = loadImages("l", 2);
        badgeImage = loadImage("bar");
        // With no store, openRecordStore(..., false) throws a RecordStoreException subclass, which
        // is swallowed, and the field defaults stay.
        try {
            RecordStore store = RecordStore.openRecordStore(SAVE_STORE, false);
            try {
                byte[] saved = store.getRecord(SAVE_RECORD);
                // Bytes are read in the order dispose writes them: music, furthest normal,
                // furthest challenge, passed flag.
                music = saved[0];
                furthestNormal = saved[1];
                furthestChallenge = saved[2];
                normalPassed = saved[3] == 1;
            }
            finally {
                store.closeRecordStore();
            }
        }
        catch (RecordStoreException ex) {}
    }

    /**
     * Saves the sound choice, the furthest levels and whether normal mode is passed.
     */
    public void dispose() throws RecordStoreException {
        byte[] saved = {
            (byte) music, (byte) furthestNormal, (byte) furthestChallenge, (byte) (normalPassed ? 1 : 0)
        };
        RecordStore store = RecordStore.openRecordStore(SAVE_STORE, true);
        try {
            // A fresh store gets the record added as id 1; later saves overwrite that same record.
            if (store.getNumRecords() == 0) {
                store.addRecord(saved, 0, saved.length);
            }
            else {
                store.setRecord(SAVE_RECORD, saved, 0, saved.length);
            }
        }
        finally {
            store.closeRecordStore();
        }
    }

    /**
     * Reads "/name.png" from the jar; a missing or unreadable file gives null instead of stopping
     * the load.
     */
    private static Image loadImage(String name) {
        try {
            return Image.createImage("/" + name + ".png");
        }
        catch (IOException ex) {
            return null;
        }
    }

    /**
     * Names are the prefix plus an index, so loadImages("t", 12) reads t0 to t11.
     */
    private static Image[] loadImages(String prefix, int count) {
        Image[] images = new Image[count];
        for (int i = 0; i < count; ++i) {
            images[i] = loadImage(prefix + i);
        }
        return images;
    }

    /**
     * Adds 1 to counters[index]; at limit it goes back to 0 and the answer is true.
     */
    public boolean reachedLimit(int[] counters, int index, int limit) {
        if (++counters[index] < limit) {
            return false;
        }
        counters[index] = 0;
        return true;
    }

    /**
     * Every screen starts with its counters and cursor[1] at 0, so callers that need another
     * starting row set cursor[1] after calling go. Text screens get their scroll reset, and the
     * sound and pause screens reload their options.
     */
    private void go(int next) {
        screen = next;
        vars[1] = 0;
        // A walk key held on the old screen no longer moves the player
        vars[6] = 0;
        vars[30] = 0;
        vars[45] = 0;
        cursor[1] = 0;
        progress[0] = 0;
        if (next == 8 || next == 11 || next == 12 || next == 16) {
            renderer.resetScroll();
        }
        else if (next == 10 || next == 15) {
            renderer.loadOptions();
        }
    }

    public void update() {
        if (state == 0) {
            return;
        }
        if (screen == 0) {
            // The splash ends on the frame that takes the counter past 20, which is the 21st
            // frame.
            if (++progress[0] > 20) {
                go(1);
            }
        }
        else if (screen == 1) {
            // Frames 0 to 4 each load one image group; later groups load nothing. The counter
            // climbs to 27 and the next frame moves on, so loading takes 28 frames.
            loadGroup(progress[0]);
            if (progress[0] == progress[10] + 7) {
                go(2);
            }
            else {
                progress[0]++;
            }
        }
        else if (screen == 9) {
            // The level card stays up for 30 frames.
            if (++vars[1] >= 30) {
                go(17);
            }
        }
        else if (screen == 17) {
            // The counter stops at 27, and handleKey starts the level only after it gets there.
            if (progress[0] < progress[10] + 7) {
                progress[0]++;
            }
        }
        else if (screen == 7) {
            play();
        }
    }

    private void loadGroup(int group) {
        if (group == 0) {
            softLeftImage = loadImage("left");
            softRightImage = loadImage("right");
            musicImage = loadImage("music");
        }
        else if (group == 1) {
            introImages = loadImages("t", 12);
        }
        else if (group == 2) {
            menuImages = loadImages("m", 10);
        }
        else if (group == 3) {
            arrowImage = loadImage("arrow");
            levelBadges = loadImages("b", 16);
        }
        else if (group == 4) {
            endingImage = loadImage("end");
            playImages = loadImages("p", 3);
        }
    }

    /**
     * Exactly one branch runs per screen. Play draws itself; the sound and pause screens share
     * drawOptions and a cursor dot.
     */
    public void draw() {
        if (screen == 0) {
            renderer.drawSplash(splashImages);
        }
        else if (screen == 1) {
            renderer.drawLoading(loadingImages, 0);
        }
        else if (screen == 2) {
            renderer.drawMusicPrompt(musicImage);
        }
        else if (screen == 3) {
            renderer.drawIntro(introImages);
        }
        else if (screen == 4) {
            renderer.drawMenu(menuImages, 1, 8);
        }
        else if (screen == 5) {
            renderer.drawModeMenu(menuImages);
        }
        else if (screen == 6) {
            renderer.drawLevelSelect(menuImages);
        }
        else if (screen == 7) {
            drawPlay();
        }
        else if (screen == 8) {
            renderer.drawGoal(menuImages);
        }
        else if (screen == 9) {
            renderer.drawLevelCard(menuImages, arrowImage, levelBadges);
        }
        else if (screen == 10 || screen == 15) {
            renderer.drawOptions();
            // A dot left of the chosen option; options are drawn upward from y 160
            renderer.fillCircle(16711680, cameraX + 70, cameraY + 148 - 20 * cursor[1], 8);
        }
        else if (screen == 11) {
            renderer.drawHelp(menuImages);
        }
        else if (screen == 12) {
            renderer.drawAbout(menuImages);
        }
        else if (screen == 13) {
            renderer.drawChallengeLocked();
        }
        else if (screen == 14) {
            renderer.drawGameOver(menuImages);
        }
        else if (screen == 16) {
            renderer.drawEnding(menuImages, endingImage);
        }
        else if (screen == 17) {
            renderer.drawLevelLoading(loadingImages);
        }
    }

    /**
     * During play, '5' is also the attack key, and playKey checks the dialog first, so '5'
     * advances an open dialog rather than attacking.
     */
    private boolean isConfirm(int key) {
        return key == codeSoftLeft || key == codeFire || key == '5';
    }

    private boolean isUp(int key) {
        return key == codeUp || key == '2';
    }

    private boolean isDown(int key) {
        return key == codeDown || key == '8';
    }

    private boolean isLeft(int key) {
        return key == codeLeft || key == '4';
    }

    private boolean isRight(int key) {
        return key == codeRight || key == '6';
    }

    /**
     * Moves cursor[1] one step down or up, staying inside first..last.
     */
    private void step(boolean less, boolean more, int first, int last) {
        if (less && cursor[1] > first) {
            cursor[1]--;
        }
        else if (more && cursor[1] < last) {
            cursor[1]++;
        }
    }

    public void handleKey(int key) {
        if (screen == 2) {
            if (key == codeSoftLeft || key == codeSoftRight) {
                // Left soft turns music on and right soft turns it off; any other key leaves the
                // prompt open.
                music = key == codeSoftLeft ? 1 : 0;
                go(3);
            }
        }
        else if (screen == 3) {
            if (isConfirm(key)) {
                go(4);
            }
        }
        else if (screen == 4) {
            step(isUp(key), isDown(key), 0, 4);
            if (isConfirm(key)) {
                // Row 4 quits, row 0 opens the mode menu, and rows 1 to 3 map to screens 10 to 12.
                if (cursor[1] == 4) {
                    renderer.quit();
                }
                else if (cursor[1] == 0) {
                    go(5);
                }
                else {
                    // Rows 1, 2 and 3 open sound, help and about
                    go(cursor[1] + 9);
                    if (screen == 10) {
                        // With music on, row 0, the lower dot, is marked.
                        cursor[1] = 1 - music;
                    }
                }
            }
        }
        else if (screen == 5) {
            step(isUp(key), isDown(key), 0, 1);
            if (isConfirm(key)) {
                // Row 1 is challenge mode; until normal mode is passed it leads only to the locked
                // screen.
                if (cursor[1] == 1 && !normalPassed) {
                    go(13);
                }
                else {
                    menuMode = cursor[1] + 1;
                    go(6);
                    // Level select opens at the furthest level reached in the chosen mode.
                    cursor[1] = furthestLevel();
                }
            }
            else if (key == codeSoftRight) {
                go(4);
            }
        }
        else if (screen == 6) {
            // Left and right pick a level from -2 up to the furthest level reached; nothing past
            // that can be chosen.
            step(isLeft(key), isRight(key), -2, furthestLevel());
            if (isConfirm(key)) {
                level = cursor[1];
                // Each run through the goal screen starts with three lives; right soft on the goal
                // then opens the level card.
                vars[0] = 3;
                go(8);
            }
            else if (key == codeSoftRight) {
                go(5);
            }
        }
        else if (screen == 8 || screen == 11 || screen == 12 || screen == 16) {
            if (isDown(key)) {
                // The goal, help, about and ending texts are lists 1, 0, -1 and -2
                renderer.pageDown(screen == 8 ? 1 : screen == 11 ? 0 : screen == 12 ? -1 : -2);
            }
            else if (isUp(key)) {
                renderer.pageUp();
            }
            else if (key == codeSoftRight) {
                go(screen == 8 ? 9 : 4);
            }
        }
        else if (screen == 17) {
            // Confirm is ignored until the loading counter has reached 27.
            if (isConfirm(key) && progress[0] == progress[10] + 7) {
                startLevel();
            }
        }
        else if (screen == 7) {
            playKey(key);
        }
        else if (screen == 10) {
            // Options are drawn upward, so down lowers cursor[1] and up raises it.
            step(isDown(key), isUp(key), 0, 1);
            if (isConfirm(key)) {
                music = 1 - cursor[1];
                go(4);
            }
        }
        else if (screen == 13) {
            if (key == codeSoftRight) {
                go(5);
            }
        }
        else if (screen == 14) {
            step(isUp(key), isDown(key), 0, 1);
            if (isConfirm(key)) {
                // Retry keeps the current level and restores three lives; row 1 goes back to the
                // main menu.
                if (cursor[1] == 0) {
                    vars[0] = 3;
                    go(8);
                }
                else {
                    go(4);
                }
            }
        }
        else if (screen == 15) {
            step(isDown(key), isUp(key), 0, 1);
            if (isConfirm(key)) {
                // Continuing returns to play with positions kept. go clears vars[6], so a walk key
                // held before the pause is released.
                go(cursor[1] == 0 ? 7 : 4);
            }
        }
    }

    public void handleKeyUp(int key) {
        // Releasing left stops only a leftward walk, so letting go of one key while the other
        // direction is held keeps the walk going.
        if ((isLeft(key) && vars[6] < 0) || (isRight(key) && vars[6] > 0)) {
            vars[6] = 0;
        }
    }

    /**
     * Pauses play when the canvas is hidden.
     */
    public void pause() {
        if (screen == 7) {
            go(15);
        }
    }

    private int furthestLevel() {
        return menuMode == 1 ? furthestNormal : furthestChallenge;
    }

    private int levelWidth() {
        return viewWidth * 4;
    }

    private int groundY() {
        return viewHeight * 3 / 4;
    }

    // Humans walk back and forth around their homes, spread over the level past the start
    private int home(int human) {
        // Example: with a width of 240 and 2 humans, (960 - 120) is split into thirds, giving
        // homes 120 + 280 = 400 and 120 + 560 = 680.
        return viewWidth / 2 + (human + 1) * (levelWidth() - viewWidth / 2) / (vars[15] + 1);
    }

    private void startLevel() {
        // go runs first so its resets happen before the level's own setup below.
        go(7);
        renderer.loadHints();
        // Only levels 1 and up open with intro lines.
        introMode = level >= 1;
        if (introMode) {
            renderer.loadIntroLines();
        }
        vars[9] = 0;
        vars[11] = 0;
        vars[13] = 0;
        vars[14] = 0;
        // The count is 2 for levels -2 to 0, 5 at level 9 and 7 at level 13, within the eight
        // slots 50..57.
        vars[15] = 2 + (level + 2) / 3;
        for (int i = 0; i < vars[15]; ++i) {
            vars[50 + i] = home(i);
            // Even-numbered humans start walking left and odd-numbered ones right.
            vars[60 + i] = i % 2 == 0 ? -1 : 1;
        }
        placeLarva();
    }

    /**
     * The larva starts at x 20 on the ground, facing right, with no energy and no grace frames.
     * Lives are left as they are.
     */
    private void placeLarva() {
        vars[2] = 20;
        vars[3] = groundY();
        vars[4] = 0;
        vars[5] = 0;
        vars[7] = 1;
        vars[8] = 0;
        vars[12] = 0;
        vars[16] = 0;
    }

    private boolean dialogOpen() {
        return introMode || endingMode || vars[14] == 1;
    }

    /**
     * The lines come from the ending, the level's intro or the open hint. When the last line is
     * passed, the dialog closes and vars[9] goes back to 0, so the next dialog opens from its
     * first step; closing the ending moves to the ending screen.
     */
    private void nextLine() {
        String[] lines = endingMode ? endingLines : introMode ? introLines[level] : hints[vars[10]];
        if (++vars[11] < lines.length) {
            return;
        }
        vars[9] = 0;
        vars[11] = 0;
        if (endingMode) {
            endingMode = false;
            go(16);
        }
        else if (introMode) {
            introMode = false;
        }
        else {
            vars[14] = 0;
        }
    }

    private void playKey(int key) {
        if (key == codeSoftRight) {
            pause();
        }
        else if (dialogOpen()) {
            // Lines advance only once the box is fully open, ten frames after it appears.
            if (isConfirm(key) && vars[9] == 10) {
                nextLine();
            }
        }
        else if (isLeft(key) || isRight(key)) {
            vars[6] = isLeft(key) ? -1 : 1;
            vars[7] = vars[6];
        }
        else if (isUp(key) || key == '1' || key == '3') {
            // Up or 2 jumps straight; 1 jumps to the left and 3 to the right.
            jump(key == '1' ? -1 : key == '3' ? 1 : 0);
        }
        else if (key == '5') {
            // The larva looks on both sides, while a host looks only in the direction it faces.
            int human = nearestHuman(vars[8] == 0 ? 0 : vars[7]);
            if (human < 0) {
                return;
            }
            if (vars[8] == 0 && Math.abs(vars[50 + human] - vars[2]) < 32) {
                // Parasitize: the human becomes the host
                vars[2] = vars[50 + human];
                // A direction of 0 marks a human as gone: it is skipped by movement, touches,
                // drawing and targeting.
                vars[60 + human] = 0;
                vars[8] = 1;
                vars[12] = 0;
            }
            else if (vars[8] == 1 && vars[12] >= ATTACK_COST) {
                vars[60 + human] = 0;
                vars[12] -= ATTACK_COST;
            }
        }
        else if (key == '7' && vars[8] == 1) {
            vars[8] = 0;
        }
        else if (key == '9' && vars[8] == 1 && vars[12] == FULL_ENERGY) {
            vars[8] = 2;
        }
    }

    /**
     * A jump works only from the ground. Each frame speed grows by 1 before y moves, so from -12
     * the feet rise 66 pixels and land back on the ground on the 23rd frame. A diagonal jump moves
     * 4 pixels sideways each of those frames.
     */
    private void jump(int direction) {
        if (vars[3] == groundY()) {
            vars[4] = -12;
            vars[5] = direction * 4;
            if (direction != 0) {
                vars[7] = direction;
            }
        }
    }

    /**
     * The nearest human still walking, on the side given by ahead (-1 or 1), or on either side for
     * 0; -1 when there is none.
     */
    private int nearestHuman(int ahead) {
        int nearest = -1;
        for (int i = 0; i < vars[15]; ++i) {
            int distance = vars[50 + i] - vars[2];
            if (vars[60 + i] != 0 && distance * ahead >= 0
                    && (nearest < 0 || Math.abs(distance) < Math.abs(vars[50 + nearest] - vars[2]))) {
                nearest = i;
            }
        }
        return nearest;
    }

    private void play() {
        // While a dialog is open, only the box's opening step advances; nothing else moves.
        if (dialogOpen()) {
            if (vars[9] < 10) {
                vars[9]++;
            }
            return;
        }
        int ground = groundY();
        // Jump sideways speed replaces walking. Walking moves 3 pixels a frame, or 6 as an adult;
        // for example, 5 frames from x 20 gives 35.
        vars[2] += vars[5] != 0 ? vars[5] : vars[6] * (vars[8] == 2 ? 6 : 3);
        // The vars[4] < 0 test lets a jump that was just set on the ground leave it.
        if (vars[3] < ground || vars[4] < 0) {
            vars[4]++;
            vars[3] += vars[4];
            if (vars[3] >= ground) {
                vars[3] = ground;
                vars[4] = 0;
                vars[5] = 0;
            }
        }
        vars[2] = Math.max(8, vars[2]);
        // With a 960-wide level, x 940 plus two steps of 3 reaches 946, which is at least 944, so
        // the level is cleared.
        if (vars[2] >= levelWidth() - 16) {
            clearLevel();
            return;
        }
        // A host gains 1 energy per frame, so it fills from 0 in 100 frames.
        if (vars[8] == 1 && vars[12] < FULL_ENERGY) {
            vars[12]++;
        }
        if (vars[16] > 0) {
            vars[16]--;
        }
        // The loop stops once a touch ends the game and changes the screen.
        for (int i = 0; i < vars[15] && screen == 7; ++i) {
            if (vars[60 + i] == 0) {
                continue;
            }
            // Humans move 2 pixels a frame and turn back before a step would take them more than
            // 48 pixels from home.
            if (Math.abs(vars[50 + i] + vars[60 + i] * 2 - home(i)) > 48) {
                vars[60 + i] = -vars[60 + i];
            }
            vars[50 + i] += vars[60 + i] * 2;
            // A touch needs humans within 16 pixels and the player's feet lower than 32 pixels
            // above the ground, so a high enough jump clears a human.
            if (Math.abs(vars[50 + i] - vars[2]) < 16 && vars[3] > ground - 32) {
                touched(i);
            }
        }
        // With n hints, hint k opens at x = (k + 1) * levelWidth / (n + 1), which is 80 for the
        // first of 11 hints. vars[13] only grows, so each hint opens once.
        if (null != hints && vars[13] < hints.length
                && vars[2] >= (vars[13] + 1) * levelWidth() / (hints.length + 1)) {
            vars[10] = vars[13]++;
            vars[14] = 1;
        }
        // The camera centres on the player within the level; for example, x 900 gives min(780,
        // 720) = 720.
        cameraX = Math.max(0, Math.min(vars[2] - viewWidth / 2, levelWidth() - viewWidth));
        cameraY = 0;
    }

    /**
     * An adult kills the human it touches. A host dies and frees the larva with 20 grace frames. A
     * larva loses a life only after those frames run out.
     */
    private void touched(int human) {
        if (vars[8] == 2) {
            vars[60 + human] = 0;
        }
        else if (vars[8] == 1) {
            // The host dies and the larva comes out
            vars[8] = 0;
            vars[12] = 0;
            vars[16] = 20;
        }
        else if (vars[16] == 0) {
            if (--vars[0] <= 0) {
                go(14);
            }
            else {
                placeLarva();
            }
        }
    }

    private void clearLevel() {
        if (level < 13) {
            // Only the mode being played records progress.
            if (menuMode == 1) {
                furthestNormal = Math.max(furthestNormal, level + 1);
            }
            else {
                furthestChallenge = Math.max(furthestChallenge, level + 1);
            }
            level++;
            go(8);
        }
        else {
            // The level stays at 13 and play continues under the ending dialog until nextLine
            // closes it. The |= keeps the flag set once normal mode is passed.
            normalPassed |= menuMode == 1;
            renderer.loadEndingLines();
            endingMode = true;
        }
    }

    private void drawPlay() {
        int ground = groundY();
        // The ground strip starts at cameraX, so it covers the visible width wherever the view is.
        renderer.fillScreen(1056816);
        renderer.fillRect(5588019, cameraX, ground, viewWidth, viewHeight - ground);
        // The level's right end
        renderer.fillRect(15466636, levelWidth() - 8, ground - 40, 8, 40);
        for (int i = 0; i < vars[15]; ++i) {
            if (vars[60 + i] != 0) {
                drawFacing(playImages[1], vars[50 + i], ground, vars[60 + i]);
            }
        }
        // The form picks the image: larva, the human image while in a host, or adult.
        drawFacing(playImages[vars[8]], vars[2], vars[3], vars[7]);
        if (vars[8] == 1) {
            renderer.fillRect(3355443, cameraX + 8, cameraY + 24, FULL_ENERGY, 4);
            // The bar's fill width in pixels equals the energy, over a 100-pixel background.
            renderer.fillRect(65280, cameraX + 8, cameraY + 24, vars[12], 4);
        }
        renderer.drawTitle("\u751f\u547d " + vars[0]);
        if (dialogOpen()) {
            renderer.drawDialog();
        }
    }

    /**
     * Images are anchored at bottom centre, so x is the figure's centre and y its feet.
     */
    private void drawFacing(Image image, int x, int y, int facing) {
        if (facing < 0) {
            renderer.drawImage(image, x, y, Graphics.BOTTOM | Graphics.HCENTER, dirMasks[0], 0, 0);
        }
        else {
            renderer.drawImage(image, x, y, Graphics.BOTTOM | Graphics.HCENTER, 0, 0);
        }
    }
}
