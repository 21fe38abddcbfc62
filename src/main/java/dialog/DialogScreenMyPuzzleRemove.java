/*
 * Asks to confirm removing a player's puzzle, with its name under the fixed text. OK closes and
 * reports BUTTON_POSITIVE to the listener from onShow.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import data.MyPuzzle;

import res.ResString;

public final class DialogScreenMyPuzzleRemove extends DialogScreenBase {

    private final TextView m_tvText;

    public DialogScreenMyPuzzleRemove(Activity hActivity, DialogManager hDialogManager) {
        super(hActivity, hDialogManager, ResString.dialog_screen_my_puzzle_remove_title);
        // Starts empty; onShow sets the text each time it is shown.
        m_tvText = addText(null);
        addButton(BUTTON_ID_OK, "btn_img_ok");
        addButton(BUTTON_ID_CANCEL, "btn_img_cancel");
    }

    public void onShow(MyPuzzle hMyPuzzle, DialogInterface.OnClickListener hOnDialogClick) {
        m_tvText.setText(ResString.dialog_screen_my_puzzle_remove_text + "\n\n" + hMyPuzzle.getName());
        m_hOnDialogClick = hOnDialogClick;
    }
}
