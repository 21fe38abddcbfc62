/*
 * Lists the player's own puzzles, reloading them from storage on each show and giving each row its
 * name, its icon and a long-tap listener. A tap opens the puzzle on screen 11 by its index. In
 * edit mode, a tap asks to remove the puzzle instead, then saves and refills the list. Add and a
 * long tap both open the same add dialog, with null for a new puzzle or with the puzzle to edit.
 * The dialog's listener refills the list. An icon picked from inside that dialog comes back
 * through onActivityResult and is handed to the dialog manager.
 */
package screen;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import data.MyPuzzle;
import data.MyPuzzleList;

import game.IGame;

import helper.BitmapHelper;

import res.ResString;

/**
 * The player's own puzzles: a tap opens one; in the edit list a tap removes one; a long tap edits
 * its name and icon.
 */
public final class ScreenMyPuzzleList extends ScreenPuzzleBase {

    private static final int BUTTON_ID_BACK = 1;
    private static final int BUTTON_ID_ADD = 2;
    private static final int BUTTON_ID_EDIT = 3;
    /** Rows have the ids ROW_ID_BASE + their index in the list. */
    private static final int ROW_ID_BASE = 100;

    private final LinearLayout m_vgList;
    private MyPuzzleList m_hMyPuzzleList;
    /**
     * Kept across shows unless the show is a reset.
     */
    private boolean m_bEdit;

    /**
     * Shared by the add and edit dialogs, so the rows show a new name or icon once the dialog
     * reports a change.
     */
    private final DialogInterface.OnClickListener m_hOnChanged = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface hDialog, int iWhich) {
            fillList();
        }
    };

    /**
     * A single listener serves all rows; the row's view id tells which puzzle was long-tapped.
     */
    private final View.OnLongClickListener m_hOnLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View hView) {
            m_hGame.lockScreen();
            // For example, a long tap on row id 102 edits puzzle 2 of the list loaded at the last
            // show.
            MyPuzzle hMyPuzzle = m_hMyPuzzleList.getMyPuzzles().get(hView.getId() - ROW_ID_BASE);
            m_hGame.getDialogManager().showMyPuzzleAdd(10, m_hMyPuzzleList, hMyPuzzle, m_hOnChanged);
            return true;
        }
    };

    public ScreenMyPuzzleList(Activity hActivity, IGame hGame) {
        super(10, hActivity, hGame);
        m_vgList = createLayout(ResString.screen_my_puzzle_list_title, true);
        m_vgButtonContainer.createButton(BUTTON_ID_BACK, "btn_img_back", m_hOnClick);
        m_vgButtonContainer.createButton(BUTTON_ID_ADD, "btn_img_add", m_hOnClick);
        m_vgButtonContainer.createButton(BUTTON_ID_EDIT, "btn_img_edit", m_hOnClick);
    }

    @Override
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData) {
        super.beforeShow(iSwitchBackScreenId, bReset, hData);
        // A non-reset show keeps the edit mode. The screens shown here all switch to this one with
        // a reset.
        if (bReset) setEdit(false);
        // Reloaded each show, so puzzles changed on screen 11 or saved by dialogs are current.
        m_hMyPuzzleList = MyPuzzleList.load(m_hActivity);
        fillList();
        return true;
    }

    private void fillList() {
        m_vgList.removeAllViews();
        for (int i = 0; i < m_hMyPuzzleList.getMyPuzzles().size(); i++) {
            MyPuzzle hMyPuzzle = m_hMyPuzzleList.getMyPuzzles().get(i);
            // The long-tap listener is set on each row as it is built, so every rebuild sets it
            // again.
            addRow(m_vgList, ROW_ID_BASE + i, hMyPuzzle.getName(), hMyPuzzle.getIcon()).setOnLongClickListener(m_hOnLongClick);
        }
    }

    private void setEdit(boolean bEdit) {
        m_bEdit = bEdit;
        m_hTitle.setTitle(bEdit ? ResString.screen_my_puzzle_list_title_edit : ResString.screen_my_puzzle_list_title);
    }

    @Override
    protected void onClick(int iViewId) {
        super.onClick(iViewId);
        switch (iViewId) {
            case BUTTON_ID_BACK:
                m_hGame.switchScreen(9, true);
                break;
            case BUTTON_ID_ADD:
                // Null asks the dialog for a new puzzle rather than an edit.
                m_hGame.getDialogManager().showMyPuzzleAdd(10, m_hMyPuzzleList, null, m_hOnChanged);
                break;
            case BUTTON_ID_EDIT:
                setEdit(!m_bEdit);
                m_hGame.unlockScreen();
                break;
            default:
                // Captured as final so that the removal listener below uses the index tapped, even
                // if it runs later.
                final int iIndex = iViewId - ROW_ID_BASE;
                if (!m_bEdit) {
                    // The index is boxed to an Integer, which screen 11's beforeShow casts back to
                    // pick the puzzle.
                    m_hGame.switchScreen(11, true, iIndex);
                    break;
                }
                m_hGame.getDialogManager().showMyPuzzleRemove(m_hMyPuzzleList.getMyPuzzles().get(iIndex), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface hDialog, int iWhich) {
                        // Removes by the position taken at the tap, then saves and rebuilds the
                        // rows so the ids match their indices again.
                        m_hMyPuzzleList.getMyPuzzles().remove(iIndex);
                        m_hMyPuzzleList.save(m_hActivity);
                        fillList();
                    }
                });
        }
    }

    /** The icon picked for the puzzle being created or edited. */
    @Override
    public void onActivityResult(int iRequestCode, int iResultCode, Intent hData) {
        // A cancelled pick leaves the dialog's icon as it was.
        if (iResultCode != Activity.RESULT_OK || hData == null) return;
        // A Uri that cannot be decoded passes on a null bitmap.
        m_hGame.getDialogManager().setMyPuzzleAddIcon(BitmapHelper.createBitmapFromUri(m_hActivity, hData.getData()));
    }
}
