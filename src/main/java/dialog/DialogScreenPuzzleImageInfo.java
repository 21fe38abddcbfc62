/*
 * Shows the info text of a solved image with a single OK. Any click goes back to the solved
 * screen, passing along the result data and dismiss listener this screen was opened with.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import res.ResString;

import screen.ScreenPlayBase;

/**
 * The text of a solved image; closing returns to the solved dialog.
 */
public final class DialogScreenPuzzleImageInfo extends DialogScreenBase {

    private final TextView m_tvInfo;
    private ScreenPlayBase.ResultData m_hResultData;
    private DialogInterface.OnDismissListener m_hOnDismiss;

    public DialogScreenPuzzleImageInfo(Activity hActivity, DialogManager hDialogManager) {
        super(hActivity, hDialogManager, ResString.dialog_screen_puzzle_image_info_title);
        m_tvInfo = addText(null);
        addButton(BUTTON_ID_OK, "btn_img_ok");
    }

    public void onShow(String sImageInfo, ScreenPlayBase.ResultData hResultData, DialogInterface.OnDismissListener hOnDismiss) {
        m_tvInfo.setText(sImageInfo);
        m_hResultData = hResultData;
        m_hOnDismiss = hOnDismiss;
    }

    @Override
    protected void onClick(int iViewId) {
        // Does not call super.onClick, so nothing is dismissed and the dismiss listener is not
        // called; both are handed back to the solved screen.
        m_hDialogManager.showPuzzleSolved(m_hResultData, m_hOnDismiss);
    }
}
