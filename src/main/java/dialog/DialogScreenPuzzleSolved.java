/*
 * Shows the solved image with OK, plus save and info buttons that open their own dialog screens.
 * onShow decides which buttons appear, from the result's image index and the image's info text.
 * The result data and dismiss listener are passed to those screens, which return here when closed.
 * Only OK closes the dialog for good and calls the dismiss listener.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import data.Puzzle;

import helper.PuzzleConfig;

import res.ResDimens;

import screen.ScreenPlayBase;

import view.CustomButton;

/**
 * The solved image; save and info are offered only for the puzzle's own images.
 */
public final class DialogScreenPuzzleSolved extends DialogScreenBase {

    private static final int BUTTON_ID_SAVE = 3;
    private static final int BUTTON_ID_INFO = 4;

    private final ImageView m_ivImage;
    private final CustomButton m_btnSave;
    private final CustomButton m_btnInfo;
    private ScreenPlayBase.ResultData m_hResultData;
    private DialogInterface.OnDismissListener m_hOnDismiss;
    private String m_sImageInfo;

    public DialogScreenPuzzleSolved(Activity hActivity, DialogManager hDialogManager) {
        // Has no title; the title view is hidden and the screen shows just the 240 dip image and
        // buttons.
        super(hActivity, hDialogManager, null);
        m_hTitle.setVisibility(GONE);
        m_ivImage = new ImageView(hActivity);
        final int iDip240 = ResDimens.getDip(getResources().getDisplayMetrics(), 240);
        m_vgContent.addView(m_ivImage, new LinearLayout.LayoutParams(iDip240, iDip240));
        addButton(BUTTON_ID_OK, "btn_img_ok");
        m_btnSave = addButton(BUTTON_ID_SAVE, "btn_img_save");
        m_btnInfo = addButton(BUTTON_ID_INFO, "btn_img_info");
    }

    public void onShow(ScreenPlayBase.ResultData hResultData, DialogInterface.OnDismissListener hOnDismiss) {
        m_hResultData = hResultData;
        m_hOnDismiss = hOnDismiss;
        m_ivImage.setImageBitmap(hResultData.m_hImage);
        // A negative image index gives no info text, so both save and info stay hidden.
        boolean bPuzzleImage = hResultData.m_iImageIndex >= 0;
        m_sImageInfo = bPuzzleImage ? PuzzleConfig.getImageInfo(m_hActivity, hResultData.m_iImageIndex) : null;
        m_btnSave.setVisibility(bPuzzleImage ? VISIBLE : GONE);
        // Info shows only when the text is neither null nor empty.
        m_btnInfo.setVisibility(TextUtils.isEmpty(m_sImageInfo) ? GONE : VISIBLE);
    }

    @Override
    protected void onClick(int iViewId) {
        switch (iViewId) {
            case BUTTON_ID_SAVE:
                Puzzle hPuzzle = m_hDialogManager.getGame().getPuzzle();
                // The game's puzzle id and the result's image index together say which image to
                // save.
                m_hDialogManager.showSaveImage(hPuzzle.getId(), m_hResultData.m_iImageIndex, m_hResultData, m_hOnDismiss);
                break;
            case BUTTON_ID_INFO:
                m_hDialogManager.showPuzzleImageInfo(m_sImageInfo, m_hResultData, m_hOnDismiss);
                break;
            default:
                super.onClick(iViewId);
                // OK is the only remaining button; the listener runs after the dialog is
                // dismissed.
                m_hOnDismiss.onDismiss(m_hDialogManager);
        }
    }

    @Override
    public void cleanUp() {
        m_ivImage.setImageBitmap(null);
    }
}
