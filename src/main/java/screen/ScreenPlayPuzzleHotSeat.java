/*
 * Hot Seat play screen that always passes 6 to ScreenPlayBase, ignoring its own iScreenId
 * parameter; its five overrides do nothing or return null or 0.
 */
package screen;

import android.app.Activity;

import game.IGame;

/**
 * The implementation of the Hot Seat game mode.
 * 
 */
public final class ScreenPlayPuzzleHotSeat extends ScreenPlayBase {

    public ScreenPlayPuzzleHotSeat(int iScreenId, Activity hActivity, IGame hGame)
    {
        super( 6, hActivity, hGame );
    }

    @Override
    protected String getDisplayLevel()
    {
        return null;
    }

    @Override
    protected int calculateNewGridSize()
    {
        return 0;
    }

    @Override
    protected ResultData getResultData()
    {
        return null;
    }

    @Override
    protected void dialogResultDismiss(ResultData hResultData)
    {
    }

    @Override
    protected void onBackPress()
    {
    }
}
