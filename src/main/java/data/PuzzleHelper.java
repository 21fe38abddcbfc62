package data;

import android.content.ContentResolver;
import android.net.Uri;

public final class PuzzleHelper {

    /** The Uri of the puzzle's drawable image_<index>. */
    public static Uri getImageUri(String sPuzzleId, int iImageIndex) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + sPuzzleId + "/drawable/image_" + iImageIndex);
    }
}
