/*
 * Asks to confirm removing an image from a player's puzzle and shows a 160 dip preview decoded
 * from the image's Uri. OK closes and reports BUTTON_POSITIVE to the listener from onShow; Cancel
 * only closes.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import data.MyPuzzleImage;

import helper.BitmapHelper;

import res.ResDimens;
import res.ResString;

public final class DialogScreenMyPuzzleImageRemove extends DialogScreenBase {

    private final ImageView m_ivImage;

    public DialogScreenMyPuzzleImageRemove(Activity hActivity, DialogManager hDialogManager) {
        super(hActivity, hDialogManager, ResString.dialog_screen_my_puzzle_image_remove_title);
        addText(ResString.dialog_screen_my_puzzle_image_remove_text);
        m_ivImage = new ImageView(hActivity);
        final int iDip160 = ResDimens.getDip(getResources().getDisplayMetrics(), 160);
        m_vgContent.addView(m_ivImage, new LinearLayout.LayoutParams(iDip160, iDip160));
        addButton(BUTTON_ID_OK, "btn_img_ok");
        addButton(BUTTON_ID_CANCEL, "btn_img_cancel");
    }

    public void onShow(MyPuzzleImage hMyPuzzleImage, DialogInterface.OnClickListener hOnDialogClick) {
        // Decodes the image again on each showing; cleanUp clears it from the view.
        m_ivImage.setImageBitmap(BitmapHelper.createBitmapFromUri(m_hActivity, hMyPuzzleImage.getUri()));
        m_hOnDialogClick = hOnDialogClick;
    }

    @Override
    public void cleanUp() {
        m_ivImage.setImageBitmap(null);
    }
}
