/*
 * Shows a name field and an icon preview for creating or editing one of the player's puzzles.
 * onShow fills them from the edited puzzle, or clears them for a new one. The icon button starts
 * an image picker for result, with the screen id as request code; the chosen bitmap can then be
 * set through setDialogScreenMyPuzzleAddIcon. OK writes the name and current icon into a new or
 * the edited puzzle, saves the whole list, then closes and reports BUTTON_POSITIVE.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import data.MyPuzzle;
import data.MyPuzzleList;

import res.ResDimens;
import res.ResString;

/**
 * Creates a puzzle of the player's, or edits one: a name and an icon picked from the images.
 */
public final class DialogScreenMyPuzzleAdd extends DialogScreenBase {

    /**
     * Follows the base's OK and Cancel ids so the three buttons stay distinct.
     */
    private static final int BUTTON_ID_ICON = 3;

    private final EditText m_etName;
    private final ImageView m_ivIcon;
    private int m_iScreenId;
    private MyPuzzleList m_hMyPuzzleList;
    private MyPuzzle m_hMyPuzzleEdited;
    /**
     * The icon that OK will store. Null means none, and MyPuzzleList.save then writes no icon file
     * for it.
     */
    private Bitmap m_hIcon;

    public DialogScreenMyPuzzleAdd(Activity hActivity, DialogManager hDialogManager) {
        super(hActivity, hDialogManager, ResString.dialog_screen_my_puzzle_add_title);
        addText(ResString.dialog_screen_my_puzzle_add_text);
        m_etName = new EditText(hActivity);
        m_etName.setHint(ResString.dialog_screen_my_puzzle_add_name_hint);
        m_etName.setSingleLine();
        m_vgContent.addView(m_etName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        m_ivIcon = new ImageView(hActivity);
        m_ivIcon.setBackgroundColor(0xff607080);
        final int iDip64 = ResDimens.getDip(getResources().getDisplayMetrics(), 64);
        m_vgContent.addView(m_ivIcon, new LinearLayout.LayoutParams(iDip64, iDip64));
        addButton(BUTTON_ID_OK, "btn_img_ok");
        addButton(BUTTON_ID_ICON, "btn_img_icon");
        addButton(BUTTON_ID_CANCEL, "btn_img_cancel");
    }

    /**
     * @param iScreenId - the screen that the picked icon is routed back to
     * @param hMyPuzzleEdited - the puzzle to edit, null to create one
     */
    public void onShow(int iScreenId, MyPuzzleList hMyPuzzleList, MyPuzzle hMyPuzzleEdited, DialogInterface.OnClickListener hOnDialogClick) {
        m_iScreenId = iScreenId;
        m_hMyPuzzleList = hMyPuzzleList;
        m_hMyPuzzleEdited = hMyPuzzleEdited;
        m_hOnDialogClick = hOnDialogClick;
        m_hTitle.setTitle(hMyPuzzleEdited == null ? ResString.dialog_screen_my_puzzle_add_title : ResString.dialog_screen_my_puzzle_add_title_edit);
        m_etName.setText(hMyPuzzleEdited == null ? "" : hMyPuzzleEdited.getName());
        // Resets the icon as well, so an icon picked during an earlier showing does not carry
        // over.
        setDialogScreenMyPuzzleAddIcon(hMyPuzzleEdited == null ? null : hMyPuzzleEdited.getIcon());
    }

    public void setDialogScreenMyPuzzleAddIcon(Bitmap hIcon) {
        m_hIcon = hIcon;
        m_ivIcon.setImageBitmap(hIcon);
    }

    @Override
    protected void onClick(int iViewId) {
        switch (iViewId) {
            case BUTTON_ID_ICON:
                Intent hIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                // The dialog stays open while the picker runs, since super.onClick is not called
                // here.
                m_hActivity.startActivityForResult(hIntent, m_iScreenId);
                break;
            case BUTTON_ID_OK:
                String sName = m_etName.getText().toString().trim();
                // An empty or all-blank name ignores OK and leaves the dialog open.
                if (TextUtils.isEmpty(sName)) return;
                if (m_hMyPuzzleEdited == null) {
                    m_hMyPuzzleList.getMyPuzzles().add(new MyPuzzle(sName, m_hIcon));
                } else {
                    m_hMyPuzzleEdited.setName(sName);
                    m_hMyPuzzleEdited.setIcon(m_hIcon);
                }
                // Each OK rewrites every puzzle's icon and the JSON file.
                m_hMyPuzzleList.save(m_hActivity);
                // Closes, then reports BUTTON_POSITIVE to the listener from onShow.
                super.onClick(iViewId);
                break;
            default:
                super.onClick(iViewId);
        }
    }

    @Override
    public void cleanUp() {
        // Drops the bitmap reference and clears the preview.
        setDialogScreenMyPuzzleAddIcon(null);
    }
}
