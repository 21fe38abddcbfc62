/*
 * Shows the moves and time of a finished game and the stored record, under a title that says
 * whether the result is a new record. OK closes the dialog, then calls the dismiss listener from
 * onShow.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import res.ResString;

import screen.ScreenPlayBase;

/**
 * The moves and time of a solved game and, where the game keeps one, the record.
 */
public final class DialogScreenResult extends DialogScreenBase {

    private final TextView m_tvResult;
    private final TextView m_tvRecord;
    private DialogInterface.OnDismissListener m_hOnDismiss;

    public DialogScreenResult(Activity hActivity, DialogManager hDialogManager) {
        super(hActivity, hDialogManager, null);
        m_tvResult = addText(null);
        m_tvRecord = addText(null);
        addButton(BUTTON_ID_OK, "btn_img_ok");
    }

    public void onShow(ScreenPlayBase.ResultData hResultData, DialogInterface.OnDismissListener hOnDismiss) {
        m_hOnDismiss = hOnDismiss;
        m_hTitle.setTitle(hResultData.m_bNewRecord ? ResString.dialog_screen_result_title_new_record : ResString.dialog_screen_result_title_result);
        m_tvResult.setText(format(ResString.dialog_screen_result_label_your_result, hResultData.m_iMoves, hResultData.m_iTime));
        m_tvRecord.setText(format(ResString.dialog_screen_result_label_record, hResultData.m_iRecordMoves, hResultData.m_iRecordTime));
        // Record moves of 0 mean there is no record to show, so the line is hidden.
        m_tvRecord.setVisibility(hResultData.m_iRecordMoves > 0 ? VISIBLE : GONE);
    }

    private static String format(String sLabel, int iMoves, int iTime) {
        // E.g. 42 moves and time 95 give the label, then the moves label with ": 42", then the
        // time label with ": 95", each followed by a newline; the time is shown unformatted.
        return sLabel + "\n" + ResString.dialog_screen_result_label_moves + ": " + iMoves + "\n" + ResString.dialog_screen_result_label_time + ": " + iTime + "\n";
    }

    @Override
    protected void onClick(int iViewId) {
        super.onClick(iViewId);
        m_hOnDismiss.onDismiss(m_hDialogManager);
    }
}
