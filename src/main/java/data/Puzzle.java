package data;

import android.content.Context;
import android.content.SharedPreferences;

import helper.PuzzleConfig;

import res.Res;

/**
 * The puzzle being played: its images and, for each image, the record (best moves and best time in
 * seconds) kept in SharedPreferences.
 */
public final class Puzzle {

    /**
     * Keys carry the image index, e.g. record_moves_3 and record_time_3, one pair per image.
     */
    private static final String PREFERENCE_RECORD_MOVES = "record_moves_";
    private static final String PREFERENCE_RECORD_TIME = "record_time_";

    private final String m_sId;
    private final String m_sName;
    private int m_iImageCount;
    private int m_iImageIndexNextUnsolved;
    /**
     * Empty until loadPuzzleImageData runs. Index i belongs to image_i, and 0 moves means
     * unsolved.
     */
    private int[] m_arrRecordMoves = new int[0];
    private int[] m_arrRecordTime = new int[0];
    private String m_sInfo;
    private int m_iGridSizeMin;
    private int m_iGridSizeMax;
    private String m_sAdWhirlKey;

    private Puzzle(String sId, String sName) {
        m_sId = sId;
        m_sName = sName;
    }

    /** The puzzle of the given puzzle context: its id is the package name. */
    public static Puzzle create(Context hPuzzleContext) {
        return new Puzzle(hPuzzleContext.getPackageName(), PuzzleConfig.getPuzzleName(hPuzzleContext));
    }

    private static SharedPreferences getPreferences(Context hContext) {
        // Record keys carry only the image index, not the puzzle id.
        return hContext.getSharedPreferences("puzzle", Context.MODE_PRIVATE);
    }

    /** Counts the drawables image_0, image_1, ... that the puzzle holds. */
    public void loadImageCount(Context hPuzzleContext) {
        m_iImageCount = 0;
        while (Res.drawable(hPuzzleContext, "image_" + m_iImageCount) != 0) m_iImageCount++;
    }

    /** The first image of the given count with no record; -1 when every one is solved. */
    public void loadImageIndexNextUnsolved(Context hContext, int iImageCount) {
        SharedPreferences hPreferences = getPreferences(hContext);
        m_iImageIndexNextUnsolved = -1;
        for (int i = 0; i < iImageCount; i++) {
            if (!hPreferences.contains(PREFERENCE_RECORD_MOVES + i)) {
                m_iImageIndexNextUnsolved = i;
                break;
            }
        }
    }

    /** Loads the record of each image; 0 moves means unsolved. */
    public void loadPuzzleImageData(Context hContext) {
        SharedPreferences hPreferences = getPreferences(hContext);
        // Sized to m_iImageCount, so loadImageCount must run first; otherwise the arrays are empty
        // and every index throws.
        m_arrRecordMoves = new int[m_iImageCount];
        m_arrRecordTime = new int[m_iImageCount];
        for (int i = 0; i < m_iImageCount; i++) {
            m_arrRecordMoves[i] = hPreferences.getInt(PREFERENCE_RECORD_MOVES + i, 0);
            m_arrRecordTime[i] = hPreferences.getInt(PREFERENCE_RECORD_TIME + i, 0);
        }
    }

    /**
     * Keeps the result as the image's record when it has none yet or when it takes fewer moves, or
     * as many moves in less time.
     *
     * @return true when the result is the new record
     */
    public boolean saveRecord(Context hContext, int iImageIndex, int iMoves, int iTime) {
        // Needs loadPuzzleImageData first. Example: with a record of 30 moves in 90 s, 28 moves in
        // 120 s wins, while 30 moves in 90 s does not.
        int iRecordMoves = m_arrRecordMoves[iImageIndex];
        if (iRecordMoves != 0 && (iMoves > iRecordMoves || (iMoves == iRecordMoves && iTime >= m_arrRecordTime[iImageIndex]))) return false;
        m_arrRecordMoves[iImageIndex] = iMoves;
        m_arrRecordTime[iImageIndex] = iTime;
        // commit writes synchronously, so the record is stored before this returns.
        getPreferences(hContext).edit().putInt(PREFERENCE_RECORD_MOVES + iImageIndex, iMoves).putInt(PREFERENCE_RECORD_TIME + iImageIndex, iTime).commit();
        // Recomputed because this image may have been the next unsolved one.
        loadImageIndexNextUnsolved(hContext, m_iImageCount);
        return true;
    }

    public boolean isSolved(int iImageIndex) {
        return m_arrRecordMoves[iImageIndex] != 0;
    }

    public int getRecordMoves(int iImageIndex) {
        return m_arrRecordMoves[iImageIndex];
    }

    public int getRecordTime(int iImageIndex) {
        return m_arrRecordTime[iImageIndex];
    }

    public String getId() {
        return m_sId;
    }

    public String getName() {
        return m_sName;
    }

    public int getImageCount() {
        return m_iImageCount;
    }

    public int getImageIndexNextUnsolved() {
        return m_iImageIndexNextUnsolved;
    }

    public String getInfo() {
        return m_sInfo;
    }

    public void setInfo(String sInfo) {
        m_sInfo = sInfo;
    }

    public int getGridSizeMin() {
        return m_iGridSizeMin;
    }

    public void setGridSizeMin(int iGridSizeMin) {
        m_iGridSizeMin = iGridSizeMin;
    }

    public int getGridSizeMax() {
        return m_iGridSizeMax;
    }

    public void setGridSizeMax(int iGridSizeMax) {
        m_iGridSizeMax = iGridSizeMax;
    }

    public String getAdWhirlKey() {
        return m_sAdWhirlKey;
    }

    public void setAdWhirlKey(String sAdWhirlKey) {
        m_sAdWhirlKey = sAdWhirlKey;
    }
}
