/*
 * Robolectric tests of player-made puzzles. addPuzzle creates one named Mine on screen 10 through
 * its dialog and a faked image pick. The tests then check that the puzzle persists, renames by
 * long tap and is removed through the edit list. They also check that its images can be added,
 * played at a chosen grid size and removed.
 */
package screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.cydazo.puzzlebox.ActivityGame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPuzzleTest {

    /**
     * The content URI under which pick registers the image bytes.
     */
    private static final Uri IMAGE_URI = Uri.parse("content://images/1");

    private static List<String> texts(ActivityGame hActivity) {
        return Ui.texts(Ui.topWindow(hActivity));
    }

    /** Delivers the image as the one picked for the request. */
    private static void pick(ActivityGame hActivity) {
        ByteArrayOutputStream hOut = new ByteArrayOutputStream();
        // An 8 by 8 PNG kept as bytes; the supplier hands out a new stream on each open, so the
        // image can be read more than once.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, hOut);
        shadowOf(hActivity.getContentResolver()).registerInputStreamSupplier(IMAGE_URI, () -> new ByteArrayInputStream(hOut.toByteArray()));
        // Must follow a tap that started an activity for result; the reply goes to that request
        // with RESULT_OK and the URI as its data.
        Intent hRequest = shadowOf(hActivity).getNextStartedActivityForResult().intent;
        shadowOf(hActivity).receiveResult(hRequest, Activity.RESULT_OK, new Intent().setData(IMAGE_URI));
        Ui.idle();
    }

    private static void enterName(ActivityGame hActivity, String sName) {
        for (android.view.View hView : Ui.visibleViews(Ui.topWindow(hActivity))) {
            if (hView instanceof EditText) ((EditText) hView).setText(sName);
        }
    }

    /** Starts anew on screen 10 with one puzzle, "Mine", with an icon. */
    private static ActivityGame addPuzzle() {
        ActivityGame hActivity = Ui.startAccepted();
        hActivity.switchScreen(10, true);
        Ui.idle();
        Ui.tap(hActivity, 2);
        assertTrue(texts(hActivity).contains("Create Puzzle"));
        Ui.tap(hActivity, 1);
        // Button 1 opens the create dialog, which is then named, given an image through button 3
        // and confirmed with button 1.
        assertNotNull(Ui.topDialog());
        enterName(hActivity, "Mine");
        Ui.tap(hActivity, 3);
        pick(hActivity);
        Ui.tap(hActivity, 1);
        return hActivity;
    }

    @Test
    public void addedPuzzleIsKept() {
        addPuzzle();
        // A second start with the list reopened still shows the row, so the puzzle outlives the
        // activity; the first row has id 100 and shows the icon as its left drawable.
        ActivityGame hActivity = Ui.startAccepted();
        hActivity.switchScreen(10, true);
        Ui.idle();
        TextView tvRow = (TextView) Ui.view(hActivity, 100);
        assertEquals("Mine", tvRow.getText().toString());
        assertNotNull(tvRow.getCompoundDrawables()[0]);
    }

    @Test
    public void longTapEdits() {
        ActivityGame hActivity = addPuzzle();
        Ui.view(hActivity, 100).performLongClick();
        Ui.idle();
        assertTrue(texts(hActivity).containsAll(List.of("Edit Puzzle", "Mine")));
        enterName(hActivity, "Ours");
        Ui.tap(hActivity, 1);
        assertTrue(texts(hActivity).contains("Ours"));
    }

    @Test
    public void editListRemoves() {
        ActivityGame hActivity = addPuzzle();
        Ui.tap(hActivity, 3);
        assertTrue(texts(hActivity).contains("Edit List"));
        Ui.tap(hActivity, 100);
        assertTrue(texts(hActivity).contains("Remove Puzzle"));
        // Button 2 closes the remove dialog without removing, since the row can be tapped again;
        // button 1 then removes it.
        Ui.tap(hActivity, 2);
        Ui.tap(hActivity, 100);
        Ui.tap(hActivity, 1);
        assertFalse(texts(hActivity).contains("Mine"));
    }

    @Test
    public void puzzleImagesAddPlayRemove() {
        ActivityGame hActivity = addPuzzle();
        Ui.tap(hActivity, 100);
        assertEquals(11, Ui.screen(hActivity).getId());
        assertTrue(texts(hActivity).contains("Mine"));
        Ui.tap(hActivity, 2);
        pick(hActivity);
        Ui.tap(hActivity, 100);
        assertEquals(12, Ui.screen(hActivity).getId());
        // The image row offers one choice per grid size from 3 to 5.
        assertTrue(texts(hActivity).containsAll(List.of("3 x 3", "4 x 4", "5 x 5")));
        Ui.tap(hActivity, "4 x 4");
        assertEquals(7, Ui.screen(hActivity).getId());
        // The 4 x 4 choice opens screen 7 with 16 tiles and the puzzle name as its level text.
        assertEquals(16, Ui.tiles(hActivity).size());
        assertTrue(texts(hActivity).contains("Mine"));
        Ui.solve(hActivity);
        // The result dialog after solving has no view with id 3.
        assertThrows(AssertionError.class, () -> Ui.view(hActivity, 3));
        Ui.tap(hActivity, 1);
        Ui.tap(hActivity, 1);
        assertEquals(11, Ui.screen(hActivity).getId());
        Ui.tap(hActivity, 100);
        Ui.tap(hActivity, "3 x 3");
        // Leaving a 3 x 3 game unsolved with two taps on id 1 also ends on screen 11.
        Ui.tap(hActivity, 1);
        Ui.tap(hActivity, 1);
        assertEquals(11, Ui.screen(hActivity).getId());
        Ui.tap(hActivity, 3);
        Ui.tap(hActivity, 100);
        assertTrue(texts(hActivity).contains("Remove Image"));
        Ui.tap(hActivity, 1);
        assertThrows(AssertionError.class, () -> Ui.view(hActivity, 100));
    }
}
