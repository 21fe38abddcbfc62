package helper;

import android.util.Log;

/** Verbose logging under the game's tag, or under a tag of the caller's. */
public final class L {

    private static final String TAG = "PuzzleBox";

    /**
     * Logged in every build; Constants.debug is not checked here.
     */
    public static void v(String sMessage) {
        Log.v(TAG, sMessage);
    }

    public static void v(String sTag, String sMessage) {
        Log.v(sTag, sMessage);
    }
}
