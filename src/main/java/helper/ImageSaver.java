/*
 * Copies a puzzle image to a JPEG file on external storage and returns the file's absolute path.
 * save checks the card, decodes the bitmap from the puzzle's image Uri and gets the folder from
 * getImageDir. It then writes the image at quality 100 through a buffered stream.
 */
package helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import data.PuzzleHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import main.PuzzleTypeConfig;

public final class ImageSaver {

    private static final String IMAGE_EXT = ".jpg";
    
    /**
     * Returns null if the card is unavailable or compress reports failure. Throws if the image
     * cannot be decoded, or if writing fails, with the file path as the message. For puzzle id p1
     * and index 3, the file is p1/3.jpg under the FOLDER_NAME folder.
     */
    public static synchronized String save(Context hContext, String sPuzzleId, int iImageIndex) {
        if (!Global.isSDCardAvailable()) return null;
        Uri hUri = PuzzleHelper.getImageUri(sPuzzleId, iImageIndex);
        Bitmap hImage = BitmapHelper.createBitmapFromUri(hContext, hUri);
        if (null == hImage) throw new RuntimeException ("Invalid image");
        File hDir = getImageDir(sPuzzleId);
        File hFileImage = new File (hDir, iImageIndex + IMAGE_EXT);
        BufferedOutputStream hBuffOut = null;
        try {
            hFileImage.getParentFile().mkdirs();
            hFileImage.createNewFile();
            hBuffOut = new BufferedOutputStream(new FileOutputStream (hFileImage), 8 * 1024);
            if (hImage.compress(Bitmap.CompressFormat.JPEG, 100, hBuffOut)) return hFileImage.getAbsolutePath();
        } catch (Exception e) {
            throw new RuntimeException(hFileImage.getAbsolutePath(), e);
        } finally {
            Global.closeOutputStream(hBuffOut);
        }
        return null;
    }

    private static synchronized File getImageDir(String sPuzzleId) {
        String sPath = Environment.getExternalStorageDirectory() + "/" + PuzzleTypeConfig.FOLDER_NAME + "/" + sPuzzleId;
        File hFileDir = new File (sPath);
        hFileDir.mkdirs();
        return hFileDir;
    }
}
