package screen;

import android.app.Activity;

import data.PuzzleHelper;

import game.IGame;

import res.ResString;

/**
 * The progress game: the puzzle's images level by level, each level's record kept.
 */
public final class ScreenPlayPuzzleProgress extends ScreenPlayBase {

    public ScreenPlayPuzzleProgress(Activity hActivity, IGame hGame) {
        super(4, hActivity, hGame);
    }

    /**
     * @param hData - the image index to play, or null for the next unsolved one
     */
    @Override
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData) {
        if (bReset || m_hImageUri == null) {
            m_hPuzzle = m_hGame.getPuzzle();
            // The next unsolved index is -1 when screen 8 is due elsewhere; max with 0 then plays
            // the first level.
            m_iImageIndex = (hData != null ? (Integer) hData : Math.max(0, m_hPuzzle.getImageIndexNextUnsolved()));
            m_hImageUri = PuzzleHelper.getImageUri(m_hPuzzle.getId(), m_iImageIndex);
        }
        return super.beforeShow(iSwitchBackScreenId, bReset, hData);
    }

    @Override
    protected String getDisplayLevel() {
        // One-based for display: index 0 of 5 images reads as level 1 of 5.
        return String.format(ResString.screen_puzzle_label_level, m_iImageIndex + 1, m_hPuzzle.getImageCount());
    }

    /** From the minimum grid size at the first level up to the maximum at the last. */
    @Override
    protected int calculateNewGridSize() {
        int iMin = m_hPuzzle.getGridSizeMin();
        int iLastLevel = m_hPuzzle.getImageCount() - 1;
        // One image would divide by zero below, so it plays at the minimum.
        if (iLastLevel < 1) return iMin;
        // The float cast keeps the fraction before rounding. Min 3, max 5 and 5 images give index
        // 1: 3 + round(2 * 1 / 4f) = 3 + round(0.5) = 4.
        return iMin + Math.round((float) (m_hPuzzle.getGridSizeMax() - iMin) * m_iImageIndex / iLastLevel);
    }

    @Override
    protected ResultData getResultData() {
        // Saves first, so the record read back includes this game.
        boolean bNewRecord = m_hPuzzle.saveRecord(m_hActivity, m_iImageIndex, m_iMoves, getTime());
        return createResultData(m_hPuzzle.getRecordMoves(m_iImageIndex), m_hPuzzle.getRecordTime(m_iImageIndex), bNewRecord);
    }

    @Override
    protected void dialogResultDismiss(ResultData hResultData) {
        // With no unsolved level left, screen 8 follows; otherwise the puzzle screen, reset.
        m_hGame.switchScreen(m_hPuzzle.getImageIndexNextUnsolved() == -1 ? 8 : 2, true);
    }

    @Override
    protected void onBackPress() {
        m_hGame.getDialogManager().showLeavePuzzle(2);
    }
}
