/*
 * Asks to confirm leaving the puzzle. OK closes the dialog and switches the game to the screen
 * given to onShow; Cancel only closes.
 */
package dialog;

import android.app.Activity;

import res.ResString;

public final class DialogScreenLeavePuzzle extends DialogScreenBase {

    private int m_iScreenId;

    public DialogScreenLeavePuzzle(Activity hActivity, DialogManager hDialogManager) {
        super(hActivity, hDialogManager, ResString.dialog_screen_leave_puzzle_title);
        addText(ResString.dialog_screen_leave_puzzle_text);
        addButton(BUTTON_ID_OK, "btn_img_ok");
        addButton(BUTTON_ID_CANCEL, "btn_img_cancel");
    }

    /**
     * @param iScreenId - the screen that leaving switches to
     */
    public void onShow(int iScreenId) {
        m_iScreenId = iScreenId;
    }

    @Override
    protected void onClick(int iViewId) {
        if (iViewId == BUTTON_ID_OK) {
            // Uses screenSwitchDismiss instead of the base dismiss and skips super, so no OK
            // listener is reported.
            m_hDialogManager.screenSwitchDismiss();
            m_hDialogManager.getGame().switchScreen(m_iScreenId, true);
        } else {
            super.onClick(iViewId);
        }
    }
}
