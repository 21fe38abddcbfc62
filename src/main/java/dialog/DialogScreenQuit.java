/*
 * Asks to confirm quitting. OK closes the dialog and then quits the game; Cancel only closes.
 * onShow sets what unlockScreenOnDismiss reports for this showing.
 */
package dialog;

import android.app.Activity;

import res.ResString;

public final class DialogScreenQuit extends DialogScreenBase {

    private boolean m_bUnlockScreenOnDismiss;

    public DialogScreenQuit(Activity hActivity, DialogManager hDialogManager) {
        super(hActivity, hDialogManager, ResString.dialog_screen_quit_title);
        addText(ResString.dialog_screen_quit_text);
        addButton(BUTTON_ID_OK, "btn_img_ok");
        addButton(BUTTON_ID_CANCEL, "btn_img_cancel");
    }

    public void onShow(boolean bUnlockScreenOnDismiss) {
        m_bUnlockScreenOnDismiss = bUnlockScreenOnDismiss;
    }

    @Override
    protected void onClick(int iViewId) {
        super.onClick(iViewId);
        // Quit runs after the base dismiss.
        if (iViewId == BUTTON_ID_OK) m_hDialogManager.getGame().quit();
    }

    @Override
    public boolean unlockScreenOnDismiss() {
        return m_bUnlockScreenOnDismiss;
    }
}
