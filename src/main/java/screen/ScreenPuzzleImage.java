/*
 * Lists one row per level of the puzzle, labelled with its number and either the unsolved text or
 * its record moves and time, and opens screen 4 on the tapped level. The list is rebuilt on each
 * show, so records saved while playing appear on return.
 */
package screen;

import android.app.Activity;
import android.widget.LinearLayout;

import game.IGame;

import res.ResString;

/**
 * A row per level with its record; a tap plays that level.
 */
public final class ScreenPuzzleImage extends ScreenPuzzleBase {

    private static final int BUTTON_ID_BACK = 1;
    /** Rows have the ids ROW_ID_BASE + their image index. */
    private static final int ROW_ID_BASE = 100;

    private final LinearLayout m_vgList;

    public ScreenPuzzleImage(Activity hActivity, IGame hGame) {
        super(3, hActivity, hGame);
        m_vgList = createLayout(ResString.screen_puzzle_image_title, true);
        m_vgButtonContainer.createButton(BUTTON_ID_BACK, "btn_img_back", m_hOnClick);
    }

    @Override
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData) {
        super.beforeShow(iSwitchBackScreenId, bReset, hData);
        // Clears the previous rows, which would otherwise pile up on each show.
        m_vgList.removeAllViews();
        for (int i = 0; i < m_hPuzzle.getImageCount(); i++) {
            String sRecord = ResString.image_unsolved;
            if (m_hPuzzle.isSolved(i)) {
                sRecord = ResString.list_item_label_moves + ": " + m_hPuzzle.getRecordMoves(i) + "   " + ResString.list_item_label_time + ": " + m_hPuzzle.getRecordTime(i);
            }
            addRow(m_vgList, ROW_ID_BASE + i, ResString.list_item_label_level + " " + (i + 1) + "\n" + sRecord, null);
        }
        return true;
    }

    @Override
    protected void onClick(int iViewId) {
        super.onClick(iViewId);
        if (iViewId == BUTTON_ID_BACK) {
            m_hGame.switchScreen(2, true);
        } else {
            // Every id but the back button is a row: row id 102 gives image index 2, shown as
            // level 3.
            m_hGame.switchScreen(4, true, iViewId - ROW_ID_BASE);
        }
    }
}
