/*
 * Sums the record moves and record times of every level, scores each level, and shows the three
 * totals under a closing text. The rating dialog opens on every show, and the screen's one button
 * returns to screen 1.
 */
package screen;

import android.app.Activity;
import android.widget.TextView;

import game.IGame;

import res.ResString;

/**
 * Every level solved: the totals of the records, and the rating dialog.
 */
public final class ScreenSolvedAll extends ScreenPuzzleBase {

    private static final int BUTTON_ID_BACK = 1;
    /** The most a level scores, less its record moves and record seconds. */
    private static final int LEVEL_SCORE_MAX = 1000;

    private final TextView m_tvTotals;

    public ScreenSolvedAll(Activity hActivity, IGame hGame) {
        super(8, hActivity, hGame);
        m_tvTotals = addText(createLayout(ResString.screen_solved_all_title, false), null);
        m_vgButtonContainer.createButton(BUTTON_ID_BACK, "btn_img_back", m_hOnClick);
    }

    @Override
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData) {
        // Runs first so m_hPuzzle holds the current puzzle before the loop reads it.
        super.beforeShow(iSwitchBackScreenId, bReset, hData);
        int iTotalMoves = 0;
        int iTotalTime = 0;
        int iTotalScore = 0;
        for (int i = 0; i < m_hPuzzle.getImageCount(); i++) {
            iTotalMoves += m_hPuzzle.getRecordMoves(i);
            iTotalTime += m_hPuzzle.getRecordTime(i);
            // Clamped at zero so a slow level adds nothing instead of lowering the total: 40 moves
            // and 120 time give 840, while 700 moves and 400 time give 0.
            iTotalScore += Math.max(0, LEVEL_SCORE_MAX - m_hPuzzle.getRecordMoves(i) - m_hPuzzle.getRecordTime(i));
        }
        m_tvTotals.setText(ResString.screen_solved_all_text + "\n\n" + ResString.screen_solved_all_label_total_moves + ": " + iTotalMoves + "\n" + ResString.screen_solved_all_label_total_time + ": " + iTotalTime + "\n" + ResString.screen_solved_all_label_total_score + ": " + iTotalScore);
        return true;
    }

    @Override
    public void onShow() {
        // Opened on each show, not just the first.
        m_hGame.getDialogManager().showRating();
    }

    @Override
    protected void onClick(int iViewId) {
        super.onClick(iViewId);
        m_hGame.switchScreen(1, true);
    }
}
