package screen;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * One screen of the game: a vertical layout whose view id is the screen id.
 */
public abstract class ScreenBase extends LinearLayout {

    protected final Activity m_hActivity;

    public ScreenBase(int iScreenId, Activity hActivity) {
        super(hActivity);
        m_hActivity = hActivity;
        // The screen id doubles as the view id, so no two screens may share one.
        setId(iScreenId);
        setOrientation(LinearLayout.VERTICAL);
        // FrameLayout params, so the screen must be added to a FrameLayout, which it then fills.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Prepares the screen before it shows; false keeps it hidden.
     *
     * @param iSwitchBackScreenId - the id of the screen shown before, -1 for none
     */
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData) {
        // The default shows the screen unchanged.
        return true;
    }

    public void onShow() {}

    public void onHide() {}

    public void onAfterHide() {}

    public void onActivityPause() {}

    public void onActivityResume() {}

    public void onQuitRequest() {}

    public void onActivityResult(int iRequestCode, int iResultCode, Intent hData) {}
}
