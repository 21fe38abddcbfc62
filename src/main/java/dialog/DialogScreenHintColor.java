/*
 * Shows a row of six coloured squares and a Cancel button. Tapping a square closes the dialog and
 * passes that colour to the listener set by onShow.
 */
package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import res.ResDimens;
import res.ResString;

/**
 * A few colour swatches; a tap hands the colour on and closes.
 */
public final class DialogScreenHintColor extends DialogScreenBase {

    public interface OnColorChangedListener {
        void onColorChanged(int iColor);
    }

    /**
     * A colour's index here is its swatch's offset from SWATCH_ID_BASE.
     */
    private static final int[] HINT_COLORS = { Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN };
    /** Swatches have the ids SWATCH_ID_BASE + their index. */
    private static final int SWATCH_ID_BASE = 10;

    private OnColorChangedListener m_hOnColorChanged;

    public DialogScreenHintColor(Activity hActivity, DialogManager hDialogManager) {
        super(hActivity, hDialogManager, ResString.dialog_screen_hint_color_title);
        LinearLayout vgSwatches = new LinearLayout(hActivity);
        // Swatches are 40 dip squares; the margins below are raw pixels, not dip.
        final int iDip40 = ResDimens.getDip(getResources().getDisplayMetrics(), 40);
        for (int i = 0; i < HINT_COLORS.length; i++) {
            View vSwatch = new View(hActivity);
            vSwatch.setId(SWATCH_ID_BASE + i);
            vSwatch.setBackgroundColor(HINT_COLORS[i]);
            vSwatch.setOnClickListener(m_hOnClick);
            LinearLayout.LayoutParams hLayoutParams = new LinearLayout.LayoutParams(iDip40, iDip40);
            hLayoutParams.setMargins(4, 4, 4, 4);
            vgSwatches.addView(vSwatch, hLayoutParams);
        }
        m_vgContent.addView(vgSwatches);
        addButton(BUTTON_ID_CANCEL, "btn_img_cancel");
    }

    /**
     * Must be called before a swatch can be tapped, since onClick calls the listener without a
     * null check.
     */
    public void onShow(OnColorChangedListener hOnColorChanged) {
        m_hOnColorChanged = hOnColorChanged;
    }

    @Override
    protected void onClick(int iViewId) {
        super.onClick(iViewId);
        // Cancel has id 2, below the base of 10, so only swatches pass a colour; e.g. id 12 gives
        // HINT_COLORS[2], red. The dialog is already dismissed by super.onClick at this point.
        if (iViewId >= SWATCH_ID_BASE) m_hOnColorChanged.onColorChanged(HINT_COLORS[iViewId - SWATCH_ID_BASE]);
    }
}
