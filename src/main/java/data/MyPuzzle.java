/*
 * Holds one player puzzle's name and icon, both replaceable, and a list of images that starts
 * empty, is never replaced, and that callers change in place through getImages.
 */
package data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** One of the player's own puzzles: a name, an icon and its images. */
public final class MyPuzzle {

    private String m_sName;
    private Bitmap m_hIcon;
    private final List<MyPuzzleImage> m_arrImage = new ArrayList<MyPuzzleImage>();

    public MyPuzzle(String sName, Bitmap hIcon) {
        m_sName = sName;
        m_hIcon = hIcon;
    }

    public String getName() {
        return m_sName;
    }

    public void setName(String sName) {
        m_sName = sName;
    }

    public Bitmap getIcon() {
        return m_hIcon;
    }

    public void setIcon(Bitmap hIcon) {
        m_hIcon = hIcon;
    }

    public List<MyPuzzleImage> getImages() {
        return m_arrImage;
    }
}
