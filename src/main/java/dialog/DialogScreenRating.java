/*
 * Shows a rating request that names the puzzle, with Rate and Cancel buttons. Either button closes
 * the dialog, and Rate then opens the market page for this app's package.
 */
package dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import helper.PuzzleConfig;

import res.ResString;

/**
 * Asks to rate the puzzle on the market it came from.
 */
public final class DialogScreenRating extends DialogScreenBase {

    private static final int BUTTON_ID_RATE = 3;

    public DialogScreenRating(Activity hActivity, DialogManager hDialogManager) {
        super(hActivity, hDialogManager, ResString.dialog_screen_rating_title);
        // The text is built once, in the constructor, from the game's puzzle name.
        addText(String.format(ResString.dialog_screen_rating_text, hDialogManager.getGame().getPuzzle().getName()));
        addButton(BUTTON_ID_RATE, "btn_img_rate");
        addButton(BUTTON_ID_CANCEL, "btn_img_cancel");
    }

    @Override
    protected void onClick(int iViewId) {
        super.onClick(iViewId);
        if (iViewId != BUTTON_ID_RATE) return;
        try {
            m_hActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + m_hActivity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            String sMarket = PuzzleConfig.getMarketDisplayName(PuzzleConfig.getMarketId(m_hActivity));
            Toast.makeText(m_hActivity, String.format(ResString.toast_market_not_installed, sMarket), Toast.LENGTH_LONG).show();
        }
    }
}
