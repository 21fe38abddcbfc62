/*
 * Tries to save the puzzle image as soon as it is shown and says in its text whether that worked.
 * OK goes back to the solved screen with the same result data and dismiss listener.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import helper.ImageSaver;
import helper.L;

import res.ResString;

import screen.ScreenPlayBase;

/**
 * Saves the image on the SD card and says whether it could; closing returns to the solved dialog.
 */
public final class DialogScreenSaveImage extends DialogScreenBase {

    private final TextView m_tvText;
    private ScreenPlayBase.ResultData m_hResultData;
    private DialogInterface.OnDismissListener m_hOnDismiss;

    public DialogScreenSaveImage(Activity hActivity, DialogManager hDialogManager) {
        super(hActivity, hDialogManager, ResString.dialog_screen_save_image_title);
        m_tvText = addText(null);
        addButton(BUTTON_ID_OK, "btn_img_ok");
    }

    public void onShow(String sPuzzleId, int iImageIndex, ScreenPlayBase.ResultData hResultData, DialogInterface.OnDismissListener hOnDismiss) {
        m_hResultData = hResultData;
        m_hOnDismiss = hOnDismiss;
        String sPath = null;
        try {
            // Saving runs synchronously in onShow. A null path or a RuntimeException both count as
            // failure, and the exception is logged.
            sPath = ImageSaver.save(m_hActivity, sPuzzleId, iImageIndex);
        } catch (RuntimeException e) {
            L.v("Unable to save image: " + e.getMessage());
        }
        m_tvText.setText(sPath != null ? ResString.dialog_screen_save_image_image_saved : ResString.dialog_screen_save_image_unable_to_save);
    }

    @Override
    protected void onClick(int iViewId) {
        // Like the info screen, this does not dismiss; the solved screen takes over the dialog.
        m_hDialogManager.showPuzzleSolved(m_hResultData, m_hOnDismiss);
    }
}
