package res;

import android.util.DisplayMetrics;

public final class ResDimens {

    /** Converts dip to pixels for the display. */
    public static int getDip(DisplayMetrics hMetrics, int iDip) {
        // Adding 0.5 rounds to the nearest pixel: 48 dip at density 1.33 gives 63.84 + 0.5, which
        // truncates to 64.
        return (int) (iDip * hMetrics.density + 0.5f);
    }
}
