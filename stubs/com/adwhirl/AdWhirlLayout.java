/*
 * Stand-in for the AdWhirl ad service, which no registry serves: only the members that
 * ad.AdContainer uses. It fetches no ads; it shows a plain placeholder where the ad would be.
 */
package com.adwhirl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdWhirlLayout extends RelativeLayout {

    /** Never null in the stand-in, so the container keeps this layout once it is made. */
    public Object adWhirlManager;
    public Object activeRation;

    private AdWhirlInterface m_hAdWhirlInterface;

    public interface AdWhirlInterface {
        void adWhirlGeneric();
    }

    public AdWhirlLayout(Activity hActivity, String sKey) {
        super(hActivity);
        adWhirlManager = sKey;
        activeRation = sKey;
        TextView tvPlaceholder = new TextView(hActivity);
        tvPlaceholder.setText("Ad");
        tvPlaceholder.setTextColor(Color.LTGRAY);
        tvPlaceholder.setGravity(Gravity.CENTER);
        tvPlaceholder.setBackgroundColor(Color.DKGRAY);
        addView(tvPlaceholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdWhirlInterface(AdWhirlInterface hAdWhirlInterface) {
        m_hAdWhirlInterface = hAdWhirlInterface;
    }
}
