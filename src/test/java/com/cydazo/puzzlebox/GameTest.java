/*
 * Robolectric tests that start the game activity through the Ui helper. They check the license
 * prompt, the quit dialog, the kill broadcast, the game mode screen's buttons and the values read
 * from the puzzle's resources.
 */
package com.cydazo.puzzlebox;

import static org.junit.Assert.*;

import android.content.Intent;

import helper.PuzzleConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import screen.Ui;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void eulaAcceptedShowsScreen2AndIsNotAskedAgain() {
        ActivityGame hActivity = Ui.start();
        assertTrue(Ui.texts(Ui.topWindow(hActivity)).contains("License agreement"));
        Ui.tap(hActivity, "Accept");
        assertEquals(2, Ui.screen(hActivity).getId());
        // A second start shows no dialog, so the acceptance is kept across starts.
        Ui.start();
        assertNull(Ui.topDialog());
    }

    @Test
    public void eulaRefusedFinishes() {
        ActivityGame hActivity = Ui.start();
        Ui.tap(hActivity, "Don't accept");
        assertTrue(hActivity.isFinishing());
    }

    @Test
    public void backKeyAsksToQuit() {
        ActivityGame hActivity = Ui.startAccepted();
        Ui.back(hActivity);
        assertTrue(Ui.texts(Ui.topWindow(hActivity)).contains("Quit Game"));
        // Button 2 of the quit dialog closes it and stays on screen 2; button 1 finishes the
        // activity.
        Ui.tap(hActivity, 2);
        assertNull(Ui.topDialog());
        assertEquals(2, Ui.screen(hActivity).getId());
        Ui.back(hActivity);
        Ui.tap(hActivity, 1);
        assertTrue(hActivity.isFinishing());
    }

    @Test
    public void killBroadcastQuitsOnlyForAnotherPuzzle() {
        ActivityGame hActivity = Ui.startAccepted();
        Intent hIntent = new Intent("com.cydazo.puzzlesbox.intent.action.KILL_OTHER_PUZZLES");
        // A puzzle id equal to the game's own package is ignored; putExtra on the same intent then
        // replaces it with another id, which finishes the game.
        hActivity.sendBroadcast(hIntent.putExtra("INTENT_KEY_PUZZLE_ID", hActivity.getPackageName()));
        Ui.idle();
        assertFalse(hActivity.isFinishing());
        hActivity.sendBroadcast(hIntent.putExtra("INTENT_KEY_PUZZLE_ID", "com.other.puzzle"));
        Ui.idle();
        assertTrue(hActivity.isFinishing());
    }

    @Test
    public void gameModeButtons() {
        ActivityGame hActivity = Ui.startAccepted();
        // Each tap, given by text or by view id, pairs with the screen it should reach from screen
        // 1.
        Object[] arrTap = { "Progress", "Casual", 4 };
        int[] arrScreen = { 2, 5, 9 };
        for (int i = 0; i < arrTap.length; i++) {
            hActivity.switchScreen(1);
            Ui.idle();
            if (arrTap[i] instanceof String) Ui.tap(hActivity, (String) arrTap[i]); else Ui.tap(hActivity, (Integer) arrTap[i]);
            assertEquals(arrScreen[i], Ui.screen(hActivity).getId());
        }
        hActivity.switchScreen(1);
        Ui.idle();
        Ui.tap(hActivity, "Hot Seat");
        // Hot Seat stays on screen 1 and leaves the screen unlocked.
        assertEquals(1, Ui.screen(hActivity).getId());
        assertFalse(hActivity.isScreenLocked());
        Ui.tap(hActivity, 5);
        assertTrue(Ui.texts(Ui.topWindow(hActivity)).contains(hActivity.getString(R.string.info)));
        Ui.tap(hActivity, 1);
        // With the info removed, leaving and reopening screen 1 shows it again, and its info
        // button, id 5, must then be disabled.
        hActivity.getPuzzle().setInfo(null);
        hActivity.switchScreen(2);
        hActivity.switchScreen(1);
        Ui.idle();
        assertFalse(hActivity.findViewById(5).isEnabled());
    }

    @Test
    public void puzzleConfigReadsResources() {
        ActivityGame hActivity = Ui.startAccepted();
        assertEquals("Shapes", PuzzleConfig.getPuzzleName(hActivity));
        assertEquals("Cydazo", PuzzleConfig.getDeveloperName(hActivity));
        assertEquals(3, PuzzleConfig.getGridSizeMin(hActivity));
        assertEquals(5, PuzzleConfig.getGridSizeMax(hActivity));
        assertEquals("Android Market", PuzzleConfig.getMarketDisplayName(PuzzleConfig.getMarketId(hActivity)));
        assertNotNull(PuzzleConfig.getImageInfo(hActivity, 0));
        assertNull(PuzzleConfig.getImageInfo(hActivity, 1));
        // Market id 3 has no display name and throws.
        assertThrows(RuntimeException.class, () -> PuzzleConfig.getMarketDisplayName(3));
    }
}
