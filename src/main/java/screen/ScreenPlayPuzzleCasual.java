/*
 * Plays a randomly chosen image of the current puzzle at a randomly chosen grid size, and keeps no
 * record. beforeShow picks the image only on reset or when none is held, so coming back to this
 * screen keeps the same image. After each result dialog, a fresh image and game start on this same
 * screen.
 */
package screen;

import android.app.Activity;

import data.PuzzleHelper;

import game.IGame;

import java.util.Random;

import res.ResString;

/**
 * The casual game: a random image at a random grid size, with no record.
 */
public final class ScreenPlayPuzzleCasual extends ScreenPlayBase {

    private final Random m_hRandom = new Random();

    public ScreenPlayPuzzleCasual(Activity hActivity, IGame hGame) {
        super(5, hActivity, hGame);
    }

    @Override
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData) {
        if (bReset || m_hImageUri == null) chooseImage();
        return super.beforeShow(iSwitchBackScreenId, bReset, hData);
    }

    private void chooseImage() {
        m_hPuzzle = m_hGame.getPuzzle();
        // nextInt needs a positive bound, so the puzzle must have at least one image.
        m_iImageIndex = m_hRandom.nextInt(m_hPuzzle.getImageCount());
        m_hImageUri = PuzzleHelper.getImageUri(m_hPuzzle.getId(), m_iImageIndex);
    }

    @Override
    protected String getDisplayLevel() {
        return ResString.screen_puzzle_casual_label;
    }

    @Override
    protected int calculateNewGridSize() {
        // The size is spread evenly from min to max inclusive: with min 3 and max 5, nextInt(3)
        // gives 0 to 2, so the size is 3, 4 or 5.
        return m_hPuzzle.getGridSizeMin() + m_hRandom.nextInt(m_hPuzzle.getGridSizeMax() - m_hPuzzle.getGridSizeMin() + 1);
    }

    @Override
    protected ResultData getResultData() {
        return createResultData(0, 0, false);
    }

    /** A new casual game follows. */
    @Override
    protected void dialogResultDismiss(ResultData hResultData) {
        chooseImage();
        newGame();
        startTime();
    }

    @Override
    protected void onBackPress() {
        m_hGame.getDialogManager().showLeavePuzzle(1);
    }
}
