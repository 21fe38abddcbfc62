/*
 * Shows a blocked-puzzle message under a title, with a single back button; any click locks the
 * screen and opens the quit dialog with true, so this screen leads nowhere else.
 */
package screen;

import android.app.Activity;

import game.IGame;

import res.ResString;

/**
 * Tells that the puzzle is blocked; back asks to quit.
 */
public final class ScreenPuzzleNotRegistered extends ScreenPuzzleBase {

    public ScreenPuzzleNotRegistered(Activity hActivity, IGame hGame) {
        super(13, hActivity, hGame);
        addText(createLayout(ResString.screen_puzzle_not_registered_title, false), ResString.screen_puzzle_not_registered_text);
        m_vgButtonContainer.createButton(1, "btn_img_back", m_hOnClick);
    }

    @Override
    protected void onClick(int iViewId) {
        super.onClick(iViewId);
        m_hGame.getDialogManager().showQuit(true);
    }
}
