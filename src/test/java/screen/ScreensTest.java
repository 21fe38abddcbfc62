/*
 * Robolectric tests of navigation between the game's screens and the texts they show. They cover
 * the puzzle screen, the level list, the totals and rating once every level is solved, the list of
 * other installed puzzles, and the not-registered screen. Records are seeded through the
 * activity's Puzzle with saveRecord rather than by playing. Each check of where a tap leads reads
 * the id of the screen in the activity's window.
 */
package screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.cydazo.puzzlebox.ActivityGame;

import data.Puzzle;

import java.util.List;

import main.PuzzleTypeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static ActivityGame show(int iScreenId) {
        ActivityGame hActivity = Ui.startAccepted();
        hActivity.switchScreen(iScreenId, true);
        Ui.idle();
        return hActivity;
    }

    private static List<String> texts(ActivityGame hActivity) {
        return Ui.texts(Ui.topWindow(hActivity));
    }

    /**
     * Taps the view with iViewId and asserts that the activity's window then shows screen
     * iScreenId.
     */
    private static void tapThenScreen(ActivityGame hActivity, int iViewId, int iScreenId) {
        Ui.tap(hActivity, iViewId);
        assertEquals(iScreenId, Ui.screen(hActivity).getId());
    }

    @Test
    public void puzzleScreen() {
        ActivityGame hActivity = show(2);
        assertTrue(texts(hActivity).containsAll(List.of("Shapes", "LEVEL: 1/3")));
        tapThenScreen(hActivity, 3, 4);
        assertTrue(texts(hActivity).contains("LEVEL: 1/3"));
        hActivity.switchScreen(2, true);
        Ui.idle();
        tapThenScreen(hActivity, 2, 3);
        tapThenScreen(hActivity, 1, 2);
        tapThenScreen(hActivity, 1, 1);
        // With a record saved for each of the three levels, id 3 on screen 2 leads to screen 8
        // instead of a level.
        for (int i = 0; i < 3; i++) hActivity.getPuzzle().saveRecord(hActivity, i, 10, 10);
        hActivity.switchScreen(2, true);
        Ui.idle();
        tapThenScreen(hActivity, 3, 8);
    }

    @Test
    public void levelList() {
        ActivityGame hActivity = Ui.startAccepted();
        hActivity.getPuzzle().saveRecord(hActivity, 0, 12, 34);
        hActivity.switchScreen(3, true);
        Ui.idle();
        // A solved level lists its record moves and time; a level with no record reads UNSOLVED.
        assertTrue(texts(hActivity).containsAll(List.of("Level 1\nMoves: 12   Time: 34", "Level 2\nUNSOLVED")));
        tapThenScreen(hActivity, 101, 4);
        assertTrue(texts(hActivity).contains("LEVEL: 2/3"));
    }

    @Test
    public void solvedAllTotalsAndRating() {
        ActivityGame hActivity = Ui.startAccepted();
        Puzzle hPuzzle = hActivity.getPuzzle();
        hPuzzle.saveRecord(hActivity, 0, 100, 200);
        hPuzzle.saveRecord(hActivity, 1, 900, 800);
        hActivity.switchScreen(4, true, 2);
        Ui.idle();
        Ui.solve(hActivity);
        Ui.tap(hActivity, 1);
        Ui.tap(hActivity, 1);
        assertEquals(8, Ui.screen(hActivity).getId());
        int iMoves = hPuzzle.getRecordMoves(2);
        // Built from the seeded records (100, 200) and (900, 800) plus the level just solved. With
        // 8 moves for it, the text reads "Total Moves: 1008" and "Total Score: 1692". The total
        // time stays 1000, the sum of the seeded times.
        String sTotals = "Total Moves: " + (1000 + iMoves) + "\nTotal Time: 1000\nTotal Score: " + (700 + 1000 - iMoves);
        assertTrue(Ui.texts(Ui.screen(hActivity)).get(1).endsWith(sTotals));
        assertTrue(texts(hActivity).get(1).contains("Shapes"));
        Ui.tap(hActivity, 3);
        // Tapping id 3 starts an intent for the market details page of this package.
        Intent hIntent = shadowOf(hActivity).getNextStartedActivity();
        assertEquals("market://details?id=" + hActivity.getPackageName(), hIntent.getDataString());
        // With activity checking on, starting an intent that no activity resolves fails, so the
        // same tap now shows the toast.
        shadowOf(hActivity.getApplication()).checkActivities(true);
        hActivity.getDialogManager().showRating();
        Ui.tap(hActivity, 3);
        assertEquals("Android Market not installed.", ShadowToast.getTextOfLatestToast());
        tapThenScreen(hActivity, 1, 1);
    }

    @Test
    public void morePuzzleList() {
        // Registers an activity in another package with a filter for START_PUZZLE_ACTION, so the
        // list shows it under "Installed".
        ComponentName hOther = new ComponentName("com.other.puzzle", "com.other.puzzle.ActivityGame");
        ShadowPackageManager hPackageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        hPackageManager.addActivityIfNotPresent(hOther);
        hPackageManager.addIntentFilterForActivity(hOther, new IntentFilter(PuzzleTypeConfig.START_PUZZLE_ACTION));
        ActivityGame hActivity = show(9);
        assertTrue(texts(hActivity).containsAll(List.of("More Puzzles", "Installed", "Shapes", "My Puzzles")));
        Ui.tap(hActivity, "Shapes");
        assertEquals(1, Ui.screen(hActivity).getId());
        hActivity.switchScreen(9, true);
        Ui.idle();
        // Taps the non-empty text two places after "Installed", which depends on the order of the
        // visible texts.
        Ui.tap(hActivity, texts(hActivity).get(texts(hActivity).indexOf("Installed") + 2));
        assertEquals(hOther, shadowOf(hActivity).getNextStartedActivity().getComponent());
        tapThenScreen(hActivity, 2, 10);
        hActivity.switchScreen(9, true);
        Ui.idle();
        Ui.tap(hActivity, 1);
        assertTrue(texts(hActivity).contains("Quit Game"));
        Ui.tap(hActivity, 2);
        assertFalse(hActivity.isScreenLocked());
    }

    @Test
    public void notRegistered() {
        ActivityGame hActivity = show(13);
        assertTrue(texts(hActivity).containsAll(List.of(res.ResString.screen_puzzle_not_registered_title, res.ResString.screen_puzzle_not_registered_text)));
    }
}
