package data;

import android.net.Uri;

/** An image that the player picked for one of the player's puzzles. */
public final class MyPuzzleImage {

    private final Uri m_hUri;

    public MyPuzzleImage(Uri hUri) {
        m_hUri = hUri;
    }

    /**
     * Kept as given; MyPuzzleList saves it in its string form.
     */
    public Uri getUri() {
        return m_hUri;
    }
}
