/*
 * Asks to confirm a reshuffle. OK closes and reports BUTTON_POSITIVE to the listener from onShow;
 * Cancel only closes.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;

import res.ResString;

public final class DialogScreenReshuffle extends DialogScreenBase {

    public DialogScreenReshuffle(Activity hActivity, DialogManager hDialogManager) {
        super(hActivity, hDialogManager, ResString.dialog_screen_shuffle_title);
        addText(ResString.dialog_screen_shuffle_text);
        addButton(BUTTON_ID_OK, "btn_img_ok");
        addButton(BUTTON_ID_CANCEL, "btn_img_cancel");
    }

    public void onShow(DialogInterface.OnClickListener hOnDialogClick) {
        m_hOnDialogClick = hOnDialogClick;
    }
}
