/*
 * Hub screen of the bundled puzzle: its title is the puzzle's name and its text shows which level
 * comes next. Its three buttons lead back to screen 1, to the level list on screen 3, or into
 * play. Each show recomputes the level text from the puzzle's saved progress. Play opens screen 8
 * when nothing is left unsolved, and otherwise screen 4 with the next unsolved image index.
 */
package screen;

import android.app.Activity;
import android.widget.TextView;

import game.IGame;

import res.ResString;

/**
 * The puzzle: its next level, the level list and play.
 */
public final class ScreenPuzzle extends ScreenPuzzleBase {

    private static final int BUTTON_ID_BACK = 1;
    private static final int BUTTON_ID_LEVELS = 2;
    private static final int BUTTON_ID_PLAY = 3;

    private final TextView m_tvLevel;

    public ScreenPuzzle(Activity hActivity, IGame hGame) {
        super(2, hActivity, hGame);
        m_tvLevel = addText(createLayout(null, false), null);
        m_vgButtonContainer.createButton(BUTTON_ID_BACK, "btn_img_back", m_hOnClick);
        m_vgButtonContainer.createButton(BUTTON_ID_LEVELS, "btn_img_levels", m_hOnClick);
        m_vgButtonContainer.createButton(BUTTON_ID_PLAY, "btn_img_play", m_hOnClick);
    }

    @Override
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData) {
        // Runs first because it sets m_hPuzzle, which the title and level text read.
        super.beforeShow(iSwitchBackScreenId, bReset, hData);
        m_hTitle.setTitle(m_hPuzzle.getName());
        int iImageIndexNext = m_hPuzzle.getImageIndexNextUnsolved();
        // Index -1 means every image is solved, so the last level is shown; with 5 images and next
        // index 2, it shows level 3 of 5.
        int iLevel = (iImageIndexNext == -1 ? m_hPuzzle.getImageCount() : iImageIndexNext + 1);
        m_tvLevel.setText(String.format(ResString.screen_puzzle_label_level, iLevel, m_hPuzzle.getImageCount()));
        return true;
    }

    @Override
    protected void onClick(int iViewId) {
        // Locks the screen before any switch.
        super.onClick(iViewId);
        switch (iViewId) {
            case BUTTON_ID_BACK:
                m_hGame.switchScreen(1, true);
                break;
            case BUTTON_ID_LEVELS:
                m_hGame.switchScreen(3, true);
                break;
            case BUTTON_ID_PLAY:
                if (m_hPuzzle.getImageIndexNextUnsolved() == -1) {
                    m_hGame.switchScreen(8, true);
                } else {
                    m_hGame.switchScreen(4, true, m_hPuzzle.getImageIndexNextUnsolved());
                }
                break;
            default:
                throw new RuntimeException("Invalid view id");
        }
    }
}
