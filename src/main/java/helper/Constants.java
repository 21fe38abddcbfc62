package helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class Constants {

    /**
     * False until init runs, so debug output stays off before then.
     */
    private static boolean s_bDebug = false;

    /**
     * Reads the debuggable flag of the application once, at the start of the game.
     */
    public static void init(Context hContext) {
        s_bDebug = (hContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean debug() {
        return s_bDebug;
    }
}
