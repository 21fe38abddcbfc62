/*
 * Loads and saves the player's puzzles in the app's files directory. load rebuilds a list from the
 * JSON array and pairs each entry with the icon file at the same index. save writes each puzzle's
 * icon by index, then the JSON array of names and image Uri strings. The array index is the only
 * link between an entry and its icon file, so the order of m_arrMyPuzzle decides which icon
 * belongs to which puzzle.
 */
package data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import helper.Global;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's own puzzles, kept in the app's private storage: their names and image Uris in one
 * JSON file, each icon in a PNG file of its own.
 */
public final class MyPuzzleList {

    private static final String FILE_NAME = "my_puzzle_list.json";
    /**
     * Icon files are named prefix + index + ".png"; e.g. the third puzzle's icon is
     * my_puzzle_icon_2.png.
     */
    private static final String ICON_FILE_PREFIX = "my_puzzle_icon_";

    private final List<MyPuzzle> m_arrMyPuzzle = new ArrayList<MyPuzzle>();

    public List<MyPuzzle> getMyPuzzles() {
        return m_arrMyPuzzle;
    }

    /** The saved list; empty when none was saved. */
    public static MyPuzzleList load(Context hContext) {
        MyPuzzleList hMyPuzzleList = new MyPuzzleList();
        File hFile = new File(hContext.getFilesDir(), FILE_NAME);
        // With no saved file yet, load returns an empty list rather than failing.
        if (!hFile.exists()) return hMyPuzzleList;
        try (FileInputStream hIn = new FileInputStream(hFile)) {
            // Reads the whole file into one buffer. A single read may return fewer bytes than
            // asked, so the loop goes on from iRead until the buffer is full.
            byte[] arrData = new byte[(int) hFile.length()];
            int iRead = 0;
            while (iRead < arrData.length) iRead += hIn.read(arrData, iRead, arrData.length - iRead);
            JSONArray arrJson = new JSONArray(new String(arrData, StandardCharsets.UTF_8));
            for (int i = 0; i < arrJson.length(); i++) {
                JSONObject hJson = arrJson.getJSONObject(i);
                // decodeFile gives null when the icon file is missing, so a puzzle saved without
                // an icon loads with a null icon.
                Bitmap hIcon = BitmapFactory.decodeFile(new File(hContext.getFilesDir(), ICON_FILE_PREFIX + i + ".png").getPath());
                MyPuzzle hMyPuzzle = new MyPuzzle(hJson.getString("name"), hIcon);
                JSONArray arrImage = hJson.getJSONArray("images");
                for (int j = 0; j < arrImage.length(); j++) hMyPuzzle.getImages().add(new MyPuzzleImage(Uri.parse(arrImage.getString(j))));
                hMyPuzzleList.m_arrMyPuzzle.add(hMyPuzzle);
            }
        } catch (IOException | JSONException e) {
            // An unreadable or malformed file is not skipped. It stops the load with an unchecked
            // exception carrying the file path.
            throw new RuntimeException(hFile.getPath(), e);
        }
        return hMyPuzzleList;
    }

    public void save(Context hContext) {
        JSONArray arrJson = new JSONArray();
        try {
            for (int i = 0; i < m_arrMyPuzzle.size(); i++) {
                MyPuzzle hMyPuzzle = m_arrMyPuzzle.get(i);
                JSONArray arrImage = new JSONArray();
                for (MyPuzzleImage hImage : hMyPuzzle.getImages()) arrImage.put(hImage.getUri().toString());
                arrJson.put(new JSONObject().put("name", hMyPuzzle.getName()).put("images", arrImage));
                File hIconFile = new File(hContext.getFilesDir(), ICON_FILE_PREFIX + i + ".png");
                // Deleting first means a puzzle whose icon is now null leaves no icon file from an
                // earlier save at its index.
                hIconFile.delete();
                if (hMyPuzzle.getIcon() != null) write(hIconFile, hMyPuzzle.getIcon(), null);
            }
            // The JSON is written last, after every icon, so a failure while writing an icon
            // leaves the earlier JSON file in place.
            write(new File(hContext.getFilesDir(), FILE_NAME), null, arrJson.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new RuntimeException(FILE_NAME, e);
        }
    }

    /** Writes the icon as PNG, or else the data. */
    private static void write(File hFile, Bitmap hIcon, byte[] arrData) throws IOException {
        FileOutputStream hOut = new FileOutputStream(hFile);
        try {
            if (hIcon != null) {
                hIcon.compress(Bitmap.CompressFormat.PNG, 100, hOut);
            } else {
                hOut.write(arrData);
            }
        } finally {
            Global.closeOutputStream(hOut);
        }
    }
}
