package helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public final class BitmapHelper {

    /**
     * Decodes the image behind the Uri through the ContentResolver; null when it cannot be opened or
     * decoded.
     */
    public static Bitmap createBitmapFromUri(Context hContext, Uri hUri) {
        // try-with-resources closes the stream whether decoding succeeds or fails.
        try (InputStream hIn = hContext.getContentResolver().openInputStream(hUri)) {
            return BitmapFactory.decodeStream(hIn);
        } catch (Exception e) {
            // Every failure ends here as null, so callers must handle a null bitmap.
            if (Constants.debug()) e.printStackTrace();
            return null;
        }
    }
}
