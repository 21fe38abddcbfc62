package res;

import android.content.Context;

public final class Res {

    /** The id of the named drawable of the context's package, 0 when there is none. */
    public static int drawable(Context hContext, String sName) {
        // Looked up by name at run time, so a misspelt name gives 0, not a build error.
        return hContext.getResources().getIdentifier(sName, "drawable", hContext.getPackageName());
    }
}
