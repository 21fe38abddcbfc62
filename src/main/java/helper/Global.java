package helper;

import android.os.Environment;

import java.io.IOException;
import java.io.OutputStream;

public final class Global {

    public static boolean isSDCardAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Closes the stream, if any, and ignores a failure to close. */
    public static void closeOutputStream(OutputStream hOut) {
        // A null stream is allowed, so callers may close one that never opened.
        if (hOut == null) return;
        try {
            hOut.close();
        } catch (IOException e) {
            if (Constants.debug()) e.printStackTrace();
        }
    }
}
