/*
 * Lists every installed activity that answers the shared start-puzzle action, plus a fixed row
 * that leads to the player's own puzzles. beforeShow queries the package manager and rebuilds the
 * rows on every show, giving each installed entry a row id of 100 plus its index. onClick maps a
 * row id back to the list that beforeShow kept. An entry from this package switches to screen 1;
 * any other entry starts that activity by its explicit class. Back opens the quit dialog.
 */
package screen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.LinearLayout;

import game.IGame;

import java.util.List;

import main.PuzzleTypeConfig;

import res.ResString;

/**
 * The installed puzzles, each by its label, and the player's own puzzles.
 */
public final class ScreenMorePuzzleList extends ScreenPuzzleBase {

    private static final int BUTTON_ID_BACK = 1;
    private static final int ROW_ID_MY_PUZZLE_LIST = 2;
    /** Rows have the ids ROW_ID_BASE + their index in the installed list. */
    private static final int ROW_ID_BASE = 100;

    private final LinearLayout m_vgList;
    /**
     * Kept from the last beforeShow so that onClick can turn a row id back into the entry it was
     * built from.
     */
    private List<ResolveInfo> m_arrResolveInfoPuzzle;

    public ScreenMorePuzzleList(Activity hActivity, IGame hGame) {
        super(9, hActivity, hGame);
        m_vgList = createLayout(ResString.screen_more_puzzle_list_title, true);
        m_vgButtonContainer.createButton(BUTTON_ID_BACK, "btn_img_back", m_hOnClick);
    }

    @Override
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData) {
        super.beforeShow(iSwitchBackScreenId, bReset, hData);
        PackageManager hPackageManager = m_hActivity.getPackageManager();
        // Queried again on each show, so puzzles installed or removed since the last show appear
        // or vanish.
        m_arrResolveInfoPuzzle = hPackageManager.queryIntentActivities(new Intent(PuzzleTypeConfig.START_PUZZLE_ACTION), 0);
        // Clears the old rows first; without this, each show would append a second copy of the
        // list.
        m_vgList.removeAllViews();
        addText(m_vgList, ResString.separator_installed);
        for (int i = 0; i < m_arrResolveInfoPuzzle.size(); i++) {
            addRow(m_vgList, ROW_ID_BASE + i, m_arrResolveInfoPuzzle.get(i).loadLabel(hPackageManager).toString(), null);
        }
        addRow(m_vgList, ROW_ID_MY_PUZZLE_LIST, ResString.screen_my_puzzle_list_title, null);
        return true;
    }

    @Override
    protected void onClick(int iViewId) {
        super.onClick(iViewId);
        switch (iViewId) {
            case BUTTON_ID_BACK:
                m_hGame.getDialogManager().showQuit(true);
                break;
            case ROW_ID_MY_PUZZLE_LIST:
                m_hGame.switchScreen(10, true);
                break;
            default:
                // Any id that is neither button nor fixed row is an installed row; for example, id
                // 102 selects entry 2 of the list queried at the last show.
                ResolveInfo hResolveInfo = m_arrResolveInfoPuzzle.get(iViewId - ROW_ID_BASE);
                String sPuzzleId = hResolveInfo.activityInfo.packageName;
                // This package's own entry stays inside this activity and resets screen 1 instead
                // of starting an activity.
                if (sPuzzleId.equals(m_hActivity.getPackageName())) {
                    m_hGame.switchScreen(1, true);
                } else {
                    // The other puzzle's start ends this one through the kill broadcast.
                    Intent hIntent = new Intent(PuzzleTypeConfig.START_PUZZLE_ACTION);
                    hIntent.setClassName(sPuzzleId, hResolveInfo.activityInfo.name);
                    m_hActivity.startActivity(hIntent);
                    // This branch stays on this screen, so it unlocks the screen itself.
                    m_hGame.unlockScreen();
                }
        }
    }
}
