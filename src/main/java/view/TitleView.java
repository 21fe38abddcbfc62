/*
 * A full-width bar 48 dip high with large, bold, white, centred text on a dark blue background;
 * setTitle only sets that text.
 */
package view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.ResDimens;

/** The title bar on top of a screen. */
public final class TitleView extends TextView {

    public TitleView(Context hContext, DisplayMetrics hMetrics) {
        super(hContext);
        // The layout parameters are LinearLayout ones, which the bar's parent must accept.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResDimens.getDip(hMetrics, 48)));
        setGravity(Gravity.CENTER);
        setTextSize(22);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xff2a4060);
    }

    public void setTitle(String sTitle) {
        setText(sTitle);
    }
}
