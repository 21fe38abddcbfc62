/*
 * Robolectric tests that play through the game's puzzle screens using the Ui helpers. They cover
 * swapping and solving tiles, the dialogs after a solve, level progress with stored records, the
 * move and time counters, the hint colour, leaving, saving the image and the image info. Each test
 * starts a fresh activity, switches to a screen by id with optional data, and idles the main
 * looper before asserting. Assertions read the top window's visible texts, so they see a dialog's
 * texts while one is showing.
 */
package screen;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydazo.puzzlebox.ActivityGame;

import dialog.DialogScreenPuzzleSolved;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * Passes true and the data on to switchScreen, then idles so the returned activity already
     * shows the screen.
     */
    private static ActivityGame play(int iScreenId, Object hData) {
        ActivityGame hActivity = Ui.startAccepted();
        hActivity.switchScreen(iScreenId, true, hData);
        Ui.idle();
        return hActivity;
    }

    private static List<String> texts(ActivityGame hActivity) {
        return Ui.texts(Ui.topWindow(hActivity));
    }

    @Test
    public void casualSwapSolveAndNewGame() {
        ActivityGame hActivity = play(5, null);
        int iTiles = Ui.tiles(hActivity).size();
        // The board may come up at any of three square sizes, so only the count is bounded.
        assertTrue(iTiles == 9 || iTiles == 16 || iTiles == 25);
        // Tapping ids 100 and then 101 counts as a single move.
        Ui.tap(hActivity, 100);
        Ui.tap(hActivity, 101);
        assertTrue(texts(hActivity).contains("MOVES: 1"));
        Ui.solve(hActivity);
        // Taken while the solved dialog is on top (the dialog's child 1, then its child 0), so the
        // later assertion can check that its drawable holds no bitmap once the dialog has been
        // left.
        ImageView ivSolved = null;
        for (View hView : Ui.visibleViews(Ui.topWindow(hActivity))) {
            if (hView instanceof DialogScreenPuzzleSolved) ivSolved = (ImageView) ((ViewGroup) ((ViewGroup) hView).getChildAt(1)).getChildAt(0);
        }
        Ui.tap(hActivity, 1);
        assertTrue(texts(hActivity).contains("Result"));
        assertNull(((BitmapDrawable) ivSolved.getDrawable()).getBitmap());
        // Closing the result dialog leaves no dialog, keeps screen 5 and starts a fresh board with
        // zero moves.
        Ui.tap(hActivity, 1);
        assertNull(Ui.topDialog());
        assertEquals(5, Ui.screen(hActivity).getId());
        assertTrue(texts(hActivity).contains("MOVES: 0"));
    }

    /**
     * Makes iExtraMoves moves before solving by tapping ids 100 and 101 in turn. With 3, the loop
     * taps 100, 101, 100, 101, 100, 101. After the solve, the first tap on id 1 must show sTitle,
     * and the second leaves it.
     */
    private static void solveLevel(ActivityGame hActivity, int iImageIndex, int iExtraMoves, String sTitle) {
        hActivity.switchScreen(4, true, iImageIndex);
        Ui.idle();
        for (int i = 0; i < iExtraMoves * 2; i++) Ui.tap(hActivity, 100 + i % 2);
        Ui.solve(hActivity);
        Ui.tap(hActivity, 1);
        assertTrue(texts(hActivity).contains(sTitle));
        Ui.tap(hActivity, 1);
    }

    @Test
    public void progressKeepsRecords() {
        ActivityGame hActivity = play(2, null);
        Ui.tap(hActivity, 3);
        assertTrue(texts(hActivity).contains("LEVEL: 1/3"));
        assertEquals(9, Ui.tiles(hActivity).size());
        // The first solve of level one has no earlier record to beat, so it shows "New Record".
        solveLevel(hActivity, 0, 0, "New Record");
        assertEquals(2, Ui.screen(hActivity).getId());
        assertTrue(texts(hActivity).contains("LEVEL: 2/3"));
        int iRecordMoves = hActivity.getPuzzle().getRecordMoves(0);

        // A second activity must read back the record and the next unsolved index that the first
        // one stored.
        hActivity = Ui.start();
        assertEquals(iRecordMoves, hActivity.getPuzzle().getRecordMoves(0));
        assertEquals(1, hActivity.getPuzzle().getImageIndexNextUnsolved());
        // iRecordMoves + 2 extra moves plus the solving moves exceed the record, so "Result" shows
        // and the stored record stays.
        solveLevel(hActivity, 0, iRecordMoves + 2, "Result");
        assertEquals(iRecordMoves, hActivity.getPuzzle().getRecordMoves(0));
        hActivity.switchScreen(4, true, 2);
        Ui.idle();
        assertEquals(25, Ui.tiles(hActivity).size());
    }

    @Test
    public void reshuffleResetsMovesAndTime() {
        ActivityGame hActivity = play(4, null);
        Ui.tap(hActivity, 100);
        Ui.tap(hActivity, 101);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(texts(hActivity).contains("TIME: 3"));
        // Tapping id 2 twice keeps the single move, while tapping 2 and then 1 resets both moves
        // and time to zero.
        Ui.tap(hActivity, 2);
        Ui.tap(hActivity, 2);
        assertTrue(texts(hActivity).contains("MOVES: 1"));
        Ui.tap(hActivity, 2);
        Ui.tap(hActivity, 1);
        assertTrue(texts(hActivity).containsAll(List.of("MOVES: 0", "TIME: 0")));
    }

    @Test
    public void timeStandsWhileTheScreenIsAway() {
        ActivityGame hActivity = play(4, null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Five seconds pass on screen 2, yet the counter reads 2 on return, so the time does not
        // advance while the play screen is away.
        hActivity.switchScreen(2);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        hActivity.switchScreen(4);
        Ui.idle();
        assertTrue(texts(hActivity).contains("TIME: 2"));
    }

    @Test
    public void hintColorSwatchColorsTheNumbers() {
        ActivityGame hActivity = play(4, null);
        Ui.tap(hActivity, 3);
        Ui.tap(hActivity, 12);
        assertEquals(Color.RED, Ui.tiles(hActivity).get(0).getHintColor());
    }

    @Test
    public void leaveGoesBackOrStays() {
        ActivityGame hActivity = play(4, null);
        // From screen 4, id 1 opens the leave dialog, where id 2 stays and id 1 goes to screen 2;
        // from screen 5, the same taps lead to screen 1.
        Ui.tap(hActivity, 1);
        assertTrue(texts(hActivity).contains("Leave"));
        Ui.tap(hActivity, 2);
        assertEquals(4, Ui.screen(hActivity).getId());
        Ui.tap(hActivity, 1);
        Ui.tap(hActivity, 1);
        assertEquals(2, Ui.screen(hActivity).getId());
        hActivity.switchScreen(5, true);
        Ui.idle();
        Ui.tap(hActivity, 1);
        Ui.tap(hActivity, 1);
        assertEquals(1, Ui.screen(hActivity).getId());
    }

    @Test
    public void saveImageOnSdCard() {
        // Mounted, the image of index 1 is written under PuzzleBox/<package>/1.jpg; unmounted, the
        // same tap shows the failure text.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityGame hActivity = play(4, 1);
        Ui.solve(hActivity);
        Ui.tap(hActivity, 3);
        assertTrue(texts(hActivity).contains("Image saved on SD Card"));
        String sPath = "PuzzleBox/" + hActivity.getPackageName() + "/1.jpg";
        assertTrue(new File(Environment.getExternalStorageDirectory(), sPath).exists());
        Ui.tap(hActivity, 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Ui.tap(hActivity, 3);
        assertTrue(texts(hActivity).contains("Unable to save image on SD Card"));
    }

    @Test
    public void imageInfoOnlyForImage0() {
        ActivityGame hActivity = play(4, 0);
        Ui.solve(hActivity);
        Ui.tap(hActivity, 4);
        assertTrue(texts(hActivity).contains(hActivity.getString(com.cydazo.puzzlebox.R.string.image_info_0)));
        Ui.tap(hActivity, 1);
        // Ui.view only checks that a clickable view with id 4 is there, without tapping it.
        Ui.view(hActivity, 4);
        Ui.tap(hActivity, 1);
        Ui.tap(hActivity, 1);
        hActivity.switchScreen(4, true, 1);
        Ui.idle();
        Ui.solve(hActivity);
        Ui.view(hActivity, 3);
        // For image 1 the solved dialog has view 3 but no clickable view 4, so Ui.view throws.
        assertThrows(AssertionError.class, () -> Ui.view(hActivity, 4));
    }
}
