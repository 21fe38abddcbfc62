package screen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import data.Puzzle;

import game.IGame;

import res.ResDimens;

import view.ButtonContainer;
import view.TitleView;

/**
 * A screen of the puzzle: its clicks lock the screen until the screen switches or a dialog closes.
 */
public abstract class ScreenPuzzleBase extends ScreenBase {

    protected final IGame m_hGame;
    protected Puzzle m_hPuzzle;
    protected TitleView m_hTitle;
    protected ButtonContainer m_vgButtonContainer;

    /**
     * Shared by every button and row. The view id tells them apart, so ids must be unique on a
     * screen.
     */
    protected final View.OnClickListener m_hOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View hView) {
            ScreenPuzzleBase.this.onClick(hView.getId());
        }
    };

    public ScreenPuzzleBase(int iScreenId, Activity hActivity, IGame hGame) {
        super(iScreenId, hActivity);
        m_hGame = hGame;
    }

    @Override
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData) {
        // Read again on each show, so subclasses that call super first see the game's current
        // puzzle.
        m_hPuzzle = m_hGame.getPuzzle();
        return true;
    }

    /**
     * Locks the screen; each click then switches screens, shows a dialog that unlocks on dismiss,
     * or unlocks.
     */
    protected void onClick(int iViewId) {
        m_hGame.lockScreen();
    }

    /**
     * Lays the screen out as ScreenGameMode does: the title, the content, scrolling where asked,
     * and the button row, whose buttons the screen adds.
     *
     * @return the content layout
     */
    protected LinearLayout createLayout(String sTitle, boolean bScroll) {
        // Sets m_hTitle and m_vgButtonContainer as well. Call it once, before either is used.
        m_hTitle = new TitleView(m_hActivity, getResources().getDisplayMetrics());
        m_hTitle.setTitle(sTitle);
        addView(m_hTitle);

        LinearLayout vgContent = new LinearLayout(m_hActivity);
        vgContent.setOrientation(LinearLayout.VERTICAL);
        vgContent.setGravity(Gravity.CENTER_HORIZONTAL);
        final int iDip10 = ResDimens.getDip(getResources().getDisplayMetrics(), 10);
        vgContent.setPadding(iDip10, iDip10, iDip10, iDip10);
        // Height 0 with weight 1 gives the content all the space between the title and the button
        // row.
        LinearLayout.LayoutParams hLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        // When scrolling, rows stack from the top. Without a scroll, the content is centered both
        // ways.
        if (bScroll) {
            ScrollView vgScroll = new ScrollView(m_hActivity);
            vgScroll.addView(vgContent);
            addView(vgScroll, hLayoutParams);
        } else {
            vgContent.setGravity(Gravity.CENTER);
            addView(vgContent, hLayoutParams);
        }

        m_vgButtonContainer = new ButtonContainer(m_hActivity);
        addView(m_vgButtonContainer);
        return vgContent;
    }

    protected TextView addText(ViewGroup vgParent, String sText) {
        TextView tvText = new TextView(m_hActivity);
        tvText.setText(sText);
        tvText.setTextColor(Color.WHITE);
        // In sp, the default unit of setTextSize.
        tvText.setTextSize(18);
        tvText.setGravity(Gravity.CENTER);
        // Added without params, so the parent makes them; addRow relies on a LinearLayout parent.
        vgParent.addView(tvText);
        return tvText;
    }

    /** A list row that passes its id to onClick, with an icon when one is given. */
    protected TextView addRow(ViewGroup vgParent, int iViewId, String sText, Bitmap hIcon) {
        TextView tvRow = addText(vgParent, sText);
        tvRow.setId(iViewId);
        // Replaces the centering from addText, so the icon and text start at the left.
        tvRow.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB with alpha 0xc0, so what lies behind shows through partly.
        tvRow.setBackgroundColor(0xc0203040);
        final int iDip8 = ResDimens.getDip(getResources().getDisplayMetrics(), 8);
        tvRow.setPadding(iDip8, iDip8, iDip8, iDip8);
        tvRow.setCompoundDrawablePadding(iDip8);
        if (hIcon != null) {
            BitmapDrawable hDrawable = new BitmapDrawable(getResources(), hIcon);
            final int iDip48 = ResDimens.getDip(getResources().getDisplayMetrics(), 48);
            // setCompoundDrawables draws nothing without bounds. This makes a 48 dip square
            // whatever the bitmap size.
            hDrawable.setBounds(0, 0, iDip48, iDip48);
            tvRow.setCompoundDrawables(hDrawable, null, null, null);
        }
        ((LinearLayout.LayoutParams) tvRow.getLayoutParams()).setMargins(0, 0, 0, 2);
        tvRow.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        tvRow.setOnClickListener(m_hOnClick);
        return tvRow;
    }
}
