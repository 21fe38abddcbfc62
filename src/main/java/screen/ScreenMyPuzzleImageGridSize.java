/*
 * Offers a button for each grid size from the current puzzle type's minimum to its maximum. Each
 * button's id is 100 plus its size, so a tap decodes the size straight from the id. beforeShow
 * keeps the puzzle-and-image pair handed over by screen 11 and rebuilds the buttons on every show.
 * A size tap starts screen 7 reset with the puzzle, the image and that size.
 */
package screen;

import android.app.Activity;
import android.widget.LinearLayout;

import game.IGame;

import res.ResDimens;
import res.ResString;

import view.CustomButton;

/**
 * A button per grid size; a tap plays the player's image at that size.
 */
public final class ScreenMyPuzzleImageGridSize extends ScreenPuzzleBase {

    private static final int BUTTON_ID_BACK = 1;
    /** Size buttons have the ids BUTTON_ID_SIZE_BASE + their grid size. */
    private static final int BUTTON_ID_SIZE_BASE = 100;

    private final LinearLayout m_vgSizes;
    /** The puzzle and the image handed on by screen 11. */
    private Object[] m_arrMyPuzzleImage;

    public ScreenMyPuzzleImageGridSize(Activity hActivity, IGame hGame) {
        super(12, hActivity, hGame);
        LinearLayout vgContent = createLayout(ResString.screen_my_puzzle_image_grid_size_title, false);
        addText(vgContent, ResString.screen_my_puzzle_image_grid_size_text);
        m_vgSizes = new LinearLayout(hActivity);
        m_vgSizes.setOrientation(LinearLayout.VERTICAL);
        vgContent.addView(m_vgSizes);
        m_vgButtonContainer.createButton(BUTTON_ID_BACK, "btn_img_back", m_hOnClick);
    }

    @Override
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData) {
        super.beforeShow(iSwitchBackScreenId, bReset, hData);
        // Null keeps the pair from the last show.
        if (hData != null) m_arrMyPuzzleImage = (Object[]) hData;
        m_vgSizes.removeAllViews();
        final int iDipButtonHeight = ResDimens.getDip(getResources().getDisplayMetrics(), 48);
        // For example, a minimum of 3 and a maximum of 5 give three buttons with ids 103, 104 and
        // 105.
        for (int iSize = m_hPuzzle.getGridSizeMin(); iSize <= m_hPuzzle.getGridSizeMax(); iSize++) {
            CustomButton btnSize = new CustomButton(m_hActivity, BUTTON_ID_SIZE_BASE + iSize);
            btnSize.setText(iSize + " x " + iSize);
            btnSize.setOnClickListener(m_hOnClick);
            // Each button is 200 dip wide and 48 dip high.
            m_vgSizes.addView(btnSize, new LinearLayout.LayoutParams(ResDimens.getDip(getResources().getDisplayMetrics(), 200), iDipButtonHeight));
        }
        return true;
    }

    @Override
    protected void onClick(int iViewId) {
        super.onClick(iViewId);
        if (iViewId == BUTTON_ID_BACK) {
            // Goes back without data, so screen 11 keeps the puzzle index it showed last.
            m_hGame.switchScreen(11);
        } else {
            // Tapping id 104 starts a 4 x 4 game.
            m_hGame.switchScreen(7, true, new Object[] { m_arrMyPuzzleImage[0], m_arrMyPuzzleImage[1], iViewId - BUTTON_ID_SIZE_BASE });
        }
    }
}
