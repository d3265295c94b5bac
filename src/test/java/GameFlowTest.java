/*
 * Tests start-up, menus, text screens and saving by driving GameState through Phone, which calls
 * update and paint directly and sends keys to the canvas. Each press also runs one frame, so
 * screens that count frames advance during key presses.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Start-up, menus, text screens, sound setting, exit and saving. */
public class GameFlowTest {

    @Test
    public void startsThroughSplashLoadingMusicPromptAndIntro() throws Exception {
        Phone phone = new Phone();
        // The canvas's own frame thread may have run one frame before it stopped
        phone.frames(19);
        assertEquals(0, phone.game.screen);
        // The splash switches on its 21st frame, which these two frames reach even if the canvas
        // thread ran one frame itself.
        phone.frames(2);
        assertEquals(1, phone.game.screen);
        // 27 frames count the loader up to 27 and the 28th moves on to the music prompt.
        phone.frames(28);
        assertEquals(2, phone.game.screen);
        assertNotNull(phone.game.softLeftImage);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, phone.game.music);
        assertEquals(3, phone.game.screen);
        phone.frames(40);
        phone.press(Phone.LEFT_SOFT);
        assertEquals(4, phone.game.screen);
    }

    @Test
    public void mainMenuRowsOpenSoundHelpAndAbout() throws Exception {
        Phone phone = new Phone().toMenu();
        // UP on row 0 does nothing, DOWN picks row 1 and FIRE opens the sound screen.
        phone.press(Phone.UP, Phone.DOWN, Phone.FIRE);
        assertEquals(10, phone.game.screen);
        // The sound screen marks the current choice, "on"; up chooses "off"
        assertEquals(0, phone.game.cursor[1]);
        // UP picks "off" and left soft confirms it.
        phone.press(Phone.UP, Phone.LEFT_SOFT);
        assertEquals(0, phone.game.music);
        assertEquals(4, phone.game.screen);

        // go(4) put the cursor back on row 0, so two DOWN presses reach help.
        phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals(11, phone.game.screen);
        phone.press('8');
        assertEquals(6, phone.canvas.scrollOffset);
        phone.press(Phone.UP);
        assertEquals(0, phone.canvas.scrollOffset);
        // Back on the menu, three DOWN presses reach the about row, and '5' confirms like FIRE.
        phone.press(Phone.RIGHT_SOFT, Phone.DOWN, Phone.DOWN, Phone.DOWN, '5');
        assertEquals(12, phone.game.screen);
        phone.press(Phone.DOWN);
        assertEquals(6, phone.canvas.scrollOffset);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(4, phone.game.screen);
        // The rows stop at the last one
        phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(4, phone.game.cursor[1]);
    }

    @Test
    public void challengeStaysLockedUntilNormalModeIsPassed() throws Exception {
        Phone phone = new Phone().toMenu();
        // A fresh phone has no save, so choosing the challenge row gives the locked screen.
        phone.press(Phone.FIRE, Phone.DOWN, Phone.FIRE);
        assertEquals(13, phone.game.screen);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(5, phone.game.screen);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(4, phone.game.screen);
    }

    @Test
    public void levelSelectOffersOnlyReachedLevelsThenGoalCardLoadingAndPlay() throws Exception {
        Phone phone = new Phone().toMenu();
        // With the furthest level at -1, only levels -2 and -1 can be chosen.
        phone.game.furthestNormal = -1;
        phone.press(Phone.FIRE, Phone.FIRE);
        assertEquals(6, phone.game.screen);
        assertEquals(1, phone.game.menuMode);
        assertEquals(-1, phone.game.cursor[1]);
        phone.press(Phone.RIGHT);
        assertEquals(-1, phone.game.cursor[1]);
        phone.press(Phone.LEFT, Phone.LEFT);
        assertEquals(-2, phone.game.cursor[1]);
        phone.press(Phone.FIRE);
        assertEquals(8, phone.game.screen);
        assertEquals(-2, phone.game.level);
        assertEquals(3, phone.game.vars[0]);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(9, phone.game.screen);
        // After 30 card frames the level loading screen starts.
        phone.frames(30);
        assertEquals(17, phone.game.screen);
        // Twenty frames leave the loader short of 27, so confirm is ignored; eight more frames
        // complete it.
        phone.frames(20);
        phone.press(Phone.LEFT_SOFT);
        assertEquals(17, phone.game.screen);
        phone.frames(8);
        phone.press(Phone.LEFT_SOFT);
        assertEquals(7, phone.game.screen);
    }

    @Test
    public void exitSavesSoundAndProgressAndTheyComeBack() throws Exception {
        Phone phone = new Phone().play(1);
        // Close the level's three intro lines, then walk off its right end
        phone.frames(10);
        phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE);
        // Two walking frames take x from 940 to 946, past the end, which clears level 1.
        phone.game.vars[2] = phone.game.viewWidth * 4 - 20;
        phone.hold(Phone.RIGHT, 2);
        assertEquals(2, phone.game.furthestNormal);
        // From the level 2 goal, right soft opens the card. Those presses and 58 frames then run
        // out the card and the loader.
        phone.press(Phone.RIGHT_SOFT);
        phone.press(Phone.RIGHT_SOFT);
        phone.frames(58);
        // Starting level 2 opens its intro; right soft pauses, and UP plus FIRE leave to the menu.
        phone.press(Phone.LEFT_SOFT, Phone.RIGHT_SOFT, Phone.UP, Phone.FIRE);
        assertEquals(4, phone.game.screen);
        // Four DOWN presses reach the last row, and FIRE quits.
        phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals(0, phone.game.state);

        // This phone keeps the record store, so music on (chosen in toMenu) and furthest level 2
        // come back, while challenge stays at -2.
        Phone again = new Phone(true);
        assertEquals(1, again.game.music);
        assertEquals(2, again.game.furthestNormal);
        assertEquals(-2, again.game.furthestChallenge);
    }
}
