/*
 * Shows the images of one of the player's puzzles, chosen by its index in the stored list. Each
 * show reloads the list from storage and decodes every image Uri into a row bitmap. Add starts the
 * system content picker for an image, and the picked Uri comes back through onActivityResult. Edit
 * mode turns a row tap into a removal, which is confirmed in a dialog. Both adding and removing
 * save the whole list and rebuild the rows. Outside edit mode, a row tap passes the puzzle and the
 * image on to screen 12.
 */
package screen;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;

import data.MyPuzzle;
import data.MyPuzzleImage;
import data.MyPuzzleList;

import game.IGame;

import helper.BitmapHelper;

import res.ResString;

/**
 * One of the player's puzzles: its images; add picks one, in the edit list a tap removes one, else
 * a tap goes on to the grid size.
 */
public final class ScreenMyPuzzle extends ScreenPuzzleBase {

    private static final int BUTTON_ID_BACK = 1;
    private static final int BUTTON_ID_ADD = 2;
    private static final int BUTTON_ID_EDIT = 3;
    /** Rows have the ids ROW_ID_BASE + their index among the images. */
    private static final int ROW_ID_BASE = 100;

    private final LinearLayout m_vgList;
    private MyPuzzleList m_hMyPuzzleList;
    private MyPuzzle m_hMyPuzzle;
    /**
     * Survives between shows, so a show without data reopens the same puzzle.
     */
    private int m_iMyPuzzleIndex;
    /**
     * Kept across shows unless the show is a reset.
     */
    private boolean m_bEdit;

    public ScreenMyPuzzle(Activity hActivity, IGame hGame) {
        super(11, hActivity, hGame);
        m_vgList = createLayout(null, true);
        m_vgButtonContainer.createButton(BUTTON_ID_BACK, "btn_img_back", m_hOnClick);
        m_vgButtonContainer.createButton(BUTTON_ID_ADD, "btn_img_add", m_hOnClick);
        m_vgButtonContainer.createButton(BUTTON_ID_EDIT, "btn_img_edit", m_hOnClick);
    }

    /**
     * @param hData - the index of the puzzle in the player's list; null shows the puzzle shown last
     */
    @Override
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData) {
        super.beforeShow(iSwitchBackScreenId, bReset, hData);
        // Null keeps the previous index; screen 12's back calls switchScreen(11) with no data and
        // so lands on the same puzzle.
        if (hData != null) m_iMyPuzzleIndex = (Integer) hData;
        // Reloaded on every show so that changes saved by other screens are seen; m_hMyPuzzle then
        // points into this fresh list, so the later saves write what is shown.
        m_hMyPuzzleList = MyPuzzleList.load(m_hActivity);
        m_hMyPuzzle = m_hMyPuzzleList.getMyPuzzles().get(m_iMyPuzzleIndex);
        // A reset always leaves edit mode. The call is needed even when the mode is unchanged,
        // because it also sets the title to the puzzle's name.
        setEdit(m_bEdit && !bReset);
        fillList();
        return true;
    }

    private void fillList() {
        m_vgList.removeAllViews();
        for (int i = 0; i < m_hMyPuzzle.getImages().size(); i++) {
            // Each Uri is decoded again on every refill; an image that cannot be opened gives a
            // null bitmap.
            addRow(m_vgList, ROW_ID_BASE + i, null, BitmapHelper.createBitmapFromUri(m_hActivity, m_hMyPuzzle.getImages().get(i).getUri()));
        }
    }

    private void setEdit(boolean bEdit) {
        m_bEdit = bEdit;
        // In normal mode the title is the puzzle's own name, not a fixed string.
        m_hTitle.setTitle(bEdit ? ResString.screen_my_puzzle_title_edit : m_hMyPuzzle.getName());
    }

    @Override
    protected void onClick(int iViewId) {
        super.onClick(iViewId);
        switch (iViewId) {
            case BUTTON_ID_BACK:
                m_hGame.switchScreen(10, true);
                break;
            case BUTTON_ID_ADD:
                // The picked image arrives in onActivityResult below; nothing is added until then.
                m_hActivity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 11);
                m_hGame.unlockScreen();
                break;
            case BUTTON_ID_EDIT:
                setEdit(!m_bEdit);
                m_hGame.unlockScreen();
                break;
            default:
                // Maps the row id back to its image; for example, id 101 is image 1.
                final MyPuzzleImage hMyPuzzleImage = m_hMyPuzzle.getImages().get(iViewId - ROW_ID_BASE);
                if (!m_bEdit) {
                    // Screen 12 reads this array by position: index 0 is the puzzle and index 1 is
                    // the image.
                    m_hGame.switchScreen(12, true, new Object[] { m_hMyPuzzle, hMyPuzzleImage });
                    break;
                }
                m_hGame.getDialogManager().showMyPuzzleImageRemove(hMyPuzzleImage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface hDialog, int iWhich) {
                        // Removes by object rather than by index, then saves the whole list and
                        // rebuilds the rows so the ids match their indices again.
                        m_hMyPuzzle.getImages().remove(hMyPuzzleImage);
                        m_hMyPuzzleList.save(m_hActivity);
                        fillList();
                    }
                });
        }
    }

    /** The image picked to add. */
    @Override
    public void onActivityResult(int iRequestCode, int iResultCode, Intent hData) {
        // Only an OK result that carries an Intent adds an image; a cancelled pick changes
        // nothing.
        if (iResultCode != Activity.RESULT_OK || hData == null) return;
        m_hMyPuzzle.getImages().add(new MyPuzzleImage(hData.getData()));
        m_hMyPuzzleList.save(m_hActivity);
        fillList();
    }
}
