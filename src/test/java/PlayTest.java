/*
 * Tests play in a 960-wide level whose ground is at y 240, setting vars slots directly to put the
 * player and humans where a case needs them. Each test reaches play through the menus, then checks
 * movement, touches, host forms, level ends, hints, the ending and pausing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Play: vars[0] lives, vars[2] and vars[3] the player's x and y, vars[8] its form (0 larva, 1 in a
 * host, 2 adult), vars[12] energy, vars[50 + i] and vars[60 + i] human i's x and walking direction.
 */
public class PlayTest {

    static final int END = 960;
    static final int GROUND = 240;

    /** Level 9 has no hints, so only its one intro line stands before play. */
    static Phone playing() throws Exception {
        Phone phone = new Phone().play(9);
        // Ten frames open the dialog box fully, and FIRE closes its only line.
        phone.frames(10);
        phone.press(Phone.FIRE);
        return phone;
    }

    @Test
    public void larvaWalksJumpsAndFalls() throws Exception {
        Phone phone = playing();
        int[] vars = phone.game.vars;
        // Five walking frames of 3 pixels take x from 20 to 35; released keys add no more.
        phone.hold(Phone.RIGHT, 5);
        assertEquals(35, vars[2]);
        phone.frames(3);
        assertEquals(35, vars[2]);
        phone.press('2');
        assertTrue(vars[3] < GROUND);
        // A straight jump lands after 23 frames, so 30 frames are enough and x is unchanged.
        phone.frames(30);
        assertEquals(GROUND, vars[3]);
        assertEquals(35, vars[2]);
        // A left jump moves 4 pixels left each airborne frame and turns the larva to face left.
        phone.press('1');
        phone.frames(30);
        assertTrue(vars[2] < 35);
        assertEquals(-1, vars[7]);
    }

    @Test
    public void humanTouchCostsALifeAndNoneLeftIsGameOver() throws Exception {
        Phone phone = playing();
        int[] vars = phone.game.vars;
        // Human 0 steps 2 pixels toward the larva at 300 and touches it: one life is lost and the
        // larva restarts at 20.
        vars[2] = 300;
        vars[50] = 300;
        phone.frames(1);
        assertEquals(2, vars[0]);
        assertEquals(20, vars[2]);
        // The human is placed on the larva before each frame; two more touches take the lives to
        // 0.
        vars[50] = 20;
        phone.frames(1);
        vars[50] = 20;
        phone.frames(1);
        assertEquals(14, phone.game.screen);
        // Retrying restores three lives on the same level's goal screen.
        phone.press(Phone.FIRE);
        assertEquals(8, phone.game.screen);
        assertEquals(3, vars[0]);
        assertEquals(9, phone.game.level);
    }

    @Test
    public void hostParasitizedBesideAHumanFillsAttacksLeavesAndEvolves() throws Exception {
        Phone phone = playing();
        int[] vars = phone.game.vars;
        vars[2] = 200;
        // No human is within 32 pixels, so '5' does nothing.
        phone.press('5');
        assertEquals(0, vars[8]);
        // At 26 pixels away, human 0 can be taken as a host; it stops walking and the player moves
        // onto it.
        vars[50] = 226;
        phone.press('5');
        assertEquals(1, vars[8]);
        assertEquals(0, vars[60]);
        // Not enough energy to attack or to evolve yet
        phone.press('5', '9');
        assertEquals(1, vars[8]);
        assertTrue(vars[61] != 0);
        // One energy per frame, capped at 100.
        phone.frames(98);
        assertEquals(100, vars[12]);
        // The nearest human ahead falls and the attack costs energy
        vars[7] = 1;
        phone.press('5');
        assertEquals(0, vars[61]);
        // 100 - 20 leaves 80, and the press's frame adds 1.
        assertEquals(81, vars[12]);
        phone.press('9');
        assertEquals(1, vars[8]);
        // 19 more frames refill energy to 100, so '9' now evolves.
        phone.frames(19);
        phone.press('9');
        assertEquals(2, vars[8]);
        // The adult is faster and kills a human it touches
        int x = vars[2];
        // One frame of walking left moves the adult 6 pixels.
        phone.hold(Phone.LEFT, 1);
        assertEquals(x - 6, vars[2]);
        // Human 2 is placed on the adult and dies; no life is lost.
        vars[52] = vars[2];
        phone.frames(1);
        assertEquals(0, vars[62]);
        assertEquals(3, vars[0]);
    }

    @Test
    public void hostLeftWithSevenOrKilledByATouchGivesTheLarvaBack() throws Exception {
        Phone phone = playing();
        int[] vars = phone.game.vars;
        vars[2] = 200;
        vars[50] = 220;
        // '5' takes human 0 at 20 pixels as a host and '7' leaves it.
        phone.press('5', '7');
        assertEquals(0, vars[8]);
        vars[51] = vars[2];
        phone.press('5');
        assertEquals(1, vars[8]);
        // A touch kills the host and frees the larva without costing a life.
        vars[52] = vars[2];
        phone.frames(1);
        assertEquals(0, vars[8]);
        assertEquals(3, vars[0]);
    }

    @Test
    public void levelEndClearsItAndMovesTheFurthestLevelOn() throws Exception {
        Phone phone = playing();
        // Two steps from 940 reach 946, past 944, so the level is cleared.
        phone.game.vars[2] = END - 20;
        phone.hold(Phone.RIGHT, 2);
        assertEquals(8, phone.game.screen);
        assertEquals(10, phone.game.level);
        assertEquals(10, phone.game.furthestNormal);
        // Lives carry over to the next level's goal screen.
        assertEquals(3, phone.game.vars[0]);
    }

    @Test
    public void hintsOpenOnceEachWhereReachedAndHoldTheWorld() throws Exception {
        // Level 0 has no intro lines, so hints are the only dialogs.
        Phone phone = new Phone().play(0);
        int[] vars = phone.game.vars;
        assertFalse(phone.game.introMode);
        assertEquals(11, phone.game.hints.length);
        // Hint 0 opens at x 960 / 12 = 80
        vars[2] = 74;
        // From 74, one step reaches 77, short of 80; the next reaches 80 and opens hint 0.
        phone.hold(Phone.RIGHT, 1);
        assertEquals(0, vars[14]);
        phone.hold(Phone.RIGHT, 1);
        assertEquals(1, vars[14]);
        assertEquals(0, vars[10]);
        // The open dialog holds x at 80 while the box finishes opening.
        phone.hold(Phone.RIGHT, 10);
        assertEquals(80, vars[2]);
        assertEquals(10, vars[9]);
        phone.press(Phone.FIRE);
        assertEquals(1, vars[11]);
        phone.press(Phone.FIRE);
        assertEquals(0, vars[14]);
        // Walking back past 80 does not reopen hint 0; the next hint opens at 160.
        vars[2] = 20;
        phone.hold(Phone.RIGHT, 25);
        assertEquals(0, vars[14]);
    }

    @Test
    public void levelsWithoutHintsOrIntroLinesOpenNoDialog() throws Exception {
        Phone phone = playing();
        assertNull(phone.game.hints);
        // Thirty frames of 3 pixels from 20 give 110 with no dialog.
        phone.hold(Phone.RIGHT, 30);
        assertEquals(0, phone.game.vars[14]);
        assertEquals(110, phone.game.vars[2]);
    }

    @Test
    public void clearingLevel13PlaysTheEndingAndUnlocksChallenge() throws Exception {
        Phone phone = new Phone().play(13);
        phone.frames(10);
        // Level 13 has two intro lines.
        phone.press(Phone.FIRE, Phone.FIRE);
        assertFalse(phone.game.introMode);
        phone.game.vars[2] = END - 20;
        // Clearing level 13 opens the ending lines instead of a goal screen.
        phone.hold(Phone.RIGHT, 2);
        assertTrue(phone.game.endingMode);
        phone.frames(10);
        // Ten frames open the box, and closing the four ending lines moves to the ending screen.
        phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.FIRE);
        assertEquals(16, phone.game.screen);
        phone.press(Phone.DOWN, Phone.DOWN);
        assertEquals(1, phone.game.vars[45]);
        // Right soft returns to the menu; challenge is now unlocked, and its level select starts
        // at -2.
        phone.press(Phone.RIGHT_SOFT, Phone.FIRE, Phone.DOWN, Phone.FIRE);
        assertEquals(6, phone.game.screen);
        assertEquals(2, phone.game.menuMode);
        assertEquals(-2, phone.game.cursor[1]);
    }

    @Test
    public void pauseFromTheSoftKeyOrHidingThenContinueOrLeave() throws Exception {
        Phone phone = playing();
        phone.hold(Phone.RIGHT, 2);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(15, phone.game.screen);
        // Continuing keeps the walked-to x of 26, and the cleared walk key keeps it there.
        phone.press(Phone.FIRE);
        assertEquals(7, phone.game.screen);
        assertEquals(26, phone.game.vars[2]);
        // Hiding the canvas pauses play the same way; UP and FIRE then pick the leave row.
        phone.canvas.hideNotify();
        assertEquals(15, phone.game.screen);
        phone.press(Phone.UP, Phone.FIRE);
        assertEquals(4, phone.game.screen);
    }
}
