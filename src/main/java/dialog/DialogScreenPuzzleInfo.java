/*
 * Shows the puzzle's info text, set by onShow, with one OK button that just closes the dialog
 * through the base onClick.
 */
package dialog;

import android.app.Activity;
import android.widget.TextView;

import res.ResString;

public final class DialogScreenPuzzleInfo extends DialogScreenBase {

    private final TextView m_tvInfo;

    public DialogScreenPuzzleInfo(Activity hActivity, DialogManager hDialogManager) {
        super(hActivity, hDialogManager, ResString.dialog_screen_puzzle_info_title);
        m_tvInfo = addText(null);
        addButton(BUTTON_ID_OK, "btn_img_ok");
    }

    public void onShow(String sPuzzleInfo) {
        m_tvInfo.setText(sPuzzleInfo);
    }
}
