/*
 * Helpers that act on the running game as a player would. They walk visible view trees to read
 * texts and find views, tap them or press back, and idle the main looper after each action.
 * topWindow prefers the topmost showing dialog's window over the activity's, so taps and texts
 * reach an open dialog. screen and tiles search only the activity's window.
 */
package screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.cydazo.puzzlebox.ActivityGame;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the game as a player would, for the tests and the start. */
public final class Ui {

    public static void idle() {
        // Runs the tasks now due on the main looper, so a click's or a screen switch's effects are
        // in place.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ActivityGame start() {
        // setup() takes the activity through create, start, resume and becoming visible.
        ActivityGame hActivity = Robolectric.buildActivity(ActivityGame.class).setup().get();
        idle();
        return hActivity;
    }

    /** Starts the game and accepts the licence agreement, if it asks. */
    public static ActivityGame startAccepted() {
        ActivityGame hActivity = start();
        Dialog hDialog = topDialog();
        if (hDialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) hDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        return hActivity;
    }

    /** The dialog on top, null when only the activity shows. */
    public static Dialog topDialog() {
        List<Dialog> arrDialog = ShadowDialog.getShownDialogs();
        // Scans the shown dialogs from the newest and returns the first one still showing, passing
        // over dismissed ones.
        for (int i = arrDialog.size() - 1; i >= 0; i--) {
            if (arrDialog.get(i).isShowing()) return arrDialog.get(i);
        }
        return null;
    }

    public static View topWindow(ActivityGame hActivity) {
        Dialog hDialog = topDialog();
        return hDialog != null ? hDialog.getWindow().getDecorView() : hActivity.getWindow().getDecorView();
    }

    public static ScreenBase screen(ActivityGame hActivity) {
        for (View hView : visibleViews(hActivity.getWindow().getDecorView())) {
            // Takes the first ScreenBase in depth-first order, and returns null when none is
            // visible.
            if (hView instanceof ScreenBase) return (ScreenBase) hView;
        }
        return null;
    }

    /** The tiles of the visible play screen. */
    public static List<ScreenPlayBase.TileView> tiles(ActivityGame hActivity) {
        List<ScreenPlayBase.TileView> arrTile = new ArrayList<ScreenPlayBase.TileView>();
        for (View hView : visibleViews(screen(hActivity))) {
            if (hView instanceof ScreenPlayBase.TileView) arrTile.add((ScreenPlayBase.TileView) hView);
        }
        return arrTile;
    }

    /** Swaps tiles home, one move each, until the puzzle is solved. */
    public static void solve(ActivityGame hActivity) {
        List<ScreenPlayBase.TileView> arrTile = tiles(hActivity);
        for (int i = 0; i < arrTile.size(); i++) {
            // Position i should hold tile i + 1; when it does not, the two clicks swap it with the
            // later tile carrying that number. For tiles 2, 1, 3, the first pass clicks positions
            // 0 and 1, giving 1, 2, 3.
            if (arrTile.get(i).getTile() == i + 1) continue;
            for (int j = i + 1; j < arrTile.size(); j++) {
                if (arrTile.get(j).getTile() != i + 1) continue;
                arrTile.get(i).performClick();
                arrTile.get(j).performClick();
                break;
            }
        }
        idle();
    }

    public static List<View> visibleViews(View hRoot) {
        List<View> arrView = new ArrayList<View>();
        collect(hRoot, arrView);
        return arrView;
    }

    private static void collect(View hView, List<View> arrView) {
        // A view that is not VISIBLE is skipped with all its children, whatever their own
        // visibility.
        if (hView.getVisibility() != View.VISIBLE) return;
        arrView.add(hView);
        if (hView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) hView;
            for (int i = 0; i < vg.getChildCount(); i++) collect(vg.getChildAt(i), arrView);
        }
    }

    public static List<String> texts(View hRoot) {
        List<String> arrText = new ArrayList<String>();
        for (View hView : visibleViews(hRoot)) {
            // Empty texts are left out, so indexes into the returned list count only non-empty
            // texts.
            if (hView instanceof TextView && ((TextView) hView).getText().length() > 0) arrText.add(((TextView) hView).getText().toString());
        }
        return arrText;
    }

    /** The visible view with the id in the top window; throws when there is none. */
    public static View view(ActivityGame hActivity, int iViewId) {
        for (View hView : visibleViews(topWindow(hActivity))) {
            // The view must also be clickable, and the first match in depth-first order wins.
            if (hView.getId() == iViewId && hView.isClickable()) return hView;
        }
        // An AssertionError fails the test, or can be expected with assertThrows.
        throw new AssertionError("No visible view #" + iViewId);
    }

    public static void tap(ActivityGame hActivity, int iViewId) {
        view(hActivity, iViewId).performClick();
        idle();
    }

    public static void tap(ActivityGame hActivity, String sText) {
        for (View hView : visibleViews(topWindow(hActivity))) {
            // Only an exact match of the whole text counts.
            if (hView instanceof TextView && sText.equals(((TextView) hView).getText().toString())) {
                hView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("No visible text " + sText);
    }

    public static void back(ActivityGame hActivity) {
        View hDecor = topWindow(hActivity);
        // Sends a down and then an up event for the back key to the top window's decor view.
        hDecor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        hDecor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
