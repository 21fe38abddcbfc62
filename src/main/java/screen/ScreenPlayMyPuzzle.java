package screen;

import android.app.Activity;

import data.MyPuzzle;
import data.MyPuzzleImage;

import game.IGame;

/**
 * Plays a player's image at the grid size chosen on screen 12; no record is kept.
 */
public final class ScreenPlayMyPuzzle extends ScreenPlayBase {

    /**
     * Set only when beforeShow gets data; a show without data keeps the puzzle, image and grid
     * size of the last call.
     */
    private MyPuzzle m_hMyPuzzle;
    private int m_iGridSizeChosen;

    public ScreenPlayMyPuzzle(Activity hActivity, IGame hGame) {
        super(7, hActivity, hGame);
    }

    /**
     * @param hData - the puzzle, the image and the grid size, handed on by screen 12
     */
    @Override
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData) {
        // Only screen 12 hands on data. When it is null, the last puzzle plays again.
        if (hData != null) {
            Object[] arrData = (Object[]) hData;
            m_hMyPuzzle = (MyPuzzle) arrData[0];
            m_hImageUri = ((MyPuzzleImage) arrData[1]).getUri();
            m_iGridSizeChosen = (Integer) arrData[2];
            // No index applies here, since the image comes from its uri above.
            m_iImageIndex = -1;
        }
        return super.beforeShow(iSwitchBackScreenId, bReset, hData);
    }

    @Override
    protected String getDisplayLevel() {
        // Null until a beforeShow with data has run.
        return m_hMyPuzzle.getName();
    }

    @Override
    protected int calculateNewGridSize() {
        return m_iGridSizeChosen;
    }

    @Override
    protected ResultData getResultData() {
        // Zero moves and time, and never a new record, since nothing is saved.
        return createResultData(0, 0, false);
    }

    @Override
    protected void dialogResultDismiss(ResultData hResultData) {
        // Screen 11, the same place a back press leads to.
        m_hGame.switchScreen(11);
    }

    @Override
    protected void onBackPress() {
        m_hGame.getDialogManager().showLeavePuzzle(11);
    }
}
